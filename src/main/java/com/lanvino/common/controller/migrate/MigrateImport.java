/*
 * Drives one data import from another app of the family as a small state machine on the main
 * thread. start picks the other app's service by its installed build and sends it the session id
 * and key, the wanted block names and a Messenger to this object's Handler. Each reply comes back
 * through onMessage, which moves the state from RequestSent through Discovered and Importing to a
 * final state and gives the listener each change and each block's data. Every reply restarts the
 * timeout, so RequestTimeout means TIMEOUT_MS of silence between messages, not a limit on the
 * whole import. After a final state or cancel, replies are ignored.
 */
package com.lanvino.common.controller.migrate;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.NonNull;

import com.lanvino.common.util.Log;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Set;

/**
 * One import from another app of the family. The request goes to the other app's service
 * (action "migrate") with a session id and key, the wanted blocks and a Messenger; the other app
 * answers through the Messenger: MSG_DISCOVER (its DiscoverResponse), MSG_ACCEPTED (with its own
 * Messenger as replyTo, to which a MSG_GET_BLOCK goes for each wanted block), MSG_BLOCK_DONE for each
 * block with the block's data (KEY_DATA), MSG_DONE at the end, or MSG_DENIED. No answer within the
 * timeout ends it as RequestTimeout.
 */
public class MigrateImport {
	private static final String TAG = "MigrateImport";

	public static final String ACTION_MIGRATE = "migrate";
	public static final String EXTRA_SESSION_ID = "migrate.sessionId";
	public static final String EXTRA_SESSION_KEY = "migrate.sessionKey";
	public static final String EXTRA_BLOCKS = "migrate.blocks";
	public static final String EXTRA_MESSENGER = "migrate.messenger";
	public static final String EXTRA_REQUESTER = "migrate.requester";
	public static final String KEY_DISCOVER = "migrate.discover";
	public static final String KEY_BLOCK = "migrate.block";
	public static final String KEY_DATA = "migrate.data";

	public static final int MSG_DISCOVER = 1;
	public static final int MSG_DENIED = 2;
	public static final int MSG_GET_BLOCK = 3;
	public static final int MSG_DONE = 4;
	public static final int MSG_BLOCK_DONE = 5;
	public static final int MSG_ACCEPTED = 9;

	/**
	 * 30 * 1000 = 30000 ms allowed between two replies; onMessage re-arms it after every message
	 * that does not end the import.
	 */
	static final long TIMEOUT_MS = 30 * 1000;
	/** The other app's service that answers, by the other app's build. */
	private static final ServicePath[] SERVICE_PATHS = {new ServicePath(162, ServicePath.CURRENT, EMigrateApp.SERVICE_CLASS)};

	public enum EImportBlock {
		Settings, Accounts, CallLog, Contacts, Im, Recordings
	}

	public enum EMigrateImportState {
		Idle(false),
		RequestSent(false),
		Discovered(false),
		Importing(false),
		ImportSuccess(true),
		RequestTimeout(true),
		RequestDenied(true);

		private final boolean mFinal;

		EMigrateImportState(boolean isFinal) {
			mFinal = isFinal;
		}

		public boolean isFinalState() {
			return mFinal;
		}
	}

	public interface IListener {
		void onStateChanged(@NonNull MigrateImport migrateImport, @NonNull EMigrateImportState state);

		/** The data of a block, as the other app sent it (KEY_DATA), to be stored. */
		void onBlockData(@NonNull MigrateImport migrateImport, @NonNull EImportBlock block, @NonNull Bundle data);
	}

	@NonNull private final Context mContext;
	@NonNull private final EMigrateApp mApp;
	/**
	 * Never empty: the constructor turns an empty request into every block.
	 */
	@NonNull private final Set<EImportBlock> mBlocks;
	@NonNull private final IListener mListener;
	private final String mSessionId = MigrateUtil.generateSessionId();
	/**
	 * Field initialisers run in declaration order, so mSessionId already exists when the key is
	 * derived from it; the key goes out in start and again in every MSG_GET_BLOCK.
	 */
	private final String mSessionKey = MigrateUtil.generateSessionKey(mSessionId);
	private final Set<EImportBlock> mBlocksDone = EnumSet.noneOf(EImportBlock.class);
	private MigrateUtil.DiscoverResponse mDiscoverResponse;
	private EMigrateImportState mState = EMigrateImportState.Idle;
	private boolean mCancelled;

	/**
	 * Bound to the main looper, so onMessage and the timeout both run on the main thread; every
	 * Messenger built on it routes the other app's replies here.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			onMessage(msg);
		}
	};
	private final Runnable mTimeout = () -> {
		Log.e(TAG, "No answer from " + getApp().getTitle());
		setState(EMigrateImportState.RequestTimeout);
	};

	public MigrateImport(@NonNull Context context, @NonNull EMigrateApp app, @NonNull Set<EImportBlock> blocks, @NonNull IListener listener) {
		mContext = context;
		mApp = app;
		// EnumSet.copyOf throws on an empty collection that is not an EnumSet, so the empty case
		// is handled first; an empty request asks for all six blocks.
		mBlocks = blocks.isEmpty() ? EnumSet.allOf(EImportBlock.class) : EnumSet.copyOf(blocks);
		mListener = listener;
	}

	@NonNull
	public EMigrateApp getApp() {
		return mApp;
	}

	@NonNull
	public EMigrateImportState getState() {
		return mState;
	}

	public MigrateUtil.DiscoverResponse getDiscoverResponse() {
		return mDiscoverResponse;
	}

	public Set<EImportBlock> getBlocksDone() {
		return EnumSet.copyOf(mBlocksDone.isEmpty() ? EnumSet.noneOf(EImportBlock.class) : mBlocksDone);
	}

	/** Sends the request to the other app and waits for its answer. */
	public void start() {
		Intent intent = new Intent(ACTION_MIGRATE);
		int build = MigrateUtil.getVersionNumber(mContext.getPackageManager(), mApp.getPackageName());
		// The last entry whose range accepts the build sets the component; with no match it stays
		// null and the check below reports RequestDenied.
		for (ServicePath path : SERVICE_PATHS) {
			if (path.isInRange(build)) {
				intent.setComponent(new ComponentName(mApp.getPackageName(), path.getServicePath()));
			}
		}
		intent.putExtra(EXTRA_SESSION_ID, mSessionId);
		intent.putExtra(EXTRA_SESSION_KEY, mSessionKey);
		intent.putExtra(EXTRA_REQUESTER, mContext.getPackageName());
		ArrayList<String> blocks = new ArrayList<>();
		for (EImportBlock block : mBlocks) {
			blocks.add(block.name());
		}
		intent.putStringArrayListExtra(EXTRA_BLOCKS, blocks);
		intent.putExtra(EXTRA_MESSENGER, new Messenger(mHandler));
		// Set before the service starts, so a failure below goes straight from RequestSent to
		// RequestDenied and the listener hears both.
		setState(EMigrateImportState.RequestSent);
		try {
			// startService returns null when no such service exists; its SecurityException or
			// IllegalStateException are RuntimeExceptions and land in the catch.
			if (intent.getComponent() == null || mContext.startService(intent) == null) {
				Log.e(TAG, "The service of " + mApp.getTitle() + " was not found");
				setState(EMigrateImportState.RequestDenied);
				return;
			}
		} catch (RuntimeException e) {
			Log.e(TAG, "Could not reach " + mApp.getTitle(), e);
			setState(EMigrateImportState.RequestDenied);
			return;
		}
		mHandler.postDelayed(mTimeout, TIMEOUT_MS);
	}

	/** Stops waiting; a cancelled import tells nothing more. */
	public void cancel() {
		mCancelled = true;
		// A null token drops the timeout and any queued reply; replies arriving later are stopped
		// by the mCancelled check in onMessage.
		mHandler.removeCallbacksAndMessages(null);
	}

	void onMessage(Message msg) {
		if (mCancelled || mState.isFinalState()) {
			return;
		}
		// Any reply counts as an answer: the pending timeout goes here and is re-armed at the end
		// unless the case returned.
		mHandler.removeCallbacks(mTimeout);
		Bundle data = msg.peekData();
		switch (msg.what) {
			case MSG_DISCOVER:
				if (data != null) {
					// A Bundle from another process needs the Parcelable's class loader before
					// getParcelable can rebuild the DiscoverResponse.
					data.setClassLoader(MigrateUtil.DiscoverResponse.class.getClassLoader());
					mDiscoverResponse = data.getParcelable(KEY_DISCOVER);
				}
				setState(EMigrateImportState.Discovered);
				break;
			case MSG_ACCEPTED:
				setState(EMigrateImportState.Importing);
				if (msg.replyTo != null) {
					requestBlocks(msg.replyTo);
				}
				// requestBlocks sets RequestDenied when a send fails; the import is then over and
				// no timeout is re-armed.
				if (mState.isFinalState()) {
					return;
				}
				break;
			case MSG_BLOCK_DONE:
				if (data != null) {
					data.setClassLoader(getClass().getClassLoader());
				}
				if (data != null && data.getString(KEY_BLOCK) != null) {
					try {
						// valueOf throws IllegalArgumentException for a name not in EImportBlock,
						// so an unknown block is only logged.
						EImportBlock block = EImportBlock.valueOf(data.getString(KEY_BLOCK));
						mBlocksDone.add(block);
						// The block counts as done even without KEY_DATA; only blocks carrying
						// data reach the listener, with the whole Bundle.
						if (data.containsKey(KEY_DATA)) {
							mListener.onBlockData(this, block, data);
						}
					} catch (IllegalArgumentException e) {
						Log.w(TAG, "Unknown block: " + data.getString(KEY_BLOCK));
					}
				}
				setState(EMigrateImportState.Importing);
				break;
			case MSG_DONE:
				setState(EMigrateImportState.ImportSuccess);
				return;
			case MSG_DENIED:
				setState(EMigrateImportState.RequestDenied);
				return;
			default:
				Log.w(TAG, "Unknown message: " + msg.what);
				break;
		}
		mHandler.postDelayed(mTimeout, TIMEOUT_MS);
	}

	/** Asks the other app for each wanted block's data. */
	private void requestBlocks(@NonNull Messenger otherApp) {
		try {
			// All requests go out at once, one per wanted block, without waiting for answers; a
			// failed send stops the remaining ones.
			for (EImportBlock block : mBlocks) {
				Message request = Message.obtain(null, MSG_GET_BLOCK);
				request.getData().putString(KEY_BLOCK, block.name());
				request.getData().putString(EXTRA_SESSION_KEY, mSessionKey);
				request.replyTo = new Messenger(mHandler);
				otherApp.send(request);
			}
		} catch (RemoteException e) {
			Log.e(TAG, "Could not reach " + mApp.getTitle(), e);
			setState(EMigrateImportState.RequestDenied);
		}
	}

	private void setState(EMigrateImportState state) {
		if (mState != state) {
			mState = state;
			Log.d(TAG, "Import from " + mApp.getTitle() + ": " + state);
			mListener.onStateChanged(this, state);
		}
	}
}
