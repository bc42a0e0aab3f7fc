package com.lanvino.common.uireusable.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.controller.contacts.ContactNamesArrangement;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.modules.glide.GlideApp;
import com.lanvino.common.uireusable.dataprovider.IFilterableDataProvider;
import com.lanvino.common.util.t9.ContactDataItem;

/**
 * Rows of the contact search lists (contact and favorite pickers, developer contact list): the
 * photo (the check mark when selected), the name in the user's display order and, while a search
 * runs, the data the search matched below it, with the matched text highlighted.
 */
public class ContactSearchListAdapter extends AbstractContactAdapter<ContactDataItem> {

    public ContactSearchListAdapter(@NonNull RecyclerView recyclerView, @Nullable IFilterableDataProvider<ContactDataItem> dataProvider) {
        super(recyclerView, dataProvider);
    }

    /**
     * Highlights the first occurrence of the query (ignoring case) in the text of the view.
     *
     * @return true when the query was found
     */
    private boolean highlight(@NonNull TextView view, @NonNull String query) {
        String text = view.getText().toString();
        int index = text.toLowerCase().indexOf(query.toLowerCase());
        if (query.isEmpty() || index < 0) {
            return false;
        }
        mSpannableStringBuilderBuffer.clear();
        mSpannableStringBuilderBuffer.clearSpans();
        mSpannableStringBuilderBuffer.append(text);
        mSpannableStringBuilderBuffer.setSpan(mForegroundColorSpan, index, index + query.length(), 0);
        view.setText(mSpannableStringBuilderBuffer);
        return true;
    }

    /**
     * The label of the matched data: the phone type (-1 softphone), nothing for -2 or no type.
     */
    @NonNull
    private static String typeLabel(@NonNull Context ctx, @NonNull String queryDataType) {
        if (TextUtils.isEmpty(queryDataType)) {
            return "";
        }
        int type;
        try {
            type = Integer.parseInt(queryDataType);
        } catch (NumberFormatException e) {
            return "";
        }
        if (type == -1) {
            return ctx.getString(R.string.tPhoneTypeSoftphone);
        } else if (type < 0) {
            return "";
        }
        return ContactsContract.CommonDataKinds.Phone.getTypeLabel(ctx.getResources(), type, "").toString();
    }

    @Override
    protected void onUpdateNeeded(ContactViewHolder holder, int position) {
        ContactDataItem item = getItemAt(position);
        if (item == null) {
            return;
        }
        IFilterableDataProvider<ContactDataItem> filterable = getAdvancedDataProvider();
        String query = filterable != null ? filterable.getSearchQuery() : "";

        // Photo, or the check mark while selected
        if (isSelected(position)) {
            GlideApp.with(holder.itemPhoto.getContext()).clear(holder.itemPhoto);
            holder.itemPhoto.setImageDrawable(mCheckMark);
        } else {
            GlideApp.with(holder.itemPhoto.getContext())
                    .load(item.getAvatarUri())
                    .placeholder(R.drawable.default_avatar)
                    .into(holder.itemPhoto);
        }

        // Names in the display order; a row without names shows its display name
        String first = item.getFirstName().trim();
        String last = item.getLastName().trim();
        holder.itemName1.setTypeface(Typeface.DEFAULT);
        holder.itemName2.setTypeface(Typeface.DEFAULT);
        if (first.isEmpty() && last.isEmpty()) {
            holder.itemName1.setText(item.getDisplayName());
            holder.itemName2.setText("");
        } else if (ContactNamesArrangement.Companion.fromRawIntValue(BriaGraph.INSTANCE.getSettings().getInt(ESetting.ContactDisplayOrder))
                == ContactNamesArrangement.LastNameThenFirstName && !last.isEmpty()) {
            holder.itemName1.setText(last);
            holder.itemName2.setText(first);
        } else {
            holder.itemName1.setText(first.isEmpty() ? last : first);
            holder.itemName2.setText(first.isEmpty() ? "" : last);
        }

        // The matched data is shown only while searching
        if (query.isEmpty() || item.getQueryData().isEmpty()) {
            holder.itemAdditionalNote.setText("");
            holder.itemAdditionalNote.setVisibility(View.GONE);
        } else {
            String label = typeLabel(holder.itemAdditionalNote.getContext(), item.getQueryDataType());
            holder.itemAdditionalNote.setText(label.isEmpty() ? item.getQueryData() : label + ": " + item.getQueryData());
            holder.itemAdditionalNote.setVisibility(View.VISIBLE);
        }

        // The query is highlighted in the matched data, else in the name parts
        if (!query.isEmpty() && !highlight(holder.itemAdditionalNote, query)) {
            if (!highlight(holder.itemName1, query)) {
                highlight(holder.itemName2, query);
            }
        }
    }
}
