package com.lanvino.voip.ui.main.contacts;

import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.lanvino.common.ControllerAndSipStackInitializer;
import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.customelements.internal.views.tabs.SimpleTab;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.ui.util.EScreenSet;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.voip.VoipTestSupport;
import com.lanvino.voip.ui.main.MainActivity;
import com.lanvino.voip.ui.main.coordinator.PhoneCoordinatorScreen;

import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Steps shared by the contacts and history screen tests: the main activity on a tab, a registered
 * SIP account, rows of a list as the screen lays them out, and a row's long-press menu.
 */
public final class ContactsTestSupport {

	private ContactsTestSupport() {
	}

	/** MainActivity started, its tab of the set chosen, the root of that tab showing. */
	public static PhoneCoordinatorScreen mainOnTab(EScreenSet set, IScreenEnum root) {
		ActivityController<MainActivity> main = VoipTestSupport.started(MainActivity.class);
		return onTab((PhoneCoordinatorScreen) main.get().getCoordinatorScreen(), set, root);
	}

	/** The tab of the set chosen, the root of that tab showing. */
	public static PhoneCoordinatorScreen onTab(PhoneCoordinatorScreen coordinator, EScreenSet set, IScreenEnum root) {
		List<String> names = new ArrayList<>();
		for (SimpleTab tab : coordinator.getTabsLayout().getTabs())
			names.add(tab.name);
		coordinator.onTabClicked(coordinator.getTabsLayout(), names.indexOf(set.name()));
		VoipTestSupport.waitFor("the tab's screen", () -> coordinator.getVisibleScreens().contains(root));
		return coordinator;
	}

	/** The screen of the constant once the main activity shows it. */
	public static AbstractScreen<?> screen(PhoneCoordinatorScreen coordinator, IScreenEnum which) {
		VoipTestSupport.waitFor("the screen " + which, () ->
				coordinator.getActivity().getNewScreenManager().getScreen(which) != null);
		return coordinator.getActivity().getNewScreenManager().getScreen(which);
	}

	/**
	 * The app started again as a build with BroadWorks (BroadworksModule and BWServiceMgtController
	 * read the feature when the graph is made), the feature bought, its XSI server the given one
	 * (user alice, password secret), and the user's SIP account registered.
	 */
	public static Account registeredBroadWorksAccount(String xsiServer) {
		VoipTestSupport.settings().set(ESetting.FeatureBroadWorks, true);
		VoipTestSupport.settings().set(ESetting.BroadWorksEnabled, true);
		VoipTestSupport.tearDownGraph();
		BriaGraph.INSTANCE.initialize(VoipTestSupport.app());
		ControllerAndSipStackInitializer.INSTANCE.initialize(VoipTestSupport.app());
		VoipTestSupport.waitForControllers();
		VoipTestSupport.settings().set(ESetting.FeatureAutoBuyBW, true);
		VoipTestSupport.settings().set(ESetting.BroadWorksXsiServer, xsiServer);
		VoipTestSupport.settings().set(ESetting.BroadWorksXsiUsername, "alice");
		VoipTestSupport.settings().set(ESetting.BroadWorksXsiPassword, "secret");
		return registeredSipAccount(false);
	}

	/** A SIP account (an SMS one if asked) created as the account screens do, once registered. */
	public static Account registeredSipAccount(boolean sms) {
		AccountTemplate template = VoipTestSupport.accountTemplate(EAccountType.Sip, "alice", "sip.example.com", true);
		template.set(EAccountSetting.IsSMS, sms);
		return VoipTestSupport.registeredAccount(template);
	}

	/** Lays the list out at a phone's size, so its rows exist as on a screen. */
	public static void layOut(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 1080, 1920);
	}

	/** The row at the adapter position, laid out. */
	public static View row(RecyclerView list, int position) {
		VoipTestSupport.waitFor("row " + position, () -> {
			layOut(list);
			return list.findViewHolderForAdapterPosition(position) != null;
		});
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	/** The first laid-out row of the list whose texts contain the text. */
	public static View rowWithText(RecyclerView list, String text) {
		View[] found = new View[1];
		try {
			VoipTestSupport.waitFor("a row with " + text, () -> {
				layOut(list);
				for (int i = 0; i < list.getChildCount(); i++)
					if (textsOf(list.getChildAt(i)).contains(text)) {
						found[0] = list.getChildAt(i);
						return true;
					}
				return false;
			});
		} catch (AssertionError e) {
			throw new AssertionError(e.getMessage() + "; the list has " + (list.getAdapter() == null ? "no adapter"
					: list.getAdapter().getItemCount() + " items") + " and shows [" + textsOf(list).replace('\n', '|') + "]", e);
		}
		return found[0];
	}

	/**
	 * Taps a row as a finger does: on the app's recycler template the item's own layout (the child
	 * of its container) takes the tap, elsewhere the row itself.
	 */
	public static void tap(View row) {
		View container = row.findViewById(com.lanvino.voip.R.id.recycler_item_container);
		if (container instanceof ViewGroup && ((ViewGroup) container).getChildCount() > 0)
			((ViewGroup) container).getChildAt(0).performClick();
		else
			row.performClick();
	}

	/** Every visible text under the view, one after the other. */
	public static String textsOf(View view) {
		StringBuilder texts = new StringBuilder();
		collect(view, texts);
		return texts.toString();
	}

	private static void collect(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView)
			texts.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}

	/**
	 * The menu a long press opens on the view: Android's window builds it and asks the view (and its
	 * listener) to fill it; the items keep their own click handlers.
	 */
	public static ContextMenu contextMenuOf(View view) {
		ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
		view.createContextMenu(menu);
		return menu;
	}

	/** Picks an item of the screen's popup (a support PopupMenu, which the host does not track). */
	public static void choosePopupItem(AbstractScreen<?> screen, int itemId) throws ReflectiveOperationException {
		java.lang.reflect.Field popup = AbstractScreen.class.getDeclaredField("mPopupMenu");
		popup.setAccessible(true);
		((PopupMenu) popup.get(screen)).getMenu().performIdentifierAction(itemId, 0);
	}
}
