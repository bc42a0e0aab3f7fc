/*
 * Fills contact rows of a RecyclerView with T9 search results: photo, name, and a note line
 * holding an optional number-type label plus the number, with the dialed-digit match highlighted.
 * onUpdateNeeded takes the item from the data provider, sets the photo and name, and when the
 * search query has text calls fillAdditionalQueryInfo. That writes the note first, then highlights
 * either the name or the number, depending on the item's matchType. The length of the label prefix
 * returned by the note step shifts number-match positions. The multi-window flag and the
 * background and contrast colors are shared state read on every bind.
 */
package com.lanvino.common.uireusable.adapters

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.provider.ContactsContract
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.view.View

import com.lanvino.common.R
import com.lanvino.common.controller.ClientConfig
import com.lanvino.common.controller.contacts.local.provider.ContactQueries
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.modules.glide.GlideApp
import com.lanvino.common.uiframework.coloring.Coloring
import com.lanvino.common.uireusable.dataprovider.T9DataProvider
import com.lanvino.common.util.Log
import com.lanvino.common.util.t9.T9ListItem

import io.reactivex.Observable

class T9ContactAdapter(recyclerView: RecyclerView) : AbstractContactAdapter<T9ListItem>(recyclerView, null) {

    private val TAG = "T9ContactAdapter"
    /**
     * Separator between label and number; its length counts toward the offset that
     * populateAdditionalNoteField returns.
     */
    private val ADDITIONAL_NOTE_COLUMN = ": "
    /**
     * Text color for name and note; it starts from the phone-number background setting and is
     * recomputed by setViewHolderBackgroundColor.
     */
    private var mContrastColor: Int

    /**
     * Zero means no override, so the holder's own background is left alone.
     */
    private var mViewHolderBackgroundColor: Int = 0

    /**
     * When true, the note shows only the number, with no type label, and getItemViewType returns 1
     * instead of 0.
     */
    private var mMultiWindowMode: Boolean = false

    init {
        mContrastColor = Coloring.getContrastColor(Coloring.decodeColor(BriaGraph.settings.getStr(ESetting.ColorPhoneNumberBackground)))
    }

    /**
     * Highlights the first number match inside the note text, keyed by contactId + "_" + number.
     * For "Work: 5551234" the prefix length is 6, so a match of 0..3 becomes the span 6..9 over
     * "555".
     */
    private fun colorNumberMatch(holder: ContactViewHolder, contact: T9ListItem, number_prefix_len: Int) {
        val dataProvider = advancedDataProvider as T9DataProvider? ?: return
        if (dataProvider.smartDialNameMatcher == null) return

        val numberMatcher = dataProvider.smartDialNameMatcher
        val positions = numberMatcher !!.smartDialMatchPositions[contact.contactId + "_" + contact.number]

        if (positions != null && positions[0] != null) {
            val smartDialMatchPosition = positions[0]
            val start = number_prefix_len + smartDialMatchPosition.start
            val end = number_prefix_len + smartDialMatchPosition.end
            // The builder is shared across rows, so it is cleared and refilled from the note that
            // populateAdditionalNoteField just wrote.
            mSpannableStringBuilderBuffer.clear()
            mSpannableStringBuilderBuffer.append(holder.itemAdditionalNote.text.toString())
            mSpannableStringBuilderBuffer.setSpan(mForegroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.itemAdditionalNote.text = mSpannableStringBuilderBuffer
        }
    }

    /**
     * Highlights name matches, keyed by contactId alone, on a copy of the name already set on the
     * holder.
     */
    private fun colorT9Match(holder: ContactViewHolder, contact: T9ListItem) {
        val name = holder.itemName1.text.toString()
        val filterableDataProvider = advancedDataProvider as T9DataProvider? ?: return

        if (filterableDataProvider.smartDialNameMatcher == null) {
            return
        }

        val numberMatcher = filterableDataProvider.smartDialNameMatcher
        val positions = numberMatcher !!.smartDialMatchPositions[contact.contactId]

        mSpannableStringBuilderBuffer.clear()
        mSpannableStringBuilderBuffer.append(name)

        // With no positions, the name is still reassigned as an unstyled copy.
        val posCount = if (positions != null) positions.size else 0

        for (i in 0 until posCount) {
            val smartDialMatchPosition = positions !![i]

            // A span object set again on the same Spannable is moved rather than duplicated. So
            // every match after the first gets its own new span in mHighlightColor.
            if (i > 0) {
                val color = ForegroundColorSpan(mHighlightColor)
                mSpannableStringBuilderBuffer.setSpan(color, smartDialMatchPosition.start, smartDialMatchPosition.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                mSpannableStringBuilderBuffer.setSpan(mForegroundColorSpan, smartDialMatchPosition.start, smartDialMatchPosition.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        holder.itemName1.text = mSpannableStringBuilderBuffer
    }

    /**
     * The note must be written first: colorNumberMatch reads its text and needs the prefix length
     * it returns.
     */
    private fun fillAdditionalQueryInfo(holder: ContactViewHolder, contact: T9ListItem) {
        val number_prefix_len = populateAdditionalNoteField(holder, contact)
        val matchType = contact.matchType

        if (matchType == ContactQueries.T9Query.MATCH_TYPE_BY_NAME) {
            colorT9Match(holder, contact)
        } else if (matchType == ContactQueries.T9Query.MATCH_TYPE_BY_NUMBER || matchType == ContactQueries.T9Query.MATCH_TYPE_BY_SOFTPHONE) {
            colorNumberMatch(holder, contact, number_prefix_len)
        }
    }

    /**
     * Returns how many characters come before the number in the note, or 0 when no label is shown.
     * For example, "Home" gives "Home: 555" and returns 6.
     */
    private fun populateAdditionalNoteField(holder: ContactViewHolder, contact: T9ListItem): Int {

        val visibility = holder.itemAdditionalNote.visibility
        if (visibility != View.VISIBLE) {
            holder.itemAdditionalNote.visibility = View.VISIBLE
        }

        var numberType = ""

        if (!mMultiWindowMode) {
            val matchType = contact.matchType

            if (matchType == ContactQueries.T9Query.MATCH_TYPE_BY_NAME || matchType == ContactQueries.T9Query.MATCH_TYPE_BY_NUMBER) {
                // Code -1 uses the softphone string and -2 the SIP address label; other codes fall
                // through to the lookups below.
                if (contact.numberType == -1) {
                    numberType = holder.itemAdditionalNote.context.getString(R.string.tPhoneTypeSoftphone)
                } else if (contact.numberType == -2) {
                    numberType = holder.itemAdditionalNote.context.getString(R.string.tSipAddressLabel)
                } else {
                    // Blocking lookup on the calling thread of the label of the contact's phone
                    // whose number equals this one. It yields "" when none match, and an exception
                    // leaves the label empty so the later fallbacks still run.
                    if (contact.numberType == ContactsContract.CommonDataKinds.BaseTypes.TYPE_CUSTOM) {
                        // Custom type: use the label of the matching phone number of the contact
                        try {
                            numberType = BriaGraph.contactsApi.getContact().byId(contact.contactId).withPhones().asMaybe().flatMapObservable { contact1 -> Observable.fromIterable(contact1.phones) }.filter { phoneNumber -> contact.number == phoneNumber.number }.map<String> { phoneNumber -> phoneNumber.subtypeLabel }.blockingFirst("")
                        } catch (ex: Exception) {
                        }

                    }

                    // Other negative codes are decoded by T9DataProvider, and colons are removed
                    // so the label does not repeat the separator.
                    if (contact.numberType < 0) {
                        numberType = T9DataProvider.decodeVCardNumberType(contact.numberType).getName(holder.itemAdditionalNote.context).replace(":", "")
                    }

                    // Falls back to the platform label for the type, with an empty custom label.
                    if (numberType.isEmpty()) {
                        numberType = ContactsContract.CommonDataKinds.Phone.getTypeLabel(holder.itemAdditionalNote.context.resources, contact.numberType, "").toString()
                    }
                }
            } else if (matchType == ContactQueries.T9Query.MATCH_TYPE_BY_SOFTPHONE) {
                numberType = holder.itemAdditionalNote.context.getString(R.string.tPhoneTypeSoftphone)
            } else {
                // An unknown match type throws only in debug mode; otherwise the label stays empty
                // and the bare number is shown.
                val config = ClientConfig.get()
                if (config.isDebugMode)
                    throw RuntimeException("Invalid T9 number match state.")
            }
        }

        val isNotEmpty = numberType.isNotEmpty()

        val additionalNoteMessage = if (numberType.isEmpty()) contact.number else numberType + ADDITIONAL_NOTE_COLUMN + contact.number
        holder.itemAdditionalNote.text = additionalNoteMessage

        return if (isNotEmpty) numberType.length + ADDITIONAL_NOTE_COLUMN.length else 0
    }

    /**
     * The type depends only on the mode, so every row switches view type together.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mMultiWindowMode) 1 else 0
    }

    override fun onNewViewHolderReady(viewHolder: ContactViewHolder, viewType: Int) {
        super.onNewViewHolderReady(viewHolder, viewType)
        if (mViewHolderBackgroundColor != 0) {
            viewHolder.content.setBackgroundColor(mViewHolderBackgroundColor)
        }
        viewHolder.itemName2.text = ""
        viewHolder.itemAdditionalNote.setSingleLine()
    }

    override fun onUpdateNeeded(viewHolder: ContactViewHolder, position: Int) {
        if (advancedDataProvider == null) {
            return
        }

        // Refreshing background color
        try {
            // If the background is not a ColorDrawable, the cast throws; the exception is logged
            // and binding goes on.
            val background = viewHolder.content.background as ColorDrawable
            if (mViewHolderBackgroundColor != 0 && background.color != mViewHolderBackgroundColor) {
                viewHolder.content.setBackgroundColor(mViewHolderBackgroundColor)
            }
        } catch (ex: Exception) {
            Log.e(TAG, "onUpdateNeeded(): Background color of ViewHolder missing, somehow.", ex)
        }

        val dataProvider = advancedDataProvider
        val item = dataProvider !!.getItemAt(position)

        val imageBytes = item.imageBytes
        // Loading image from byte array
        var bitmap: Bitmap? = null
        // decodeByteArray returns null for bytes it cannot decode, which sends the row to the
        // Glide branch.
        if (imageBytes != null) {
            bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        }

        val context = viewHolder.itemPhoto.context
        if (bitmap != null) {
            // Clearing first stops an earlier Glide load for this recycled view from later
            // replacing the embedded bitmap.
            GlideApp.with(context).clear(viewHolder.itemPhoto)
            viewHolder.itemPhoto.setImageBitmap(bitmap)
        } else {
            GlideApp.with(context).load(item.imageUri).placeholder(R.drawable.default_avatar).into(viewHolder.itemPhoto)
        }

        viewHolder.itemName1.text = item.displayName
        viewHolder.itemName1.setTextColor(mContrastColor)
        viewHolder.itemAdditionalNote.setTextColor(mContrastColor)

        val searchQuery = dataProvider !!.searchQuery
        // The note and highlighting are filled only when the search query has text.
        val isQueryEmpty = searchQuery.isNotEmpty()

        if (isQueryEmpty) {
            fillAdditionalQueryInfo(viewHolder, item)
        }
    }

    /**
     * Redraws only when the mode actually changes, since view types and labels depend on it.
     */
    fun setMultiWindowMode(enabled: Boolean) {
        if (mMultiWindowMode != enabled) {
            mMultiWindowMode = enabled
            notifyDataChanged()
        }
    }

    /**
     * Rows already bound keep their old colors until their next onUpdateNeeded; the contrast color
     * is derived from the new value, including 0.
     */
    fun setViewHolderBackgroundColor(value: Int) {
        mViewHolderBackgroundColor = value
        mContrastColor = Coloring.getContrastColor(mViewHolderBackgroundColor)
    }
}
