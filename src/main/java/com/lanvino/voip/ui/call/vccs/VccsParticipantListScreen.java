/*
 * Shows a conference's participants in three lists (active, invited and left), each fed by a data
 * provider from the presenter. Taps on list rows and menu picks become presenter calls such as
 * mute, kick, video floor and screen-share presenter. The screen subscribes to the presenter in
 * onResume and unsubscribes in onPause. Between those calls, presenter events refresh the adapters
 * and recompute which lists and labels are visible. onCreate must run before any event arrives,
 * because it builds the three adapters that the event handler uses. Moderator status decides which
 * menu items remain, and the buddy picker's result is turned into invitations.
 */
package com.lanvino.voip.ui.call.vccs;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.lanvino.common.controller.collaboration.utils.matcher.ParticipantMatcher;
import com.lanvino.common.controller.im.roomdb.entities.ChatType;
import com.lanvino.common.customelements.internal.views.buttons.TwoStateImageView;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.uireusable.adapters.ParticipantListAdapter;
import com.lanvino.common.uireusable.adapters.ParticipantListAdapterSimple;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.uireusable.datatypes.ParticipantListItemData;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.helpers.ECallScreenList;
import com.lanvino.voip.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.Set;

/**
 * The menu resource supplies all five action items, and updateMenuItems removes the ones the
 * current user may not use.
 */
@Layout(R.layout.vccs_participant_list_screen)
@Menu(R.menu.participant_list_menu)
public class VccsParticipantListScreen extends AbstractScreen<VccsParticipantListPresenter>
        implements ParticipantListAdapter.OnParticipantActionClickListener {

    /**
     * List of participants currently in the conference
     */
    @InjectView(R.id.vccs_participants_recycler_active)
    private RecyclerView mParticipantListActive;
    /**
     * Text to be displayed when there are no active participants to show
     */
    @InjectView(R.id.vccs_participants_empty)
    private TextView mEmptyListText;
    /**
     * Label for the list of invited participants
     */
    @InjectView(R.id.vccs_participants_invited)
    private TextView mParticipantsInvitedLabel;
    /**
     * List of invited participants
     */
    @InjectView(R.id.vccs_participants_recycler_invited)
    private RecyclerView mParticipantListInvited;
    /**
     * Label for the list of participants who left
     */
    @InjectView(R.id.vccs_participants_left)
    private TextView mParticipantsLeftLabel;
    /**
     * List of participants who left the conference
     */
    @InjectView(R.id.vccs_participants_recycler_left)
    private RecyclerView mParticipantListLeft;

    /**
     * Built in onCreate. The two simple adapters get no matcher and no click listener, unlike the
     * active adapter.
     */
    private ParticipantListAdapterSimple mInvitedListAdapter;
    private ParticipantListAdapterSimple mLeftListAdapter;
    /**
     * Active-list adapter. It holds this screen as its listener from onCreate until onDestroy
     * passes null.
     */
    private ParticipantListAdapter mActiveListAdapter;
    private static final String TAG = "VccsParticipantListScreen";

    /**
     * Reads the item counts from the providers at call time, so it must run after the adapters are
     * notified if the view is to match what they show. Example: counts of 0 active, 2 invited and
     * 0 left show the empty text and the invited label and list, and hide the active list and both
     * left views.
     */
    private void updateVisibilities() {
        /* Show each list only when it has items, and the empty text when there are no active participants */
        ISimpleDataProvider<ParticipantListItemData> listDataProvider = getPresenter().getActiveListDataProvider();
        final boolean isConferenceListVisible  = listDataProvider.getItemsCount() > 0;
        final boolean isFailedCallsListVisible = getPresenter().getInvitedListDataProvider().getItemsCount() > 0;
        final boolean isEndedCallsListVisible  = getPresenter().getLeftListDataProvider().getItemsCount() > 0;

        mEmptyListText.setVisibility(isConferenceListVisible?View.GONE:View.VISIBLE);
        mParticipantListActive.setVisibility(isConferenceListVisible ?View.VISIBLE:View.GONE);

        mParticipantsInvitedLabel.setVisibility(isFailedCallsListVisible?View.VISIBLE:View.GONE);
        mParticipantListInvited.setVisibility(isFailedCallsListVisible?View.VISIBLE:View.GONE);

        mParticipantsLeftLabel.setVisibility(isEndedCallsListVisible?View.VISIBLE:View.GONE);
        mParticipantListLeft.setVisibility(isEndedCallsListVisible ?View.VISIBLE:View.GONE);
    }

    @Override
    protected ScreenHolderDialog createDialogForResult(@NonNull IScreenEnum targetScreen, @NonNull Bundle bundle) {
        // Only the buddy picker gets a custom dialog; every other target falls through to the base
        // class.
        if (targetScreen == ECallScreenList.BUDDY_PICKER) {
            // On tablets the picker opens as a popup anchored to the toolbar view with id
            // conversation_list_new, at the bottom. Its arrow and background both use the
            // presenter's toolbar color, decoded to an int.
            if (isInTabletMode()) {
                int buddyPickerColor = Coloring.decodeColor(getPresenter().getToolbarColor());
                return ScreenHolderDialog.builder(getActivity())
                        .screen(ECallScreenList.BUDDY_PICKER)
                        .anchorView(getToolbar().findViewById(R.id.conversation_list_new))
                        .gravity(Gravity.BOTTOM)
                        .arrowColor(buddyPickerColor)
                        .backgroundColor(buddyPickerColor)
                        .bundle(bundle)
                        .build();
            } else {
                // On phones it is a dialog of style 4 on a white background with no anchor,
                // carrying the same bundle.
                return ScreenHolderDialog.builder(getActivity())
                        .screen(targetScreen)
                        .style(4)
                        .bundle(bundle)
                        .backgroundColor(Color.WHITE)
                        .build();
            }
        }
        return super.createDialogForResult(targetScreen, bundle);
    }

    @Override
    @NonNull
    public Class<? extends VccsParticipantListPresenter> getPresenterClass() {
        return VccsParticipantListPresenter.class;
    }

    @Nullable
    @Override
    public String getTitle() {
        return getString(R.string.tCollab_ParticipantsTitle);
    }

    @Override
    public void onAssignVideoFloorClick(@NonNull View v, @NonNull ParticipantListItemData itemData) {
        // Tapping toggles the floor. Example: for the row with id 7, if it already has the floor,
        // -1 is sent; otherwise 7 is sent.
        getPresenter().setVideoFloor(itemData.hasVideoFloor ? -1 : itemData.id);
    }

    @Override
    @MainThread
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The matcher is given to the active adapter only.
        final ParticipantMatcher matcher = getPresenter().getParticipantMatcher();

        ISimpleDataProvider<ParticipantListItemData> activeDataProvider = getPresenter().getActiveListDataProvider();
        // Each RecyclerView gets its own layout manager, since a layout manager can be attached to
        // only one RecyclerView at a time.
        LinearLayoutManager activeLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL,
                false);
        mActiveListAdapter = new ParticipantListAdapter(R.layout.vccs_participant_list_item, activeDataProvider, matcher);
        // Moderator status is passed to the adapter only here, at creation.
        mActiveListAdapter.setCurrentUserModerator(getPresenter().isCurrentUserModerator());

        mParticipantListActive.setAdapter(mActiveListAdapter);
        // Only the active list gets divider lines.
        mParticipantListActive.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mParticipantListActive.setLayoutManager(activeLayoutManager);
        // Registers this screen as the adapter's listener; onDestroy passes null to the same
        // setter.
        mActiveListAdapter.setOnPrivateChatClickListener(this);

        ISimpleDataProvider<ParticipantListItemData> invitedDataProvider = getPresenter().getInvitedListDataProvider();
        LinearLayoutManager invitedLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL,
                false);
        mInvitedListAdapter = new ParticipantListAdapterSimple(R.layout.iconized_list_item, invitedDataProvider);

        mParticipantListInvited.setLayoutManager(invitedLayoutManager);
        mParticipantListInvited.setAdapter(mInvitedListAdapter);

        ISimpleDataProvider<ParticipantListItemData> leftDataProvider = getPresenter().getLeftListDataProvider();
        LinearLayoutManager leftLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL,
                false);
        mLeftListAdapter = new ParticipantListAdapterSimple(R.layout.iconized_list_item, leftDataProvider);

        mParticipantListLeft.setLayoutManager(leftLayoutManager);
        mParticipantListLeft.setAdapter(mLeftListAdapter);
    }

    @Override
    @MainThread
    public void onDestroy(boolean finishing) {
        super.onDestroy(finishing);
        // Releases the adapter's cache and drops its reference to this screen, so the adapter no
        // longer calls into a destroyed screen.
        mActiveListAdapter.clearCache();
        mActiveListAdapter.setOnPrivateChatClickListener(null);
    }

    @Override
    @MainThread
    public boolean onMenuItemClick(MenuItem item) {
        // Each mute or lock action passes its target state explicitly. It then invalidates the
        // menu so updateMenuItems runs again and, for the lock pair, shows the opposite item.
        switch (item.getItemId()) {
            case R.id.mi_add_participant:
                // The picked buddies come back through onNewMessage.
                showScreenForResult(ECallScreenList.BUDDY_PICKER);
                return true;

            case R.id.mi_lock_bridge_mute:
                getPresenter().toggleLockBridgeMute(true);
                invalidateMenu();
                return true;

            case R.id.mi_unlock_bridge_mute:
                getPresenter().toggleLockBridgeMute(false);
                invalidateMenu();
                return true;

            case R.id.mi_mute_all_participants:
                getPresenter().toggleMuteAllParticipant(true);
                invalidateMenu();
                return true;

            case R.id.mi_unmute_all_participants:
                getPresenter().toggleMuteAllParticipant(false);
                invalidateMenu();
                return true;
        }
        return super.onMenuItemClick(item);
    }

    @Override
    public void onMuteToggleClick(@NonNull TwoStateImageView v, int participantId, boolean isChecked) {
        // isChecked is the button's new state: true asks the presenter to mute participantId.
        getPresenter().muteParticipant(isChecked, participantId);
        Log.d(TAG, "onMuteToggleClick:Mute clicked on ID = "+ participantId +", now is: " + (isChecked?"ON":"OFF"));
    }

    @Override
    @MainThread
    public void onNewMessage(@NonNull Bundle bundle, @NonNull IScreenEnum source) {
        super.onNewMessage(bundle, source);
        // Only results from the buddy picker are handled here, after the base class has seen the
        // message.
        if (source.equals(ECallScreenList.BUDDY_PICKER)) {
            // Only BUDDY_IDS decides whether anyone is invited. Names and addresses are passed on
            // as read, and getStringArrayList gives null when a key is absent.
            final ArrayList<String> chosenBuddyIds = bundle.getStringArrayList("BUDDY_IDS");
            final ArrayList<String> chosenNames = bundle.getStringArrayList("chosen_names");
            final ArrayList<String> chosenAddresses = bundle.getStringArrayList("chosen_addresses");
            if (chosenBuddyIds == null || chosenBuddyIds.isEmpty()) {
                Log.w(TAG, "onNewMessage[" + source.name() + "]: No buddies selected");
            } else {
                getPresenter().invitePeople(chosenBuddyIds, chosenNames, chosenAddresses);
            }
        }
    }

    @Override
    @MainThread
    public void onPause(boolean configChanges) {
        super.onPause(configChanges);
        // Pairs with subscribe in onResume, so presenter events arrive only while the screen is
        // resumed.
        getPresenter().unsubscribe();
    }

    @Override
    public void onPresenterEvent(@NonNull PresenterEvent event) {
        // Events whose type belongs to another enum are ignored without logging.
        if (!(event.getType() instanceof VccsParticipantListPresenter.Events)) {
            return;
        }
        final VccsParticipantListPresenter.Events eventType = (VccsParticipantListPresenter.Events) event.getType();
        debug("Presenter event logged: " + eventType);

        switch (eventType) {
            // A membership change can move people between lists, so all three adapters are
            // refreshed before visibilities are recomputed.
            case PARTICIPANTS_UPDATED:
                mActiveListAdapter.notifyDataChanged();
                mInvitedListAdapter.notifyDataChanged();
                mLeftListAdapter.notifyDataChanged();
                updateVisibilities();
                break;

            // Handled the same way as a participant update.
            case CONFERENCE_FINISHED:
                mActiveListAdapter.notifyDataChanged();
                mInvitedListAdapter.notifyDataChanged();
                mLeftListAdapter.notifyDataChanged();
                updateVisibilities();
                break;

            case PARTICIPANTS_VOICE_LEVEL_CHANGED:
                // The event data is a set of participant ids, and only those rows of the active
                // list are redrawn. Example: the ids {3, 8} cause two single-row refreshes instead
                // of a full reload.
                final Set<Integer> voiceLevelChangedIds = (Set<Integer>) event.getData();
                for (Integer partId : voiceLevelChangedIds) {
                    mActiveListAdapter.notifyDataChanged(partId);
                }
                break;

            case INVITE_SUCCESS:
                toastLong(R.string.tCollab_Error_InviteViaChatSuccess);
                break;

            case INVITE_FAIL:
                toastLong(R.string.tCollab_Error_InviteViaChatFailure);
                break;

            case NETWORK_RECORDING_CHANGED:
                // Same per-row refresh as for voice levels, driven by the ids whose recording
                // state changed.
                final Set<Integer> recordingChangedIds = (Set<Integer>) event.getData();
                for (Integer partId : recordingChangedIds) {
                    mActiveListAdapter.notifyDataChanged(partId);
                }
                break;

            default:
                Log.w(TAG, "onPresenterEvent: Unknown event! " + eventType);
        }
    }

    @Override
    public void onPresenterIconClick(@NonNull View v, ParticipantListItemData itemData) {
        final int participantId = itemData.id;
        // A designated participant hands sharing back to the host; otherwise the tapped
        // participant becomes presenter. Example: tapping id 5 sends 5 if the row is not
        // designated, or the host's id if it is.
        final int presenterId = itemData.isDesignated ? getPresenter().getHostParticipantId() : participantId;
        getPresenter().setScreenSharePresenter(presenterId);
    }

    @Override
    public void onPrivateChatClick(@NonNull View v, @NonNull String jid, @IntRange(from=0) int position) {
        debug("Requested a private chat with " + jid + " at item index " + position);
        final Intent intent = new Intent(getActivity(), MainActivity.class);
        final ArrayList<String> buddyIds = new ArrayList<>();
        // The JID is mapped to a buddy key. TextUtils.isEmpty treats both null and an empty key as
        // no match, so only a toast is shown and no activity starts.
        final String xmppBuddyId = getPresenter().getBuddyKeyForJid(jid);
        if (TextUtils.isEmpty(xmppBuddyId)) {
            /* No XMPP buddy found for this JID */
            toastLong(R.string.tNoActiveXmppAccounts);
        } else {
            buddyIds.add(xmppBuddyId);
            // The intent carries the chat action, the XMPP type id and a one-element BUDDY_IDS
            // list for MainActivity.
            intent.setAction("com.lanvino.voip.action.START_CHAT");
            intent.putExtra("CONVERSATION_TYPE", ChatType.XMPP.getTypeId());
            intent.putExtra("BUDDY_IDS", buddyIds);
            // Dismisses the holder dialog this screen may be shown in before leaving for the chat.
            dismissScreenHolderDialog();
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onRemoveParticipantClick(@NonNull View v, int participantId) {
        getPresenter().kickParticipant(participantId);
    }

    @Override
    @MainThread
    public void onResume() {
        super.onResume();
        // From here until onPause, presenter events are delivered to onPresenterEvent.
        getPresenter().subscribe(this);
    }

    @Override
    @MainThread
    public void onStart(@Nullable Bundle extras) {
        super.onStart(extras);
        // Sets list visibility from the current provider counts before any update event arrives.
        updateVisibilities();
    }

    @Override
    public void updateMenuItems(@NonNull android.view.Menu menu, String title) {
        super.updateMenuItems(menu, title);

        // A moderator keeps add, mute all and unmute all, plus one of lock and unlock: only lock
        // remains when the bridge mute is unlocked, and only unlock when it is locked. Anyone else
        // loses all five items.
        if (getPresenter().isCurrentUserModerator()) {
            if (!getPresenter().isLockBridgeMute()) {
                menu.removeItem(R.id.mi_unlock_bridge_mute);
            } else {
                menu.removeItem(R.id.mi_lock_bridge_mute);
            }
        } else {
            menu.removeItem(R.id.mi_add_participant);
            menu.removeItem(R.id.mi_unmute_all_participants);
            menu.removeItem(R.id.mi_mute_all_participants);
            menu.removeItem(R.id.mi_unlock_bridge_mute);
            menu.removeItem(R.id.mi_lock_bridge_mute);
        }
    }
}
