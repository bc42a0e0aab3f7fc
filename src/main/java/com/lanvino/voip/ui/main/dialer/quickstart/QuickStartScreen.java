/*
 * Shows a list of quick-start actions in a dialog-held screen and passes each click to
 * QuickStartPresenter, which carries it out. onCreate builds the RecyclerView with an
 * IconizedListAdapter fed by the presenter's data provider, then hands the presenter the phone
 * number from the config bundle, and onNewConfig repeats that hand-off. The screen subscribes to
 * the presenter in onResume and unsubscribes in onPause, so only events arriving between those
 * calls refresh the list, show toasts, publish a result, open the calendar insert form or copy a
 * join link. Clicking the conference-start item while a conference already exists asks for
 * confirmation in a dialog first.
 */
package com.lanvino.voip.ui.main.dialer.quickstart;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.CustomQuickStartMenuItem;
import com.lanvino.common.uiframework.annotations.ColorView;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.lists.iconized.IconizedListAdapter;
import com.lanvino.common.uiframework.lists.iconized.IconizedListItem;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.CrashInDebug;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.dialer.quickstart.QuickStartDataProvider.EQuickStartItem;
import com.lanvino.voip.ui.main.dialer.quickstart.QuickStartPresenter.Events;

@Layout(R.layout.quick_start_v2)
public class QuickStartScreen extends AbstractScreen<QuickStartPresenter>
		implements OnRecyclerItemClickListener
{
	public static final String KEY_QUICK_START_RESULT = "KEY_QUICK_START_RESULT";
	public static final String KEY_PHONE_NUMBER = "KEY_PHONE_NUMBER";
	public static final String KEY_ERROR_TITLE = "KEY_ERROR_TITLE";
	public static final String KEY_ERROR_MESSAGE = "KEY_ERROR_MESSAGE";

	/**
	 * Dialog id shared by onItemClick, which shows it, and createDialog, which builds it.
	 */
	private static final int DIALOG_VCCS_HOST_CONFIRM = 13631489;
	@InjectView(R.id.quick_start_list)
	private RecyclerView mList;
	private IconizedListAdapter mAdapter;

	@InjectView(R.id.dialog_screen_title)
	@ColorView(tag = 5, back = ESetting.ColorNavBar, inv = true)
	private TextView mTitle;
	@InjectView(R.id.dialog_screen_title_container)
	@ColorView(tag = 5, back = ESetting.ColorNavBar)
	private ViewGroup mTitleContainer;

	private static final String TAG = "QuickStartScreen";
	private static final String TITLE = "title";
	private static final String DESCRIPTION = "description";

	/**
	 * The presenter always gets a non-null number: a null bundle gives "", and Bundle.getString
	 * with a default also returns "" when the key is absent or mapped to null.
	 */
	private void setConfigurationUsingBundle(@Nullable final Bundle b)
	{
		if (b == null)
		{
			getPresenter().setPhoneNumber("");
			return;
		}

		final String phoneNumber = b.getString(KEY_PHONE_NUMBER, "");
		getPresenter().setPhoneNumber(phoneNumber);
	}

	/**
	 * Opens the system calendar's insert-event form already filled in; TITLE and DESCRIPTION hold
	 * the same strings as the CalendarContract.Events column names.
	 */
	public void addEvent(String title, String description, long timeStart, long timeEnd) {
		Intent intent = new Intent(Intent.ACTION_INSERT)
				.setData(CalendarContract.Events.CONTENT_URI)
				.putExtra(TITLE, title)
				.putExtra(DESCRIPTION, description)
				.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, timeStart)
				.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, timeEnd);
		// Without this check startActivity would throw ActivityNotFoundException on a device with
		// no calendar app; in that case nothing happens.
		if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
			getActivity().startActivity(intent);
		}
	}

	@Nullable
	@Override
	protected Dialog createDialog(final int id, @Nullable final Bundle args)
	{
		// Every other id falls through to the base screen's dialogs.
		if (id != DIALOG_VCCS_HOST_CONFIRM)
			return super.createDialog(id, args);
		return new AlertDialog.Builder(getActivity()).setTitle(R.string.tCollab_AnotherConferenceTitle)
				.setMessage(R.string.tCollab_AnotherConferenceText)
				.setPositiveButton(R.string.tCollab_AnotherConferencePositive, (d, w) ->
				{
					// Confirming starts the conference as host and closes the whole screen; the
					// negative button only closes it.
					getPresenter().startCollabAsHost();
					dismissScreenHolderDialog();
				})
				.setNegativeButton(R.string.tCollab_AnotherConferenceNegative, (d, w) ->
						dismissScreenHolderDialog())
				.setCancelable(true)
				.create();
	}

	@NonNull
	@Override
	public Class<? extends QuickStartPresenter> getPresenterClass()
	{
		return QuickStartPresenter.class;
	}

	@Override
	public String getTitle()
	{
		return getString(R.string.tQuickStartMenu);
	}

	@Override
	public TextView getTitleView()
	{
		return mTitle;
	}

	@Override
	@MainThread
	public void onCreate(@Nullable Bundle b)
	{
		super.onCreate(b);
		mList = mLayout.findViewById(R.id.quick_start_list);

		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
		mList.setLayoutManager(layoutManager);

		mAdapter = new IconizedListAdapter();
		mAdapter.setUseColoredIcons(false);
		mAdapter.setIconPadding(getActivity().getResources().getDimensionPixelSize(R.dimen.spacing_normal));
		mAdapter.setShowIcons(true);
		mAdapter.setDataProvider(getPresenter().getQuickStartItemDataProvider());
		mAdapter.setOnItemClickListener(this);
		mList.setAdapter(mAdapter);

		// Runs after the adapter is attached, so the presenter already has its data provider wired
		// when it gets the number.
		setConfigurationUsingBundle(b);
	}

	@Override
	public void onDestroy(boolean isOrientationChange)
	{
		super.onDestroy(isOrientationChange);
		// The presenter is destroyed whether or not isOrientationChange is set.
		destroyPresenter();
	}

	@Override
	public void onItemClick(View v, int position)
	{
		final IconizedListItem iconizedListItem = (IconizedListItem) getPresenter().getQuickStartItemDataProvider().getItemAt(position);
		// Closing is the default. The first item type below keeps the screen open only while the
		// confirmation dialog is up; the next two keep it open until their *_READY event arrives.
		boolean closeScreen = true;
		if (iconizedListItem.id instanceof EQuickStartItem)
		{
			EQuickStartItem item = (EQuickStartItem) iconizedListItem.id;
			// If a conference exists, the item is not executed here; the confirmation dialog's
			// positive button starts it instead.
			if (item == EQuickStartItem.StartCollabConference && getPresenter().hasConference())
			{
				closeScreen = false;
				showDialog(DIALOG_VCCS_HOST_CONFIRM);
			} else {
				getPresenter().executeQuickStartItem(item);
			}
			// Checked after execution, so these items still run. The screen stays open with a
			// "please wait" toast until CALENDAR_INFO_READY or COPY_VCCS_URL_READY closes it.
			if (item == EQuickStartItem.ScheduleCollabConference || item == EQuickStartItem.CopyConferenceLinkToClipboard) {
				closeScreen = false;
				toastLong(R.string.tCollab_PleaseWaitToGetConferenceInfo);
			}
		}
		else if (iconizedListItem.id instanceof CustomQuickStartMenuItem)
		{
			CustomQuickStartMenuItem customItem = (CustomQuickStartMenuItem) iconizedListItem.id;
			getPresenter().executeCustomQuickStartItem(customItem);
		}
		else
		{
			// An unknown id is only reported through CrashInDebug, and the screen still closes
			// below.
			CrashInDebug.with(TAG, "Unexpected iconizedListItem.id: " + iconizedListItem.id);
		}

		if (closeScreen)
			dismissScreenHolderDialog();
	}

	@MainThread
	@Override
	public void onNewConfig(@Nullable final Bundle b)
	{
		super.onNewConfig(b);
		setConfigurationUsingBundle(b);
	}

	@MainThread
	@Override
	public void onPause(boolean isFinishing)
	{
		super.onPause(isFinishing);
		getPresenter().unsubscribe();
	}

	@Override
	public void onPresenterEvent(@NonNull PresenterEvent event)
	{
		// Every event type is cast to QuickStartPresenter.Events, so this screen must receive only
		// that presenter's events.
		switch ((Events) event.getType())
		{
		case ITEM_LIST_CHANGED:
			mAdapter.notifyDataChanged();
			break;

		case NOTIFICATION:
			// Expects a String array with at least two entries, shown as "first: second".
			String[] data = (String[]) event.getData();
			toastLong(data[0] + ": " + data[1]);
			break;

		case EXECUTION_FINISHED:
			Bundle result = (Bundle)event.getData();
			publishResult(result);
			break;

		case CALENDAR_INFO_READY:
			dismissScreenHolderDialog();
			// The event starts and ends at the current time; the description is the conference
			// text sent by the presenter.
			addEvent(getString(R.string.comm_log_vccs_call), (String)event.getData(), System.currentTimeMillis(), System.currentTimeMillis());
			break;

		case COPY_VCCS_URL_READY:
			dismissScreenHolderDialog();
			// The screen is dismissed before the copy, so the toast confirming it shows after the
			// dialog closes.
			AndroidUtils.copyTextToClipboard(getActivity(), (String) event.getData(), getString(R.string.tCollab_JoinCollabLink));
			toastLong(R.string.tCollab_JoinLinkCopiedToClipboard);
			break;

		default:
			break;
		}

	}

	@MainThread
	@Override
	public void onResume()
	{
		super.onResume();
		// Paired with unsubscribe in onPause, so a paused screen receives no presenter events.
		getPresenter().subscribe(this);
	}

}
