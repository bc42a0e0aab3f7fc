/*
 * Builds one what's-new page for each WhatsNewInfo in the given list. For each pager position it
 * inflates whats_new_content and fills in the title, the description and the logo. The list size
 * sets the page count. Each page view is added to the pager and returned as its own key, so
 * destroyItem can remove it directly.
 */
package com.lanvino.voip.ui.wizard.misc;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvino.common.util.AndroidUtils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.wizard.WhatsNewInfo;

import java.util.List;

public class WhatsNewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<WhatsNewInfo> mListDataProvider;
    /**
     * These three view fields are overwritten on every instantiateItem call. After several pages
     * are built, they refer only to the most recently built page.
     */
    private TextView mTitle;
    private TextView mDesc;
    private ImageView mLogo;
    private static final int WHATS_NEW_ITEM5 = 0;

    public WhatsNewPagerAdapter(Context context, List<WhatsNewInfo> listDataProvider) {
        mContext = context;
        mListDataProvider = listDataProvider;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup pager, int position, @NonNull Object view) {
        pager.removeView((View) view);
    }

    @Override
    public int getCount() {
        return mListDataProvider.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup pager, int position) {
        // attachToRoot is false here, and the page is attached by addView at the end of the
        // method, so it is attached once.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.whats_new_content, pager, false);
        mTitle = layout.findViewById(R.id.whats_new_title);
        mDesc = layout.findViewById(R.id.whats_new_info);
        mLogo = layout.findViewById(R.id.whats_new_logo);

        mTitle.setText(mListDataProvider.get(position).getTitle());

        // When the flag is set, info is parsed as HTML and its links become tappable. Otherwise
        // the raw string is shown, markup included.
        if(mListDataProvider.get(position).isHaveHyperLinkContent()){
            mDesc.setMovementMethod(LinkMovementMethod.getInstance());
            mDesc.setText(Html.fromHtml(mListDataProvider.get(position).getInfo()));
        }
        else {
            mDesc.setText(mListDataProvider.get(position).getInfo());
        }

        mLogo.setImageDrawable(AndroidUtils.getDrawable(mContext, mListDataProvider.get(position).getLogo()));

        pager.addView(layout);
        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, @NonNull Object object) {
        // Pages are keyed by their own view, so identity comparison matches a view to its page.
        return view == object;
    }
}
