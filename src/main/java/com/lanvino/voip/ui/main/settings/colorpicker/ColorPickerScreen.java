/*
 * Shows the editable colors as a vertical list and drives editing through the presenter. onCreate
 * connects the adapter to the presenter's data provider. Tapping a row opens the single-color
 * picker as a bottom sheet, passing the color and its setting name, and the picked result comes
 * back in onNewMessage to be saved. The reset menu item opens a confirmation dialog whose OK
 * button resets all colors. Presenter events arrive only between onStart and onStop, and
 * COLORS_CHANGED refreshes the list and recolors the status bar.
 */
package com.lanvino.voip.ui.main.settings.colorpicker;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.customelements.colorpicker.BriaColor;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EScreenList;

@Layout(R.layout.color_picker_screen_v2)
@Menu(R.menu.color_picker_screen_menu)
public class ColorPickerScreen extends AbstractScreen<ColorPickerPresenter> implements OnRecyclerItemClickListener {

    public static final String TAG = "ColorPickerScreen";

    /**
     * Dialog id taken from the string's hash, used both to show the dialog and to recognise it in
     * createDialog.
     */
    private static final int COLOR_PICKER_CONFIRM_DIALOG = "COLOR_PICKER_CONFIRM_DIALOG".hashCode();

    private ColorPickerListAdapter mAdapter;

    @Override
    protected @Nullable Dialog createDialog(int taskId, @Nullable Bundle args) {
        if (taskId == COLOR_PICKER_CONFIRM_DIALOG) {
            final String title = getString(R.string.tResetColorTitle);
            final String message = getString(R.string.tResetColorMessage);

            // Cancel has a null listener and only dismisses; the reset runs only from OK.
            return new AlertDialog.Builder(getActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.tOk, (d, id) -> getPresenter().resetColorsToDefaultValues())
                    .setCancelable(true)
                    .create();
        }

        return super.createDialog(taskId, args);
    }

    @Override
    protected ScreenHolderDialog createDialogForResult(@NonNull IScreenEnum screen, @NonNull Bundle bundleParams) {
        // Only the single-color picker is shown as a bottom sheet; other screens fall through to
        // the base dialog.
        if (screen == EScreenList.SINGLE_COLOR_PICKER) {
            return ScreenHolderDialog.builder(getActivity())
                    .screen(screen)
                    .style(ScreenHolderDialog.DIALOG_BOTTOM_SHEET)
                    .bundle(bundleParams)
                    .build();
        }
        return super.createDialogForResult(screen, bundleParams);
    }

    @Override
    public @NonNull Class<? extends ColorPickerPresenter> getPresenterClass() {
        return ColorPickerPresenter.class;
    }

    @Override
    public String getTitle() {
        return getActivity().getString(R.string.tSelectColors);
    }

    @Override
    @MainThread
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // mLayout must already be inflated when this override runs; the adapter is attached before
        // the base onCreate continues.
        final RecyclerView list = (RecyclerView) mLayout.findViewById(R.id.color_picker_screen_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAdapter = new ColorPickerListAdapter();
        // Sharing the presenter's provider means rebuilt color lists show up after
        // notifyDataChanged without a new adapter.
        mAdapter.setDataProvider(getPresenter().getDataProvider());
        mAdapter.setOnItemClickListener(this);
        list.setAdapter(mAdapter);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(View view, int position) {
        // A missing provider only logs, so the tap does nothing.
        if (mAdapter.getDataProvider() != null) {
            final Bundle bundle = new Bundle();
            final BriaColor clickedColor = (BriaColor) mAdapter.getDataProvider().getItemAt(position);
            // These two keys must match the ones read in onNewMessage; the setting travels as its
            // enum name and is turned back into the enum with valueOf.
            bundle.putInt("SingleColorPickerPresenter.Color", clickedColor.getValue());
            bundle.putString("SingleColorPickerPresenter.Setting", clickedColor.getColorSetting().name());
            showScreenForResult(EScreenList.SINGLE_COLOR_PICKER, bundle);
        }
        else {
            debug("There is no data provider available at #onItemClick()");
        }
    }

    @Override
    @MainThread
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.miResetColors) {
            final Bundle bundle = new Bundle();
            showDialog(COLOR_PICKER_CONFIRM_DIALOG, bundle);
            return true;
        }

        return super.onMenuItemClick(item);
    }

    @Override
    public void onNewMessage(@NonNull Bundle bundleMessage, @NonNull IScreenEnum sender) {
        super.onNewMessage(bundleMessage, sender);
        if (sender == EScreenList.SINGLE_COLOR_PICKER) {
            // A message without the setting name would make valueOf fail, so the picker must send
            // back the name it was given.
            final ESetting setting = ESetting.valueOf(bundleMessage.getString("SingleColorPickerPresenter.Setting"));
            final int resultColor = bundleMessage.getInt("SingleColorPickerPresenter.Color");
            // The list is not refreshed here; it updates when the presenter reports
            // COLORS_CHANGED.
            getPresenter().saveColor(setting, resultColor);
       }
    }

    @Override
    public void onPresenterEvent(@NonNull PresenterEvent event) {
        if (event.getType() == ColorPickerPresenter.Events.COLORS_CHANGED) {
            mAdapter.notifyDataChanged();
            // Runs on any color change, not only a brand color change.
            getActivity().recolorStatusBar(R.string.app_name, R.drawable.icon_alert_dialog);

        }
    }

    @Override
    @MainThread
    public void onStart(@Nullable Bundle savedInstanceState) {
        super.onStart(savedInstanceState);
        // Paired with unsubscribe in onStop, so events are handled only while the screen is
        // started.
        getPresenter().subscribe(this);
    }

    @Override
    @MainThread
    public void onStop(boolean async) {
        super.onStop(async);
        getPresenter().unsubscribe();
    }

}
