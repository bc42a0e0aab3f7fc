package com.lanvino.common.uireusable.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter;

/**
 * Row of the contact lists (R.layout.contact_search_list_item): the photo, the two name parts
 * (shown in the user's display order) and a note below them with the data the search matched.
 */
public class ContactViewHolder extends AbstractRecyclerAdapter.AbstractViewHolder {
    public final ImageView itemPhoto;
    public final TextView itemName1;
    public final TextView itemName2;
    public final TextView itemAdditionalNote;

    public ContactViewHolder(View itemView) {
        super(itemView);
        itemPhoto = itemView.findViewById(R.id.contact_list_item_photo);
        itemName1 = itemView.findViewById(R.id.contact_list_item_name1);
        itemName2 = itemView.findViewById(R.id.contact_list_item_name2);
        itemAdditionalNote = itemView.findViewById(R.id.contact_list_item_additional_note);
    }
}
