package com.lanvino.common.uiframework.presenters;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.lists.array.ArrayListItem;
import com.lanvino.common.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the canned IM picker: the ready-made message texts the user can send with one
 * tap. They are the configured quick responses; texts naming a string resource are resolved.
 */
public class CannedImPresenter extends AbstractPresenter {

	/**
	 * @return one item per canned text, ids counting from 0 in the configured order
	 */
	@NonNull
	public List<ArrayListItem> getCannedImList() {
		List<ArrayListItem> result = new ArrayList<>();
		int id = 0;
		for (String text : BriaGraph.INSTANCE.getSettings().getList(ESetting.QuickResponses, String.class)) {
			result.add(new ArrayListItem(id++, AndroidUtils.replaceStringResource(getContext(), text)));
		}
		return result;
	}
}
