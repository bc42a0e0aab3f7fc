/*
 * Drives a remote-debug screen: it turns the remote debug controller's connection status into a
 * ScreenData view model and fires DATA_UPDATED whenever that model is rebuilt. When
 * FeatureRemoteDebug is on, onCreate registers the presenter as a weak status observer, and each
 * status callback stores the latest message and rebuilds the model. The connection button toggles
 * between connect and disconnect, and a SHOW_MESSAGE event replaces the toggle when there is no
 * network. onCreate must run before connectionButtonClicked, since it sets the network module that
 * the click handler uses.
 */
package com.lanvino.common.uiframework.presenters.impl;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.util.TypedValue;

import com.lanvino.common.R;
import com.lanvino.common.controller.remotedebug.EHdaConnectionStatus;
import com.lanvino.common.controller.remotedebug.IRemoteDebugCtrlObserver;
import com.lanvino.common.controller.remotedebug.RemoteDebugController;
import com.lanvino.common.controller.remotedebug.RemoteDebugStatusMessage;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.network.INetworkObserver;
import com.lanvino.common.network.NetworkModule;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.util.Log;

public class HdaScreenPresenter extends AbstractPresenter implements IRemoteDebugCtrlObserver {

	private static final String TAG = "HdaScreenPresenter";

	private ScreenData mScreenData = new ScreenData();
	private RemoteDebugStatusMessage mLastRemoteDebugStatusMessage;
    private NetworkModule mNetworkModule;

    /**
     * DATA_UPDATED carries no payload and tells the view to reread getScreenData; SHOW_MESSAGE
     * carries the text to display.
     */
    public enum Events implements IPresenterEventTypeEnum {
        DATA_UPDATED,
        SHOW_MESSAGE,
    }

    public void connectionButtonClicked(){
        // Without a network the controller is left untouched and no data update is fired.
        if(mNetworkModule.getConnectionType() == INetworkObserver.ENetworkType.NONE) {
            firePresenterEvent(Events.SHOW_MESSAGE, getContext().getString(R.string.tNoInternetConnection));
            return;
        }

	    if(getRemoteDebugController().isConnected()) {
            getRemoteDebugController().disconnect();
        } else {
            getRemoteDebugController().start();
        }
        // Rebuilds the model at once from whatever status the controller reports right after the
        // call; later changes arrive through onStatusChanged.
        updateData();
    }

    public int getContrastColor()
    {
        // The page shows the theme's background, and the contrasting color is derived from it.
        TypedValue background = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        // With resolveRefs true, background.data holds the resolved background color, which is
        // passed in to get a color that stands out against it.
        return Coloring.getContrastColor(background.data);
    }

    /**
     * Only updateData writes these fields, and one instance is reused, so a reference from
     * getScreenData reflects each later update.
     */
    public static class ScreenData {
        private boolean mConnectionButtonEnabled;
        private int mConnectionButtonColor;
        private String mConnectionButtonText;
        private String mStatusText;
        private boolean mStatusTextVisible;
        private boolean mProgressBarVisible;

        public boolean isConnectionButtonEnabled() {
            return mConnectionButtonEnabled;
        }

        public int getConnectionButtonColor() {
            return mConnectionButtonColor;
        }

        public String getConnectionButtonText() {
            return mConnectionButtonText;
        }

        public String getStatusText() {
            return mStatusText;
        }

        public boolean isStatusTextVisible() {
            return mStatusTextVisible;
        }

        public boolean isProgressBarVisible() {
            return mProgressBarVisible;
        }
    }

   public String getScreenTitle()
    {
        return getString(R.string.tRemoteDebug);
    }

    @MainThread
    @Override
    public void onCreate() {
        super.onCreate();
        if (getSettings().getBool(ESetting.FeatureRemoteDebug)) {
            getRemoteDebugController().getObservable().attachWeakObserver(this);
        }
        mNetworkModule = BriaGraph.INSTANCE.getNetworkModule();
    }

    @MainThread
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same feature check as onCreate so detaching matches attaching.
        if (getSettings().getBool(ESetting.FeatureRemoteDebug)) {
            getRemoteDebugController().getObservable().detachObserver(this);
        }
    }

    @MainThread
    @Override
    protected void onSubscribe() {
        super.onSubscribe();
        // Pushes the current state to a new subscriber instead of waiting for the next status
        // change.
        updateData();
    }

    @NonNull
    public ScreenData getScreenData(){
        return mScreenData;
    }

    /**
	 * Gets settings helper that reads current global settings.
	 * 
	 * @return settings interface
	 */
	private ISettingsReader<ESetting> getSettings() {
		return BriaGraph.INSTANCE.getSettings();
	}
	
	private RemoteDebugController getRemoteDebugController()
    {
        return BriaGraph.INSTANCE.getRemoteDebugController();
    }

    @Override
    public void onStatusChanged(RemoteDebugStatusMessage message, EHdaConnectionStatus status) {
		mLastRemoteDebugStatusMessage = message;
        updateData();

    }

    private String getLastStatusMessageText() {
	    if(mLastRemoteDebugStatusMessage != null) {
            return mLastRemoteDebugStatusMessage.getMessage();
        } else {
	        // An empty string keeps the status text non-null before any message has arrived.
	        return "";
        }
    }

    private void updateData(){
	    EHdaConnectionStatus status = getRemoteDebugController().getCurrentConnectionStatus();
	    // A remote disconnect keeps the last server message visible, while local disconnect, error
	    // and unauthorized clear it. While connecting, the greyed, disabled button and visible
	    // spinner block repeated clicks.
	    switch (status) {
            case DISCONNECTED_REMOTELY:
                mScreenData.mStatusText = getLastStatusMessageText();
                mScreenData.mStatusTextVisible = true;
                mScreenData.mConnectionButtonText = getString(R.string.tConnect);
                mScreenData.mConnectionButtonEnabled = true;
                mScreenData.mConnectionButtonColor = getResources().getColor(R.color.hda_button_disconnected_state);
                mScreenData.mProgressBarVisible = false;
                break;
            case DISCONNECTED:
            case ERROR:
            case UNAUTHORIZED:
                mScreenData.mStatusText = "";
                mScreenData.mStatusTextVisible = true;
                mScreenData.mConnectionButtonText = getString(R.string.tConnect);
                mScreenData.mConnectionButtonEnabled = true;
                mScreenData.mConnectionButtonColor = getResources().getColor(R.color.hda_button_disconnected_state);
                mScreenData.mProgressBarVisible = false;
                break;
            case READY_TO_CONNECT_TO_CONSOLE:
            case CONNECTED_TO_CONSOLE:
                mScreenData.mStatusText = getLastStatusMessageText();
                mScreenData.mStatusTextVisible = true;
                mScreenData.mConnectionButtonText = getString(R.string.tDisconnect);
                mScreenData.mConnectionButtonEnabled = true;
                mScreenData.mConnectionButtonColor = getResources().getColor(R.color.hda_button_connected_state);
                mScreenData.mProgressBarVisible = false;
                break;
            case CONNECTING:
                mScreenData.mStatusText = "";
                mScreenData.mStatusTextVisible = false;
                mScreenData.mConnectionButtonText = getString(R.string.tConnect);
                mScreenData.mConnectionButtonEnabled = false;
                mScreenData.mConnectionButtonColor = getResources().getColor(R.color.gray_light);
                mScreenData.mProgressBarVisible = true;
                break;

            // An unlisted status leaves the previous values in place, but DATA_UPDATED is still
            // fired below.
            default:
                    Log.d(TAG, "No actions defined for status: " + status);
                    break;
        }

        firePresenterEvent(Events.DATA_UPDATED);
    }
}
