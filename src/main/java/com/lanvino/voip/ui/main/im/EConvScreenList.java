package com.lanvino.voip.ui.main.im;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.ui.util.EScreenSet;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.uiframework.screens.IScreenSetEnum;
import com.lanvino.voip.ui.main.im.filetransfer.FilePickerScreen;
import com.lanvino.voip.ui.main.im.filetransfer.GalleryScreen;

/**
 * The screens the conversation screen shows for a result, in a dialog: canned texts, the image
 * gallery and the file picker. They are opened from the chat tab and from the in-call chat, so
 * they belong to neither screen list and have no parent.
 */
public enum EConvScreenList implements IScreenEnum
{
	CANNED_IM(CannedImScreen.class),
	GALLERY(GalleryScreen.class),
	FILE_PICKER(FilePickerScreen.class);

	private final Class<? extends AbstractScreen> mClass;

	EConvScreenList(Class<? extends AbstractScreen> screenClass)
	{
		mClass = screenClass;
	}

	@Nullable
	@Override
	public IScreenEnum getParent()
	{
		return null;
	}

	@Override
	public Class<? extends AbstractScreen> getScreenClass()
	{
		return mClass;
	}

	@NonNull
	@Override
	public IScreenSetEnum getScreenSet()
	{
		return EScreenSet.GENERAL;
	}
}
