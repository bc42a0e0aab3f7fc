/*
 * Binds each BriaColor from the adapter's data provider to one row of the color picker list,
 * showing its name and tinting the row's image drawable with its color. The base adapter inflates
 * the row layout passed to the constructor, gets a holder from provideNewViewHolder, and calls
 * onUpdateNeeded to fill that holder for a given position.
 */
package com.lanvino.voip.ui.main.settings.colorpicker;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvino.common.customelements.colorpicker.BriaColor;
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter;
import com.lanvino.voip.R;

public class ColorPickerListAdapter extends AbstractRecyclerAdapter<BriaColor, ColorPickerListAdapter.ViewHolder> {

    static class ViewHolder extends AbstractRecyclerAdapter.AbstractViewHolder {

        public TextView name;
        public ImageView color;

        /**
         * Looks up both views once per holder, so binding a recycled row only sets the text and
         * the tint.
         */
        ViewHolder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.color_picker_list_item_name);
            color = (ImageView) itemView.findViewById(R.id.color_picker_list_item_color);

        }
    }

    ColorPickerListAdapter() {
        super(R.layout.color_picker_list_item);
    }

    @Override
    protected void onNewViewHolderReady(ViewHolder _vh, int _pos) {
       // Do nothing
    }

    @Override
    protected void onUpdateNeeded(ViewHolder _vh, int _pos) {
        final BriaColor item = mDataProvider.getItemAt(_pos);
        _vh.name.setText(item.getName());
        // SRC_ATOP paints the color only where the drawable already has pixels, so the swatch
        // keeps its outline and shows the item's color.
        _vh.color.getDrawable().setColorFilter(item.getFullAlphaValue(), PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    protected ColorPickerListAdapter.ViewHolder provideNewViewHolder(View view, int i) {
        return new ViewHolder(view);
    }
}
