/*
 * Turns the chosen SMS recipients into a Bundle of phone numbers, and of contact ids where they
 * exist, on a background thread. If the first item has an empty id, it is free text typed by the
 * user, and only that text becomes a number. Otherwise, each item's contact is looked up with its
 * phones, and the item's query data is matched exactly against that contact's numbers. Matched
 * numbers are kept in lists parallel to the contact ids. In both paths, the dial plan of the first
 * SMS API account is applied when the SMS API feature setting is on. A separate chips provider is
 * created lazily and cached.
 */
package com.lanvino.voip.ui.shared.pickers;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.accounts.helpers.DialPlanHelper;
import com.lanvino.common.controller.contacts.local.Contact;
import com.lanvino.common.controller.contacts.local.data.ContactsDB;
import com.lanvino.common.controller.contacts.local.data.PhoneNumber;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uireusable.dataprovider.IChipsViewDataProvider;
import com.lanvino.common.uireusable.dataprovider.IFilterableDataProvider;
import com.lanvino.common.uireusable.dataprovider.SmsRecipientChipsProvider;
import com.lanvino.common.uireusable.dataprovider.SmsRecipientsDataProvider;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.t9.ContactDataItem;
import com.lanvino.voip.ui.shared.pickers.generic.AbstractAdvancedPickerPresenter;

import java.util.ArrayList;
import java.util.List;

public class SmsPickerPresenter extends AbstractAdvancedPickerPresenter<ContactDataItem> {

    private static final String TAG = "SmsPickerPresenter";

    /**
     * Created on the first getChipsDataProvider call and reused after that.
     */
    private SmsRecipientChipsProvider mChipsDataProvider;

    @Override
    protected IFilterableDataProvider<ContactDataItem> createDataProvider() {
        // Each call builds a new provider over the shared contacts database.
        return new SmsRecipientsDataProvider(getContext(), getContactsDB());
    }

    @Override
    public IChipsViewDataProvider<ContactDataItem> getChipsDataProvider() {
        if (mChipsDataProvider == null) {
            // The chips provider wraps its own SmsRecipientsDataProvider, not the instance from
            // createDataProvider.
            mChipsDataProvider = new SmsRecipientChipsProvider(new SmsRecipientsDataProvider(getContext(), getContactsDB()));
        }
        return mChipsDataProvider;
    }

    @Override
    protected Object processDataInBackground(@NonNull List<ContactDataItem> items){
        // Only the first item is checked. If its id is empty, any later items are ignored. An
        // empty list takes the else branch and yields two empty lists.
        if(!items.isEmpty() && items.get(0).getId().isEmpty()){ // only free text available
            ArrayList<PhoneNumber> selectedNumbers = new ArrayList<>();

            String fullNumber =  applyDialPlan(items.get(0).getQueryData());
            PhoneNumber phoneNumber = new PhoneNumber(PhoneNumber.MainType.PHONE_NUMBER, -1, fullNumber);
            selectedNumbers.add(phoneNumber);

            Bundle result = new Bundle();
            // This branch sets no SELECTED_CONTACT_IDS key, so readers get null for the ids.
            result.putParcelableArrayList(SmsPickerScreen.SELECTED_NUMBERS, selectedNumbers);

            return result;
        } else {
            // Process actual contacts
            ArrayList<String> receivedContactIds = new ArrayList<>(items.size());
            ArrayList<PhoneNumber> receivedNumbers = new ArrayList<>(items.size());

            for (int i = 0; i < items.size(); ++i) {
                ContactDataItem receivedProviderItem = items.get(i);
                // blockingGet waits on this background thread. When the Maybe completes empty it
                // returns null, which is handled below.
                Contact itemContactInfo = BriaGraph.INSTANCE.getContactsApi().getContact().byId(receivedProviderItem.getId()).withPhones().withSoftPhones().asMaybe().blockingGet();
                if (itemContactInfo == null) {
                    Log.w(TAG, "Couldn't match a Contact with the ID received. Skipping.");
                    continue;
                }

                // The match is exact string equality, so "12 34" does not match a stored "1234"
                // and the item is skipped.
                PhoneNumber phoneNumberInfo = getPhoneNumber(itemContactInfo, receivedProviderItem.getQueryData());
                if (phoneNumberInfo == null) {
                    Log.w(TAG, "Couldn't match a phone number inside of Contact Info with the data received. Skipping.");
                    continue;
                }

                // Modify phone number before adding
                phoneNumberInfo.setNumber(applyDialPlan(phoneNumberInfo.getNumber()));

                receivedContactIds.add(receivedProviderItem.getId());
                receivedNumbers.add(phoneNumberInfo);
            }

            Bundle result = new Bundle();
            result.putStringArrayList(SmsPickerScreen.SELECTED_CONTACT_IDS, receivedContactIds);
            result.putParcelableArrayList(SmsPickerScreen.SELECTED_NUMBERS, receivedNumbers);

            return result;
        }
    }

    @Nullable
    private PhoneNumber getPhoneNumber(@NonNull Contact contact, @NonNull String phoneNumber) {
        for (PhoneNumber item : contact.getAllPhoneNumbers()) {
            if (phoneNumber.equals(item.getNumber())) {
                return item;
            }
        }
        return null;
    }

    private ISettingsReader<ESetting> getSettings() {
        return BriaGraph.INSTANCE.getSettings();
    }

    private ContactsDB getContactsDB() {
        return BriaGraph.INSTANCE.getContactsDB();
    }

    private IAccounts getAccounts() {
        return BriaGraph.INSTANCE.getAccounts();
    }

    /**
     * Applies the dial plan of the first SMS API account when the SMS API feature is enabled.
     */
    private String applyDialPlan(String phNum) {
        // With the SMS API feature off, the number passes through unchanged.
        if (!getSettings().getBool(ESetting.FeatureSMSApi)) {
            return phNum;
        }

        // Only accounts of type SmsApi that also have IsSMS set qualify. The first one in the
        // returned order supplies the dial plan, and with none the number stays unchanged.
        List<Account> accountList = getAccounts().getAccounts(acc -> acc.getType() == EAccountType.SmsApi &&
                acc.getBool(EAccountSetting.IsSMS));

        if (accountList.size() > 0) {
            phNum = DialPlanHelper.applyDialPlan(phNum, accountList.get(0));
        }
        return phNum;
    }

}
