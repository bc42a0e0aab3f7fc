/*
 * Lets the user pick one color and hands it back together with the name of the setting it belongs
 * to. onCreate passes its bundle to parseBundle, which sets the picker's original color and
 * current color and remembers the setting name. The save menu item publishes a result bundle with
 * the picker's color and that name, then dismisses the dialog. onSaveState stores the picker's
 * current color under a UI-state key, and parseBundle applies it last, so an unsaved choice
 * outlives recreation.
 */
package com.lanvino.voip.ui.main.settings.singlecolorpicker;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MenuItem;

import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.util.CrashInDebug;
import com.lanvino.voip.R;
import com.rarepebble.colorpicker.ColorPickerView;

@Layout(R.layout.single_color_picker_screen)
@Menu(R.menu.single_color_picker_menu)
public class SingleColorPickerScreen extends AbstractScreen<SingleColorPickerPresenter> {
    public static final String TAG = "SingleColorPickerScreen";

    public static final String KEY_COLOR = "SingleColorPickerPresenter.Color";
    public static final String KEY_SETTING = "SingleColorPickerPresenter.Setting";

    private static final String UI_STATE_COLOR = "SingleColorPickerPresenter.UIState.Color";

    /**
     * Stays 0 when the bundle has no KEY_COLOR, and parseBundle still makes it the picker's
     * current color.
     */
    private int mOriginalColor;

    @InjectView(R.id.single_color_picker_screen_color_picker_view)
    private ColorPickerView mColorPicker;

    /**
     * Echoed back unchanged in the result bundle; null if the incoming bundle never carried
     * KEY_SETTING.
     */
    private String mSettingName;

    @MainThread
    @Override
    public void onCreate(@Nullable Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);

        // Runs after super.onCreate and touches mColorPicker, so the injected view must exist by
        // this point.
        parseBundle(_savedInstanceState);
    }

    @NonNull
    @Override
    public Class<? extends SingleColorPickerPresenter> getPresenterClass() {
        return SingleColorPickerPresenter.class;
    }

    @Override
    public String getTitle() {
        return getActivity().getString(R.string.tSelectColors);
    }

    @MainThread
    @Override
    public boolean onMenuItemClick(MenuItem _item) {
        switch (_item.getItemId()) {
            case R.id.mi_single_color_picker_save:
                Bundle result = new Bundle();
                // Read from the picker at click time, so it reflects whatever the user has chosen,
                // not the original color.
                result.putInt(KEY_COLOR, mColorPicker.getColor());
                result.putString(KEY_SETTING, mSettingName);

                publishResult(result);

                // Dismissal comes after publishResult so the result is published before the screen
                // goes away.
                dismissScreenHolderDialog();
                return true;
            default:
                return super.onMenuItemClick(_item);
        }
    }

    @Override
    public void onPresenterEvent(@NonNull PresenterEvent _event) {
    }

    @Override
    public void onSaveState(@NonNull Bundle _storage) {
        //Handle here only UI states.
        _storage.putInt(UI_STATE_COLOR, mColorPicker.getColor());
        super.onSaveState(_storage);
    }

    public void parseBundle(Bundle _bundle) {
        if (_bundle != null) {
            if (_bundle.containsKey(KEY_COLOR)) {
                mOriginalColor = _bundle.getInt(KEY_COLOR);
                mColorPicker.setOriginalColor(mOriginalColor);
            }

            if (_bundle.containsKey(KEY_SETTING)) {
                mSettingName = _bundle.getString(KEY_SETTING);
            }

            // The current color is first reset to the original and then overridden if a UI state
            // exists. For example, KEY_COLOR red with UI state blue gives original red and current
            // blue; without UI state both are red.
            mColorPicker.setCurrentColor(mOriginalColor);

            if (_bundle.containsKey(UI_STATE_COLOR)) {
                mColorPicker.setCurrentColor(_bundle.getInt(UI_STATE_COLOR));
            }
        } else {
            // With a null bundle the picker and setting name are left as they were; the case is
            // only reported through CrashInDebug.
            CrashInDebug.with(TAG, "Bundle is null.");
        }
    }


}
