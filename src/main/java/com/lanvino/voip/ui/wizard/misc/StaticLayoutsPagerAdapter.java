/*
 * Pages through a fixed list of layout resources supplied by an ISimpleDataProvider, inflating one
 * layout per pager position. After inflation it looks for the subscription info text view. When
 * that view is present, its text is re-rendered as HTML with tappable links. Each page view is
 * added to the pager and is also returned as the key object for its position.
 */
package com.lanvino.voip.ui.wizard.misc;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.voip.R;

public class StaticLayoutsPagerAdapter extends PagerAdapter {

    private Context mContext;
    private ISimpleDataProvider<Integer> mLayoutsDataProvider;

    public StaticLayoutsPagerAdapter(Context context, ISimpleDataProvider<Integer> layoutsDataProvider) {
        mContext = context;
        mLayoutsDataProvider = layoutsDataProvider;
    }

    @Override
    public void destroyItem(ViewGroup pager, int position, Object view) {
        pager.removeView((View) view);
    }

    @Override
    public int getCount() {
        return mLayoutsDataProvider.getItemsCount();
    }

    @Override
    public Object instantiateItem(ViewGroup pager, int position) {
        // attachToRoot is false, so the view takes the pager's layout params without being
        // attached yet. The addView call below attaches it exactly once.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext).inflate(mLayoutsDataProvider.getItemAt(position), pager, false);
        TextView infoTv = layout.findViewById(R.id.subscription_info_eula_and_pp);
        // Render the info text as HTML with clickable links.
        if (null != infoTv) {
            infoTv.setMovementMethod(LinkMovementMethod.getInstance());
            // The text is read back from the inflated view and parsed with Html.fromHtml, so
            // markup written in the layout's string becomes styled text. Layouts without this view
            // skip the step entirely.
            infoTv.setText(Html.fromHtml(infoTv.getText().toString()));
        }
        pager.addView(layout);
        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key that instantiateItem returns is the page view itself, so comparing by identity
        // is enough.
        return view == object;
    }
}
