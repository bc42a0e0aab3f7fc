/*
 * Holds the video state of one call id: its lifecycle state, whether local video is sent, camera
 * facing, a speakerphone flag, a one-shot rejection flag and a detector that watches incoming
 * packet counts. updateVideoRxData samples a cumulative packet count at most once every 200 ms and
 * flips mReceivingVideo when enough packets have arrived, reporting the flip to its caller. clone
 * copies every field into a new instance, so a snapshot can be handed on without sharing later
 * changes.
 */
package com.lanvino.common.controller.video;

import android.util.Log;

public class VideoData {
    private final String TAG = "VideoData";

    public enum EVideoState
    {
        Inited, //after init
        Stopped,
        Started,
        Paused
    }

    public enum EOrientation
    {
        Portariat(0),
        Landscape(90),
        PortariatRreverse(180),
        LandscapeReverse(270);

        private int mDegrees;

        private EOrientation(int degrees)
        {
            mDegrees = degrees;
        }

        /**
         * With timesTwoTest false the stored degrees are returned unchanged; with true they are
         * turned back by 90 modulo 360, so Portariat gives 270 and Landscape gives (90+270)%360 =
         * 0.
         */
        public int getDegrees(boolean timesTwoTest)
        {
            return (timesTwoTest ? (mDegrees + 270) % 360 : mDegrees);
        }

        public boolean isLandscape()
        {
            return (this == Landscape || this == LandscapeReverse);
        }
    }

    public enum ECameraFacing
    {
        Front,
        Back
    }

    private int mCallId;
    /**
     * Starts as Stopped, not Inited; only setState moves it.
     */
    private EVideoState mState = EVideoState.Stopped;
    private boolean mSendLocalVideo;
    private ECameraFacing mCameraFacing = ECameraFacing.Front;
    private boolean mVideoSpeakerphoneOn;
    private boolean mReceivingVideo;
    private boolean mVideoRejected;

    /**
     * Last cumulative packet count and the time it was sampled; both start at zero, so the first
     * call always passes the 200 ms gate.
     */
    private int mLastVideoRx;
    private long mLastVideoRxTimestamp;

    public VideoData(int callId)
    {
        super();
        mCallId = callId;
    }

    @Override
    public VideoData clone()
    {
        try {
            super.clone(); // result unused, a new instance is built below
        } catch (CloneNotSupportedException e) {}

        // Built through the constructor so the call id is set, then each remaining field is copied
        // by hand; a field missing here would keep its default in the copy.
        VideoData data = new VideoData(mCallId);
        data.mState = mState;
        data.mSendLocalVideo = mSendLocalVideo;
        data.mCameraFacing = mCameraFacing;
        data.mVideoSpeakerphoneOn = mVideoSpeakerphoneOn;
        data.mReceivingVideo = mReceivingVideo;
        data.mVideoRejected = mVideoRejected;
        data.mLastVideoRx = mLastVideoRx;
        data.mLastVideoRxTimestamp = mLastVideoRxTimestamp;
        return data;
    }

    public int getCallId()
    {
        return mCallId;
    }

    public EVideoState getState()
    {
        return mState;
    }

    public boolean getSendLocalVideo()
    {
        return mSendLocalVideo;
    }

    public ECameraFacing getCameraFacing()
    {
        return mCameraFacing;
    }

    public boolean getReceivingVideo()
    {
        return mReceivingVideo;
    }

    public void setCameraFacing(ECameraFacing cameraFacing)
    {
        mCameraFacing = cameraFacing;
    }

    public void setState(EVideoState state)
    {
        mState = state;
    }

    public void setSendLocalVideo(boolean send)
    {
        mSendLocalVideo = send;
    }

    public void setReceivingVideo(boolean receiving)
    {
        mReceivingVideo = receiving;
    }

    /**
     * Read-and-clear: returns the flag and resets it, so a rejection set once is reported only to
     * the first caller.
     */
    public boolean getVideoRejected()
    {
        boolean result = mVideoRejected;
        mVideoRejected = false;
        return result;
    }

    public void setVideoRejected(boolean rejected)
    {
        mVideoRejected = rejected;
    }

    public boolean isVideoSpeakerphoneOn()
    {
        return mVideoSpeakerphoneOn;
    }

    public void setVideoSpeakerphoneOn(boolean videoSpeakerphone)
    {
        mVideoSpeakerphoneOn = videoSpeakerphone;
    }

    /**
     * Returns true only when the receiving flag changed; a call within 200 ms of the last accepted
     * sample returns false and stores nothing.
     */
    public boolean updateVideoRxData(int currentPacketCount)
    {
        boolean result = false;
        boolean receivingVideo = false;
        long timestamp = System.currentTimeMillis();
        if(timestamp >= mLastVideoRxTimestamp + 200)
        {
            // A count lower than the stored one means the counter went backwards; the baseline is
            // resynced but mReceivingVideo is left as it was.
            if(mLastVideoRx > currentPacketCount)
            {
                Log.w(TAG, "updateVideoRxData: Check call statistics! This should't happen");
                mLastVideoRx = currentPacketCount;
                mLastVideoRxTimestamp = timestamp;
            }
            else
            {
                // Example: last count 1000, now 1200 after 250 ms; 200 > 128, so video counts as
                // received, while 1100 would give 100 and mark it not received.
                if(currentPacketCount > mLastVideoRx + 128)
                {
                    receivingVideo = true;
                }
                mLastVideoRx = currentPacketCount;
                mLastVideoRxTimestamp = timestamp;

                if(receivingVideo != mReceivingVideo)
                {
                    mReceivingVideo = receivingVideo;
                    Log.d(TAG, "updateVideoRxData: mReceivingVideo = " + mReceivingVideo);
                    result = true;
                }
            }
        }
        return result;
    }

}
