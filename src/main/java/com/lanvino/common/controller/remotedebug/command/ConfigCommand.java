/*
 * Answers the remote debug console's "config" commands by sending the second token of a matched
 * message to one of four small handlers kept in a map. The handlers share the outer command's
 * settings, accounts and controller. "reload" starts a provisioning refresh, "current" dumps every
 * setting as name=value lines split into chunks, "dtmf" prints a table of SIP accounts with their
 * DTMF type, and "delta" has an empty body. check() in the base class must have matched the
 * message before execute() reads its tokens.
 */
package com.lanvino.common.controller.remotedebug.command;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.remotedebug.IRemoteDebugCtrlActions;
import com.lanvino.common.controller.remotedebug.RemoteDebugException;
import com.lanvino.common.controller.remotedebug.RemoteDebugUtils;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.EDtmfType;
import com.lanvino.common.modules.BriaGraph;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigCommand extends RemoteDebugCommand {

    private final static String COMMAND_RELOAD = "reload";
    private final static String COMMAND_CURRENT = "current";
    private final static String COMMAND_DTMF = "dtmf";
    private final static String COMMAND_DELTA = "delta";
    /**
     * The limit is compared with StringBuilder lengths, so it counts chars, not encoded bytes.
     */
    private final static int MAX_MESSAGE_SIZE = 50000;//max size of the message ~ 50kB


    private final IAccounts mAccounts;
    /**
     * Keys are the same four words the pattern's alternation accepts, so every message that passes
     * check() finds a handler here.
     */
    private Map<String, ConfigurationCommand> mCommandMap;

    public ConfigCommand(@NonNull ISettings<ESetting> settings, @NonNull IAccounts accounts, @NonNull Context context, @NonNull IRemoteDebugCtrlActions remoteDebugController) {
        super(settings, context, remoteDebugController);
        mAccounts = accounts;
        mCommandMap = new HashMap<>();
        mCommandMap.put(COMMAND_RELOAD, new ReloadCommand());
        mCommandMap.put(COMMAND_CURRENT, new CurrentCommand());
        mCommandMap.put(COMMAND_DELTA, new DeltaCommand());
        mCommandMap.put(COMMAND_DTMF, new DtmfCommand());
    }

    /**
     * Appends one block of a tag line, then "Old value:" and "New value:" lines. A null new value
     * leaves that line blank after the label, while a null old value is appended by StringBuilder
     * as the text "null".
     */
    private void outputDiff(StringBuilder builder, String tag, String val1, String val2) {
        builder.append("\n").append(tag);
        builder.append("\nOld value: ").append(val1);
        builder.append("\nNew value: ");
        if (val2 != null) {
            builder.append(val2);
        }
        builder.append("\n");
    }

    @Override
    public void execute() throws RemoteDebugException {
        // Token 0 is "config" and token 1 is the sub-command; the pattern limits token 1 to a map
        // key, so get() does not return null here.
        String arg = mCommandToExecute[1];
        ConfigurationCommand command = mCommandMap.get(arg);
        command.run();
    }

    @Override
    protected void providePattern() {
        mPattern = "config\\s+(reload|current|dtmf|delta)"; //config | reload/current/dtmf/delta
    }

    interface ConfigurationCommand {
        void run() throws RemoteDebugException;
    }

    class ReloadCommand implements ConfigurationCommand {
        @Override
        public void run() throws RemoteDebugException {

            mRemoteDebugController.sendResponse("Start provisioning refreshing.\n");
            // The second response is sent as soon as triggerRefresh() returns.
            BriaGraph.INSTANCE.getProvisioning().triggerRefresh();
            mRemoteDebugController.sendResponse("Configuration has been reloaded\n");
        }
    }

    class CurrentCommand implements ConfigurationCommand {
        @Override
        public void run() throws RemoteDebugException {
            ISettingsReader<ESetting> settings = mSettings;

            StringBuilder currentSetting = new StringBuilder();
            // Starts empty so the first entry gets no leading newline; every later entry is
            // preceded by "\n".
            String lineSeparator = "";
            for (ESetting setting : ESetting.values()) {
                currentSetting.append(lineSeparator);

                currentSetting.append(setting.getName());
                currentSetting.append("=");
                final String settingValue = settings.getSettingValue(setting).serialize();
                // The size is checked before the value is appended, so the chunk being built never
                // passes the limit unless one value alone is larger. For example, with 49,990
                // chars buffered and a 20-char value, 50,010 > 50,000, so the buffer goes out
                // first.
                final int messageSize = currentSetting.length() + settingValue.length();
                if (messageSize > MAX_MESSAGE_SIZE) {
                    //Split message when it over max size
                    mRemoteDebugController.sendResponse(currentSetting.toString());
                    currentSetting = new StringBuilder();
                }
                currentSetting.append(settingValue);
                lineSeparator = "\n";
            }
            // Sends whatever is left after the loop, ending with a newline. This is skipped only
            // if the last value was empty and came right after a flush.
            if (currentSetting.length() > 0) {
                currentSetting.append("\n");
                mRemoteDebugController.sendResponse(currentSetting.toString());
            }
        }
    }

    class DtmfCommand implements ConfigurationCommand {
        @Override
        public void run() throws RemoteDebugException {
            StringBuilder outputMessage = new StringBuilder();

            final List<Account> accounts = mAccounts.getAccounts();
            outputMessage.append("\n---------------------------------------");
            outputMessage.append("\nName\tDtmf");
            outputMessage.append("\n---------------------------------------");
            for (Account acc : accounts) {
                // Accounts of any other type are left out of the table.
                if (acc.getType() == EAccountType.Sip) {
                    outputMessage.append("\n").append(acc.getNickname());
                    final EDtmfType type = acc.getEnum(EAccountSetting.DtmfType, EDtmfType.class);
                    outputMessage.append("\t").append(RemoteDebugUtils.getDtmfTypeString(type));
                }
            }
            outputMessage.append("\n---------------------------------------\n");

            mRemoteDebugController.sendResponse(outputMessage.toString());
        }
    }

    // Currently does nothing
    class DeltaCommand implements ConfigurationCommand {
        @Override
        public void run() throws RemoteDebugException {
        }
    }

}
