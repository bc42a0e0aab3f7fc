/*
 * Shows a tree of preference pages inside one reused CpcPreferenceFragment and keeps the widgets
 * in step with a presenter. onCreate indexes the pages from getPreferencePages by EGuiElement and
 * picks the root page; onStart attaches the fragment and calls showPage, which inflates the page
 * XML and runs a refresh. Three IPrefProcessor visitors walk the fragment's preferences: attach
 * wires the listeners (in onResume and after each showPage), detach clears them in onPause, and
 * refresh applies visibility, list entries, values and order from the presenter. Edits pass
 * through validation before the presenter stores them, and per-page scroll positions survive
 * recreation through a Parcelable.
 */
package com.lanvino.voip.ui.main.settings;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v14.preference.SwitchPreference;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.DialogPreference;
import android.support.v7.preference.EditTextPreference;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceGroup;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.View;
import android.view.ViewGroup;

import com.lanvino.common.controller.settings.branding.DialPlan;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.uiframework.presenters.PresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.settings.core.CpcDialPlanDynamicPreference;
import com.lanvino.voip.ui.main.settings.core.CpcDynamicPreferenceCategory;
import com.lanvino.voip.ui.main.settings.core.CpcListPreference;
import com.lanvino.voip.ui.main.settings.core.CpcPreferenceFragment;
import com.lanvino.voip.ui.main.settings.core.CpcRingtonePreference;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Generic over the presenter so getPresenter() returns the subclass's AbstractPreferencePresenter
 * type, whose get, update, validate and visibility calls drive every processor below.
 */
public abstract class AbstractPreferenceScreen<Presenter extends AbstractPreferencePresenter>
        extends AbstractScreen<Presenter> {

    private final static String TAG = "AbstractPreferenceScreen";

    /**
     * One fragment instance is reused for every page; only its XML is swapped. It is nulled in
     * onDestroy, so onPause, showPage and refreshPreferences rely on it being set between onCreate
     * and onDestroy.
     */
    protected CpcPreferenceFragment mPrefFragment;
    /**
     * The same tag is used to find a leftover fragment in onCreate and to add the fragment in
     * onStart.
     */
    private static final String PREFERENCES_FRAGMENT_TAG = "preferences_fragment";

    /**
     * An EnumMap iterates in enum declaration order, which fixes the order of the parallel arrays
     * in saveState. Two pages with the same prefElement would leave only the later one.
     */
    protected AbstractMap<EGuiElement, PreferencePage> mPages = new EnumMap<>(EGuiElement.class);
    /**
     * Starts as the root page chosen in onCreate, may be replaced by restored state, and is
     * replaced by each showPage call.
     */
    protected PreferencePage mCurrentPage;

    /**
     * Set only when onCreate had to build a new fragment; the next onStart then prefers a fragment
     * already in the container and clears the flag.
     */
    private boolean mFixFragment;

    /**
     * Built from the base class name rather than getClass(), so every subclass uses the same
     * bundle key.
     */
    private String getStateKey() {
        return AbstractPreferenceScreen.class.getSimpleName() + "_state";
    }

    /**
     * The three arrays are parallel, so element i of pageIds gets position i and offset i. Each
     * saved id is looked up in mPages, so the page set from getPreferencePages must still contain
     * those ids; an unknown currentPageId leaves mCurrentPage null.
     */
    private void restoreState(AbstractPreferenceScreenState state) {
        mCurrentPage = mPages.get(state.currentPageId);
        if (state.pageIds != null) {
            for(int i = 0; i < state.pageIds.length; i++) {
                PreferencePage page = mPages.get(state.pageIds[i]);
                page.scrollPosition = state.pagePositions[i];
                page.scrollOffset = state.pageOffsets[i];
            }
        }
    }

    /**
     * The live scroll of the visible page is captured first, because the stored values of the
     * other pages were already written by showPage. mCurrentPage must be non-null when this runs.
     */
    private AbstractPreferenceScreenState saveState() {
        if (mCurrentPage != null && mPrefFragment.getListView() != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mPrefFragment.getListView().getLayoutManager();
            mCurrentPage.scrollPosition = layoutManager.findFirstVisibleItemPosition();
            View firstChild = mPrefFragment.getListView().getChildAt(0);
            // The offset is the first child's top relative to the padded top. For example, a top
            // of -30 with padding 8 gives -38, which showPage later passes to
            // scrollToPositionWithOffset.
            mCurrentPage.scrollOffset = firstChild == null ? 0 : firstChild.getTop() - mPrefFragment.getListView().getPaddingTop();
        }
        AbstractPreferenceScreenState state = new AbstractPreferenceScreenState();
        state.currentPageId = mCurrentPage.prefElement;
        // All arrays are sized from mPages, and i advances once per entry, so one index ties each
        // id to its position and offset.
        state.pageIds = new EGuiElement[mPages.size()];
        state.pagePositions = new int[mPages.size()];
        state.pageOffsets = new int[mPages.size()];
        int i = 0;
        for (Map.Entry<EGuiElement, PreferencePage> entry : mPages.entrySet()) {
            PreferencePage page = entry.getValue();
            state.pageIds[i] = page.prefElement;
            state.pagePositions[i] = page.scrollPosition;
            state.pageOffsets[i++] = page.scrollOffset;
        }
        return state;
    }


    /**
     * Enum ids are written as names via getName and rebuilt with EGuiElement.getValue, so the
     * parcel holds strings rather than enum ordinals.
     */
    private static class AbstractPreferenceScreenState implements Parcelable {
        EGuiElement currentPageId;
        EGuiElement[] pageIds;
        int[] pagePositions;
        int[] pageOffsets;

        AbstractPreferenceScreenState() {
        }

        /**
         * Read order must match writeToParcel exactly: current id, then the id array, then
         * positions, then offsets.
         */
        AbstractPreferenceScreenState(Parcel in) {
            currentPageId = EGuiElement.getValue(in.readString());
            String[] pageIds = in.createStringArray();
            this.pageIds = new EGuiElement[pageIds.length];
            for(int i = 0; i < this.pageIds.length; i++) {
                this.pageIds[i] = EGuiElement.getValue(pageIds[i]);
            }
            pagePositions = in.createIntArray();
            pageOffsets = in.createIntArray();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Requires currentPageId and every entry of pageIds to be non-null, since getName is
            // called on each.
            dest.writeString(currentPageId.getName());
            String[] pageIds = new String[this.pageIds.length];
            for(int i = 0; i < pageIds.length; i++) {
                pageIds[i] = this.pageIds[i].getName();
            }
            dest.writeStringArray(pageIds);
            dest.writeIntArray(pagePositions);
            dest.writeIntArray(pageOffsets);
        }

        /**
         * Parcelable requires this static CREATOR so that getParcelable in onCreate can rebuild
         * the state.
         */
        public static final Parcelable.Creator<AbstractPreferenceScreenState> CREATOR
                = new Parcelable.Creator<AbstractPreferenceScreenState>() {
            public AbstractPreferenceScreenState createFromParcel(Parcel in) {
                return new AbstractPreferenceScreenState(in);
            }

            public AbstractPreferenceScreenState[] newArray(int size) {
                return new AbstractPreferenceScreenState[size];
            }
        };
    }

    /**
     * Collects every PrefInfo the fragment visits, both ordinary preferences and dynamic groups,
     * in the fragment's visiting order.
     */
    public List<CpcPreferenceFragment.PrefInfo> getAllPreferences() {
        final List<CpcPreferenceFragment.PrefInfo> allPreferences = new ArrayList<>();
        mPrefFragment.processPreferences(new CpcPreferenceFragment.IPrefProcessor() {
             @Override
             public void process(CpcPreferenceFragment.PrefInfo preference) {
                 allPreferences.add(preference);
             }
             @Override
            public void processDynamicGroup(CpcPreferenceFragment.PrefInfo preference) {
                allPreferences.add(preference);
            }
        });
        return allPreferences;
    }

    /**
     * Non-group preferences get the change listener, dynamic groups also get the add/remove
     * listener, and every preference gets the click listener, including groups. The click listener
     * is what lets a preference open a sub-page through onPreferenceClick. It is protected so
     * subclasses can re-run it.
     */
    protected CpcPreferenceFragment.IPrefProcessor mAttachProcessor = new CpcPreferenceFragment.IPrefProcessor() {
        @Override
        public void process(CpcPreferenceFragment.PrefInfo preference) {
            if (preference.type != CpcPreferenceFragment.EPrefType.Group)
                preference.preference.setOnPreferenceChangeListener(mPrefChangeListener);
            if (preference.type == CpcPreferenceFragment.EPrefType.Group && preference.isDynamic)
                ((CpcDynamicPreferenceCategory) preference.preference).
                        setDynamicPreferenceGroupListener(mDynamicPreferenceGroupListener);
            preference.preference.setOnPreferenceClickListener(mPrefClickListener);
        }
        @Override
        public void processDynamicGroup(CpcPreferenceFragment.PrefInfo preference) {

        }
    };

    /**
     * Mirrors mAttachProcessor by clearing the same three listeners, so no edits or clicks reach
     * the presenter while the screen is paused.
     */
    private CpcPreferenceFragment.IPrefProcessor mDetachProcessor = new CpcPreferenceFragment.IPrefProcessor() {
        @Override
        public void process(CpcPreferenceFragment.PrefInfo preference) {
            if (preference.type != CpcPreferenceFragment.EPrefType.Group)
                preference.preference.setOnPreferenceChangeListener(null);
            if (preference.type == CpcPreferenceFragment.EPrefType.Group && preference.isDynamic)
                ((CpcDynamicPreferenceCategory) preference.preference).
                        setDynamicPreferenceGroupListener(null);
            preference.preference.setOnPreferenceClickListener(null);
        }
        @Override
        public void processDynamicGroup(CpcPreferenceFragment.PrefInfo preference) {
        }
    };

    /**
     * Run by refreshPreferences over the current page. For each preference it sets visibility
     * first, and only visible preferences get list entries, values and order applied.
     */
    private CpcPreferenceFragment.IPrefProcessor mRefreshProcessor = new CpcPreferenceFragment.IPrefProcessor() {

        // A null order from the presenter keeps the position that the XML or the fragment already
        // gave the preference.
        private void updateOrder(CpcPreferenceFragment.PrefInfo preference) {
            Integer order = getPresenter().getOrder(preference.guiElement);
            if(order != null) {
                preference.preference.setOrder(order);
            }
        }

        // Children of a dynamic category are read by the parent's element plus the child's index
        // within the parent; all other preferences are read by their own element. The subclass
        // hooks run before and after.
        private void updateValue(CpcPreferenceFragment.PrefInfo preference) {
            preProcessUpdateValue(preference);
            if (preference.isDynamic && preference.type != CpcPreferenceFragment.EPrefType.Group) {
                // For example, the third child of a dynamic category has index 2, so a CheckBox
                // child is set from getBoolValue(parentGuiElement, 2).
                int index = ((CpcDynamicPreferenceCategory) preference.parent).getPreferenceIndex(preference.preference);
                switch (preference.type) {
                    case CheckBox:
                        ((CheckBoxPreference) preference.preference).setChecked(getPresenter().getBoolValue(preference.parentGuiElement, index));
                        break;
                    case CheckBoxSwitch:
                        ((SwitchPreference) preference.preference).setChecked(getPresenter().getBoolValue(preference.parentGuiElement, index));
                        break;
                    case EditText:
                        ((EditTextPreference) preference.preference).setText(getPresenter().getStringValue(preference.parentGuiElement, index));
                        break;
                    case List:
                        ((ListPreference) preference.preference).setValue(getPresenter().getStringValue(preference.parentGuiElement, index));
                        break;
                    case DialPlan:
                        ((CpcDialPlanDynamicPreference) preference.preference).setDialPlan(
                                (DialPlan) getPresenter().getObjectValue(preference.parentGuiElement, index));
                        break;
                    // Only elements backed by a setting have their title replaced by the stored
                    // value; an empty value keeps the existing title.
                    case Preference:
                        if (preference.guiElement.getSetting() != null) {
                            String value = getPresenter().getStringValue(preference.parentGuiElement, index);
                            if (!TextUtils.isEmpty(value)) {
                                preference.preference.setTitle(value);
                            }
                        }
                        break;
                }
            }
            else {
                switch (preference.type) {
                    case CheckBox:
                        ((CheckBoxPreference) preference.preference).setChecked(getPresenter().getBoolValue(preference.guiElement));
                        break;
                    case CheckBoxSwitch:
                        ((SwitchPreference) preference.preference).setChecked(getPresenter().getBoolValue(preference.guiElement));
                        break;
                    case EditText:
                        // A non-empty presenter title replaces both the row title and the edit
                        // dialog title; an empty one keeps the titles from the XML.
                        String title = getPresenter().getPreferenceTitle(preference.guiElement);
                        if (!TextUtils.isEmpty(title)) {
                            preference.preference.setTitle(title);
                            ((EditTextPreference) preference.preference).setDialogTitle(title);
                        }
                        ((EditTextPreference) preference.preference).setText(getPresenter().getStringValue(preference.guiElement));
                        break;
                    case List:
                        // Setting a ringtone value can throw SecurityException when storage access
                        // is needed. Without the permission, the PrefInfo is parked in
                        // mTmpRingtonePref and request code 126 is used, so
                        // onRequestPermissionsResult can retry. With the permission already
                        // granted, the exception is only logged.
                        if (preference.preference instanceof CpcRingtonePreference) {
                            try {
                                ((CpcRingtonePreference) preference.preference).setValue(getPresenter().getStringValue(preference.guiElement));
                            } catch (SecurityException sex) {
                                if (!checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                    mTmpRingtonePref = preference;
                                    requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 126, getString(R.string.tRingtoneFromExtPermMissingExpl));
                                }
                                else {
                                    Log.e(TAG, sex.getMessage(), sex);
                                }
                            }
                        } else
                            ((ListPreference) preference.preference).setValue(getPresenter().getStringValue(preference.guiElement));
                        break;
                    case Group:
                        String groupTitle = getPresenter().getPreferenceTitle(preference.guiElement);
                        if (!TextUtils.isEmpty(groupTitle)) {
                            preference.preference.setTitle(groupTitle);
                        }
                        break;
                    case Preference:
                        if (preference.guiElement.getSetting() != null) {
                            String pref_title = getPresenter().getStringValue(preference.guiElement);
                            if (!TextUtils.isEmpty(pref_title)) {
                                preference.preference.setTitle(pref_title);
                            }
                        }
                        break;
                }
            }
            postProcessUpdateValue(preference);
        }

        // Visibility starts from the preference's own element, or Hidden when it has none, and a
        // Hidden parent forces Hidden. Non-group children of a dynamic category with a parent
        // element discard that result: their own visibility is used, and the parent's is used only
        // when their own is Hidden.
        private void updateVisibility(CpcPreferenceFragment.PrefInfo preference) {
            EGuiVisibility visibility = null;

            if(preference.guiElement == null) {
                Log.w(TAG, "updateVisibility - No gui key defined for " + preference.preference.getKey() + ". Hiding.");
                visibility = EGuiVisibility.Hidden;
            }
            else
                visibility = getPresenter().getPreferenceVisibility(preference.guiElement);
            if(preference.parentGuiElement != null && getPresenter().getPreferenceVisibility(preference.parentGuiElement) == EGuiVisibility.Hidden)
                visibility = EGuiVisibility.Hidden;
            if (preference.isDynamic)
                if (preference.type != CpcPreferenceFragment.EPrefType.Group) {
                    if(preference.parentGuiElement != null) {
                        visibility = getPresenter().getPreferenceVisibility(preference.guiElement);
                        if (visibility == EGuiVisibility.Hidden)
                            visibility = getPresenter().getPreferenceVisibility(preference.parentGuiElement);
                    }
                }
            // Reads the children's current isVisible state, so a static group hides itself when
            // none of its children is showing at the time it is processed.
            if (preference.type == CpcPreferenceFragment.EPrefType.Group && !preference.isDynamic) {
                PreferenceGroup group = (PreferenceGroup) preference.preference;
                boolean hasVisible = false;
                for (int i = 0; i < group.getPreferenceCount(); i++)
                    if (group.getPreference(i).isVisible()) {
                        hasVisible = true;
                        break;
                    }
                if (!hasVisible)
                    visibility = EGuiVisibility.Hidden;
            }

            // Setters are called only when the state actually differs. Readonly means visible but
            // disabled.
            switch (visibility) {
                case Enabled:
                    if (!preference.preference.isVisible())
                        preference.preference.setVisible(true);
                    if (!preference.preference.isEnabled())
                        preference.preference.setEnabled(true);
                    break;
                case Hidden:
                    if (preference.preference.isVisible())
                        preference.preference.setVisible(false);
                    break;
                case Readonly:
                    if (!preference.preference.isVisible())
                        preference.preference.setVisible(true);
                    if (preference.preference.isEnabled())
                        preference.preference.setEnabled(false);
                    break;
            }
        }

        // List entries are copied into mutable lists, which the presenter may edit in place, and
        // then written back. The copy and write-back happen only when
        // shouldUpdateListPreferenceEntries says so, and before the value is set, so the new value
        // can match a new entry.
        @Override
        public void process(CpcPreferenceFragment.PrefInfo preference) {
            updateVisibility(preference);
            if (preference.preference.isVisible()) {
                if (preference.type == CpcPreferenceFragment.EPrefType.List) {
                    CpcListPreference listPreference = ((CpcListPreference) preference.preference);
                    if (getPresenter().shouldUpdateListPreferenceEntries(preference.guiElement)) {
                        ArrayList<String> entries = new ArrayList<>();
                        if (listPreference.getEntries() != null)
                            for (CharSequence title : listPreference.getEntries())
                                entries.add(title.toString());
                        ArrayList<String> entryValues = new ArrayList<>();
                        if (listPreference.getEntryValues() != null)
                            for (CharSequence value : listPreference.getEntryValues())
                                entryValues.add(value.toString());
                        getPresenter().updateListPreferenceEntries(preference.guiElement, entries, entryValues);
                        listPreference.setEntries(entries.toArray(new String[entries.size()]));
                        listPreference.setEntryValues(entryValues.toArray(new String[entryValues.size()]));
                    }
                }
                updateValue(preference);
                updateOrder(preference);
            }
        }

        // Resizes the dynamic category to the presenter's count, then calls getPrefInfo for each
        // child with dynParent as parent, for indices 0 to size-1.
        @Override
        public void processDynamicGroup(CpcPreferenceFragment.PrefInfo preference) {
            CpcDynamicPreferenceCategory dynParent = ((CpcDynamicPreferenceCategory) preference.preference);
            int size = getPresenter().getDynamicCount(preference.guiElement);
            dynParent.setSize(size);
            for (int i = 0; i < size; i++) {
                mPrefFragment.getPrefInfo(dynParent.getPreference(i), dynParent);
            }
        }
    };

    /**
     * The subclass hook runs first, and a true result accepts the change without validation or
     * storage. Otherwise a valid value is stored in the presenter and true lets the widget keep
     * it. An invalid value reports the error and returns false, so the widget keeps its old value.
     */
    private Preference.OnPreferenceChangeListener mPrefChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {

            CpcPreferenceFragment.PrefInfo prefInfo = mPrefFragment.getPrefInfo(preference, null);
            if(AbstractPreferenceScreen.this.onPreferenceChange(prefInfo, newValue))
                return true;

            AbstractPreferencePresenter.ValidateResult valRes = getPresenter().validate(prefInfo.guiElement, newValue);
            if (valRes.valid) {
                if (prefInfo.isDynamic) {
                    if (prefInfo.parent != null && prefInfo.parentGuiElement != null) {
                        // Dynamic children store under the parent element at their index: booleans
                        // for check boxes and switches, the raw object for dial plans, and a
                        // String cast for everything else.
                        if (prefInfo.type == CpcPreferenceFragment.EPrefType.CheckBox ||
                                prefInfo.type == CpcPreferenceFragment.EPrefType.CheckBoxSwitch)
                            getPresenter().updateBoolValue(
                                    prefInfo.parentGuiElement,
                                    ((CpcDynamicPreferenceCategory) prefInfo.parent).getPreferenceIndex(preference),
                                    (boolean) newValue);
                        else if(prefInfo.type == CpcPreferenceFragment.EPrefType.DialPlan)
                            getPresenter().updateObjectValue(
                                    prefInfo.parentGuiElement,
                                    ((CpcDynamicPreferenceCategory) prefInfo.parent).getPreferenceIndex(preference),
                                    newValue);
                        else
                            getPresenter().updateStringValue(
                                    prefInfo.parentGuiElement,
                                    ((CpcDynamicPreferenceCategory) prefInfo.parent).getPreferenceIndex(preference),
                                    (String) newValue);
                    }
                    else
                        Log.e(TAG, "onPreferenceChange - invalid pref info:\n"
                                + prefInfo.toString());
                } else {
                    // Non-dynamic preferences store only booleans or Strings, so any other value
                    // type would fail the String cast.
                    if (prefInfo.type == CpcPreferenceFragment.EPrefType.CheckBox ||
                            prefInfo.type == CpcPreferenceFragment.EPrefType.CheckBoxSwitch)
                        getPresenter().updateBoolValue(prefInfo.guiElement, (boolean) newValue);
                    else
                        getPresenter().updateStringValue(prefInfo.guiElement, (String) newValue);
                }

                return true;
            }

            onValidateError(prefInfo, valRes.message);
            // After a rejected value, dialog preferences reopen their dialog so the user can
            // correct the entry. For dynamic preferences flagged to be removed on cancel, the flag
            // is set to true again through a delayed post.
            if(preference instanceof DialogPreference) {
                if(CpcDynamicPreferenceCategory.IDynamicPreference.class.isAssignableFrom(preference.getClass())) {
                    CpcDynamicPreferenceCategory.IDynamicPreference dynPref = (CpcDynamicPreferenceCategory.IDynamicPreference) preference;
                    if (dynPref.getRemoveOnCancel()) {
                        post(() -> dynPref.setRemoveOnCancel(true), 50);
                    }
                }
                mPrefFragment.onDisplayPreferenceDialog(preference);
            }
            return false;
        }
    };

    /**
     * Keeps the presenter's dynamic lists in step with the UI. A new child also gets the change
     * listener here, because it was created after the attach pass ran.
     */
    private CpcDynamicPreferenceCategory.IDynamicPreferenceGroupListener mDynamicPreferenceGroupListener =
            new CpcDynamicPreferenceCategory.IDynamicPreferenceGroupListener() {
                @Override
                public void onDynamicPreferenceRemoved(CpcDynamicPreferenceCategory parent, int index) {
                    getPresenter().removeDynamicElement(mPrefFragment.getPrefInfo(parent, null).guiElement, index);
                }

                @Override
                public void onNewDynamicPreference(CpcDynamicPreferenceCategory parent, 
                                                   CpcDynamicPreferenceCategory.IDynamicPreference preference) {
                    CpcPreferenceFragment.PrefInfo preferenceInfo =  mPrefFragment.getPrefInfo(preference.asPreference(), parent);
                    getPresenter().addDynamicElement(preferenceInfo.parentGuiElement);
                    if (preferenceInfo.type != CpcPreferenceFragment.EPrefType.Group)
                        preferenceInfo.preference.setOnPreferenceChangeListener(mPrefChangeListener);
                }
            };

    /**
     * Delegates to the overridable onPreferenceClick; its boolean result tells the preference
     * whether the click was consumed.
     */
    private Preference.OnPreferenceClickListener mPrefClickListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            return AbstractPreferenceScreen.this.onPreferenceClick(mPrefFragment.getPrefInfo(preference, null));
        }
    };

    /**
     * A method intended to be overridden.
     * @param prefInfo information about the preference
     * @param newValue the new preference value
     * @return true if handled event, false otherwise
     */
    protected boolean onPreferenceChange(CpcPreferenceFragment.PrefInfo prefInfo, Object newValue) {
        return false;
    }

    /**
     * Called after updateValue for every visible preference in each refresh pass; empty by
     * default.
     */
    protected void postProcessUpdateValue(CpcPreferenceFragment.PrefInfo preference) {
    }

    /**
     * Called before updateValue for every visible preference in each refresh pass; empty by
     * default.
     */
    protected void preProcessUpdateValue(CpcPreferenceFragment.PrefInfo preference) {
    }

    /**
     * A callback method which is invoked on clicking a preference element
     * @param preferenceInfo the preference info for the clicked preference
     * @return true if the click is handled, false otherwise
     */
    protected boolean onPreferenceClick(CpcPreferenceFragment.PrefInfo preferenceInfo) {
        // A preference whose element is also a page key acts as a link: clicking it opens that
        // page and consumes the click.
        PreferencePage page = mPages.get(preferenceInfo.guiElement);
        if (page != null) {
            showPage(page);
            return true;
        }
        return false;
    }

    /**
     * By default the validation message from the presenter is shown as a long toast.
     */
    protected void onValidateError(CpcPreferenceFragment.PrefInfo prefInfo,  String errorMsg) {
        toastLong(errorMsg);
    }

    /**
     * Parent links between the returned pages form the navigation tree. In onCreate, the last page
     * in this list with a null parent becomes the start page.
     */
    protected abstract List<PreferencePage> getPreferencePages();

    @Override
    public String getTitle() {
        // Returns an empty string until a page has been chosen.
        return mCurrentPage != null ? getString(mCurrentPage.titleResId) : "";
    }
    @Override
    @MainThread
    public boolean onBackPressed(boolean isHWButton) {
        // The hardware back button walks up one page, and only at the root does it save presenter
        // data and leave. Other back events go straight to the base class without saving.
        // mCurrentPage must be set.
        if (isHWButton) {
            if (mCurrentPage.parentPage != null) {
                showPage(mCurrentPage.parentPage);
                return true;
            }
            else {
                getPresenter().saveData();
                return super.onBackPressed(true);
            }
        } else
            return super.onBackPressed(false);
    }

    @Override
    @MainThread
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fragment still registered under the tag is removed at once with commitNow. The
        // reference is kept and mFixFragment stays false, so onStart adds that same instance back.
        mPrefFragment = (CpcPreferenceFragment) getScreenManager().getSupportFragmentManager().
                findFragmentByTag(PREFERENCES_FRAGMENT_TAG);
        if(mPrefFragment != null) {
            FragmentTransaction ft = getScreenManager().getSupportFragmentManager().beginTransaction();
            ft.remove(mPrefFragment);
            ft.commitNowAllowingStateLoss();
        }
        if(mPrefFragment == null) {
            mFixFragment = true;
            mPrefFragment = new CpcPreferenceFragment();
        }

        // Order changes reported by the fragment are handed to the presenter.
        mPrefFragment.setPreferencesOrderChangedListener(orders -> getPresenter().setOrder(orders));

        for (PreferencePage page : getPreferencePages()) {
            mPages.put(page.prefElement, page);
            if (page.parentPage == null)
                mCurrentPage = page;
        }
        // Saved page state is applied only when the bundle flags PAGES_INVALIDATED or
        // hasSavedState() is true; otherwise the root page chosen above stays current.
        if(savedInstanceState != null) {
            if ( savedInstanceState.getBoolean("PAGES_INVALIDATED") || hasSavedState() ){
                AbstractPreferenceScreenState state = savedInstanceState.getParcelable(getStateKey());
                if(state != null)
                    restoreState(state);
            }
        }


        // Runs after the pages and any restored state are in place.
        getPresenter().prepareData();
    }

    @Override
    @MainThread
    public void onDestroy(boolean isFinishing) {
        super.onDestroy(isFinishing);
        mPrefFragment = null;
    }

    @Override
    @MainThread
    public void onPause(boolean isFinishing) {
        // Listeners are removed before the base pause, and onResume puts them back.
        mPrefFragment.processPreferences(mDetachProcessor);
        super.onPause(isFinishing);
    }

    @Override
    public void onPresenterEvent(@NonNull PresenterEvent event) {
        // Only REFRESH events are handled; they re-run the refresh processor on the current page.
        if (AbstractPreferencePresenter.Events.REFRESH == event.getType()) {
            refreshPreferences();
        }
    }

    @Override
    @MainThread
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch( requestCode ) {
            // requested when inflating the page failed
            case 124:
                // A granted permission retries showPage on the same page whose inflation failed.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    debug("CP_PERMISSION_READ_EXTERNAL_RINGTONE Granted");
                    showPage(mCurrentPage);
                }
                break;
            // requested when setting a ringtone value failed
            case 126:
                if (grantResults.length > 0  && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    debug("CP_PERMISSION_READ_EXTERNAL_RINGTONE2 Granted");
                    // Retries only the single ringtone value that failed; a second
                    // SecurityException is just logged.
                    if(mTmpRingtonePref != null)
                        try {
                            ((CpcRingtonePreference) mTmpRingtonePref.preference).setValue(getPresenter().getStringValue(mTmpRingtonePref.guiElement));
                        }
                        catch (SecurityException sex) {
                            Log.e(TAG, sex.getMessage(), sex);
                        }
                }
                // Cleared whatever the result, so a stale PrefInfo is never retried later.
                mTmpRingtonePref = null;
                break;
        }
    }
    
    @Override
    @MainThread
    public void onRestoreState(@NonNull Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
    }

    
    @Override
    @MainThread
    public void onResume() {
        super.onResume();
        mPrefFragment.processPreferences(mAttachProcessor);
    }

    /**
     * Holds the ringtone preference waiting on permission request 126; set in updateValue and
     * cleared in onRequestPermissionsResult.
     */
    private CpcPreferenceFragment.PrefInfo mTmpRingtonePref;

    @Override
    @MainThread
    public void onSaveState(@NonNull Bundle outState) {
        // The fragment prepares its own state first, then the page state is stored before the base
        // class saves.
        if(mPrefFragment != null)
            mPrefFragment.beforeSaveInstanceState();
        outState.putParcelable(getStateKey(), saveState());
        super.onSaveState(outState);
    }

    @Override
    @MainThread
    public void onStart(@Nullable Bundle savedInstanceState){
        super.onStart(savedInstanceState);

        // When onCreate built a new fragment, one already sitting in the container is adopted
        // instead, so the reference matches the fragment that is actually shown.
        if(mFixFragment) {
            Fragment fragment = getScreenManager().getSupportFragmentManager().findFragmentById(R.id.generic_preference_fragment_container);
            if(fragment != null)
                mPrefFragment = (CpcPreferenceFragment) fragment;
            mFixFragment = false;
        }

        // The fragment is added only into an empty container, which prevents a second copy on each
        // restart.
        if( ((ViewGroup)getLayout().findViewById(R.id.generic_preference_fragment_container)).getChildCount() == 0) {
            FragmentTransaction ft = getScreenManager().getSupportFragmentManager().beginTransaction();
            ft.add(R.id.generic_preference_fragment_container, mPrefFragment, PREFERENCES_FRAGMENT_TAG);
            ft.disallowAddToBackStack();
            ft.commitNowAllowingStateLoss();
        }
        // Visibilities are reset before the page is shown. Subscribing comes last, so REFRESH
        // events arrive only once a page is built.
        getPresenter().resetPreferenceVisibilities();
        showPage(mCurrentPage);
        getPresenter().subscribe(this);
    }

    @Override
    @MainThread
    public void onStop( boolean isFinishing) {
        // Unsubscribing before the base stop means no REFRESH event reaches a stopped screen.
        getPresenter().unsubscribe();
        super.onStop(isFinishing);
    }

    @Override
    @MainThread
    protected void onUpNavigationClicked(View view) {
        // Mirrors hardware back: one level up, or save and leave at the root.
        if (mCurrentPage.parentPage != null)
            showPage(mCurrentPage.parentPage);
        else {
            getPresenter().saveData();
            super.onUpNavigationClicked(view);
        }
    }

    /**
     * If the fragment's list view is not created yet, the call re-posts itself, unless the
     * activity is destroyed. Leaving a page records its scroll, while returning to its parent
     * resets the child to the top. Re-showing the same page keeps its stored scroll.
     */
    protected void showPage(final PreferencePage page) {
        if (mPrefFragment.getListView() == null) {
            if(!getActivity().isDestroyed())
                post(() -> showPage(page), 100);
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) mPrefFragment.getListView().getLayoutManager();
        if (mCurrentPage != null) {
            if (mCurrentPage.parentPage == page) {
                mCurrentPage.scrollPosition = 0;
                mCurrentPage.scrollOffset = 0;
            }
            else if(mCurrentPage != page) {
                mCurrentPage.scrollPosition = layoutManager.findFirstVisibleItemPosition();
                View firstChild = mPrefFragment.getListView().getChildAt(0);
                mCurrentPage.scrollOffset = firstChild == null ? 0 : firstChild.getTop() - mPrefFragment.getListView().getPaddingTop();
            }
        }
        mCurrentPage = page;
        try {
            // Replaces the fragment's whole hierarchy with this page's XML. mCurrentPage is
            // already switched, so a failed inflate leaves it pointing at the new page for the
            // retry under request code 124.
            mPrefFragment.setPreferencesFromResource(page.xmlResId, null);
        } catch (InflateException ie) {
            if(!checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE))
                requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 124, getString(R.string.tRingtoneFromExtPermMissingExpl));
            else
                Log.e(TAG, "Error inflating preferences: " + ie);
            return;
        }

        // Refresh has to come before attach, so values set from the presenter do not trigger the
        // change listener.
        refreshPreferences();
        mPrefFragment.processPreferences(mAttachProcessor);

        // Posted so the scroll runs after the new items are laid out; the layout manager was taken
        // from the same list view before the swap.
        post(() -> layoutManager.scrollToPositionWithOffset(mCurrentPage.scrollPosition, mCurrentPage.scrollOffset));
        updateTitle();
        // In tablet mode the up button is ignored on the root page and enabled on sub-pages.
        if (isInTabletMode()) {
            mIgnoreUpButton = mCurrentPage.parentPage == null;
            updateUpNavigation();
        }
    }

    /**
     * Closes any open dynamic-preference dialog before values change. The adapter item count is
     * taken before and after the pass, so a change in count, or a missing adapter, triggers a zero
     * scrollBy on the list.
     */
    protected void refreshPreferences() {
        mPrefFragment.hideDynamicPreferenceDialog();
        int oldCount = mPrefFragment.getListView().getAdapter() != null ? mPrefFragment.getListView().getAdapter().getItemCount() : 0;
        mPrefFragment.processPreferences(mRefreshProcessor);
        if (mPrefFragment.getListView().getAdapter() == null || oldCount != mPrefFragment.getListView().getAdapter().getItemCount())
            mPrefFragment.getListView().scrollBy(0, 0);
    }

    /**
     * Identity and layout fields are fixed at construction. scrollPosition and scrollOffset are
     * updated by showPage, saveState and restoreState, and a null parentPage marks a root page.
     */
    public static class PreferencePage {
        public EGuiElement prefElement;
        public int titleResId;
        public int xmlResId;
        public PreferencePage parentPage;
        public int scrollPosition;
        public int scrollOffset;

        public PreferencePage(EGuiElement prefElement, int titleResId, int xmlResId, PreferencePage parentPage) {
            this.prefElement = prefElement;
            this.titleResId = titleResId;
            this.xmlResId = xmlResId;
            this.parentPage = parentPage;
        }
    }
}
