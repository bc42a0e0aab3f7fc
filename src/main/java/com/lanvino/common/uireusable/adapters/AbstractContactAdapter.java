package com.lanvino.common.uireusable.adapters;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.lanvino.common.R;
import com.lanvino.common.uiframework.lists.recycler.AbstractMultiSelectRecyclerAdapter;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.uireusable.datatypes.IdentifiableDataItem;

/**
 * Base of the contact list adapters (pickers, dialer search): rows of R.layout.contact_search_list_item
 * with a photo, two name parts and a note. Subclasses fill the rows; this class gives them the
 * shared highlighting tools (one reusable span buffer and a span in the brand color) and the
 * check mark shown in place of the photo of a selected row.
 * <p>
 * View type 0 is the normal row, view type 1 the row used in multi-window mode (same layout, kept
 * apart so holders set up for one mode are not recycled in the other).
 */
public abstract class AbstractContactAdapter<DataType extends IdentifiableDataItem>
        extends AbstractMultiSelectRecyclerAdapter<DataType, ContactViewHolder> {

    /** Reused for every highlighted text; cleared before each use. */
    protected final SpannableStringBuilder mSpannableStringBuilderBuffer = new SpannableStringBuilder();
    /** Color of the highlighted search matches. */
    protected final int mHighlightColor;
    /** The span of the first highlighted match of a text (a span object can be set only once per text). */
    protected final ForegroundColorSpan mForegroundColorSpan;
    /** Shown in place of the photo of a selected row. */
    protected final Drawable mCheckMark;

    public AbstractContactAdapter(@NonNull RecyclerView recyclerView, @Nullable ISimpleDataProvider<DataType> dataProvider) {
        super(dataProvider, R.layout.contact_search_list_item, R.layout.contact_search_list_item);
        mHighlightColor = getBrandColor();
        mForegroundColorSpan = new ForegroundColorSpan(mHighlightColor);
        mCheckMark = createCheckMark();
        // Every row has the same height.
        recyclerView.setHasFixedSize(true);
    }

    @Override
    protected void onNewViewHolderReady(ContactViewHolder holder, int viewType) {
        // A new row shows no note until the subclass has data for it.
        holder.itemName1.setText("");
        holder.itemName2.setText("");
        holder.itemName1.setTypeface(Typeface.DEFAULT);
        holder.itemName2.setTypeface(Typeface.DEFAULT);
        holder.itemAdditionalNote.setText("");
        holder.itemAdditionalNote.setVisibility(View.GONE);
    }

    @Override
    protected ContactViewHolder provideNewViewHolder(View view, int viewType) {
        return new ContactViewHolder(view);
    }
}
