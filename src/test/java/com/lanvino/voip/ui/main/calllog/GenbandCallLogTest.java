/*
 * Checks that the history list's group menu leaves out transfer when the account's settings
 * disable call transfer, even while a call is in progress. The test first sets up the build
 * through the support helper. It then registers an account against the server rule with transfer
 * disabled, stores one incoming log entry, and places a call, waiting until the call is active.
 * Next it opens the history tab and takes the context menu of the first row's group card. The call
 * item must be there and the transfer item absent.
 */
package com.lanvino.voip.ui.main.calllog;

import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.calllog.db.CallLogEntity;
import com.lanvino.common.controller.calllog.db.CallType;
import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.common.controller.phone.callsapi.ICallsApi;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.ui.util.EScreenSet;
import com.lanvino.voip.R;
import com.lanvino.voip.VoipTestSupport;
import com.lanvino.voip.ui.main.calllog.genband.GenbandCallLogListScreen;
import com.lanvino.voip.ui.main.contacts.ContactsTestSupport;
import com.lanvino.voip.ui.main.contacts.GenbandTestSupport;
import com.lanvino.voip.ui.main.coordinator.PhoneCoordinatorScreen;
import com.lanvino.voip.ui.main.misc.EScreenList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The history tab of a Genband build: its list is the Genband one, whose group menu follows the
 * account's Genband settings; with transfer disabled for the account, a call in progress is not
 * offered for transfer to a logged number (the generic list offers it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class GenbandCallLogTest {

	/**
	 * A JUnit rule, so it is applied around each test. The same instance is handed to
	 * registeredAccount, so the account registers against this server.
	 */
	@Rule
	public final GenbandTestSupport.SopiServer sopi = new GenbandTestSupport.SopiServer();

	@Test
	public void groupMenuOffersNoTransferWhenTheAccountDisablesIt() {
		GenbandTestSupport.startGenbandBuild();
		// The lambda edits the account template before registration; its only change is the
		// transfer-disabled setting this test depends on.
		GenbandTestSupport.registeredAccount(sopi, false, t -> t.set(EAccountSetting.GenbandAccDisableCallTransfer, true));
		CallLogEntity entity = new CallLogEntity();
		entity.setNumber("5551234");
		entity.setCallType(CallType.INCOMING);
		entity.setDate(System.currentTimeMillis());
		entity.setAccountDomain("gb.example.com");
		// blockingGet waits until the store has written the entry, so row 0 exists when the list
		// is read later.
		BriaGraph.INSTANCE.getCallLogApi().put(entity, false).blockingGet();
		ICallsApi calls = BriaGraph.INSTANCE.getPhoneCtrl().getCallsApi();
		calls.call("bob@gb.example.com");
		// The test waits for ACTIVE because the missing transfer item only shows something when
		// there is a live call that transfer could apply to.
		VoipTestSupport.waitFor("the call connected", () -> calls.getActiveCall() != null
				&& calls.getActiveCall().getState() == CallInfo.ECallState.ACTIVE);

		PhoneCoordinatorScreen coordinator = ContactsTestSupport.mainOnTab(EScreenSet.HISTORY, EScreenList.GENBAND_CALL_LOG_LIST);
		// The list is looked up under the generic list key and then cast. If another list class is
		// shown, the cast throws and the test fails.
		GenbandCallLogListScreen screen = (GenbandCallLogListScreen) ContactsTestSupport.screen(coordinator, EScreenList.CALL_LOG_LIST);
		RecyclerView list = screen.getLayout().findViewById(R.id.calllog_list_screen_recycler_view);
		ContextMenu menu = ContactsTestSupport.contextMenuOf(
				ContactsTestSupport.row(list, 0).findViewById(R.id.calllog_list_item_group_card));

		// The call item is checked first, so an empty or missing menu cannot make the
		// absent-transfer assertion pass by itself.
		assertNotNull("the group's call action", menu.findItem(R.string.tCall));
		assertNull("no transfer", menu.findItem(R.string.tTransferCall));
	}
}
