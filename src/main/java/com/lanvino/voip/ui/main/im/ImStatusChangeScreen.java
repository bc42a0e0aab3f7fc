/*
 * Builds the own-presence editor from the presenter's status provider and keeps it in step with
 * the presenter's state. In onCreate the list gets its adapter and the note field is filled, while
 * from onStart to onStop the screen is subscribed to the presenter, and TOAST or list and presence
 * updates arrive through onPresenterEvent. updateScreen is the single place that turns the
 * presenter's flags into visibility and rows. Every change goes out as a new OwnPresence passed to
 * publishPresence, built from a status and the trimmed note.
 */
package com.lanvino.voip.ui.main.im;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvino.common.controller.presence.OwnPresence;
import com.lanvino.common.controller.presence.refactoring.EPresenceStatus;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.voip.R;

/**
 * Changes the user's own presence: a list of the statuses that can be chosen and the custom note.
 * Tapping a status publishes it with the note; "done" on the note (or the save button) publishes
 * the note with the current status. ImStatusChangePresenter decides what may be changed.
 */
@Layout(R.layout.im_status_change_screen)
public class ImStatusChangeScreen extends AbstractScreen<ImStatusChangePresenter>
{
	/**
	 * Bundle key holding the unsent note text across state saves.
	 */
	private static final String KEY_NOTE = "KEY_NOTE";

	@InjectView(R.id.im_status_change_list)
	private RecyclerView mList;

	@InjectView(R.id.im_status_change_note)
	private EditText mNote;

	@Clickable
	@InjectView(R.id.im_status_change_save_note)
	private Button mSaveNote;

	@InjectView(R.id.im_status_change_info)
	private TextView mInfo;

	/**
	 * Created in onCreate, so updateScreen must not run before it.
	 */
	private StatusAdapter mAdapter;

	@NonNull
	@Override
	public Class<? extends ImStatusChangePresenter> getPresenterClass()
	{
		return ImStatusChangePresenter.class;
	}

	@Nullable
	@Override
	public String getTitle()
	{
		return getString(R.string.tMyStatus);
	}

	@Override
	@MainThread
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The rows come straight from the presenter's provider, and the adapter keeps no copy.
		mAdapter = new StatusAdapter(getPresenter().getDataProvider());
		mList.setLayoutManager(new LinearLayoutManager(getActivity()));
		mList.setAdapter(mAdapter);

		// Only the IME "done" action publishes, and other actions return false so the keyboard
		// handles them.
		mNote.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				publishNote();
				return true;
			}
			return false;
		});

		// A saved note wins over the presence note, so text typed before recreation is kept; with
		// neither the field is set empty.
		String note = savedInstanceState != null ? savedInstanceState.getString(KEY_NOTE) : null;
		if (note == null) {
			OwnPresence presence = getPresenter().getActivePresence();
			note = presence != null ? presence.getRealPresenceNote() : null;
		}
		mNote.setText(note != null ? note : "");
	}

	@Override
	@MainThread
	public void onStart(@Nullable Bundle savedInstanceState)
	{
		super.onStart(savedInstanceState);
		// Refreshing right after subscribing catches changes made while the screen was stopped.
		getPresenter().subscribe(this);
		updateScreen();
	}

	@Override
	@MainThread
	public void onStop(boolean activityFinishing)
	{
		super.onStop(activityFinishing);
		getPresenter().unsubscribe();
	}

	@Override
	@MainThread
	public void onSaveState(@NonNull Bundle outState)
	{
		super.onSaveState(outState);
		// Saves the raw text, untrimmed, for restoring in onCreate.
		outState.putString(KEY_NOTE, mNote.getText().toString());
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.im_status_change_save_note) {
			publishNote();
		}
		// The base class still gets every click after the save button is handled.
		super.onClick(v);
	}

	@Override
	@MainThread
	public void onPresenterEvent(@NonNull PresenterEvent event)
	{
		// Events of any other presenter type are ignored.
		if (!(event.getType() instanceof ImStatusChangePresenter.Events)) {
			return;
		}
		switch ((ImStatusChangePresenter.Events) event.getType()) {
			case TOAST:
				toastLong(String.valueOf(event.getData()));
				break;
			case PRESENCE_UPDATED_IN_CONTROLLERS:
			case PRESENCE_LIST_UPDATED:
				updateScreen();
				break;
		}
	}

	private void updateScreen()
	{
		boolean enabled = getPresenter().isPresenceEnabled();
		// Both flags need presence enabled, so with enabled true, canChangeStatus false and a
		// visible custom note, the list hides while the note and save button show.
		boolean statusEditable = enabled && getPresenter().canChangeStatus();
		boolean noteEditable = enabled && getPresenter().isCustomNoteVisible();

		mList.setVisibility(statusEditable ? View.VISIBLE : View.GONE);
		mNote.setVisibility(noteEditable ? View.VISIBLE : View.GONE);
		mSaveNote.setVisibility(noteEditable ? View.VISIBLE : View.GONE);

		// The disabled message takes precedence, and the "not possible" message shows only when
		// presence is on but nothing is editable.
		if (!enabled) {
			mInfo.setVisibility(View.VISIBLE);
			mInfo.setText(R.string.tPresenceDisabled);
		} else if (!statusEditable && !noteEditable) {
			mInfo.setVisibility(View.VISIBLE);
			mInfo.setText(R.string.tPresenceChangeNotPossible);
		} else {
			mInfo.setVisibility(View.GONE);
		}
		// Rebinding every row moves the check mark to the presenter's current status.
		mAdapter.notifyDataSetChanged();
	}

	@Nullable
	private EPresenceStatus currentStatus()
	{
		OwnPresence presence = getPresenter().getActivePresence();
		return presence != null ? presence.getStatus() : null;
	}

	private String currentNote()
	{
		// A hidden note publishes as empty, and a visible "  away  " publishes as "away".
		return mNote.getVisibility() == View.VISIBLE ? mNote.getText().toString().trim() : "";
	}

	private void publishStatus(@NonNull EPresenceStatus status)
	{
		getPresenter().publishPresence(new OwnPresence(status, currentNote()));
		// Unlike publishNote, this neither hides the keyboard nor closes the dialog.
		mAdapter.notifyDataSetChanged();
	}

	private void publishNote()
	{
		EPresenceStatus status = currentStatus();
		// With no active presence the note is published with Available as its status.
		getPresenter().publishPresence(new OwnPresence(status != null ? status : EPresenceStatus.Available, currentNote()));
		hideKeyboard();
		// Closes only a dialog host, and as a full screen it stays open.
		if (isInsideDialog()) {
			dismissScreenHolderDialog();
		}
	}

	private class StatusAdapter extends RecyclerView.Adapter<StatusViewHolder>
	{
		private final ISimpleDataProvider<EPresenceStatus> mProvider;

		StatusAdapter(ISimpleDataProvider<EPresenceStatus> provider)
		{
			mProvider = provider;
		}

		@NonNull
		@Override
		public StatusViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
		{
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_status_change_list_item, parent, false);
			return new StatusViewHolder(view);
		}

		@Override
		public void onBindViewHolder(@NonNull StatusViewHolder holder, int position)
		{
			EPresenceStatus status = mProvider.getItemAt(position);
			// Null items are skipped without binding.
			if (status == null) {
				return;
			}
			holder.mIcon.setImageDrawable(status.getIcon(getActivity()));
			holder.mName.setText(status.getString(getActivity()));
			// The check follows the presenter's active presence, read again on every bind, not the
			// row last tapped.
			holder.mCheck.setVisibility(status == currentStatus() ? View.VISIBLE : View.INVISIBLE);
			// Set on every bind so a recycled row publishes the status it now shows.
			holder.itemView.setOnClickListener(v -> publishStatus(status));
		}

		@Override
		public int getItemCount()
		{
			return mProvider.getItemsCount();
		}
	}

	/**
	 * Looks up the three row views once per inflated row.
	 */
	private static class StatusViewHolder extends RecyclerView.ViewHolder
	{
		final ImageView mIcon;
		final TextView mName;
		final ImageView mCheck;

		StatusViewHolder(View itemView)
		{
			super(itemView);
			mIcon = itemView.findViewById(R.id.im_status_change_item_icon);
			mName = itemView.findViewById(R.id.im_status_change_item_name);
			mCheck = itemView.findViewById(R.id.im_status_change_item_check);
		}
	}
}
