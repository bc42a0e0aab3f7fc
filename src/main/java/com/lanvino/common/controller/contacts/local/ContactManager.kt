/*
 * Writes contacts to the Android contacts provider as batches of ContentProviderOperation and
 * keeps each contact's softphones and extension in a separate ContactsDB keyed by the provider's
 * contact id. Each public method first needs a live Context from the weak reference and the
 * WRITE_CONTACTS permission, and returns "" or false when either is missing. createContact inserts
 * rows, reads back the contact id and then stores the external data. updateContact deletes the
 * typed data rows and inserts them again in one batch. removeContact deletes the raw contacts and
 * then the external entries.
 */
package com.lanvino.common.controller.contacts.local

import android.Manifest
import android.content.ContentProviderOperation
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.ContactsContract
import android.text.TextUtils
import com.lanvino.common.controller.contacts.local.data.ContactsDB
import com.lanvino.common.controller.contacts.local.data.PhoneNumber
import com.lanvino.common.permission.PermissionHandler
import com.lanvino.common.util.Log
import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference

class ContactManager(private val mContextRef: WeakReference<out Context?>, private val mContactsDB: ContactsDB) {
	companion object {
		private const val TAG = "ContactManager"
		/**
		 * These are selection strings with "?" placeholders, filled by each operation's argument
		 * array in order. The extra form also matches Organization.TYPE, so only work-type
		 * organization rows are selected.
		 */
		private const val WHERE_ID = ContactsContract.Data.CONTACT_ID + " = ?"
		private const val WHERE_ID_AND_MIME_TYPE = "(" + WHERE_ID + ") AND (" + ContactsContract.Data.MIMETYPE + " = ?)"
		private const val WHERE_ID_AND_MIME_TYPE_EXTRA = WHERE_ID_AND_MIME_TYPE + " AND (" + ContactsContract.CommonDataKinds.Organization.TYPE + " = ?)"
	}

	/**
	 * The order of this list matters. When rawId <= 0, index 0 inserts a new raw contact with a
	 * null account type and name, and every data row that follows takes its id by back reference
	 * to that index.
	 */
	private fun getContactInsertOperations(contact: Contact): ArrayList<ContentProviderOperation> {
		val result = ArrayList<ContentProviderOperation>()
		val rawContactId = contact.rawId
		if (rawContactId <= 0) {
			result.add(
				ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
					.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
					.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
					.withValue(ContactsContract.RawContacts.AGGREGATION_MODE, ContactsContract.RawContacts.AGGREGATION_MODE_DEFAULT)
					.build()
			)
		}
		// A structured-name row is always written, even when some of the name fields are null.
		result.add(
			newInsertOperationBuilder(rawContactId)
				.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
				.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, contact.displayName)
				.withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, contact.lastName)
				.withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, contact.firstName)
				.build()
		)

		// Photo (if exists)
		if (contact.hasPhoto()) {
            val context = mContextRef.get()
            if (context != null) {
                // blockingGet holds the calling thread until the photo loads. An empty result
                // gives null, so no photo row is added.
                val photoOpt = contact.getPhotoAsMaybe(context).blockingGet()
                photoOpt?.let { photo ->
                    Log.i(TAG, "Save contact photo: size = ${photo.width}x${photo.height}px, ${photo.allocationByteCount} bytes")
                    val photoByteStream = ByteArrayOutputStream()
                    // PNG is lossless, so the quality argument of 100 has no effect. The whole
                    // bitmap goes into the row as bytes.
                    photo.compress(Bitmap.CompressFormat.PNG, 100, photoByteStream)
                    Log.i(TAG, "Save contact photo: byte array size: ${photoByteStream.size()}")
                    result.add(
						newInsertOperationBuilder(rawContactId)
							.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
							.withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, photoByteStream.toByteArray())
							.build()
					)
                    // Closing the stream happens after toByteArray has copied the bytes, so a
                    // failure here is only logged.
                    try {
						photoByteStream.close()
					} catch (e: Exception) {
						Log.e(TAG, "unable to close photoByteStream", e)
					}
                }
            }
        }

		// Company (if exists)
		if (!TextUtils.isEmpty(contact.company)) {
			// The company is always stored as TYPE_WORK, which is the same type that
			// updateContact's extra selection deletes.
			result.add(
				newInsertOperationBuilder(rawContactId)
					.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
					.withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, contact.company)
					.withValue(ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
					.build()
			)
		}

		// SIP address (if exists)
		if (!TextUtils.isEmpty(contact.sipAddress)) {
			result.add(
				newInsertOperationBuilder(rawContactId)
					.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE)
					.withValue(ContactsContract.CommonDataKinds.SipAddress.SIP_ADDRESS, contact.sipAddress)
					.build()
			)
		}

		// Phones
		for (number in contact.phones) {
			// Only entries whose main type is PHONE_NUMBER become phone rows; the others are
			// skipped.
			if (number.mainType == PhoneNumber.MainType.PHONE_NUMBER) {
				val builder = newInsertOperationBuilder(rawContactId)
					.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
					.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number.number)
					.withValue(ContactsContract.CommonDataKinds.Phone.TYPE, number.subType)
				// The label is written only for TYPE_CUSTOM, for which the subtype itself has no
				// fixed name.
				if (number.subType == ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM) {
					builder.withValue(ContactsContract.CommonDataKinds.Phone.LABEL, number.subtypeLabel)
				}
				result.add(builder.build())
			}
		}

		// Emails
		for (email in contact.emails) {
			// The label is written for every email, even when it is null.
			result.add(
				newInsertOperationBuilder(rawContactId)
					.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
					.withValue(ContactsContract.CommonDataKinds.Email.ADDRESS, email.email)
					.withValue(ContactsContract.CommonDataKinds.Email.TYPE, email.type.rawType)
					.withValue(ContactsContract.CommonDataKinds.Email.LABEL, email.label)
					.build()
			)
		}
		return result
	}

	/**
	 * For example, with rawId 0 the batch has the raw-contact insert at index 0, and each row
	 * built here reads its RAW_CONTACT_ID from result 0. With rawId 42, the rows go straight to
	 * raw contact 42.
	 */
	private fun newInsertOperationBuilder(rawContactId: Int): ContentProviderOperation.Builder {
		val builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
		return if (rawContactId <= 0) {
			builder.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
		} else {
			builder.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
		}
	}

	/**
	 * Softphones are replaced as a whole: every stored entry is deleted, and then only the
	 * non-empty numbers are inserted. An empty extension deletes the stored one, and a missing
	 * domain is stored as "".
	 */
	private fun saveExternalData(contact: Contact, contactId: String) {
		if (mContextRef.get() == null) {
			Log.e(TAG, "Context is null!")
			return
		}

		// Softphones
		mContactsDB.deleteAllSoftphones(contactId)
		for (softphone in contact.getSoftphones()) {
			if (!TextUtils.isEmpty(softphone.getNumber())) {
				val number = softphone.getNumber()
				mContactsDB.insertSoftphone(contactId, number)
			}
		}

		// Extensions
		if (TextUtils.isEmpty(contact.extension)) {
			mContactsDB.deleteExtension(contactId)
		} else {
			val domain = contact.domain?:""
			val extension = contact.extension
			mContactsDB.insertExtension(contactId, extension!!, domain, "")
		}
	}

	/**
	 * Returns the new contact id, or "" if the context, the permission, the batch, the URI or the
	 * id lookup fails.
	 */
	fun createContact(newContact: Contact): String {
		val context = mContextRef.get()
		if (context == null) {
			Log.e(TAG, "Context is null!")
			return ""
		}
		if (!PermissionHandler.checkPermission(context, Manifest.permission.WRITE_CONTACTS)) {
			Log.w(TAG, "WRITE_CONTACTS permission not granted. Cannot create.")
			return ""
		}
		val operations = getContactInsertOperations(newContact)
		var result: Uri? = null
		try {
			val results = context.contentResolver.applyBatch(ContactsContract.AUTHORITY, operations)
			// A short result array is only logged here; the method goes on and uses results[0].
			if (results.size != operations.size) {
				Log.w(TAG, "Some insert operations was failed, total " + operations.size + ", successes " + results.size)
			}
			// results[0] is the raw-contact insert when rawId <= 0, and otherwise the name row.
			// Both carry the contact_id that the query below reads.
			if (results.isNotEmpty() && results[0] != null) {
				result = results[0].uri
			}
		} catch (e: Exception) {
			Log.e(TAG, "Contacts exception", e)
			return ""
		}
		if (result == null) {
			Log.w(TAG, "URI of created contact is empty!")
			return ""
		}
		var contactId: String? = null
		try {
			// An empty cursor leaves contactId null, which the following check turns into "".
			context.contentResolver.query(result, arrayOf(ContactsContract.Data.CONTACT_ID), null, null, null)!!
				.use { contact ->
					if (contact != null && contact.moveToFirst()) {
						contactId = contact.getString(0)
					}
				}
		} catch (e: Exception) {
			Log.e(TAG, "Contacts exception", e)
			return ""
		}
		if (TextUtils.isEmpty(contactId)) {
			Log.w(TAG, "Contact ID is empty!")
			return ""
		}
		// External data is saved only once the provider's contact id is known, because that id is
		// its key.
		saveExternalData(newContact, contactId!!)
		return contactId!!
	}

	/**
	 * The selection matches contact_id, so every raw contact aggregated into that contact is
	 * deleted. The external entries are removed only after the batch succeeds.
	 */
	fun removeContact(contactId: String): Boolean {
		val context = mContextRef.get()
		if (context == null) {
			Log.e(TAG, "Context is null!")
			return false
		}
		if (!PermissionHandler.checkPermission(context, Manifest.permission.WRITE_CONTACTS)) {
			Log.w(TAG, "WRITE_CONTACTS permission not granted. Cannot delete.")
			return false
		}
		val operations = ArrayList<ContentProviderOperation>()
		operations.add(
			ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI)
				.withSelection(WHERE_ID, arrayOf(contactId))
				.build()
		)
		try {
			val results = context.contentResolver.applyBatch(ContactsContract.AUTHORITY, operations)
			if (results.size != operations.size) {
				Log.w(TAG, "Delete operation was failed")
				return false
			}
		} catch (e: Exception) {
			Log.e(TAG, "Contacts exception", e)
			return false
		}
		mContactsDB.deleteAllSoftphones(contactId)
		mContactsDB.deleteExtension(contactId)
		return true
	}

	/**
	 * Deletes select by updatedContact.id, while inserts target updatedContact.rawId. Returns true
	 * only when the whole batch returns one result per operation.
	 */
	fun updateContact(updatedContact: Contact): Boolean {
		val context = mContextRef.get()
		if (context == null) {
			Log.e(TAG, "Context is null!")
			return false
		}
		if (!PermissionHandler.checkPermission(context, Manifest.permission.WRITE_CONTACTS)) {
			Log.w(TAG, "WRITE_CONTACTS permission not granted. Cannot update.")
			return false
		}
		val contactId = updatedContact.id
		val operations = ArrayList<ContentProviderOperation>()

		// First name and last name
		operations.add(
			ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
				.withSelection(WHERE_ID_AND_MIME_TYPE, arrayOf(contactId, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE))
				.build()
		)

		// Company (and remove it if an updated contact does not have it)
		operations.add(
			ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
				.withSelection(WHERE_ID_AND_MIME_TYPE_EXTRA, arrayOf(contactId, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_WORK.toString()))
				.build()
		)

		// SIP address
		operations.add(
			ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
				.withSelection(WHERE_ID_AND_MIME_TYPE, arrayOf(contactId, ContactsContract.CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE))
				.build()
		)

		// Phones
		operations.add(
			ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
				.withSelection(WHERE_ID_AND_MIME_TYPE, arrayOf(contactId, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE))
				.build()
		)

		// Emails
		operations.add(
			ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
				.withSelection(WHERE_ID_AND_MIME_TYPE, arrayOf(contactId, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE))
				.build()
		)

		// Photos
		operations.add(
			ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
				.withSelection(WHERE_ID_AND_MIME_TYPE, arrayOf(contactId, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE))
				.build()
		)
		// The inserts use updatedContact.rawId. When it is positive, the new rows attach to that
		// existing raw contact. Otherwise they go first, so that their back reference to index 0
		// finds the new raw contact insert.
		val insertOperations = getContactInsertOperations(updatedContact)
		if (updatedContact.rawId <= 0) {
			operations.addAll(0, insertOperations)
		} else {
			operations.addAll(insertOperations)
		}
		// All deletes and inserts go to the provider in a single applyBatch call.
		try {
			val results = context.contentResolver.applyBatch(ContactsContract.AUTHORITY, operations)
			// On a short result array the method returns false and skips saveExternalData, so the
			// ContactsDB entries keep their earlier values.
			if (results.size != operations.size) {
				Log.w(TAG, "Some operations were failed, total " + operations.size + ", successes " + results.size)
				return false
			}
		} catch (e: Exception) {
			Log.e(TAG, "Contacts exception", e)
			return false
		}
		// External data is keyed by the same contact id that the delete selections used.
		val resultId = updatedContact.id
		saveExternalData(updatedContact, resultId)
		return true
	}
}
