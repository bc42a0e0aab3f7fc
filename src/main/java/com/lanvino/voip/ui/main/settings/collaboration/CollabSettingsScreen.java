/*
 * Lets the user edit a conference configuration: whether a participant PIN is required and what it
 * is, whether the conference is moderated, and how many overrun minutes are allowed. On resume,
 * when no config is held, the screen asks the presenter to load one. The loaded config is kept in
 * mLastConfig and edited in place by a checkbox, two single-choice dialogs and a PIN entry screen,
 * and refreshConfigItems redraws the views after each change. The OK menu item hands mLastConfig
 * to the presenter to save. A load failure or a successful save returns to the previous screen.
 * The config is written to the state bundle so edits survive recreation.
 */
package com.lanvino.voip.ui.main.settings.collaboration;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvino.common.controller.collaboration.rx.entities.ConferenceConfig;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.ColorView;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EScreenList;

@Layout(R.layout.collaboration_settings_screen)
@Menu(R.menu.collab_settings_menu)
public class CollabSettingsScreen extends AbstractScreen<CollabSettingsPresenter> implements CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "CollabSettingsScreen";
    /**
     * Dialog ids passed to showDialog and matched in createDialog.
     */
    private static final int DIALOG_CONFERENCE_MODERATION = 13631489, DIALOG_CONFERENCE_OVERRUN = 13631490;
    private static final String KEY_CONFERENCE_CONFIG = "KEY_CONFERENCE_CONFIG";
    /**
     * The config being edited. It is null until a load or restore fills it, and most handlers
     * either navigate up or skip the change while it is null.
     */
    @Nullable private ConferenceConfig mLastConfig;

    @SuppressWarnings("unused")
    @InjectView(R.id.collab_settings_main_container)
    private ViewGroup mContainer;
    @SuppressWarnings("unused")
    @ColorView(fore = ESetting.ColorBrandTint)
    @InjectView(R.id.collab_settings_progress_bar)
    private ProgressBar mProgressBar;
    @SuppressWarnings("unused")
    @InjectView(R.id.collab_settings_overrun_minutes)
    private TextView mOverrunMinutes;
    @SuppressWarnings("unused")
    @InjectView(R.id.collab_settings_pin_entry_text)
    private TextView mParticipantPinText;
    @SuppressWarnings("unused")
    @Clickable
    @InjectView(R.id.collab_settings_overrun_time)
    private ViewGroup mOverrunButton;
    @SuppressWarnings("unused")
    @Clickable
    @InjectView(R.id.collab_settings_pin_entry_container)
    private ViewGroup mParticipantPinButton;
    @SuppressWarnings("unused")
    @Clickable
    @InjectView(R.id.collab_settings_conference_moderation)
    private ViewGroup mConferenceModerationButton;
    @SuppressWarnings("unused")
    @InjectView(R.id.collab_settings_conference_moderation_text)
    private TextView mConferenceModerationDescription;
    @SuppressWarnings("unused")
    @InjectView(R.id.collab_settings_require_pin_checkbox)
    private CheckBox mRequirePinCheckbox;
    @SuppressWarnings("unused")
    @Clickable
    @InjectView(R.id.collab_settings_require_pin_label)
    private TextView mRequirePinLabel;

    /**
     * Shows either the progress bar or the settings container, never both.
     */
    private void changeProgressVisibility(boolean visible) {
        if (visible) {
            mContainer.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mContainer.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Index into the two-item moderation list: 1 when moderated, and 0 when not moderated or when
     * no config is held.
     */
    private int getModerationSelection() {
        return mLastConfig != null && mLastConfig.isModerated() ? 1 : 0;
    }

    private String getShortModerationText() {
        int selection = getModerationSelection();
        // The index selects the label, so this array must keep the same order as the moderation
        // list in createDialog.
        return getString(new int[]{R.string.tCollab_ConferenceModerationUnmoderated, R.string.tCollab_ConferenceModerationOverrun}[selection]);
    }

    private void recolorButtons() {
        View[] buttons = new View[]{
                mRequirePinCheckbox,
                mConferenceModerationButton,
                mOverrunButton,
                mParticipantPinButton,
                mRequirePinLabel
        };
        int color = getPresenter().getBrandColor();
        for (View v: buttons) {
            // Each view gets a new brand-colored background that reuses the bounds of its old
            // background, or an empty Rect when it has none.
            ViewCompat.setBackground(v, Coloring.createBackgroundDrawable(0, color, null == v.getBackground() ? new Rect() : v.getBackground().copyBounds()));
        }
    }

    private void refreshConfigItems() {
        // With no config there is nothing to show, so the screen leaves.
        if (null == mLastConfig) {
            getCoordinator().flow().goUp();
        } else {
            // Redrawing always hides the progress bar; onResume reapplies the waiting state
            // afterwards.
            changeProgressVisibility(false);

            // A non-empty participant PIN is what counts as a required PIN; there is no separate
            // flag.
            boolean requireParticipantPin = !TextUtils.isEmpty(mLastConfig.getParticipantPin());
            // The listener is detached while the state is set, so this programmatic change does
            // not reach onCheckedChanged, which would rewrite the PIN and call back into this
            // method.
            mRequirePinCheckbox.setOnCheckedChangeListener(null);
            mRequirePinCheckbox.setChecked(requireParticipantPin);
            mRequirePinCheckbox.setOnCheckedChangeListener(this);

            mParticipantPinButton.setVisibility(requireParticipantPin ? View.VISIBLE : View.GONE);
            mParticipantPinText.setText(mLastConfig.getParticipantPin());
            mConferenceModerationDescription.setText(getShortModerationText());
            // The overrun row only appears for a moderated conference.
            mOverrunButton.setVisibility(mLastConfig.isModerated() ? View.VISIBLE : View.GONE);
            // Zero and one minute use their own strings, and any other count uses the plural
            // string. For example, 5 formats tCollab_AllowOverrunMinutes with 5.
            if (mLastConfig.getOverrunMinutes() == 0) {
                mOverrunMinutes.setText(getString(R.string.tCollab_AllowOverrunMinutesZero));
            } else if (mLastConfig.getOverrunMinutes() == 1) {
                mOverrunMinutes.setText(getString(R.string.tCollab_AllowOverrunMinute, mLastConfig.getOverrunMinutes()));
            } else {
                mOverrunMinutes.setText(getString(R.string.tCollab_AllowOverrunMinutes, mLastConfig.getOverrunMinutes()));
            }
        }
    }

    @Nullable
    @Override
    protected Dialog createDialog(int id, @Nullable Bundle extras) {
        switch (id) {
            case DIALOG_CONFERENCE_MODERATION:
                final String[] moderation = new String[]{
                        getString(R.string.tCollab_ConferenceModerationUnmoderated),
                        getString(R.string.tCollab_ConferenceModerationOverrun)
                };
                return new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.tCollab_ConferenceModerationHeader)
                        .setSingleChoiceItems(moderation, getModerationSelection(),
                                              (dialog, which) -> {
                                                  // Choosing an item edits mLastConfig directly, and
                                                  // the view changes once onDialogDismissed calls
                                                  // refreshConfigItems.
                                                  if (null != mLastConfig) {
                                                      mLastConfig.setModerated(which == 1);
                                                  }
                                                  dialog.dismiss();
                                              })
                        .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                        .create();

            case DIALOG_CONFERENCE_OVERRUN:
                // The options must stay in ascending order for the preselection loop below to
                // work.
                final int[] overrun = new int[]{0, 1, 5, 10, 15, 30};
                String[] overrunText = new String[overrun.length];
                for (int i = 0; i < overrun.length; i++) {
                    if (overrun[i] == 0) {
                        overrunText[i] = getString(R.string.tCollab_AllowOverrunMinutesZero);
                    } else if (overrun[i] == 1) {
                        overrunText[i] = getString(R.string.tCollab_AllowOverrunMinute, overrun[i]);
                    } else {
                        overrunText[i] = getString(R.string.tCollab_AllowOverrunMinutes, overrun[i]);
                    }
                }
                // Preselect the largest option not exceeding the current overrun
                int current = null == mLastConfig ? 0 : mLastConfig.getOverrunMinutes(), select = 0;
                // For example, a current value of 7 ends on index 2 (5 minutes), a value of 45 on
                // index 5 (30 minutes), and 0 or a negative value leaves index 0.
                for (int i = 0; i < overrun.length; i++) {
                    if (overrun[i] <= current) {
                        select = i;
                    }
                }
                return new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.tCollab_ConferenceModerationHeaderEnd)
                        .setSingleChoiceItems(overrunText, select,
                                              (dialog, which) -> {
                                                  if (null != mLastConfig) {
                                                      mLastConfig.setOverrunMinutes(overrun[which]);
                                                  }
                                                  dialog.dismiss();
                                              })
                        .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                        .create();

            default:
                return super.createDialog(id, extras);
        }
    }

    @Override
    protected ScreenHolderDialog createDialogForResult(@NonNull IScreenEnum screen, @NonNull Bundle params) {
        // The PIN entry screen opens inside a default-style dialog that carries the request
        // bundle.
        if (screen == EScreenList.PIN_ENTRY) {
            return ScreenHolderDialog.builder(getActivity()).screen(screen).style(ScreenHolderDialog.DIALOG_DEFAULT).bundle(params).build();
        } else {
            return super.createDialogForResult(screen, params);
        }
    }

    @NonNull
    @Override
    public Class<? extends CollabSettingsPresenter> getPresenterClass() {
        return CollabSettingsPresenter.class;
    }

    @Nullable
    @Override
    public String getTitle() {
        return getString(R.string.tCollabConferenceSettings);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.collab_settings_require_pin_checkbox:
                // A toggle with no config loaded navigates up instead of editing.
                if (null == mLastConfig) {
                    getCoordinator().flow().goUp();
                    return;
                }
            // The checkbox mirrors whether the PIN is non-empty, so a user check starts from an
            // empty PIN. Without a moderator PIN, a check stores the tEmptyPreference placeholder
            // so the PIN counts as set. With a moderator PIN, a check copies that PIN. Unchecking
            // clears the participant PIN in both branches.
            if (mLastConfig.getModeratorPin().isEmpty()) {
                mLastConfig.setParticipantPin(isChecked && mLastConfig.getParticipantPin().isEmpty() ? getString(R.string.tEmptyPreference) : "");
            } else {
                mLastConfig.setParticipantPin(isChecked ? mLastConfig.getModeratorPin() : "");
            }
                // Redrawing shows or hides the PIN row to match the new state.
                refreshConfigItems();
                break;
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.collab_settings_require_pin_label:
                // The label flips the checkbox, and because the listener is attached, this runs
                // the same path as tapping the box.
                mRequirePinCheckbox.setChecked(!mRequirePinCheckbox.isChecked());
                break;

            case R.id.collab_settings_conference_moderation:
                showDialog(DIALOG_CONFERENCE_MODERATION);
                break;

            case R.id.collab_settings_overrun_time:
                showDialog(DIALOG_CONFERENCE_OVERRUN);
                break;

            case R.id.collab_settings_pin_entry_container:
                if (null != mLastConfig) {
                    Bundle data = new Bundle();
                    // The placeholder is sent as an empty string so the entry box starts blank
                    // instead of showing the placeholder text.
                    data.putString("edit_box_pin_text", mLastConfig.getParticipantPin().contains(getString(R.string.tEmptyPreference)) ? "" : mLastConfig.getParticipantPin());
                    data.putInt("pin_entry_mode", 1);

                    // The result returns through onNewMessage with PIN_ENTRY as the sender.
                    showScreenForResult(EScreenList.PIN_ENTRY, data);
                }
                break;
            default:
                Log.w(TAG, "Unknown button clicked: " + v.toString());
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is attached here and detached in onDestroy.
        mRequirePinCheckbox.setOnCheckedChangeListener(this);
        recolorButtons();
    }

    @Override
    public void onDestroy(boolean isFinal) {
        super.onDestroy(isFinal);
        mRequirePinCheckbox.setOnCheckedChangeListener(null);
        destroyPresenter();
    }

    @Override
    public void onDialogDismissed(int dialogId, @Nullable Object dialogResult, @NonNull DialogInterface dialog) {
        super.onDialogDismissed(dialogId, dialogResult, dialog);
        // Every dialog dismissal, including cancel, redraws the views from mLastConfig.
        refreshConfigItems();
    }

    @SuppressLint("RxSubscribeOnError")
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.collab_settings_menu_ok) {
            // The request is ignored while nothing is loaded or a fetch or save is running, so a
            // repeated tap does not start a second save.
            if (null != mLastConfig && !getPresenter().isWaiting()) {
                getPresenter().saveSettings(mLastConfig);
                changeProgressVisibility(true);
                // The screen stays on the progress view until SETTINGS_SAVED or
                // SETTINGS_SAVE_FAILED arrives.
                toastLong(R.string.tCollab_SettingsSavingWait);
            }
            return true;
        } else {
            return super.onMenuItemClick(item);
        }
    }

    @Override
    public void onNewMessage(@NonNull Bundle data, @NonNull IScreenEnum sender) {
        super.onNewMessage(data, sender);
        if (sender == EScreenList.PIN_ENTRY) {
            // Only a confirmed, non-empty result replaces the participant PIN; otherwise the
            // config and views stay unchanged.
            boolean entered = data.getBoolean("pin_entered");
            String result = data.getString("edit_box_pin_result");
            if (entered && !TextUtils.isEmpty(result)) {
                if (null != mLastConfig) {
                    mLastConfig.setParticipantPin(result);
                }
                refreshConfigItems();
            }
        }
    }

    @Override
    public void onPause(boolean isFinishing) {
        super.onPause(isFinishing);
        // Pairs with the subscribe call at the end of onResume.
        getPresenter().unsubscribe();
    }

    @Override
    public void onPresenterEvent(@NonNull PresenterEvent pe) {
        // Events from other enums are ignored.
        if (!(pe.getType() instanceof CollabSettingsPresenter.Events)) return;
        CollabSettingsPresenter.Events type = (CollabSettingsPresenter.Events) pe.getType();
        switch (type) {
            case SETTINGS_LOADED:
                // The loaded config replaces any config held, including one restored from state.
                mLastConfig = (ConferenceConfig) pe.getData();
                refreshConfigItems();
                break;

            case SETTINGS_LOAD_FAILED:
                toastLong(R.string.tCollab_Error_NetworkError);
                // The event data is the Throwable from the failed fetch.
                Log.e(TAG, type.name(), (Throwable) pe.getData());
                getCoordinator().flow().goUp();
                break;

            case SETTINGS_SAVED:
                toastLong(R.string.tCollab_SettingsSavedNotice);
                getCoordinator().flow().goUp();
                break;

            case SETTINGS_SAVE_FAILED:
                toastLong(R.string.tCollab_SettingsSaveFailedNotice);
                Log.e(TAG, type.name(), (Throwable) pe.getData());
                // On a failed save the screen stays and shows the edited config again, so the user
                // can retry.
                changeProgressVisibility(false);
                break;
        }
    }

    @Override
    public void onRestoreState(@NonNull Bundle savedState) {
        super.onRestoreState(savedState);
        // When no config was saved, the config already held is left in place.
        ConferenceConfig config = savedState.getParcelable(KEY_CONFERENCE_CONFIG);
        if (null != config) {
            mLastConfig = config;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Progress shows while no config is held or a request is running.
        changeProgressVisibility(null == mLastConfig || getPresenter().isWaiting());
        if (null == mLastConfig) {
            // The loaded config arrives later as SETTINGS_LOADED.
            getPresenter().fetchSettings();
        } else {
            refreshConfigItems();
            // refreshConfigItems always hides the progress bar, so the waiting state is applied
            // again here.
            changeProgressVisibility(getPresenter().isWaiting());
        }
        getPresenter().subscribe(this);
    }

    @Override
    public void onSaveState(@NonNull Bundle toSave) {
        // The config is stored only when present, and onRestoreState treats a missing entry as
        // nothing to restore.
        if (null != mLastConfig) {
            toSave.putParcelable(KEY_CONFERENCE_CONFIG, mLastConfig);
        }
        super.onSaveState(toSave);
    }
}
