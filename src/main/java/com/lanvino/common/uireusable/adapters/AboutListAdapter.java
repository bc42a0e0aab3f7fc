package com.lanvino.common.uireusable.adapters;

import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter;
import com.lanvino.common.uireusable.datatypes.AboutText;

/**
 * The lines of the About screen: plain text, or styled text whose links can be followed, all in
 * the About text color on the screen's own background.
 */
public class AboutListAdapter extends AbstractRecyclerAdapter<AboutText, AboutListAdapter.ViewHolder> {

    @ColorInt
    private final int mTextColor;

    public AboutListAdapter(@LayoutRes int layoutId, @ColorInt int textColor) {
        super(layoutId);
        mTextColor = textColor;
    }

    @Override
    protected void onNewViewHolderReady(ViewHolder holder, int viewType) {
        holder.text.setTextColor(mTextColor);
        holder.text.setLinkTextColor(mTextColor);
        // Recoloring on selection would replace the About color
        holder.text.setTag("NO_RECOLOR");
    }

    @Override
    protected void onUpdateNeeded(ViewHolder holder, int position) {
        AboutText item = getItemAt(position);
        if (item == null) {
            holder.text.setText("");
            return;
        }
        if (item.getSpanned() != null) {
            holder.text.setText(item.getSpanned());
            holder.text.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            holder.text.setText(item.text);
            holder.text.setMovementMethod(null);
        }
    }

    @Override
    protected ViewHolder provideNewViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    public static class ViewHolder extends AbstractRecyclerAdapter.AbstractViewHolder {
        public final TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.about_text_item_text);
        }

        // The lines stand on the About background, with no divider between them
        @Override
        public boolean hasBackground() {
            return false;
        }

        @Override
        public boolean hasDivider() {
            return false;
        }
    }
}
