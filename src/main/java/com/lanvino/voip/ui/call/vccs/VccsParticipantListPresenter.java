/*
 * Keeps the participant lists shown during a conference call in step with the collaboration
 * controller and hands them to the UI. Collaboration callbacks either rebuild the active list from
 * the participant manager or apply added, removed and updated deltas that move people between the
 * active, invited and left lists. After either path the lists are sorted and a presenter event is
 * fired, while voice and recording callbacks patch items in place and report the changed
 * positions. Three data providers read the same lists under one shared lock. onCreate registers
 * listeners, onSubscribe loads current state, invitePeople queues chat invites sent once an invite
 * URL arrives, and onDestroy detaches and empties everything.
 */
package com.lanvino.voip.ui.call.vccs;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.lanvino.common.controller.accounts.core.Account;
import com.lanvino.common.controller.accounts.core.IAccounts;
import com.lanvino.common.controller.accounts.core.filters.AccountsFilter;
import com.lanvino.common.controller.collaboration.CollaborationController;
import com.lanvino.common.controller.collaboration.ICollaborationObserver;
import com.lanvino.common.controller.collaboration.rx.impl.ParticipantManager;
import com.lanvino.common.controller.collaboration.utils.CollabObserverAdapter;
import com.lanvino.common.controller.collaboration.utils.ScreenShareConfig;
import com.lanvino.common.controller.collaboration.utils.SimpleVccsConference;
import com.lanvino.common.controller.collaboration.utils.matcher.ParticipantMatcher;
import com.lanvino.common.controller.im.BuddyKeyUtils;
import com.lanvino.common.controller.im.IChatApi;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.im.roomdb.entities.ChatType;
import com.lanvino.common.controller.im.v2.ChatModule;
import com.lanvino.common.controller.phone.PhoneController;
import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.common.controller.phone.callsapi.CallsApiAdapter;
import com.lanvino.common.controller.phone.callsapi.ICallsApiListener;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.uireusable.datatypes.ParticipantListItemData;
import com.lanvino.common.uireusable.datatypes.ParticipantListItemDataBuilder;
import com.lanvino.common.util.im.Participant;
import com.lanvino.common.util.im.ParticipantsSet;
import com.lanvino.voip.R;
import com.rendator.sdk.pb.VccsConference;

import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

public class VccsParticipantListPresenter extends AbstractPresenter {
	/**
	 * Passed to the ParticipantMatcher built in onCreate as its cache size.
	 */
	private static final int MATCHER_CACHE_SIZE = 30;

	/**
	 * One queued invite: the participant set to message, its serialized keys used as the chat key,
	 * and the chat type id, which is turned back into a ChatType when the message is sent.
	 */
	private static final class PendingChatInvite {
		private PendingChatInvite(ParticipantsSet participants, String chatKey, int chatType) {
			this.participants = participants;
			this.chatKey = chatKey;
			this.chatType = chatType;
		}

		public final ParticipantsSet participants;
		public final String chatKey;
		public final int chatType;
	}

	/**
	 * PARTICIPANTS_VOICE_LEVEL_CHANGED and NETWORK_RECORDING_CHANGED carry a Set of active-list
	 * positions that changed, which may be empty. The other events are fired with no payload.
	 */
	public enum Events implements IPresenterEventTypeEnum {
		PARTICIPANTS_UPDATED,
		PARTICIPANTS_VOICE_LEVEL_CHANGED,
		CONFERENCE_FINISHED,
		INVITE_SUCCESS,
		INVITE_FAIL,
		NETWORK_RECORDING_CHANGED
	}

	private ParticipantMatcher mParticipantMatcher;
	
	/**
	 * The three data providers wrap these exact list objects, so any change to the lists must be
	 * made in place under mParticipantsLock rather than by assigning a new list.
	 */
	private List<ParticipantListItemData> mActiveParticipants = new LinkedList<>();
	private List<ParticipantListItemData> mInvitedParticipants = new LinkedList<>();
	private List<ParticipantListItemData> mLeftParticipants = new LinkedList<>();

	/**
	 * Guards all three lists, which are touched by controller callbacks, the UI data providers and
	 * invitePeople.
	 */
	private final Object mParticipantsLock = new Object();

	/**
	 * Invites wait here until an invite URL arrives. Because a new invitePeople call disposes the
	 * previous URL request, earlier invites stay queued and are sent by the newest subscription.
	 */
	private Queue<PendingChatInvite> mPendingChatInvites = new LinkedList<>();


	/**
	 * At most one invite URL request is kept alive. It is disposed when a new invite starts and in
	 * onDestroy.
	 */
	private Disposable mInviteDisposable;

	private ICallsApiListener mCallsListener = new CallsApiAdapter() {
		@Override
		public void onCallEnded(@NonNull CallInfo ci, boolean onSpeaker) {
			// Only the end of the monitored conference call clears the lists. Other calls ending
			// on the device are ignored.
			CallData cd = getCollaborationController().getConferenceCall();
			if (cd != null && cd.getCallId() == ci.getCallId()) {
				synchronized (mParticipantsLock) {
					mActiveParticipants.clear();
					mInvitedParticipants.clear();
					mLeftParticipants.clear();
				}
				firePresenterEvent(Events.CONFERENCE_FINISHED);
			}
		}
	};

	private ICollaborationObserver mVccsObserver = new CollabObserverAdapter() {
		@Override
		public void onPresenterInfoChanged() {
			loadAllParticipants();
		}

		@Override
		public void onNewParticipantList(@NonNull List<VccsConference.ParticipantStatus> all) {
			loadAllParticipants();
		}

		@Override
		public void onNetworkRecordingChanged(boolean isNetworkRecording) {
			synchronized (mParticipantsLock) {
				// Every moderator in the active list gets the new recording flag, and its index is
				// collected so the UI can redraw only those rows.
				Set<Integer> positions = new HashSet<>();
				for (int i = 0; i < mActiveParticipants.size(); i++) {
					ParticipantListItemData participant = mActiveParticipants.get(i);
					// Only moderators can show network recording, matching convertToSimpleItem,
					// which also sets it only for moderators.
					if (participant.isModerator) {
						participant.isNetworkRecording = isNetworkRecording;
						positions.add(i);
					}
				}
				firePresenterEvent(Events.NETWORK_RECORDING_CHANGED, positions);
			}
		}

		@Override
		public void onParticipantVoiceActivityChanged(@NonNull VccsConference.OnVoiceActivityChanged voiceInfo) {
			synchronized (mParticipantsLock) {
				Set<Integer> positions = new HashSet<>();
				for (int i = 0; i < mActiveParticipants.size(); i++) {
					ParticipantListItemData participant = mActiveParticipants.get(i);
					// Items are matched by their id, which convertToSimpleItem sets to the
					// participant number. Voice fields are changed in place on the existing
					// objects, and the event is fired while the lock is still held.
					if (participant.id == voiceInfo.getVccsConferenceParticipantHandle()) {
						participant.isTalking = voiceInfo.isTalking();
						participant.energyLevel = voiceInfo.getEnergyLevel();
						participant.hasAudioFloor = voiceInfo.hasAudioFloor();
						participant.hasVoiceLevelInfo = true;
						positions.add(i);
					}
				}
				firePresenterEvent(Events.PARTICIPANTS_VOICE_LEVEL_CHANGED, positions);
			}
		}

		@Override
		public void onParticipantListChanged(@NonNull List<VccsConference.ParticipantStatus> added,
		                                     @NonNull List<VccsConference.ParticipantStatus> removed,
		                                     @NonNull List<VccsConference.ParticipantStatus> updated) {
			// The local user is taken out of every delta list, so it never enters the active,
			// invited or left lists through this path.
			VccsConference.ParticipantStatus self = ParticipantManager.getSelf();

			if (self != null) {
				ParticipantManager.removeParticipant(self, added);
				ParticipantManager.removeParticipant(self, removed);
				ParticipantManager.removeParticipant(self, updated);
			}

			// Both presenter numbers come from the same participant. -1 is used when there is no
			// presenter.
			VccsConference.ParticipantStatus presenter = ParticipantManager.getPresenter();

			int sharePresenterNumber = -1;
			int designatedPresenterNumber = -1;
			if (presenter != null) {
				sharePresenterNumber = presenter.getParticipantNumber();
				designatedPresenterNumber = sharePresenterNumber;
			}

			SparseArray<VccsConference.OnVoiceActivityChanged> activityList = getCollaborationController().getVoiceActivityChangeList();
			synchronized (mParticipantsLock) {
				List<ParticipantListItemData> addedParticipants = convertAllToSimpleItems(added);
				List<ParticipantListItemData> removedParticipants = convertAllToSimpleItems(removed);

				// The order matters: removed people leave the active list first, added people are
				// taken off the invited and left lists, then each group is appended to its new
				// list. Matching relies on ParticipantListItemData equality.
				mActiveParticipants.removeAll(removedParticipants);

				mInvitedParticipants.removeAll(addedParticipants);
				mLeftParticipants.removeAll(addedParticipants);

				mActiveParticipants.addAll(addedParticipants);
				mLeftParticipants.addAll(removedParticipants);

				// Updated entries are rebuilt and swapped in at the index of an equal item. An
				// update for someone not in the active list is dropped rather than added.
				for (VccsConference.ParticipantStatus status : updated) {
					VccsConference.OnVoiceActivityChanged voiceActivityChanged = activityList.get(status.getParticipantNumber());
					ParticipantListItemData newParticipant = convertToSimpleItem(status, voiceActivityChanged, sharePresenterNumber, designatedPresenterNumber);
					int index = mActiveParticipants.indexOf(newParticipant);
					if (index != -1) {
						mActiveParticipants.set(index, newParticipant);
					}
				}

				sortParticipants();
			}
			firePresenterEvent(Events.PARTICIPANTS_UPDATED);
		}
	};

	/**
	 * These initializers run after the list fields above are set, so each provider captures a
	 * non-null list.
	 */
	private ISimpleDataProvider<ParticipantListItemData> mActiveListDataProvider = createDataProvider(mActiveParticipants);
	private ISimpleDataProvider<ParticipantListItemData> mInvitedListDataProvider = createDataProvider(mInvitedParticipants);
	private ISimpleDataProvider<ParticipantListItemData> mLeftListDataProvider = createDataProvider(mLeftParticipants);

	/**
	 * Uses the current presenter and voice-activity table for every entry. A null input gives an
	 * empty list, and a participant with no voice-activity record gets no voice level info.
	 */
	@NonNull
	private List<ParticipantListItemData> convertAllToSimpleItems(@Nullable List<VccsConference.ParticipantStatus> status) {
		List<ParticipantListItemData> participants = new LinkedList<>();

		VccsConference.ParticipantStatus presenter = ParticipantManager.getPresenter();

		int sharePresenterNumber = -1;
		int designatedPresenterNumber = -1;
		SparseArray<VccsConference.OnVoiceActivityChanged> activityList = getCollaborationController().getVoiceActivityChangeList();
		if (presenter != null) {
			sharePresenterNumber = presenter.getParticipantNumber();
			designatedPresenterNumber = sharePresenterNumber;
		}

		// Each voice-activity record is looked up in the SparseArray by participant number, and a
		// missing key yields null.
		if (status != null) {
			for (int i = 0; i < status.size(); i++) {
				VccsConference.OnVoiceActivityChanged voiceActivityChanged = activityList.get(status.get(i).getParticipantNumber());
				participants.add(convertToSimpleItem(status.get(i), voiceActivityChanged, sharePresenterNumber, designatedPresenterNumber));
			}
		}

		return participants;
	}

	/**
	 * The three lists are read by index in parallel, so displayNames and participantIDs must be at
	 * least as long as buddyKeys, or List.get throws.
	 */
	@NonNull
	private List<ParticipantListItemData> convertToParticipants(@NonNull List<String> buddyKeys,
	                                                            @NonNull List<String> displayNames,
	                                                            @NonNull List<String> participantIDs) {
		List<ParticipantListItemData> participants = new LinkedList<>();
		for (int i = 0; i < buddyKeys.size(); i++) {
			String key = buddyKeys.get(i);
			String name = displayNames.get(i);
			String buddyName = participantIDs.get(i);
			// The participant ID fills both the JID and the SIP number. The id is the buddy key's
			// hash code, and both the joined and left times are set to now, which places fresh
			// invitees by invite time when sorted.
			ParticipantListItemData data = new ParticipantListItemDataBuilder()
					.setXmppJid(buddyName)
					.setName(name)
					.setSipNumber(buddyName)
					.setId(key.hashCode())
					.setTimeJoined(System.currentTimeMillis())
					.setTimeLeft(System.currentTimeMillis())
					.create();
			participants.add(data);

		}

		return participants;
	}

	@Nullable
	private ParticipantListItemData convertToSimpleItem(@Nullable VccsConference.ParticipantStatus status,
	                                                    @Nullable VccsConference.OnVoiceActivityChanged voiceActivityChanged,
	                                                    int sharePresenterNumber,
	                                                    int designatedPresenterNumber) {
		// A null status gives a null item, which convertAllToSimpleItems would add to its list as
		// is.
		if (status == null) {
			return null;
		}

		int id = status.getParticipantNumber();
		debug("Converting participant " + status.getDisplayName() + "[" + id + "] with SIP " + status.getSipUsername());

		// capability bit flags
		boolean isCallCapable = ((status.getCapabilites() & 2) == 2);
		// Example: capabilities 10 (binary 1010) give 10 & 2 = 2, so call capable, and 10 & 8 = 8,
		// so presenter capable, but 10 & 4 = 0, so not video capable.
		boolean isPresenterCapable = ((status.getCapabilites() & 8) == 8);
		boolean isVideoCapable = ((status.getCapabilites() & 4) == 4);

		String name = status.getDisplayName();
		String sipNumber = status.getSipUsername();
		// An empty display name is replaced by the unknown-participant string formatted with the
		// SIP username.
		if (TextUtils.isEmpty(name)) {
			name = String.format(getString(R.string.tCollab_ParticipantUnknown), sipNumber);
		}

		String label = null;

		int participantType = status.geParticipantType();

		// Types 3, 4 and 5 share the app-name label, 2 and 1 get their own labels, and any other
		// type keeps a null label unless the moderator rule below applies.
		switch (participantType) {
		case 3:
		case 4:
		case 5:
			label = String.format(getString(R.string.tCollab_ParticipantLabel), getString(R.string.app_name));
			break;
		case 2:
			label = getString(R.string.tCollab_ParticipantLabelWeb);
			break;
		case 1:
			label = getString(R.string.tCollab_ParticipantLabelDialIn);
			break;
		default:
			debug("Unknown participant type for: " + name);
			break;
		}

		// The host label overrides whatever the participant type chose.
		if (status.getIsModerator()){
			label = getString(R.string.tCollab_ParticipantLabelHost);
		}

		boolean isPresenting = false;
		// Presenting needs all three conditions: the participant is presenter capable, a screen
		// share config exists and is active, and its presenter handle equals this participant
		// number.
		if (isPresenterCapable) {
			ScreenShareConfig screenShareConfig = getCollaborationController().GetScreenShareConfig();
			isPresenting = (screenShareConfig != null &&
					screenShareConfig.isActive() &&
					status.getParticipantNumber() == screenShareConfig.getPresenterHandle());
		}

		boolean isDesignated = false;
		// Designated needs both the presenter-number match and the presenter capability bit.
		if (designatedPresenterNumber == status.getParticipantNumber() && isPresenterCapable) {
			isDesignated = true;
		}

		boolean isMuted = status.getIsMuted();
		boolean isRecording = status.getIsRecording();

		// A dial-in has no XMPP username (""): no JID, or every dial-in would equal every other.
		String buddyKey = TextUtils.isEmpty(status.getXmppUsername()) ? null : status.getXmppUsername();
		
		long timeJoined = status.getStartTime();
		long timeLeft = status.getEndTime();
		
		boolean isModerator = status.getIsModerator();

		boolean hasVideoFloor = status.getHasVideoFloor();

		// Only a moderator reflects the controller's current network recording status. Everyone
		// else is false.
		boolean isNetworkRecording = status.getIsModerator() && getCollaborationController().getNetworkRecordingStatus();

		return new ParticipantListItemDataBuilder()
				.setId(id)
				.setSipNumber(sipNumber)
				.setName(name)
				.setXmppJid(buddyKey)
				.setLabel(label)
				.setIsMuted(isMuted)
				.setIsRecording(isRecording)
				.setIsCallCapable(isCallCapable)
				.setIsPresenterCapable(isPresenterCapable)
				.setIsVideoCapable(isVideoCapable)
				.setIsPresenting(isPresenting)
				.setIsDesignated(isDesignated)
				.setTimeJoined(timeJoined)
				.setTimeLeft(timeLeft)
				.setIsModerator(isModerator)
				.setHasVideoFloor(hasVideoFloor)
				.setHasVoiceLevelInfo(voiceActivityChanged != null)
				.setIsTalking(voiceActivityChanged != null && voiceActivityChanged.isTalking())
				.setHasAudioFloor(voiceActivityChanged != null && voiceActivityChanged.hasAudioFloor())
				.setEnergyLevel(voiceActivityChanged != null ? voiceActivityChanged.getEnergyLevel() : -1)
				.setIsNetworkRecording(isNetworkRecording)
				.create();
	}	
	
	/**
	 * The returned provider reads the given list live under the shared lock. Positions therefore
	 * refer to the list's current order and shift after each sort or delta.
	 */
	private ISimpleDataProvider<ParticipantListItemData> createDataProvider(final List<ParticipantListItemData> source){
		return new ISimpleDataProvider<ParticipantListItemData>() {
			
			@Override
			public ParticipantListItemData getItemAt(int position) {
				synchronized (mParticipantsLock) {
					return source.get(position);					
				}
			}
			
			@Override
			public void clean() {
				synchronized (mParticipantsLock) {
					source.clear();					
				}
			}

			@Override
			public int getItemsCount() {
				synchronized (mParticipantsLock) {
					return source.size();					
				}
			}
		};
	}

	private IAccounts getAccounts() {
		return BriaGraph.INSTANCE.getAccounts();
	}

	private IChatApi getChatApi(){
		return BriaGraph.INSTANCE.getChatApi();
	}

	private CollaborationController getCollaborationController() {
		return BriaGraph.INSTANCE.getCollaborationController();
	}

	private PhoneController getPhoneCtrl(){
		return BriaGraph.INSTANCE.getPhoneCtrl();
	}

	/**
	 * Rebuilds the active list from scratch and leaves the invited and left lists alone. With no
	 * monitored conference it fires CONFERENCE_FINISHED instead of emptying the lists.
	 */
	private void loadAllParticipants() {
		SimpleVccsConference conf = getCollaborationController().getMonitoredConference();
		if (conf != null) {
			debug("Loading all participants...");
			List<VccsConference.ParticipantStatus> status = ParticipantManager.getParticipants(false);
			synchronized (mParticipantsLock) {
				mActiveParticipants.clear();
				mActiveParticipants.addAll(convertAllToSimpleItems(status));
				sortParticipants();
			}
			firePresenterEvent(Events.PARTICIPANTS_UPDATED);
		} else {
			debug("No conference available");
			firePresenterEvent(Events.CONFERENCE_FINISHED);
		}
	}
	
	/**
	 * Example for the active list: a non-moderator who joined at 100 and one who joined at 200
	 * give signum(200 - 100) = 1, so the later joiner comes first, and any moderator is placed
	 * before both.
	 */
	private void sortParticipants() {
		synchronized (mParticipantsLock) {
			Collections.sort(mActiveParticipants, (p1, p2) -> {
				if (p2.isModerator == p1.isModerator) {
					return Long.signum( p2.timeJoined-p1.timeJoined);
				}
				return p1.isModerator ? -1 : 1;
			});
			Collections.sort(mInvitedParticipants, (p1, p2) -> Long.signum(p2.timeJoined-p1.timeJoined));
			// The left list is sorted the other way, by ascending time left, so the earliest to
			// leave is first.
			Collections.sort(mLeftParticipants, (p1, p2) -> Long.signum(p1.timeLeft-p2.timeLeft));
		}
	}

	public ISimpleDataProvider<ParticipantListItemData> getActiveListDataProvider() {
		return mActiveListDataProvider;
	}
	
	/**
	 * Builds the key from the domain of the first active XMPP account, with its port stripped.
	 * With no active XMPP account it returns an empty string.
	 */
	public String getBuddyKeyForJid(String jid){
		List<Account> accounts = getAccounts().getAccounts(AccountsFilter.ACTIVE_XMPP);
		String userAtDomain = "";
		
		if(!accounts.isEmpty()){
			Account firstAccount = accounts.get(0);
			String domain = ImpsUtils.removePortFromDomain(ImpsUtils.getUserAtDomainForAccount(firstAccount));
			
			userAtDomain = BuddyKeyUtils.getNewBuddyKey(EAccountType.Xmpp, domain, jid);
		}
		
		return userAtDomain;
	}

	/**
	 * Returns the socket participant number from the monitored conference details, or -1 when
	 * there is no conference or no details.
	 */
	public int getHostParticipantId(){
		SimpleVccsConference simpleConference = getCollaborationController().getMonitoredConference();

		VccsConference.ConferenceDetails details = null;
		if(simpleConference!=null){
			details = simpleConference.getDetails();
		}

		return details!=null?details.getSocketParticipantNumber():-1;
	}

	public ISimpleDataProvider<ParticipantListItemData> getInvitedListDataProvider() {
		return mInvitedListDataProvider;
	}

	public ISimpleDataProvider<ParticipantListItemData> getLeftListDataProvider() {
		return mLeftListDataProvider;
	}

	public ParticipantMatcher getParticipantMatcher() {
		return mParticipantMatcher;
	}

	public void invitePeople(List<String> buddyKeys, List<String> displayNames, List<String> participantIDs) {
		// Duplicate buddy keys collapse in the HashSet before being serialized, so each key is
		// messaged once.
		ParticipantsSet set = new ParticipantsSet(BuddyKeyUtils.getStringFromBuddyKeys(new HashSet<>(buddyKeys)));
		String participantsString = set.getSerializedParticipantKeys();
		int chatType = ChatType.XMPP.getTypeId();
		mPendingChatInvites.add(new PendingChatInvite(set, participantsString, chatType));

		if (mInviteDisposable != null) {
			mInviteDisposable.dispose();
		}
		// Once the URL arrives, the whole queue is drained and every participant in each invite
		// gets the URL as a separate message. A failed request fires INVITE_FAIL and leaves the
		// queue for the next request.
		mInviteDisposable = getCollaborationController().rx().getInviteUrl()
				.subscribe(inviteURL -> {
					String url = inviteURL.getUrl();
					boolean hasSentMessage = false;
					while (!mPendingChatInvites.isEmpty()) {
						PendingChatInvite invite = mPendingChatInvites.poll();
						if (invite != null) {
							for (Participant p : invite.participants) {
								ChatType type = ChatModule.Companion.typeFromInt(invite.chatType);
								getChatApi().sendMessage(new ParticipantsSet(p.toString()), url, type, invite.chatKey);
								hasSentMessage = true;
							}
						}
					}

					// Success is reported only if at least one message was sent, so an empty queue
					// fires nothing.
					if (hasSentMessage) {
						firePresenterEvent(Events.INVITE_SUCCESS);
					}
				}, throwable -> firePresenterEvent(Events.INVITE_FAIL));

		// Invitees go into the invited list right away, before the URL request finishes. Removing
		// and then adding replaces any equal entries, and re-inviting someone takes them off the
		// left list.
		List<ParticipantListItemData> invited = convertToParticipants(buddyKeys, displayNames, participantIDs);

		synchronized (mParticipantsLock) {
			mInvitedParticipants.removeAll(invited);
			mInvitedParticipants.addAll(invited);

			mLeftParticipants.removeAll(invited);
			sortParticipants();
		}
		firePresenterEvent(Events.PARTICIPANTS_UPDATED);
	}

	public boolean isCurrentUserModerator(){
		return ParticipantManager.isCurrentUserModerator();
	}

	public boolean isLockBridgeMute() {
		return getCollaborationController().isLockBridgeMute();
	}

	public boolean isMuteAllParticipantOn() {
		return getCollaborationController().isMuteAllParticipants();
	}

	public void kickParticipant(int participantId){
		getCollaborationController().kickParticipant(participantId);
	}

	public void muteParticipant(boolean mute, int participantId){
		getCollaborationController().muteParticipant(mute, participantId);
	}

	@MainThread
	@Override
	public void onCreate() {
		super.onCreate();

		// The matcher and both listeners are set up here and released in onDestroy.
		mParticipantMatcher = new ParticipantMatcher(MATCHER_CACHE_SIZE, getContext());
		getPhoneCtrl().getCallsApi().addListener(mCallsListener);
		getCollaborationController().getObservable().attachWeakObserver(mVccsObserver);
	}

	@Override
	protected void onSubscribe() {
		super.onSubscribe();

		// in case there's conf running
		loadAllParticipants();
	}

	@MainThread
	@Override
	public void onDestroy() {
		super.onDestroy();

		// After this the three lists are null, so no list-reading method or provider may run on
		// this presenter again.
		getCollaborationController().getObservable().detachObserver(mVccsObserver);
		getPhoneCtrl().getCallsApi().removeListener(mCallsListener);
		if (mInviteDisposable != null) {
			mInviteDisposable.dispose();
			mInviteDisposable = null;
		}
		mPendingChatInvites.clear();

		mParticipantMatcher.finish();
		mParticipantMatcher = null;

		// The lists are emptied before being nulled, so the providers, which still hold the
		// original objects, report zero items.
		synchronized (mParticipantsLock) {
			mActiveParticipants.clear();
			mInvitedParticipants.clear();
			mLeftParticipants.clear();

			mActiveParticipants = null;
			mInvitedParticipants = null;
			mLeftParticipants = null;
		}
	}

	public void setScreenSharePresenter(int participantId){
		getCollaborationController().setScreenSharePresenter(participantId);
	}

	public void setVideoFloor(int participantId){
		getCollaborationController().setVideoFloor(participantId);
	}

	public void toggleLockBridgeMute(boolean mute) {
		getCollaborationController().setLockBridgeMute(mute);
	}

	public void toggleMuteAllParticipant(boolean mute) {
		getCollaborationController().setMuteAllParticipant(mute);
	}

}
