package com.lanvino.common.controller.migrate;

import android.support.annotation.NonNull;

/**
 * The other apps of the family that data can be imported from: package name and the title
 * shown on the import buttons.
 */
public enum EMigrateApp {
	Bria("com.lanvino.voip.classic", "Lanvino Classic"),
	BriaTablet("com.lanvino.voip.tablet", "Lanvino Tablet"),
	BriaStretto("com.lanvino.voip.stretto", "Lanvino Stretto"),
	BriaStrettoTablet("com.lanvino.voip.strettotablet", "Lanvino Stretto Tablet");

	/** Service of the other app that answers import requests (action "migrate"). */
	public static final String SERVICE_CLASS = "com.lanvino.voip.service.BriaVoipService";

	@NonNull private final String mPackageName;
	@NonNull private final String mTitle;

	EMigrateApp(@NonNull String packageName, @NonNull String title) {
		mPackageName = packageName;
		mTitle = title;
	}

	@NonNull
	public String getPackageName() {
		return mPackageName;
	}

	@NonNull
	public String getTitle() {
		return mTitle;
	}
}
