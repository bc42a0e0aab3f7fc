package com.lanvino.common.uiframework.branding;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.customelements.internal.views.buttons.DialerButton;
import com.lanvino.common.uiframework.coloring.Coloring;

/**
 * Hands out the customizer that brands a view of a given class (AnnotationParser uses the
 * declared type of a ColorView field). The most specific registered class wins, walking up the
 * superclasses; any other view gets the generic {@link ViewCustomizer}. A new customizer is made
 * for each call, since customizers keep the state of one styling.
 */
public class AbstractCustomizerFactory {

	@NonNull
	private final Context mContext;
	@NonNull
	private final ISettingsReader<ESetting> mSettings;
	@NonNull
	private final Coloring mColoring;

	public AbstractCustomizerFactory(@NonNull Context context, @NonNull ISettingsReader<ESetting> settings, @NonNull Coloring coloring) {
		mContext = context;
		mSettings = settings;
		mColoring = coloring;
	}

	@NonNull
	public AbstractCustomizer getCustomizer(@NonNull Class<?> viewClass) {
		for (Class<?> c = viewClass; c != null && !c.equals(Object.class); c = c.getSuperclass()) {
			if (c.equals(DialerButton.class)) {
				return new DialerButtonCustomizer(mSettings);
			} else if (c.equals(ListView.class)) {
				return new ListViewCustomizer(mContext, mSettings);
			} else if (c.equals(ProgressBar.class)) {
				return new ProgressBarCustomizer(mSettings);
			} else if (c.equals(android.support.v7.widget.Toolbar.class)) {
				return new ToolbarCustomizer(mSettings, mColoring);
			} else if (c.equals(TabLayout.class)) {
				return new TabLayoutCustomizer(mSettings);
			} else if (c.equals(FloatingActionButton.class)) {
				return new FloatingActionButtonCustomizer(mSettings);
			} else if (c.equals(SwipeRefreshLayout.class)) {
				return new SwipeRefreshLayoutCustomizer(mSettings);
			}
		}
		return new ViewCustomizer(mSettings);
	}
}
