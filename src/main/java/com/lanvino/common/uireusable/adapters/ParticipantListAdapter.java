/*
 * Binds conference participants to rows and sends the row buttons' clicks to one
 * OnParticipantActionClickListener. Names and photos come from the optional ParticipantMatcher. A
 * match that is found is cached by participant id; a miss starts a lookup, so a later bind can
 * pick up the result. Changing the moderator flag rebinds every row, because that flag decides
 * which actions are shown. Click handlers are attached once per holder and resolve their item from
 * the holder's adapter position at the moment of the click.
 */
package com.lanvino.common.uireusable.adapters;

import android.support.annotation.IntRange;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.controller.collaboration.utils.matcher.MatcherKey;
import com.lanvino.common.controller.collaboration.utils.matcher.ParticipantMatch;
import com.lanvino.common.controller.collaboration.utils.matcher.ParticipantMatcher;
import com.lanvino.common.customelements.internal.views.buttons.TwoStateImageView;
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.uireusable.datatypes.ParticipantListItemData;
import com.lanvino.common.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Rows of the active participant list of a conference: the photo and name found for the
 * participant (through the {@link ParticipantMatcher}), the number or address, the talking,
 * recording and presenter marks, and the actions: mute toggle, video floor, screen-share
 * presenter, private chat (participants with an XMPP address) and remove. Mute, video floor,
 * presenter and remove are offered only to a moderator.
 */
public class ParticipantListAdapter extends AbstractRecyclerAdapter<ParticipantListItemData, ParticipantListAdapter.ViewHolder> {
    /**
     * Tag for the log lines of this adapter.
     */
    private static final String TAG = "ParticipantListAdapter";

    /** What the user asked of a participant row. */
    public interface OnParticipantActionClickListener {
        void onAssignVideoFloorClick(@NonNull View v, @NonNull ParticipantListItemData itemData);

        /** isChecked: the participant's new mute state. */
        void onMuteToggleClick(@NonNull TwoStateImageView v, int participantId, boolean isChecked);

        void onPresenterIconClick(@NonNull View v, ParticipantListItemData itemData);

        /**
         * position is the holder's adapter position at the moment of the click.
         */
        void onPrivateChatClick(@NonNull View v, @NonNull String jid, @IntRange(from = 0) int position);

        void onRemoveParticipantClick(@NonNull View v, int participantId);
    }

    /**
     * When null, no lookups are made and rows show displayNameOf and the default avatar.
     */
    @Nullable
    private final ParticipantMatcher mMatcher;
    /** Matches already found, by participant id. */
    private final Map<Integer, ParticipantMatch> mMatches = new HashMap<>();
    @Nullable
    private OnParticipantActionClickListener mListener;
    /**
     * Changed only through setCurrentUserModerator, which rebinds the rows.
     */
    private boolean mCurrentUserModerator;

    public ParticipantListAdapter(@LayoutRes int layoutId,
                                  @Nullable ISimpleDataProvider<ParticipantListItemData> dataProvider,
                                  @Nullable ParticipantMatcher matcher) {
        super(dataProvider, layoutId);
        mMatcher = matcher;
    }

    public void setCurrentUserModerator(boolean moderator) {
        // Only an actual change triggers a full rebind, so repeating the same value costs nothing.
        if (mCurrentUserModerator != moderator) {
            mCurrentUserModerator = moderator;
            notifyDataChanged();
        }
    }

    public void setOnPrivateChatClickListener(@Nullable OnParticipantActionClickListener listener) {
        // This one listener receives all five actions; when it is null, every button click does
        // nothing.
        mListener = listener;
    }

    /** Forgets the matches found so far. */
    public void clearCache() {
        // After clearing, each row's next bind asks the matcher again.
        mMatches.clear();
    }

    @Nullable
    private ParticipantMatch findMatch(@NonNull ParticipantListItemData item) {
        // Only non-null matches are cached, so an unmatched row asks the matcher again on every
        // bind. With no matcher, the cache is never filled and this returns null.
        ParticipantMatch match = mMatches.get(item.id);
        if (match != null || mMatcher == null) {
            return match;
        }
        MatcherKey key = new MatcherKey();
        // The XMPP address takes precedence as the lookup key. A participant with neither an XMPP
        // address nor a SIP number gets no lookup and keeps the fallback name.
        if (!TextUtils.isEmpty(item.xmppJid)) {
            key.xmppJid = item.xmppJid;
        } else if (!TextUtils.isEmpty(item.sipNumber)) {
            key.sipNumber = item.sipNumber;
        } else {
            return null;
        }
        match = mMatcher.getMatchedInfo(key);
        if (match != null) {
            mMatches.put(item.id, match);
        } else {
            // If the lookup cannot start, the failure is logged and the row keeps its fallback
            // name and photo.
            try {
                // The result comes to the matcher's listener, which refreshes the list
                mMatcher.loadParticipantInfo(key, ParticipantListAdapterSimple.displayNameOf(item));
            } catch (RuntimeException e) {
                Log.w(TAG, "Participant lookup not started: " + e.getMessage());
            }
        }
        return match;
    }

    @Nullable
    private ParticipantListItemData itemOf(@NonNull ViewHolder holder) {
        // getAdapterPosition returns -1 (NO_POSITION) for a holder that is not currently bound. A
        // position past the end can occur after the data shrinks. Both cases give null, so the
        // click is ignored.
        int position = holder.getAdapterPosition();
        return position < 0 || getDataProvider() == null || position >= getItemCount() ? null : getDataProvider().getItemAt(position);
    }

    @Override
    protected void onNewViewHolderReady(final ViewHolder holder, int viewType) {
        // Listeners are attached once per holder rather than per bind. Each looks up its item when
        // clicked, so it follows the holder through recycling.
        holder.mute.setOnClickListener(v -> {
            ParticipantListItemData item = itemOf(holder);
            if (item != null && mListener != null) {
                mListener.onMuteToggleClick(holder.mute, item.id, holder.mute.isActive());
            }
        });
        holder.videoFloor.setOnClickListener(v -> {
            ParticipantListItemData item = itemOf(holder);
            if (item != null && mListener != null) mListener.onAssignVideoFloorClick(v, item);
        });
        holder.presenter.setOnClickListener(v -> {
            ParticipantListItemData item = itemOf(holder);
            if (item != null && mListener != null) mListener.onPresenterIconClick(v, item);
        });
        holder.privateChat.setOnClickListener(v -> {
            ParticipantListItemData item = itemOf(holder);
            // Requires an XMPP address, the same condition under which the button is shown.
            if (item != null && mListener != null && !TextUtils.isEmpty(item.xmppJid)) {
                mListener.onPrivateChatClick(v, item.xmppJid, holder.getAdapterPosition());
            }
        });
        holder.remove.setOnClickListener(v -> {
            ParticipantListItemData item = itemOf(holder);
            if (item != null && mListener != null) mListener.onRemoveParticipantClick(v, item.id);
        });
    }

    @Override
    protected void onUpdateNeeded(ViewHolder holder, int position) {
        ParticipantListItemData item = getItemAt(position);
        if (item == null) {
            return;
        }
        ParticipantMatch match = findMatch(item);
        // The matched display name is preferred; an empty one falls back to the name, then the SIP
        // number, then the XMPP address.
        String name = match != null && !TextUtils.isEmpty(match.displayName) ? match.displayName
                : ParticipantListAdapterSimple.displayNameOf(item);
        // Moderators get the moderator label appended in parentheses after their name.
        holder.name.setText(item.isModerator ? name + " (" + holder.name.getContext().getString(R.string.tCollab_Moderator) + ")" : name);
        if (match != null && match.photo != null) {
            holder.photo.setImageBitmap(match.photo);
        } else {
            holder.photo.setImageResource(R.drawable.default_avatar);
        }
        // The address line shows the label, else the SIP number, else the XMPP address.
        String address = !TextUtils.isEmpty(item.label) ? item.label
                : !TextUtils.isEmpty(item.sipNumber) ? item.sipNumber : item.xmppJid;
        holder.address.setText(address);
        // Hidden when it would repeat the name. For example, with no name and no label, and
        // sipNumber "1234", both the name and the address are "1234", so only the name is shown.
        holder.address.setVisibility(TextUtils.isEmpty(address) || address.equals(name) ? View.GONE : View.VISIBLE);

        // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift as
        // talking starts and stops.
        holder.talking.setVisibility(item.hasVoiceLevelInfo && item.isTalking ? View.VISIBLE : View.INVISIBLE);
        holder.recording.setVisibility(item.isRecording || item.isNetworkRecording ? View.VISIBLE : View.GONE);

        holder.mute.setActive(item.isMuted);
        // Mute and video floor require both a moderator user and a capable participant.
        holder.mute.setVisibility(mCurrentUserModerator && item.isCallCapable ? View.VISIBLE : View.GONE);
        holder.videoFloor.setSelected(item.hasVideoFloor);
        holder.videoFloor.setVisibility(mCurrentUserModerator && item.isVideoCapable ? View.VISIBLE : View.GONE);
        holder.presenter.setSelected(item.isPresenting || item.isDesignated);
        // The current presenter's icon is shown to everyone but is clickable only by moderators.
        // The icon is drawn selected when the participant is presenting or designated.
        holder.presenter.setVisibility(item.isPresenting || (mCurrentUserModerator && item.isPresenterCapable) ? View.VISIBLE : View.GONE);
        holder.presenter.setEnabled(mCurrentUserModerator);
        holder.privateChat.setVisibility(TextUtils.isEmpty(item.xmppJid) ? View.GONE : View.VISIBLE);
        // A moderator can remove any participant except other moderators.
        holder.remove.setVisibility(mCurrentUserModerator && !item.isModerator ? View.VISIBLE : View.GONE);
    }

    @Override
    protected ViewHolder provideNewViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    public static class ViewHolder extends AbstractRecyclerAdapter.AbstractViewHolder {
        public final ImageView photo;
        public final TextView name;
        public final TextView address;
        public final ImageView talking;
        public final ImageView recording;
        public final TwoStateImageView mute;
        public final ImageView videoFloor;
        public final ImageView presenter;
        public final ImageView privateChat;
        public final ImageView remove;

        public ViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.vccs_participant_photo);
            name = itemView.findViewById(R.id.vccs_participant_name);
            address = itemView.findViewById(R.id.vccs_participant_address);
            talking = itemView.findViewById(R.id.vccs_participant_talking);
            recording = itemView.findViewById(R.id.vccs_participant_recording);
            mute = itemView.findViewById(R.id.vccs_participant_mute);
            videoFloor = itemView.findViewById(R.id.vccs_participant_video_floor);
            presenter = itemView.findViewById(R.id.vccs_participant_presenter);
            privateChat = itemView.findViewById(R.id.vccs_participant_private_chat);
            remove = itemView.findViewById(R.id.vccs_participant_remove);
        }

        // The row itself does nothing on click; its buttons act
        @Override
        public boolean hasBackground() {
            return false;
        }
    }
}
