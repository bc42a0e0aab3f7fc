/*
 * Binds one contact row of an SMS recipient list. onUpdateNeeded shows the avatar, or a check mark
 * when the row is selected, and places first and last name into itemName1 and itemName2 following
 * the display-order setting, bolding the field that holds the sort key. It then calls
 * fillAdditionalQueryInfo, which writes a "type: value" note under the name and highlights the
 * current search query there, or else at the start of a name. Both highlight helpers clear and
 * refill the same mSpannableStringBuilderBuffer and apply the same mForegroundColorSpan, so each
 * must clear the buffer before appending.
 */
package com.lanvino.common.uireusable.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.controller.contacts.ContactNamesArrangement;
import com.lanvino.common.controller.contacts.ContactsSortBy;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.modules.glide.GlideApp;
import com.lanvino.common.uireusable.dataprovider.IFilterableDataProvider;
import com.lanvino.common.util.t9.ContactDataItem;

public class SmsRecipientAdapter extends AbstractContactAdapter<ContactDataItem> {

    public SmsRecipientAdapter(@NonNull RecyclerView recyclerView, IFilterableDataProvider<ContactDataItem> dataProvider) {
        super(recyclerView, dataProvider);
    }

    /**
     * Rebuilds the note as "type: data" and colors the query inside the data part, shifting the
     * match index by the prefix length. Example: type "Mobile", data "5551234", query "123" gives
     * indexInLabelData 3 and prefix "Mobile: " of length 8, so the span runs from 11 to 14.
     */
    private void colorAdditionalInfo(@NonNull String searchQuery, ContactViewHolder holder, ContactDataItem data, int indexInLabelData, String type) {
        String phoneTypeWithColon = type + ": ";
        String result = phoneTypeWithColon + data.getQueryData();

        int indexInEntireString = indexInLabelData + phoneTypeWithColon.length();

        mSpannableStringBuilderBuffer.clear();
        mSpannableStringBuilderBuffer.append(result);
        mSpannableStringBuilderBuffer.setSpan(mForegroundColorSpan,
                indexInEntireString,
                indexInEntireString + searchQuery.length(),
                0);

        holder.itemAdditionalNote.setText(mSpannableStringBuilderBuffer);
        holder.itemAdditionalNote.setVisibility(View.VISIBLE);
    }

    /**
     * Only a name that starts with the query, ignoring case, is highlighted, and only the first
     * such TextView is changed because of the break. A name that merely contains the query later
     * on is left plain.
     */
    private void colorContactNameForQuery(@NonNull String searchQuery, TextView... names) {
        for (TextView name : names) {
            String fullName = name.getText().toString();
            int indexOfSearchQuery = fullName.toLowerCase().indexOf(searchQuery.toLowerCase());
            if (indexOfSearchQuery == 0) {
                mSpannableStringBuilderBuffer.clear();
                mSpannableStringBuilderBuffer.append(fullName);
                mSpannableStringBuilderBuffer.setSpan(mForegroundColorSpan,
                        indexOfSearchQuery,
                        indexOfSearchQuery + searchQuery.length(),
                        0);
                name.setText(mSpannableStringBuilderBuffer);
                break;
            }
        }
    }

    /**
     * Shows the data type label and the matched query data below the contact name and
     * highlights the search query either in that data or in the contact name.
     * Type -1 is shown as softphone, type -2 hides the additional note.
     */
    private void fillAdditionalQueryInfo(@NonNull String query, ContactViewHolder holder, ContactDataItem data) {
        Context ctx = holder.itemAdditionalNote.getContext();
        String typeStringInfo;

        // An empty type string is read as 0. Any other value must parse as an integer, because
        // Integer.valueOf throws otherwise.
        int type = TextUtils.isEmpty(data.getQueryDataType()) ? 0 : Integer.valueOf(data.getQueryDataType());

        if (type == -1) {
            typeStringInfo = ctx.getString(R.string.tPhoneTypeSoftphone);
        } else if (type == -2) {
            holder.itemAdditionalNote.setVisibility(View.GONE);
            return;
        } else {
            // Any other type code is turned into the platform's phone type label. The label comes
            // back as a CharSequence and is cast to String.
            typeStringInfo = (String) ContactsContract.CommonDataKinds.Phone.getTypeLabel(ctx.getResources(), type, "");
        }

        String result = typeStringInfo + ": " + data.getQueryData();
        holder.itemAdditionalNote.setText(result);
        holder.itemAdditionalNote.setVisibility(View.VISIBLE);

        if (!query.isEmpty()) {
            // Empty query data yields -1, so the name-highlighting branch is taken instead.
            int indexInEntireString = data.getQueryData().isEmpty() ? -1 : data.getQueryData().toLowerCase().indexOf(query.toLowerCase());
            if (indexInEntireString >= 0) {
                colorAdditionalInfo(query, holder, data, indexInEntireString, typeStringInfo);
            } else {
                colorContactNameForQuery(query, holder.itemName1, holder.itemName2);
            }
        }
    }

    @Override
    protected void onUpdateNeeded(ContactViewHolder holder, int position) {
        // The filterable provider may be absent; the query then falls back to "" and nothing is
        // highlighted.
        IFilterableDataProvider<ContactDataItem> advancedDataProvider = getAdvancedDataProvider();
        String currentQuery = advancedDataProvider != null ? advancedDataProvider.getSearchQuery() : "";

        ContactDataItem datum = getDataProvider().getItemAt(position);
        String firstName = datum.getFirstName();
        String lastName = datum.getLastName();

        if (isSelected(position)) {
            // Any pending avatar load is cleared so it cannot later replace the check mark in this
            // recycled view.
            GlideApp.with(holder.itemPhoto.getContext()).clear(holder.itemPhoto);
            holder.itemPhoto.setImageDrawable(mCheckMark);
        } else {
            GlideApp.with(holder.itemPhoto.getContext())
                    .load(datum.getImageUri())
                    .placeholder(R.drawable.default_avatar)
                    .into(holder.itemPhoto);
        }

        // Both names are reset to normal weight first, because the view holder is reused and may
        // still carry bold from an earlier row.
        holder.itemName1.setTypeface(Typeface.create(holder.itemName1.getTypeface(), Typeface.NORMAL));
        holder.itemName2.setTypeface(Typeface.create(holder.itemName2.getTypeface(), Typeface.NORMAL));
        if (ContactNamesArrangement.Companion.fromRawIntValue(BriaGraph.INSTANCE.getSettings().getInt(ESetting.ContactDisplayOrder)) == ContactNamesArrangement.LastNameThenFirstName) {
            // A contact with no last name shows its first name alone in the first field, without
            // bold.
            if (lastName.trim().isEmpty()) {
                holder.itemName1.setText(firstName);
                holder.itemName2.setText("");
                holder.itemName1.setTypeface(Typeface.create(holder.itemName1.getTypeface(), Typeface.NORMAL));
            } else {
                holder.itemName1.setText(lastName);
                holder.itemName2.setText(firstName);
                // Under last-name-first order, the bold goes to whichever field holds the sort
                // key: itemName2 (first name) or itemName1 (last name).
                if (ContactsSortBy.Companion.fromRawIntValue(BriaGraph.INSTANCE.getSettings().getInt(ESetting.ContactSortOrder)) == ContactsSortBy.FirstName) {
                    holder.itemName2.setTypeface(holder.itemName2.getTypeface(), Typeface.BOLD);
                } else {
                    holder.itemName1.setTypeface(holder.itemName1.getTypeface(), Typeface.BOLD);
                }
            }
        } else {
            // Under first-name-first order, a missing first name moves the trimmed last name into
            // the first field.
            if (firstName.trim().isEmpty()) {
                holder.itemName1.setText(lastName.trim());
                holder.itemName2.setText("");
            } else {
                holder.itemName1.setText(firstName.trim());
                holder.itemName2.setText(lastName.trim());
            }
            if (ContactsSortBy.Companion.fromRawIntValue(BriaGraph.INSTANCE.getSettings().getInt(ESetting.ContactSortOrder)) == ContactsSortBy.FirstName) {
                holder.itemName1.setTypeface(holder.itemName1.getTypeface(), Typeface.BOLD);
                // When sorting by first name, a contact with no last name is not bolded.
                if (TextUtils.isEmpty(lastName))
                    holder.itemName1.setTypeface(Typeface.create(holder.itemName1.getTypeface(), Typeface.NORMAL));
            } else {
                holder.itemName2.setTypeface(holder.itemName2.getTypeface(), Typeface.BOLD);
            }
        }

        // Runs last because the name highlighting may replace the name text set above.
        fillAdditionalQueryInfo(currentQuery, holder, datum);
    }
}
