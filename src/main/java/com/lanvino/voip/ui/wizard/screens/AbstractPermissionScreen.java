/*
 * Shared base for the wizard's permission-style screens. It declares the views of the common
 * permission layout, which the framework injects and tints through the field annotations. On
 * creation it fills the logo, small logo, title, description and both button labels from the
 * presenter. Subclasses choose the presenter type and layout, then hide views, swap the scrolling
 * text for a web view, or react to clicks and activity results on top of this.
 */
package com.lanvino.voip.ui.wizard.screens;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.ColorView;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.wizard.presenters.AbstractPermissionPresenter;

/**
 * The presenter must be an AbstractPermissionPresenter, because it supplies every text and image
 * that onCreate reads.
 */
public abstract class AbstractPermissionScreen <Presenter extends AbstractPermissionPresenter> extends AbstractWizardScreen<Presenter> {

    @ColorView(fore=ESetting.ColorSegControl, tag=9)
    @InjectView(R.id.wizard_logo)
    protected ImageView mLogo;

    @ColorView(fore=ESetting.ColorSegControl, tag=9)
    @InjectView(R.id.wizard_small_logo)
    protected ImageView mSmallLogo;

    @ColorView(fore = ESetting.ColorSegControl)
    @InjectView(R.id.wizard_title)
    protected TextView mTitle;

    @InjectView(R.id.wizard_desc)
    protected TextView mDescription;

    @Clickable
    @ColorView(fore=ESetting.ColorSegControl, tag=9)
    @InjectView(R.id.wizard_button_left)
    protected Button mLeftButton;

    @Clickable
    @ColorView(fore=ESetting.ColorSegControl, tag=9)
    @InjectView(R.id.wizard_button_right)
    protected Button mRightButton;

    /**
     * Subclasses either hide this box or pass its checked state to the presenter's never-show
     * setting.
     */
    @Clickable
    @InjectView(R.id.wizard_dont_ask_again)
    protected CheckBox mCheckBox;

    @ColorView(back = ESetting.ColorNavBar, tag = 5)
    @InjectView(R.id.wizard_top_container)
    protected RelativeLayout mTopContainer;

    @ColorView(back = ESetting.ColorNavBar, tag = 5)
    @InjectView(R.id.wizard_button_container)
    protected RelativeLayout mButtonContainer;

    /**
     * Only one of the scroll view and the web view is shown at a time; EulaScreen decides which
     * one.
     */
    @ColorView
    @InjectView(R.id.wizard_content_scroller)
    protected ScrollView mScrollView;

    @ColorView
    @InjectView(R.id.wizard_content_webview)
    protected WebView mWebView;

    @MainThread
    @Override
    public void onCreate(@Nullable final Bundle savedState) {
        // The framework's onCreate runs first, because every view field is dereferenced right
        // after it.
        super.onCreate(savedState);
        // The logo values are drawable resource ids; DataCollectionPresenter returns 0 for the
        // small logo, and its screen hides that view.
        mLogo.setImageResource(getPresenter().getLogo());
        mSmallLogo.setImageResource(getPresenter().getSmallLogo());
        mTitle.setText(getPresenter().getTittle());
        mDescription.setText(getPresenter().getDescription());
        mLeftButton.setText(getPresenter().getLabelLeft());
        mRightButton.setText(getPresenter().getLabelRight());
    }

    @MainThread
    @Override
    public boolean onBackPressed(boolean isSystemBack) {
        // Returns true for every back press, from the system or from inside the app, and does
        // nothing else.
        return true;
    }

}
