package com.lanvino.common.controller.remotesync;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.calllog.db.CallLogEntity;
import com.lanvino.common.controller.calllog.db.CallType;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.voip.VoipTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Remote sync from the app's start, over the engine stand-in's sync server: a new call-log entry
 * is synced (it gets the server's id), and an SMS account registers through its sync connection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BriaApplication.class)
public class RemoteSyncStartTest {

    @Rule
    public final TestRule app = VoipTestSupport.wizardDoneApp();

    @Test
    public void newCallLogEntryIsSyncedToTheServer() {
        VoipTestSupport.settings().set(ESetting.FeatureRemoteSync, true);
        VoipTestSupport.settings().set(ESetting.CallHistoryStrettoSyncUrl, "wss://sync.example.com/calls");
        VoipTestSupport.registeredAccount(VoipTestSupport.accountTemplate(EAccountType.Sip, "alice", "sip.example.com", true));
        CallLogEntity entity = new CallLogEntity();
        entity.setNumber("5551234");
        entity.setCallType(CallType.OUTGOING);
        entity.setDate(System.currentTimeMillis());
        entity.setAccountDomain("sip.example.com");

        long id = BriaGraph.INSTANCE.getCallLogApi().put(entity, true).blockingGet();

        VoipTestSupport.waitFor("the server's id on the entry",
                () -> BriaGraph.INSTANCE.getCallLogApi().get(id).blockingGet().getServerId() > 0);
    }

    @Test
    public void smsAccountRegistersThroughItsSyncConnection() {
        VoipTestSupport.settings().set(ESetting.FeatureRemoteSync, true);
        AccountTemplate sms = VoipTestSupport.accountTemplate(EAccountType.SmsApi, "5550100", "sms.example.com", true);
        sms.set(EAccountSetting.RemoteSyncServer, "wss://sync.example.com/sms");
        sms.set(EAccountSetting.RemoteSyncPassword, "secret");
        sms.set(EAccountSetting.RemoteSyncEnabled, true);

        VoipTestSupport.registeredAccount(sms);
    }
}
