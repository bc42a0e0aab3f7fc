/*
 * A tab strip built on LinearLayout, where mTabList of SimpleTab is the model and each tab is
 * shown as a child FrameLayout, keyed by the tab id, holding an icon view and a badge text view.
 * Most public mutators change the list or a style value and then call syncTabViews, which removes
 * children whose id has no tab, creates views for tabs with no child, and restyles every child by
 * list position. mSelectedTab picks which tab gets the active icon, and onDraw paints a rectangle
 * along the top edge to mark it, with its width and left edge computed from the layout mode, the
 * tab count and the view width. Clicks and setSelectedTab change the selection, while
 * setSelectedTab and onPagerMoved move the line. Sizes read from layout attributes at construction
 * are replaced by real ones in onLayout.
 */
package com.lanvino.common.customelements.internal.views.tabs;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.util.CrashInDebug;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.kotlin.ListUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class TabsLayout extends LinearLayout implements OnClickListener {

	private static final String TAG = "TabsLayout";
	
	/**
	 * Values read from the layout_mode attribute or passed to setTabLayoutMode; both reject
	 * anything outside these four, the attribute path by falling back to LAYOUT_MODE_STRETCH and
	 * the setter by throwing.
	 */
	public static final int LAYOUT_MODE_START = 0;
	public static final int LAYOUT_MODE_CENTER = 1;
	public static final int LAYOUT_MODE_END = 2;
	public static final int LAYOUT_MODE_STRETCH = 3;
	
	@Retention(RetentionPolicy.SOURCE)
	public @interface LayoutMode {}
	
	/**
	 * The model; syncTabViews pairs child view i with element i when restyling.
	 */
	private List<SimpleTab> mTabList;
	
	private OnTabClickedListener mOnTabClickListener;
	/**
	 * Index into mTabList of the selected tab. removeAll sets it to -1, and updateTabView clamps
	 * it back into range once tabs exist.
	 */
	private int mSelectedTab;
	private int mIconColorNormal;
	private int mIconColorActive;
	private int mIconHighlight;

	/**
	 * Selector line geometry in pixels as drawn by onDraw: its thickness measured down from the
	 * top edge, its left edge and its width.
	 */
	private int mSelectorLineH;
	private int mSelectorLineLeft;
	private int mSelectorLineW;
	private boolean mShowSelectorLine;
	private Paint mSelectorLinePaint;
	
	private @LayoutMode int mLayoutMode;
	/**
	 * Fixed tab length along the strip's axis for every mode except STRETCH; -1 unless the
	 * tab_size attribute or setTabSize gives one.
	 */
	private int mTabSize;
	/**
	 * Start from the layout_width and layout_height attributes, with WRAP_CONTENT replaced by a
	 * dimension resource, and are overwritten with the real size in each onLayout.
	 */
	private int mHeight;
	private int mWidth;
	private Drawable mHintBackground;

    /**
     * Every constructor sets the same defaults before init, because init passes each one as the
     * fallback when its attribute is absent.
     */
    public TabsLayout(Context context) {
        super(context);
        mLayoutMode = LAYOUT_MODE_STRETCH;
        mTabSize = -1;
        mIconColorNormal = 0;
        mIconColorActive = 0;
        mIconHighlight = Color.LTGRAY;
        mShowSelectorLine = true;
        init(context, null, 0, 0);
    }

    public TabsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutMode = LAYOUT_MODE_STRETCH;
        mTabSize = -1;
        mIconColorNormal = 0;
        mIconColorActive = 0;
        mIconHighlight = Color.LTGRAY;
        mShowSelectorLine = true;
        init(context, attrs, 0, 0);
    }

    public TabsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLayoutMode = LAYOUT_MODE_STRETCH;
        mTabSize = -1;
        mIconColorNormal = 0;
        mIconColorActive = 0;
        mIconHighlight = Color.LTGRAY;
        mShowSelectorLine = true;
        init(context, attrs, defStyleAttr, 0);
    }

	public TabsLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mLayoutMode = LAYOUT_MODE_STRETCH;
        mTabSize = -1;
        mIconColorNormal = 0;
        mIconColorActive = 0;
        mIconHighlight = Color.LTGRAY;
        mShowSelectorLine = true;
        init(context, attrs, defStyleAttr, defStyleRes);
    }
    
    /**
     * Horizontal strips sit on the bottom edge and align start, center or end along it, with
     * STRETCH treated as centered; vertical strips sit on the start edge and align top, center or
     * bottom, again with STRETCH as center.
     */
    private void adjustGravity() {
    	if (getOrientation() == LinearLayout.HORIZONTAL) {
    		switch (mLayoutMode) {
        	case LAYOUT_MODE_CENTER:
        	case LAYOUT_MODE_STRETCH:
        		setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    			break;
        	case LAYOUT_MODE_START:
        		setGravity(Gravity.BOTTOM | Gravity.START);
				break;
			case LAYOUT_MODE_END:
        		setGravity(Gravity.BOTTOM | Gravity.END);
				break;
        	}
		} else {
			switch (mLayoutMode) {
        	case LAYOUT_MODE_START:
				setGravity(Gravity.TOP | Gravity.START);
				break;
			case LAYOUT_MODE_CENTER:
			case LAYOUT_MODE_STRETCH:
				setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
				break;
			case LAYOUT_MODE_END:
				setGravity(Gravity.BOTTOM | Gravity.START);
				break;
        	}
		}
    }

    private int calculateSelectorLineLeft(int sLineW, int sTab, int sLineL, boolean isAnimating) {
		// The stored left edge is kept unless the caller forces an update or it is still 0, so a
		// non-forced call after the first placement leaves the line where it was.
		boolean update = (isAnimating || sLineL == 0);
    	switch (mLayoutMode) {
			case LAYOUT_MODE_START:
				if (update) sLineL = sTab * sLineW;
				break;
			case LAYOUT_MODE_CENTER:
				// Centers the row of tabs: with mWidth 600, 3 tabs of width 100 and sTab 1, the
				// left edge is 300 - 150 + 100 = 250.
				if (update) sLineL = (mWidth / 2) - (mTabList.size() * sLineW / 2) + (sTab * sLineW);
				break;
			case LAYOUT_MODE_END:
				// The row ends at the right edge: the same numbers give 600 - 300 + 100 = 400.
				if (update) sLineL = mWidth - (mTabList.size() * sLineW) + (sTab * sLineW);
				break;
			case LAYOUT_MODE_STRETCH:
				if (update) sLineL = sTab * sLineW;
				break;
			// Reached only for a value outside the four constants; places the line just left of
			// the view, from -sLineW to 0.
			default:
				sLineL = -sLineW;
				break;
    	}
    	return sLineL;
    }
    
    /**
     * In STRETCH the tabs share the width equally, so the line is width / size (1000 / 3 gives 333
     * by integer division), or 0 with no tabs to avoid dividing by zero; the other modes use
     * mTabSize, which may still be -1.
     */
    private int calculateSelectorLineWidth(int size, int width) {
		int w = mTabSize;
		switch (mLayoutMode) {
    	case LAYOUT_MODE_START:
    	case LAYOUT_MODE_CENTER:
    	case LAYOUT_MODE_END:
    		break;
    	case LAYOUT_MODE_STRETCH:
    		w = ((size == 0) ? 0 : width / size);
    		break;
    	}
    	return w;
	}

	/**
	 * The FrameLayout carries the tab id, which syncTabViews and switchSelectedView use to find
	 * it. Its children must stay in this order, icon at 0 and badge at 1, since updateTabView and
	 * switchSelectedView fetch them by index. Clicks on it go to onClick.
	 */
	private ViewGroup createTabView(SimpleTab tab) {
    	FrameLayout layout = new FrameLayout(getContext());
    	layout.setId(tab.id);
    	layout.setTag(tab.name);
		layout.setContentDescription(tab.hint);
		layout.setLayoutTransition(new LayoutTransition());
    	layout.setOnClickListener(this);
		FrameLayout.LayoutParams layoutData = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		ImageView iconView = new AppCompatImageView(getContext());
		iconView.setContentDescription(tab.name);
		iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    	layout.addView(iconView, layoutData);
    	
    	FrameLayout.LayoutParams badgeData = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP);
    	// The selector line is drawn over the top of the strip, so the badge is pushed below it
    	// plus a divider height; with no line height the badge touches the top. This margin is set
    	// only here, when the view is created.
    	if (mSelectorLineH > 0) {
    		badgeData.topMargin = mSelectorLineH + getResources().getDimensionPixelSize(R.dimen.divider_height);
    	}

		AppCompatTextView badgeText = new AppCompatTextView(getContext());
		badgeText.setBackgroundResource(R.drawable.badge_background_red);
		badgeText.setElevation(getResources().getDimension(R.dimen.spacing_nano));
        badgeText.setGravity(Gravity.CENTER);
		layout.addView(badgeText, badgeData);

    	// Applies layout params, background, icon and badge for the current selection and style
    	// values.
    	updateTabView(layout, tab);
    	return layout;
    }

    @Nullable
	private SimpleTab findTabInfoById(int id) {
    	for (int i = 0; i < mTabList.size(); i++) {
    		SimpleTab tab = mTabList.get(i); 
			if (tab.id == id) return mTabList.get(i);
		}
		return null;
	}

	/**
	 * Callers pass a tab taken from mTabList, so the list is non-empty here and the result lies in
	 * 0..size-1: with 3 tabs, -1 becomes 0 and 5 becomes 2.
	 */
	private void fixSelectedTab() {
		if (mSelectedTab < 0) {
			mSelectedTab = 0;
		} else if (mSelectedTab >= mTabList.size()) {
			mSelectedTab = mTabList.size() - 1;
		}
	}

	@Nullable
	private SimpleTab getAddedTab() {
		for (int i = 0; i < mTabList.size(); i++) {
			SimpleTab tab = mTabList.get(i);
			if (findViewById(tab.id) == null) return tab;
		}
		return null;
	}

	/**
	 * getLayoutDimension returns a pixel size or the MATCH_PARENT (-1) or WRAP_CONTENT (-2)
	 * constant; a missing attribute yields WRAP_CONTENT.
	 */
	private Point getAndroidParams(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		TypedArray a = context.obtainStyledAttributes(
				attrs,
				new int[]{android.R.attr.layout_width, android.R.attr.layout_height},
				defStyle, defStyleRes);
		try {
			int width = a.getLayoutDimension(0, ViewGroup.LayoutParams.WRAP_CONTENT);
			int height = a.getLayoutDimension(1, ViewGroup.LayoutParams.WRAP_CONTENT);
			return new Point(width, height);
		} finally {
			a.recycle();
		}
	}
    
	/**
	 * First child whose id matches no listed tab, that is a view left behind by a removed tab. The
	 * cast assumes every child is a tab FrameLayout.
	 */
	@Nullable
    private ViewGroup getRemovedTabView() {
    	for (int i = 0; i < getChildCount(); i++) {
    		View v = getChildAt(i);
    		int tabId = v.getId();
			if (findTabInfoById(tabId) == null) {
				return (ViewGroup) v;
			}
		}
		return null;
    }
    
    /**
     * Reads the styled attributes over the defaults the constructor set, builds the selector
     * paint, derives the starting width and height, then creates the empty tab list and sets
     * gravity.
     */
    @SuppressWarnings("ConstantConditions")
	private void init(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {

		Log.d(TAG, "Constructing TabsLayout");
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabsLayout, defStyle, defStyleRes);
        mTabSize = a.getDimensionPixelSize(R.styleable.TabsLayout_tab_size, mTabSize);
        mLayoutMode = readLayoutMode(a, mLayoutMode);
		mIconColorNormal = a.getColor(R.styleable.TabsLayout_icon_color_normal, mIconColorNormal);
        mIconColorActive = a.getColor(R.styleable.TabsLayout_icon_color_active, mIconColorActive);
        mIconHighlight = a.getColor(R.styleable.TabsLayout_icon_highlight, mIconHighlight);
        mSelectorLineH = a.getDimensionPixelSize(R.styleable.TabsLayout_selector_line_size, mSelectorLineH);
        mShowSelectorLine = a.getBoolean(R.styleable.TabsLayout_show_selector_line, mShowSelectorLine);
        int selectorLineColor = a.getColor(R.styleable.TabsLayout_selector_line_color, Color.GRAY);
        mHintBackground = a.getDrawable(R.styleable.TabsLayout_hint_background);
		// Outside the layout editor a missing hint_background becomes a red oval; in the editor a
		// plain red fill is used and the first tab is selected.
		if (!isInEditMode()) {
			if (mHintBackground == null) {
				ShapeDrawable hintDrawable = new ShapeDrawable(new OvalShape());
				hintDrawable.setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
				mHintBackground = hintDrawable;
			}
		} else {
			mHintBackground = new ColorDrawable(Color.RED);
			mSelectedTab = 0;
		}
        a.recycle();
        
        mSelectorLinePaint = new Paint();
        mSelectorLinePaint.setColor(selectorLineColor);
        mSelectorLinePaint.setAntiAlias(true);
        mSelectorLinePaint.setStyle(Paint.Style.FILL);
        
        mWidth = getAndroidParams(context, attrs, defStyle, defStyleRes).x;
        // Only WRAP_CONTENT is replaced; a match_parent width stays -1 until onLayout stores the
        // measured width.
        if (mWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
        	mWidth = getResources().getDimensionPixelSize(R.dimen.list_item_size_smaller);
		}
        mHeight = getAndroidParams(context, attrs, defStyle, defStyleRes).y;
        if (mHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
        	mHeight = getResources().getDimensionPixelSize(R.dimen.list_item_size_smaller);
		}

		mTabList = new ArrayList<>();
		adjustGravity();
		
		Log.d(TAG, "Constructed TabsLayout");
	}

	/**
	 * An unknown integer falls back to STRETCH with an error log, so the result is one of the four
	 * constants.
	 */
	private int readLayoutMode(TypedArray a, int defValue) {
		int mode = a.getInteger(R.styleable.TabsLayout_layout_mode, defValue);
		final List<Integer> modeList = Arrays.asList(LAYOUT_MODE_START, LAYOUT_MODE_CENTER, LAYOUT_MODE_END, LAYOUT_MODE_STRETCH);
		if (!modeList.contains(mode)) {
			mode = LAYOUT_MODE_STRETCH;
			Log.e(TAG, "Layout mode set to: " + mode);
		}
		return mode;
	}

	@Override
	public void onClick(View v) {
		// A view id that matches no tab falls back to index 0.
		int newTab = 0;
		for (int i = 0; i < mTabList.size(); i++) {
			if (mTabList.get(i).id == v.getId()) {
				newTab = i;
				break;
			}
		}
		// The listener runs before the selection changes, so getSelectedTab inside it still
		// returns the previous tab. Only the icons change here; the selector line moves through
		// setSelectedTab or onPagerMoved.
		if (mOnTabClickListener != null) mOnTabClickListener.onTabClicked(this, newTab);
		int oldTab = mSelectedTab;
		mSelectedTab = newTab;
		switchSelectedView(oldTab, newTab);
	}

    /**
     * The icon is tinted with the active color, then the contrast state drawable colors it with
     * colorBackground, over the highlight while pressed or selected.
     */
    private Drawable recolorTabIcon(Drawable inIcon, int colorBackground) {
		Drawable colored = BriaGraph.INSTANCE.getColoring().colorDrawable(inIcon, mIconColorActive);
		return BriaGraph.INSTANCE.getColoring().createContrastStateDrawable(colorBackground, mIconHighlight, colored);
	}

    /**
     * Switches selected view.
     */
    private void switchSelectedView(int oldTab, int newTab) {
		// Both indexes must be in range of mTabList and their views must already exist, since each
		// view is looked up by tab id and its icon fetched as child 0. The old tab gets its normal
		// icon and color, the new tab its active ones.
		if (oldTab == newTab) return;
        SimpleTab tab;
        ViewGroup layout;
        Drawable icon;
        tab = mTabList.get(oldTab);
        layout = (ViewGroup) super.findViewById(tab.id);
        icon = recolorTabIcon(tab.iconNormal, mIconColorNormal);
        ((ImageView) layout.getChildAt(0)).setImageDrawable(icon);
        
        tab = mTabList.get(newTab);
        layout = (ViewGroup) super.findViewById(tab.id);
        icon = recolorTabIcon(tab.iconActive, mIconColorActive);
        ((ImageView) layout.getChildAt(0)).setImageDrawable(icon);
	}
    
    private void syncTabViews() {
    	syncTabViews(false);
    }
    
	/**
	 * isAnimating picks the InLayout variants, which add and remove children without requesting a
	 * new layout; the only shown caller passes false.
	 */
	private void syncTabViews(boolean isAnimating) {
		// In the layout editor five sample tabs with random badge numbers are appended on each
		// call, and the height and background are fixed so the preview is visible.
		if (isInEditMode()) {
			int[] iconsResId = new int[] { android.R.drawable.ic_media_play, android.R.drawable.ic_media_pause, android.R.drawable.ic_media_rew, android.R.drawable.ic_media_next, android.R.drawable.ic_media_ff };
			for (int i = 0; i < iconsResId.length; i++) {
				Drawable iconNormal = getContext().getResources().getDrawable(iconsResId[i]);
				SimpleTab tab = new SimpleTab(null, iconNormal, iconNormal, "TAB_" + i, "h" + i);
				tab.badge = new BadgeInfo("" + i * Math.round(Math.random() * 40));
				mTabList.add(tab);
			}
			mHeight = 144;
			setBackgroundColor(Color.RED);
		}
		
		ViewGroup newLayout;
		// Stale views are removed before new ones are added so that insertion indexes refer to the
		// cleaned child list.
		for(newLayout = getRemovedTabView(); newLayout != null; newLayout = getRemovedTabView()) {
			if (isAnimating) {
				removeViewInLayout(newLayout);
			} else {
				removeView(newLayout);
			}
		}
		
		// Each missing view is inserted at the position indexOf(tab.name) finds; if no id matches
		// that name the index is -1, which makes addView append.
		for(SimpleTab tab = getAddedTab(); tab != null; tab = getAddedTab()) {
			int index = indexOf(tab.name);
			newLayout = createTabView(tab);
			if (isAnimating) {
				addViewInLayout(newLayout, index, newLayout.getLayoutParams(), true);
			} else {
				addView(newLayout, index);
			}
		}
		
		// Restyles child i with tab i; getChildAt returns null past the last child, and
		// updateTabView skips a null view.
		for (int i = 0; i < mTabList.size(); i++) {
			SimpleTab tab = mTabList.get(i);
			ViewGroup tabLayout = (ViewGroup) getChildAt(i);
			updateTabView(tabLayout, tab);
		}

		// Passing false keeps the line's left edge unless it is still 0.
		mSelectorLineW = calculateSelectorLineWidth(mTabList.size(), mWidth);
		mSelectorLineLeft = calculateSelectorLineLeft(mSelectorLineW, mSelectedTab, mSelectorLineLeft, false);
    }

	/**
	 * A null badge hides the view. Otherwise it is made visible again, with its icon tinted and
	 * its trimmed text colored using the contrast color for red, and blank text shown as empty. In
	 * the editor only the text is set.
	 */
	private void updateBadgeView(TextView view, BadgeInfo badge) {
		if (isInEditMode()) {
			view.setTextColor(Color.WHITE);
			view.setText(badge.text);
		} else {
			if (badge == null) {
				view.setVisibility(View.GONE);
			} else {
				if (badge.icon == null) {
					view.setCompoundDrawables(null, null, null, null);
				} else {
					int badgeColor = Coloring.getContrastColor(Color.RED);
					Drawable icon = BriaGraph.INSTANCE.getColoring().colorDrawable(badge.icon, badgeColor);
					view.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
				}
				if (badge.text == null || badge.text.trim().isEmpty()) {
					view.setText("");
				} else {
					view.setText(badge.text.trim());
					view.setTextColor(Coloring.getContrastColor(Color.RED));
				}
				view.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Clamps the selection first, since a change to the tab list may leave it out of range. In
	 * STRETCH each tab gets weight 1 and zero length along the axis, so all tabs split the strip
	 * equally; otherwise each is mTabSize long. In the editor the view itself is left untouched.
	 */
	private void updateTabView(ViewGroup tabLayout, SimpleTab tab) {
    	fixSelectedTab();
    	LinearLayout.LayoutParams layoutData;
    	if (getOrientation() == LinearLayout.HORIZONTAL) {
    		if (mLayoutMode == LAYOUT_MODE_STRETCH) {
    			layoutData = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
    		} else {
    			layoutData = new LinearLayout.LayoutParams(mTabSize, ViewGroup.LayoutParams.MATCH_PARENT);
			}
			layoutData.gravity = Gravity.BOTTOM;
    	} else {
    		if (mLayoutMode == LAYOUT_MODE_STRETCH) {
    			layoutData = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
    		} else {
    			layoutData = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mTabSize);
			}
			layoutData.gravity = Gravity.START;
    	}
		if (!isInEditMode()) {
			if (tabLayout != null) {
	    		tabLayout.setLayoutParams(layoutData);
				if (!isInEditMode()) {
					tabLayout.setBackground(Coloring.createBackgroundDrawable(Color.TRANSPARENT, mIconHighlight));
				} else {
					tabLayout.setBackgroundColor(Color.argb(255, (int) (Math.random() * 255), (int) (Math.random() * 255), (int) (Math.random() * 255)));
				}

				ImageView icon = (ImageView) tabLayout.getChildAt(0);
				Drawable iconDrawable;

				if (!isInEditMode()) {
					// The selected tab is found with equals against the tab at mSelectedTab; it
					// gets the active icon and color, and the others get the normal ones.
					if (mTabList.get(mSelectedTab).equals(tab)) {
						iconDrawable = recolorTabIcon(tab.iconActive, mIconColorActive);
					} else {
						iconDrawable = recolorTabIcon(tab.iconNormal, mIconColorNormal);
					}
				} else {
					if (mTabList.get(mSelectedTab).equals(tab)) {
						tab.iconActive.setColorFilter(mIconColorActive, PorterDuff.Mode.SRC_ATOP);
						iconDrawable = tab.iconActive;
					} else {
						tab.iconNormal.setColorFilter(mIconColorNormal, PorterDuff.Mode.SRC_ATOP);
						iconDrawable = tab.iconNormal;
					}
				}
				icon.setImageDrawable(iconDrawable);
				icon.setBackground(new ColorDrawable(Color.TRANSPARENT));

				TextView badgeView = (TextView) tabLayout.getChildAt(1);
				updateBadgeView(badgeView, tab.badge);
			}
		}
    }
    
    /**
     * Appending never shifts the selected index, so only the views are synced.
     */
    public void addAll(Collection<SimpleTab> tabsInfo) {
		mTabList.addAll(tabsInfo);
		syncTabViews();
		invalidate();
	}

	public void addTab(SimpleTab tab) {
		mTabList.add(tab);
		syncTabViews();
		invalidate();
	}

	public void addTab(SimpleTab tab, int index) {
		mTabList.add(index, tab);
		// Tabs at or after the insertion point move one position right
		if (mSelectedTab >= index) {
			mSelectedTab++;
			// The update is forced so the line follows the shifted tab: in START with width 100, a
			// selection moving from 2 to 3 puts the left edge at 300.
			mSelectorLineLeft = calculateSelectorLineLeft(mSelectorLineW, mSelectedTab, mSelectorLineLeft, true);
		}
		syncTabViews();
		invalidate();
	}

	/**
	 * Sets each tab view's size across the strip's axis to the stored strip size: height for
	 * horizontal strips, width for vertical ones. Tabs without a view are skipped.
	 */
	public void fixTabsSize() {
		for (int i = 0; i < mTabList.size(); i++) {
			SimpleTab tab = mTabList.get(i);
			ViewGroup layout = (ViewGroup) super.findViewById(tab.id);
			if (layout != null) {
				if (getOrientation() == LinearLayout.HORIZONTAL) {
					layout.getLayoutParams().height = mHeight; 
				} else {
					layout.getLayoutParams().width = mWidth;
				}
			}
		}
	}

	/**
	 * Returns null when there are no tabs.
	 */
	public SimpleTab getSelectedTab() {
		if (mTabList.isEmpty()) return null;
		return mTabList.get(mSelectedTab);
	}
	
	public int getTabCount() {
		return mTabList.size();
	}

	/**
	 * The internal list itself is returned, so changes made through it reach the views only at the
	 * next call that runs syncTabViews.
	 */
	public List<SimpleTab> getTabs() {
		return mTabList;
	}

	/**
	 * Screen tabs are compared by identity, not equals.
	 */
	public boolean hasTab(final Object screenTab) {
		return (ListUtils.firstOrNull(mTabList, tab -> (tab.getScreenTab() == screenTab)) != null);
	}

	public int indexOf(final Object screenTab) {
		SimpleTab tab = ListUtils.firstOrNull(mTabList, input -> (input.getScreenTab() == screenTab));
		if (tab == null) return -1;
		return mTabList.indexOf(tab);
	}

	/**
	 * Matches a tab whose id equals the absolute hash code of the name; returns -1 if none does.
	 */
	public int indexOf(String tabName) {
		int id = Math.abs(tabName.hashCode());
		for (int i = 0; i < mTabList.size(); i++) {
			SimpleTab tab = mTabList.get(i);
			if (tab.id == id) return i;
		}
		return -1;
	}

	@Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
		Log.d(TAG, "Detaching from window: " + TAG);
    }

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Drawn from the top edge down mSelectorLineH pixels, spanning mSelectorLineW from
		// mSelectorLineLeft.
		if (mShowSelectorLine) {
			canvas.drawRect(mSelectorLineLeft, 0, mSelectorLineLeft + mSelectorLineW, mSelectorLineH, mSelectorLinePaint);
		}
	}

	@Override
    protected void onFinishInflate() {
    	super.onFinishInflate();
    	
		// The sync removes any inflated child whose id matches no tab and creates views for tabs
		// already listed, before their sizes are fixed.
		syncTabViews();
		fixTabsSize();
		invalidate();
    }
	
	@Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Real sizes replace the attribute-derived ones. Passing changed recomputes the line's left
        // edge when the bounds changed, or while it is still 0.
        mHeight = getHeight();
        mWidth = getWidth();
        mSelectorLineW = calculateSelectorLineWidth(mTabList.size(), mWidth);
        mSelectorLineLeft = calculateSelectorLineLeft(mSelectorLineW, mSelectedTab, mSelectorLineLeft, changed);
        invalidate();
	}
	
	/**
	 * Works for horizontal strips only. The left edge of the first tab is recomputed, then the
	 * line advances by whole tabs for position and by a fraction of a tab for offset: with width
	 * 200, position 1 and offset 0.5, a STRETCH strip puts it at 0 + 200 + 100 = 300.
	 */
	public void onPagerMoved(int position, float offset, int offsetPixels) {
		if (getOrientation() != LinearLayout.HORIZONTAL) return;
		if (!mShowSelectorLine) return;
		int newLeft = calculateSelectorLineLeft(mSelectorLineW, 0, mSelectorLineLeft, true);
		mSelectorLineLeft = newLeft + (position * mSelectorLineW) + (int) Math.floor(offset * mSelectorLineW);
		postInvalidate();
	}

	/**
	 * With selection -1 the left edge moves one line width before the first tab, to -100 in START
	 * with width 100, which is off the view. The sync for the next added tab clamps the selection
	 * back to 0.
	 */
	public void removeAll() {
		mTabList.clear();
		mSelectedTab = -1;
		mSelectorLineLeft = calculateSelectorLineLeft(mSelectorLineW, mSelectedTab, mSelectorLineLeft, true);
		syncTabViews();
		invalidate();
	}

	public void removeTab(SimpleTab tab) {
		// The index is taken before removal. Selection shifts left when the removed tab was at or
		// before it, so removing the selected tab selects the previous one. At index 0 this yields
		// -1, which is raised to 0 here when tabs remain.
		int index = indexOf(tab.name);
		mTabList.remove(tab);
		if (mSelectedTab >= index) {
			mSelectedTab--;
			if (mSelectedTab < 0 && !mTabList.isEmpty()) mSelectedTab = 0;
			mSelectorLineLeft = calculateSelectorLineLeft(mSelectorLineW, mSelectedTab, mSelectorLineLeft, true);
		}
		syncTabViews();
		invalidate();
	}

	/**
	 * Looks the tab up by screen-tab identity and uses its list position, where the SimpleTab
	 * overload looks it up by name. An unknown screen tab is reported through CrashInDebug and
	 * nothing changes.
	 */
	public void removeTab(final Object screenTab) {
		SimpleTab tab = ListUtils.firstOrNull(mTabList, input -> (input.getScreenTab() == screenTab));
		if (tab == null) {
			CrashInDebug.with(TAG, "Screen tab not found: " + screenTab);
			return;
		}
		int index = mTabList.indexOf(tab);
		mTabList.remove(index);
		if (mSelectedTab >= index) {
			mSelectedTab--;
			if (mSelectedTab < 0 && !mTabList.isEmpty()) mSelectedTab = 0;
			mSelectorLineLeft = calculateSelectorLineLeft(mSelectorLineW, mSelectedTab, mSelectorLineLeft, true);
		}
		syncTabViews();
		invalidate();
	}

	/**
	 * Each style setter stores its value and runs a sync so every existing tab view is restyled.
	 */
	public void setHintBackground(Drawable hintBackground) {
		mHintBackground = hintBackground;
		syncTabViews();
		postInvalidate();
	}

	public void setIconColorActive(int colorIconActive) {
		this.mIconColorActive = colorIconActive;
		syncTabViews();
		postInvalidate();
	}

	public void setIconColorNormal(int colorIconNormal) {
		this.mIconColorNormal = colorIconNormal;
		syncTabViews();
		postInvalidate();
	}

	public void setIconHighlight(int colorIconHighlight) {
		this.mIconHighlight = colorIconHighlight;
		syncTabViews();
		postInvalidate();
	}
	
	public void setOnTabClickListener(OnTabClickedListener onTabClickedListener) {
		this.mOnTabClickListener = onTabClickedListener;
	}

	/**
	 * An out-of-range index selects the first tab rather than the nearest one: with 3 tabs, 5 and
	 * -1 both give 0. Icons switch first, then the line's left edge is recomputed with a forced
	 * update.
	 */
	public void setSelectedTab(int n) {
		if (mTabList.isEmpty()) return;
		int newSelectedTab = n;
		if (n > (mTabList.size() - 1) || n < 0) {
			newSelectedTab = 0;
		} 
		int currentlySelectedTab = mSelectedTab;
		mSelectedTab = newSelectedTab;
		switchSelectedView(currentlySelectedTab, mSelectedTab);
		mSelectorLineLeft = calculateSelectorLineLeft(mSelectorLineW, mSelectedTab, mSelectorLineLeft, true);
		invalidate();
	}

	public void setSelectorLineColor(int selectorLineColor) {
		mSelectorLinePaint.setColor(selectorLineColor);
		syncTabViews();
		postInvalidate();
	}

	/**
	 * The line's height also sets the badge top margin, but only for tab views created afterwards.
	 */
	public void setSelectorLineSize(int selectorLineSize) {
		this.mSelectorLineH = selectorLineSize;
		syncTabViews();
		postInvalidate();
	}

	/**
	 * A null badge hides the tab's badge view.
	 */
	public void setTabBadge(final Object screenTab, @Nullable BadgeInfo badge) {
		SimpleTab tab = ListUtils.firstOrNull(mTabList, input -> (input.getScreenTab() == screenTab));
		if (tab == null) {
			Log.w(TAG, "Screen tab not found: " + screenTab);
			return;
		}
		tab.badge = badge;
		syncTabViews();
		invalidate();
	}

	/**
	 * Unknown values throw instead of falling back. Gravity is updated before the sync, which
	 * rebuilds layout params for the new mode, and sizes are fixed after it.
	 */
	public void setTabLayoutMode(@LayoutMode int layoutMode) {
		List<Integer> modeList = Arrays.asList(LAYOUT_MODE_START, LAYOUT_MODE_CENTER, LAYOUT_MODE_END, LAYOUT_MODE_STRETCH);
		if (!modeList.contains(layoutMode)) throw new IllegalArgumentException("Layout mode not recognized. Check layout mode enum constants");
		this.mLayoutMode = layoutMode;
		adjustGravity();
		syncTabViews();
		fixTabsSize();
		postInvalidate();
	}

	/**
	 * WRAP_CONTENT and MATCH_PARENT become 0, so in the non-STRETCH modes each tab then has zero
	 * length along the axis; any other value is used as pixels.
	 */
	public void setTabSize(int tabSize) {
		this.mTabSize = (tabSize == ViewGroup.LayoutParams.WRAP_CONTENT || tabSize == ViewGroup.LayoutParams.MATCH_PARENT) ? 0 : tabSize;
		syncTabViews();
		fixTabsSize();
		postInvalidate();
	}

	/**
	 * Replaces the first element equal to tab with the passed instance, so its icons and badge are
	 * used from then on; a sync follows even when nothing matched.
	 */
	public void updateTab(SimpleTab tab) {
		for (int i = 0; i < mTabList.size(); i++) {
			if (mTabList.get(i).equals(tab)) {
				mTabList.set(i, tab);
				break;
			}
		}
		syncTabViews();
		invalidate();
	}
}
