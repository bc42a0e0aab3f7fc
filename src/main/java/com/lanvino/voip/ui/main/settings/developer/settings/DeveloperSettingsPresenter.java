/*
 * Builds and edits a developer list of app settings. When subscribed, it walks every ESetting
 * constant on a background scheduler. It keeps those of the six simple types whose names lack
 * "feature", sorts them, and turns each into a DevSettingsAdapterItem holding a readable name, the
 * current value and the default. The items live in mItems, which the loader, the save and toggle
 * callbacks and the adapter's data-provider calls all reach under the presenter's own lock. Edits
 * by position write through getSettings() on the io scheduler, refresh that row and fire
 * SETTING_CHANGED, while a finished load or clean() fires SETTINGS_LOADED.
 */
package com.lanvino.voip.ui.main.settings.developer.settings;

import android.annotation.SuppressLint;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.controller.settings.core.defaults.SettingDefaults;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.util.Utils;
import com.lanvino.voip.ui.main.settings.developer.settings.list.DevSettingsAdapterItem;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public final class DeveloperSettingsPresenter extends AbstractPresenter implements ISimpleDataProvider<DevSettingsAdapterItem> {

    /**
     * Orders by the type's name first and the constant's name second: two settings of the same
     * type named B and A compare on name, so A comes first, while settings of different types
     * group by type name whatever their own names.
     */
    private static final Comparator<ESetting> SORTER = (s1, s2) -> {
        final int typeCompare = s1.getType().getName().compareTo(s2.getType().getName());
        return (typeCompare == 0) ? s1.name().compareTo(s2.name()) : typeCompare;
    };
    /**
     * The value getters below handle exactly these six types, and settings of any other type are
     * dropped while loading, so those getters never reach their throw for a listed row.
     */
    private static final Set<SettingType> ALLOWED_SETTINGS = new HashSet<>();

    static {
        ALLOWED_SETTINGS.add(SettingType.String());
        ALLOWED_SETTINGS.add(SettingType.EncryptedString());
        ALLOWED_SETTINGS.add(SettingType.Integer());
        ALLOWED_SETTINGS.add(SettingType.Long());
        ALLOWED_SETTINGS.add(SettingType.Float());
        ALLOWED_SETTINGS.add(SettingType.Boolean());
    }

    /**
     * Backing list for the adapter, guarded by this presenter's monitor because it is replaced
     * from an Rx thread and read from the UI.
     */
    private final List<DevSettingsAdapterItem> mItems = new LinkedList<>();
    private Disposable mSettingsLoader;

    /**
     * String and EncryptedString defaults come back as stored, so this may return null; numbers go
     * through String.valueOf, and booleans read as ON or OFF rather than the TRUE or FALSE shown
     * by getSettingValue.
     */
    @Nullable
    private String getDefaultValue(@NonNull final ESetting setting) {
        if (setting.getType().equals(SettingType.String()) || setting.getType().equals(SettingType.EncryptedString())) {
            return SettingDefaults.get(getContext()).getStr(setting);
        } else if (setting.getType().equals(SettingType.Integer())) {
            return String.valueOf(SettingDefaults.get(getContext()).getInt(setting));
        } else if (setting.getType().equals(SettingType.Long())) {
            return String.valueOf(SettingDefaults.get(getContext()).getLong(setting));
        } else if (setting.getType().equals(SettingType.Float())) {
            return String.valueOf(SettingDefaults.get(getContext()).getFloat(setting));
        } else if (setting.getType().equals(SettingType.Boolean())) {
            return (SettingDefaults.get(getContext()).getBool(setting) ? "ON" : "OFF");
        }

        throw new IllegalArgumentException("Unknown setting type: " + setting.getType() + " for setting " + setting.name());
    }

    /**
     * String.valueOf turns a null stored string into the text "null", which keeps the result
     * non-null; a boolean false becomes FALSE after upper-casing.
     */
    @NonNull
    private String getSettingValue(@NonNull final ESetting setting) {
        if (setting.getType().equals(SettingType.String()) || setting.getType().equals(SettingType.EncryptedString())) {
            return String.valueOf(getSettings().getStr(setting));
        } else if (setting.getType().equals(SettingType.Integer())) {
            return String.valueOf(getSettings().getInt(setting));
        } else if (setting.getType().equals(SettingType.Long())) {
            return String.valueOf(getSettings().getLong(setting));
        } else if (setting.getType().equals(SettingType.Float())) {
            return String.valueOf(getSettings().getFloat(setting));
        } else if (setting.getType().equals(SettingType.Boolean())) {
            return String.valueOf(getSettings().getBool(setting)).toUpperCase();
        }

        throw new IllegalArgumentException("Unknown setting type: " + setting.getType() + " for setting " + setting.name());
    }

    private ISettings<ESetting> getSettings() {
        return BriaGraph.INSTANCE.getSettings();
    }

    /**
     * Empties the list and still fires SETTINGS_LOADED so the screen redraws with zero rows.
     */
    @Override
    public synchronized void clean() {
        mItems.clear();
        firePresenterEvent(Events.SETTINGS_LOADED);
    }

    /**
     * Gives the EditText input type for the edit dialog. Boolean has no branch and throws, which
     * the screen avoids because Boolean rows are not clickable and are toggled instead. Only the
     * list lookup is locked; the type checks run on the fetched constant.
     */
    public int getInputType(final int position) {
        final ESetting setting;
        synchronized (this) {
            setting = mItems.get(position).getSettingType();
        }

        if (setting.getType().equals(SettingType.String())) {
            return InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
        } else if (setting.getType().equals(SettingType.EncryptedString())) {
            return InputType.TYPE_TEXT_VARIATION_PASSWORD;
        } else if (setting.getType().equals(SettingType.Integer()) || setting.getType().equals(SettingType.Long())) {
            return InputType.TYPE_NUMBER_FLAG_SIGNED;
        } else if (setting.getType().equals(SettingType.Float())) {
            return InputType.TYPE_NUMBER_FLAG_DECIMAL;
        }

        throw new IllegalArgumentException("Unknown setting type: " + setting.getType() + " for setting " + setting.name());
    }

    @Override
    public synchronized DevSettingsAdapterItem getItemAt(final int position) {
        return mItems.get(position);
    }

    @Override
    public synchronized int getItemsCount() {
        return mItems.size();
    }

    /**
     * False for Boolean rows, telling the screen to toggle them rather than open the edit dialog.
     */
    public synchronized boolean isItemClickable(final int position) {
        return !mItems.get(position).getSettingType().getType().equals(SettingType.Boolean());
    }

    @Override
    @MainThread
    protected void onSubscribe() {
        super.onSubscribe();

        // Drops any load still running from an earlier subscription so two loaders never both fill
        // mItems.
        dispose(mSettingsLoader);
        // With several subscribeOn calls, RxJava uses the one nearest the source, so the whole
        // chain runs on the computation scheduler and not on the main thread. That includes the
        // sort, the value reads and the final callback.
        mSettingsLoader = Observable.fromIterable(Arrays.asList(ESetting.values()))
                                    .subscribeOn(Schedulers.computation())
                                    .filter(setting -> ALLOWED_SETTINGS.contains(setting.getType()))
                                    .filter(setting -> !setting.name().toLowerCase().contains("feature"))
                                    .sorted(SORTER)
                                    .subscribeOn(Schedulers.io())
                                    .map(setting -> {
                                        // The constant name is split at case changes for display.
                                        final String name = Utils.Text.splitCamelCase(setting.name());
                                        final String value = getSettingValue(setting);
                                        final String defValue = getDefaultValue(setting);

                                        return new DevSettingsAdapterItem(name, value, defValue, setting);
                                    })
                                    .subscribeOn(Schedulers.computation())
                                    .toList()
                                    .subscribe(items -> {
                                        // The single list result means the load is done, so the
                                        // handle is released before the list is swapped in under
                                        // the lock.
                                        dispose(mSettingsLoader);

                                        synchronized (this) {
                                            mItems.clear();
                                            mItems.addAll(items);
                                        }

                                        firePresenterEvent(Events.SETTINGS_LOADED);
                                    }, err -> {
                                        dispose(mSettingsLoader);
                                        throw new IllegalAccessError(err.getMessage());
                                    });
    }

    @Override
    @MainThread
    protected void onUnsubscribe() {
        super.onUnsubscribe();
        dispose(mSettingsLoader);
    }

    /**
     * Writes typed text to the setting at a row on the io scheduler. Numeric text goes through the
     * matching parse method, so "12" is stored as 12 for an Integer setting. Empty, null or
     * non-numeric text makes the parse throw, and the completion callback then does not run,
     * leaving the row unchanged. On success the row's value is re-read from storage rather than
     * copied from the input, and SETTING_CHANGED carries the position.
     */
    @SuppressLint({"RxLeakedSubscription", "RxSubscribeOnError"})
    public void saveSettingValue(final int position, @Nullable final String value) {
        final DevSettingsAdapterItem item;
        synchronized (this) {
            item = mItems.get(position);
        }
        final ESetting setting = item.getSettingType();

        Completable.fromRunnable(() -> {
            // Boolean settings have no branch here; they change only through toggleSetting.
            if (setting.getType().equals(SettingType.String()) || setting.getType().equals(SettingType.EncryptedString())) {
                getSettings().set(setting, value);
            } else if (setting.getType().equals(SettingType.Integer())) {
                getSettings().set(setting, Integer.parseInt(value));
            } else if (setting.getType().equals(SettingType.Long())) {
                getSettings().set(setting, Long.parseLong(value));
            } else if (setting.getType().equals(SettingType.Float())) {
                getSettings().set(setting, Float.parseFloat(value));
            } else {
                throw new IllegalArgumentException("Unknown setting type: " + setting.getType() + " for setting " + setting.name());
            }
        }).subscribeOn(Schedulers.io()).subscribe(() -> {
            synchronized (this) {
                item.setCurrentValue(getSettingValue(setting));
            }

            firePresenterEvent(Events.SETTING_CHANGED, position);
        });
    }

    /**
     * Flips a Boolean setting by reading it and writing the inverse, then refreshes the row as
     * saveSettingValue does; a stored false becomes true and the row shows TRUE.
     */
    @SuppressLint({"RxLeakedSubscription", "RxSubscribeOnError"})
    public void toggleSetting(final int position) {
        final DevSettingsAdapterItem item;
        synchronized (this) {
            item = mItems.get(position);
        }
        final ESetting setting = item.getSettingType();

        Completable.fromRunnable(() -> {
            final boolean currentValue = getSettings().getBool(setting);
            getSettings().set(setting, Boolean.valueOf(!currentValue));
        }).subscribeOn(Schedulers.io()).subscribe(() -> {
            synchronized (this) {
                item.setCurrentValue(getSettingValue(setting));
            }

            firePresenterEvent(Events.SETTING_CHANGED, position);
        });
    }

    /**
     * SETTINGS_LOADED carries no data; SETTING_CHANGED carries the row position as an Integer,
     * which the screen unboxes.
     */
    public enum Events implements IPresenterEventTypeEnum {
        SETTINGS_LOADED, SETTING_CHANGED
    }
}
