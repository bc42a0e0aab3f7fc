package com.lanvino.voip.ui.call;

import android.support.v7.widget.PopupMenu;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.voip.R;
import com.lanvino.voip.VoipTestSupport;
import com.lanvino.voip.ui.call.helpers.ECallScreenList;
import com.lanvino.voip.ui.main.contacts.GenbandTestSupport;
import com.lanvino.voip.ui.main.contacts.genband.GenbandCallPhoneCoordinatorScreen;
import com.lanvino.voip.ui.main.contacts.genband.GenbandCallPhoneScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.EnumMap;
import java.util.Map;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The call screens of a Genband build: a call placed from the Genband account shows the Genband
 * call coordinator and call page, whose options leave transfer out when the account disables it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class GenbandCallScreenTest {

	@Rule
	public final GenbandTestSupport.SopiServer sopi = new GenbandTestSupport.SopiServer();

	@Test
	public void genbandCallScreenLeavesTransferOutWhenTheAccountDisablesIt() throws Exception {
		// A brand that offers transfer in calls; the Genband account turns it off.
		Map<EGuiElement, EGuiVisibility> gui = new EnumMap<>(EGuiElement.class);
		gui.putAll(VoipTestSupport.settings().getMap(ESetting.GuiVisibilities, EGuiElement.class, EGuiVisibility.class));
		gui.put(EGuiElement.CallControlTransfer, EGuiVisibility.Enabled);
		VoipTestSupport.settings().set(ESetting.GuiVisibilities, gui);
		GenbandTestSupport.startGenbandBuild();
		GenbandTestSupport.registeredAccount(sopi, false, t -> t.set(EAccountSetting.GenbandAccDisableCallTransfer, true));

		ActivityController<CallActivity> activity = CallActivityTest.callBob();
		assertTrue(activity.get().getCoordinatorScreen() instanceof GenbandCallPhoneCoordinatorScreen);
		AbstractScreen<?> screen = activity.get().getNewScreenManager().getScreen(ECallScreenList.CALL);
		assertTrue(String.valueOf(screen), screen instanceof GenbandCallPhoneScreen);

		CallActivityTest.view(activity, R.id.menu_button).performClick();
		// The options are the screen's popup (a support PopupMenu, which the host does not track).
		java.lang.reflect.Field popup = AbstractScreen.class.getDeclaredField("mPopupMenu");
		popup.setAccessible(true);
		PopupMenu options = (PopupMenu) popup.get(screen);
		assertNotNull("the call options", options);
		assertNull("no blind transfer", options.getMenu().findItem(R.id.call_option_transfer_blind));
		assertNull("no attended transfer", options.getMenu().findItem(R.id.call_option_transfer_attended));
	}
}
