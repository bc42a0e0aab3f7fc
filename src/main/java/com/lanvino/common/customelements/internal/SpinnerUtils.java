/*
 * Fills spinners with string values and colors them from color settings. populateSpinner builds an
 * ArrayAdapter whose newly created item and drop-down views get text that contrasts with the
 * background setting. Drop-down rows also get a background drawable built from that color and
 * ColorBrandDefault. The spinner's tint and popup background come from the background and accent
 * settings. The shorter overloads supply default layouts and then the ColorNavBar and
 * ColorBrandDefault settings.
 */
package com.lanvino.common.customelements.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.coloring.Coloring;

public class SpinnerUtils {
	
	/**
	 * Gives an empty onNothingSelected so subclasses implement only onItemSelected.
	 */
	public static abstract class OnItemSelectedAdapter implements AdapterView.OnItemSelectedListener {
		@Override
		public void onNothingSelected(AdapterView<?> parent) {}
	}
	
	public static void populateSpinner(@NonNull Spinner s, 
			final ESetting backgroundColorSetting,
			final ESetting accentColorSetting,
			int layout, 
			int dropDownLayout,
			@NonNull String...values) {
		// With no values the spinner keeps whatever adapter it had.
		if (values.length == 0) return;

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(s.getContext(), layout, values) {
			@Override
			public View getDropDownView(int position, View convertView,
					@NonNull ViewGroup parent) {
				// Only freshly created rows are colored; recycled rows keep the colors given when
				// they were made, so settings are read once per view.
				if (convertView == null) {
					View v = super.getDropDownView(position, convertView, parent);
					final int bgColor = Coloring.decodeColor(BriaGraph.INSTANCE.getSettings().getStr(backgroundColorSetting));
					final int textColor = Coloring.getContrastColor(bgColor);
					// Drop-down rows always use ColorBrandDefault as accent rather than
					// accentColorSetting.
					final int accentColor = Coloring.decodeColor(BriaGraph.INSTANCE.getSettings().getStr(ESetting.ColorBrandDefault));

					((TextView) v).setTextColor(textColor);
					v.setBackground(Coloring.createBackgroundDrawable(bgColor, accentColor));

					return v;
				} else {
					return super.getDropDownView(position, convertView, parent);
				}
			}

			@NonNull
			@Override
			public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
				// The cast to TextView assumes the layout's root is a TextView.
				if (convertView == null) {
					View v = super.getView(position, convertView, parent);
					final int bgColor = Coloring.decodeColor(BriaGraph.INSTANCE.getSettings().getStr(backgroundColorSetting));
					((TextView) v).setTextColor(Coloring.getContrastColor(bgColor));
					return v;
				} else {
					return super.getView(position, convertView, parent);
				}
			}
		};
		
		adapter.setDropDownViewResource(dropDownLayout);

		// These colors are read once, when the spinner is populated; later setting changes need
		// another call.
		final int accentColor = Coloring.decodeColor(BriaGraph.INSTANCE.getSettings().getStr(accentColorSetting));
		final int bgColor = Coloring.decodeColor(BriaGraph.INSTANCE.getSettings().getStr(backgroundColorSetting));
		final int textColor = Coloring.getContrastColor(bgColor);

		ViewCompat.setBackgroundTintList(s, Coloring.createContrastStateColors(textColor, accentColor));
		s.setPopupBackgroundDrawable(Coloring.createBackgroundDrawable(bgColor, accentColor));

		s.setAdapter(adapter);
	}

	public static void populateSpinner(@NonNull Spinner s, final ESetting backgroundColorSetting, final ESetting accentColorSetting, @NonNull String...values) {
		populateSpinner(s, backgroundColorSetting, accentColorSetting, R.layout.toolbar_spinner_item, R.layout.toolbar_spinner_item_dropdown, values);
	}

	public static void populateSpinner(@NonNull Spinner s, @NonNull String...values) {
		populateSpinner(s, ESetting.ColorNavBar, ESetting.ColorBrandDefault, values);
	}
	
	/**
	 * Passing null removes the current listener.
	 */
	public static void setSpinnerListener(@NonNull Spinner spinner, @Nullable OnItemSelectedAdapter onItemSelectedAdapter) {
		spinner.setOnItemSelectedListener(onItemSelectedAdapter);
	}

}
