/*
 * Runs the remote debug call commands: placing audio or video calls, answering, terminating,
 * toggling recording, and reporting call statistics or a voice quality monitor report. execute
 * picks a handler from mCommandToExecute[1] and passes mCommandToExecute[2] as the destination for
 * audio and video. Call control goes through PhoneController, while statistics and the quality
 * report come from the CallManager of the SipStackManager. Results return to the remote side
 * through mRemoteDebugController as replies, errors or status changes, though a successful call
 * start or recording toggle sends no reply.
 */
package com.lanvino.common.controller.remotedebug.command;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;

import com.lanvino.common.R;
import com.lanvino.common.controller.phone.CallRecordingStateChanged;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.phone.PhoneController;
import com.lanvino.common.controller.remotedebug.EHdaConnectionStatus;
import com.lanvino.common.controller.remotedebug.IRemoteDebugCtrlActions;
import com.lanvino.common.controller.remotedebug.RemoteDebugException;
import com.lanvino.common.controller.remotedebug.RemoteDebugStatusMessage;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.CallManager;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Validator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Class to handle call(call) commands
 */
public class CallCommand extends RemoteDebugCommand {
    //Command to start audio call/call
    private static final String AUDIO_COMMAND = "audio";
    //Command to start video call/call
    private static final String VIDEO_COMMAND = "video";
    //Command to answer call
    private static final String ANSWER_COMMAND = "answer";
    //Command to terminate call
    private static final String TERMINATE_COMMAND = "terminate";
    //Command to record call
    private static final String RECORD_COMMAND = "record";
    //Command to get call stats
    private static final String STATS_COMMAND = "stats";
    //Command to get voice quality monitor
    private static final String VQMON_COMMAND = "vqmon";

    /**
     * Held weakly, so get() returns null once the SipStackManager has been collected; the stats
     * and quality methods call get() each time they need the CallManager.
     */
    private WeakReference<SipStackManager> mSipStackManagerWeakReference;
    private final PhoneController mPhoneController;

    public CallCommand(
            SipStackManager sipStackManager,
            ISettings<ESetting> settings,
            Context context,
            IRemoteDebugCtrlActions controller,
            PhoneController phoneController
    ) {
        super(settings, context, controller);
        mSipStackManagerWeakReference = new WeakReference<>(sipStackManager);
        mPhoneController = phoneController;
    }

    /**
     * Builds one section per list entry, numbering from 1 in list order. The counter advances
     * before the null check, so a null entry keeps its slot; for example, [callA, null] gives
     * "Call 1 statistics:" with callA's stats, then "Call 2 is null. No stats to retrieve".
     */
    private String extractCallStatsFromCurrentCalls(CallManager callManager, Iterable<CallData> callDataList) {
        StringBuilder output = new StringBuilder();

        int callDataCounter = 0;
        for (CallData callData : callDataList) {
            callDataCounter++;
            if (callData != null) {
                output.append(String.format(
                        Locale.getDefault(),
                        "\n\nCall %d statistics:\n",
                        callDataCounter));
                output.append(callManager.getCallStatistics(callData.getCallId()));
            } else {
                output.append(String.format(Locale.getDefault(), "\n\nCall %d is null. No stats to retrieve", callDataCounter));
            }
        }
        return output.toString();
    }

    // Builds the call statistics text
    private String getCallStatsString(@NonNull Context context) {

        CallManager callManager = mSipStackManagerWeakReference.get().getCallManager();
        ArrayList<CallData> callDataList = mPhoneController.getCallListCopy();
        String output;

        if (!callDataList.isEmpty()) {
            // extract stats from current calls
            output = extractCallStatsFromCurrentCalls(callManager, callDataList);
        } else {
            // get overall not-per-call stats
            output = callManager.getCallStatistics(-1);

            // Non-empty overall stats get a heading; an empty or null result becomes null so the
            // next check swaps in the error string resource.
            if (!TextUtils.isEmpty(output)) {
                output = "\n" + "Call statistics" + "\n\n" + output;
            } else {
                output = null;
            }

            if (TextUtils.isEmpty(output))
                output = context.getString(R.string.tHdaCallStatsError);
        }
        return output;
    }

    /**
     * The heading is always added, and an empty report from CallManager is replaced by the error
     * string, so the reply is never just a bare heading.
     */
    private String getVoiceQualityMonitorReport(@NonNull Context context) {
        StringBuilder retBuilder = new StringBuilder();
        CallManager callManager = mSipStackManagerWeakReference.get().getCallManager();

        retBuilder.append("\n" + "Voice quality monitor report" + "\n\n");

        String voiceQualityMonitorString = callManager.getVoiceQualityMonitorReport();
        if (voiceQualityMonitorString.isEmpty()) {
            retBuilder.append(context.getString(R.string.tHdaVoiceQualityReportError));
        } else {
            retBuilder.append(voiceQualityMonitorString);
        }

        return retBuilder.toString();
    }

    private void handleAudioCall(@NonNull Context context, String dest) {
        handleCall(context, dest, false);
    }

    /**
     * Shared by audio and video: video uses callVideo, and audio uses call with the Generic call
     * type.
     */
    private void handleCall(@NonNull Context context, String dest, boolean video) {
        // The destination must pass either the user-name or the phone-number check; anything else
        // takes the else branch below.
        if (Validator.isValidUserName(dest) || Validator.isValidPhoneNumber(dest)) {
            IPhoneCtrlEvents phone = mPhoneController;
            // Only a false return from the phone controller counts as failure; on success nothing
            // is sent from here.
            if ((video ? !phone.callVideo(dest, "", false) : !phone.call(dest, "", "", CallData.ECallType.Generic))) {
                String errorString = "";

                // The last error description, when present, goes ahead of the fixed text; for
                // example, a description D gives "D\nCall failed to start\n".
                if (phone.getLastError() != null) {
                    errorString = phone.getLastError().getDescription() + "\n";
                }

                String response = errorString + "Call failed to start\n";

                // Send errors are only logged, so handleCall never throws back into execute.
                try {
                    mRemoteDebugController.sendResponseNewThread(response);
                } catch (RemoteDebugException e) {
                    Log.d(LOG_TAG, "Send response error: ", e);
                }
            }
        } else {
            try {
                String statusString;
                if (video) {
                    statusString = "Video call";
                } else {
                    statusString = "Call";
                }
                // An invalid destination still gets a reply shaped like a finished call, e.g.
                // "Call status Dialing\nVideo call started\nCall Finished\n" for video.
                mRemoteDebugController.sendResponseNewThread(String.format("Call status Dialing\n%s started\nCall Finished\n", statusString));
            } catch (RemoteDebugException e) {
                Log.d(LOG_TAG, "Send response error: ", e);
            }
            // The resource text is HTML, so it is converted to plain text before it becomes the
            // PHONE warning status.
            String errMsgHtml = Html.fromHtml(context.getString(R.string.tDialNumberIncorrect1)).toString();

            mRemoteDebugController.statusChanged(new RemoteDebugStatusMessage(context, errMsgHtml, RemoteDebugStatusMessage.ECategory.PHONE, RemoteDebugStatusMessage.EType.WARNING), EHdaConnectionStatus.UNDEFINED);
        }
    }

    /**
     * Answers only when there is exactly one call. Zero calls, more than one call, or a single
     * call in any other state all get the same "No incoming call" reply.
     */
    private void handleCallAnswering() throws RemoteDebugException {
        IPhoneCtrlEvents phone = mPhoneController;

        ArrayList<CallData> callList = phone.getCallListCopy();
        if (!callList.isEmpty()) {
            if (callList.size() != 1) {
                Log.w(LOG_TAG, "Other types of calls are not supported.");
                mRemoteDebugController.sendResponse("No incoming call\n");
                return;
            }

            CallData callData = callList.get(0);
            // The call qualifies when it is STATE_INCOMING, or STATE_EARLY with getDirection()
            // equal to 1.
            if (callData != null && (callData.getCallState() == ICallStateObserver.ECallStates.STATE_INCOMING
                    || (callData.getCallState() == ICallStateObserver.ECallStates.STATE_EARLY && callData.getDirection() == 1))) {
                // A failed accept is logged and reported as not answered.
                boolean answered = false;
                try {
                    phone.incomingVoipCallAccepted(callData.getCallId());
                    answered = true;
                } catch (Throwable t) {
                    Log.e(LOG_TAG, "Unable to handle user action: " + t.getMessage());
                }

                mRemoteDebugController.sendResponse(answered ? "Call answered\n" : "Call could not be answered\n");
            } else {
                Log.e(LOG_TAG, "The call is null, or it's not in STATE_INCOMING/STATE_EARLY.");
                mRemoteDebugController.sendResponse("No incoming call\n");
            }
        } else {
            mRemoteDebugController.sendResponse("No incoming call\n");
        }
    }

    /**
     * Toggles recording: turns it on when that is possible, otherwise turns it off when that is
     * possible; neither success path sends a reply.
     */
    private void handleCallRecording() throws RemoteDebugException {
        // A build without the FeatureCallRecording setting replies with a plain response rather
        // than an error.
        if (!mSettings.getBool(ESetting.FeatureCallRecording)) {
            Log.d(LOG_TAG, "Recording is not supported in current build");
            mRemoteDebugController.sendResponse("Recording is not supported in current build\n");
            return;
        }
        IPhoneCtrlEvents phone = mPhoneController;
        if (phone.isTurnOnRecordingPossible()) {
            phone.turnOnCallRecording(CallRecordingStateChanged.CALL_RECORDING_FROM_CALL_COMMAND);
        } else if (phone.isTurnOffRecordingPossible()) {
            phone.turnOffCallRecording();
        } else {
            // When neither toggle is possible, the failure goes out through sendError instead of
            // sendResponse.
            String error = "The call is already being recorded, or there are no active calls\n";

            Log.d(LOG_TAG, "Turning on/off call recording is not possible. Call(s) are on local or remote hold.");
            mRemoteDebugController.sendError(error);
        }
    }

    /**
     * Ends at most one call per request and prefers an incoming call over the active call.
     */
    private void handleCallTermination(@NonNull Context context) throws RemoteDebugException {
        IPhoneCtrlEvents phone = mPhoneController;

        boolean callsExist = phone.getCallCount() > 0;

        if (callsExist) {
            // The incoming call is chosen only if one is in progress and getIncomingCall actually
            // returns it; otherwise the active call is used.
            boolean terminateIncoming = phone.isIncomingCallInProgress() && phone.getIncomingCall() != null;
            CallData callToTerminate;

            if (terminateIncoming) {
                callToTerminate = phone.getIncomingCall();
            } else {
                callToTerminate = phone.getActiveCall();
            }

            // Failure means no call was found, hangup returned false, or declining threw.
            boolean success = callToTerminate != null;
            if (success) {
                if (!terminateIncoming) {
                    success = phone.hangup(callToTerminate.getCallId());
                } else {
                    try {
                        phone.incomingVoipCallDeclined(callToTerminate.getCallId());
                        // The call is marked cancelled only after the decline returned without
                        // throwing.
                        callToTerminate.setCallCancelled(true);
                        success = true;
                    } catch (Throwable t) {
                        Log.e(LOG_TAG, "Incoming call decline error - ", t);
                        success = false;
                    }
                }
            }

            // A failure is shown locally as a PHONE error status, yet the remote side still
            // receives "Call terminated" below whenever calls existed.
            if (!success) {
                String error = context.getString(R.string.tPhoneTabCallError);
                mRemoteDebugController.statusChanged(new RemoteDebugStatusMessage(
                        context,
                        error,
                        RemoteDebugStatusMessage.ECategory.PHONE,
                        RemoteDebugStatusMessage.EType.ERROR), EHdaConnectionStatus.UNDEFINED);
            }

            mRemoteDebugController.sendResponse("Call terminated\n");
        } else {
            mRemoteDebugController.sendResponse("No active calls\n");
        }
    }

    private void handleStats(@NonNull Context context) throws RemoteDebugException {
        mRemoteDebugController.sendResponse(getCallStatsString(context));
    }

    private void handleVideoCall(@NonNull Context context, String dest) {
        handleCall(context, dest, true);
    }

    private void handleVoiceQualityMonReport(@NonNull Context context) throws RemoteDebugException {
        mRemoteDebugController.sendResponse(getVoiceQualityMonitorReport(context));
    }

    @Override
    public void execute() throws RemoteDebugException {
        switch (mCommandToExecute[1]) {
            case AUDIO_COMMAND:
                // For audio and video, index 2 holds the destination token.
                handleAudioCall(mContextRef.get(), mCommandToExecute[2]);
                break;

            case VIDEO_COMMAND:
                handleVideoCall(mContextRef.get(), mCommandToExecute[2]);
                break;

            case ANSWER_COMMAND:
                handleCallAnswering();
                break;

            case TERMINATE_COMMAND:
                handleCallTermination(mContextRef.get());
                break;

            case RECORD_COMMAND:
                handleCallRecording();
                break;

            case STATS_COMMAND:
                handleStats(mContextRef.get());
                break;

            case VQMON_COMMAND:
                handleVoiceQualityMonReport(mContextRef.get());
                break;

            default:
                Log.e(LOG_TAG, "Wrong command: " + mCommandToExecute[1]);
        }
    }

    @Override
    protected void providePattern() {
        // Audio and video need one non-whitespace destination after the keyword, e.g. "call audio
        // 1001"; the other subcommands take no argument.
        mPattern = "call\\s+(audio\\s+\\S+|video\\s+\\S+|answer|terminate|record|stats|vqmon)";
    }

}
