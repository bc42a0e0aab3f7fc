/*
 * Builds a settings screen on the support preference fragment and gives callers a post-order walk
 * over its preference tree through processPreferences, describing each node with a cached
 * PrefInfo. It opens the matching dialog for custom and stock preference types under one shared
 * fragment tag. An open dialog and the state of dynamic groups are carried across instance state
 * saves. beforeSaveInstanceState removes the dialog, onSaveInstanceState records its key and
 * state, and a later processPreferences clicks that preference again.
 * CpcDraggableCheckBoxPreference rows can be dragged vertically within their own group, and the
 * group's new order is reported to an IPreferencesOrderChangedListener.
 */
package com.lanvino.voip.ui.main.settings.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.XmlRes;
import android.support.v14.preference.MultiSelectListPreference;
import android.support.v14.preference.SwitchPreference;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.EditTextPreference;
import android.support.v7.preference.EditTextPreferenceDialogFragmentCompat;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.ListPreferenceDialogFragmentCompat;
import android.support.v7.preference.MultiSelectListPreferenceDialogFragmentCompat;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceDialogFragmentCompat;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceGroup;
import android.support.v7.preference.PreferenceGroupAdapter;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvino.common.controller.settings.gui.CustomGuiElement;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.controller.settings.gui.EGuiElementType;
import com.lanvino.common.controller.settings.gui.IGuiElement;
import com.lanvino.common.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class CpcPreferenceFragment extends PreferenceFragmentCompat {
	private static final String LOG_TAG = "CpcPreferenceFragment";

//==================================================================================================
// Public types
//==================================================================================================

	public enum EPrefType {
		/**
		 * Kind assigned by getPrefInfo; Group is given to every PreferenceGroup, and only Group
		 * nodes are descended into by traversePreferences.
		 */
		Group,
		CheckBox,
		/**
		 * Given to a SwitchPreference only when it is not also a CheckBoxPreference, since the
		 * checkbox test comes first.
		 */
		CheckBoxSwitch,
		EditText,
		List,
		/**
		 * Reached only when the preference matched none of the group, checkbox, switch, list or
		 * edit text tests.
		 */
		DialPlan,
		/**
		 * Fallback for any other preference class.
		 */
		Preference
	}

	@SuppressWarnings("WeakerAccess")
	public static class PrefInfo {
		public EPrefType type;
		public Preference preference;
		/**
		 * Null for the root preference screen.
		 */
		public PreferenceGroup parent;
		/**
		 * True for classes implementing IDynamicPreference and for every
		 * CpcDynamicPreferenceCategory group.
		 */
		public boolean isDynamic;
		/**
		 * Looked up from the preference key; may be null, except under a dynamic category, where
		 * getPrefInfo creates a CustomGuiElement instead.
		 */
		public IGuiElement guiElement;
		public IGuiElement parentGuiElement;

		@Override
		public @NotNull String toString() {
			// Multi-line dump in which each missing field is printed as the word null.
			return
				"PrefInfo" +
				"\n\nType: " + (type == null ? "null" : type.toString()) +
				"\nPreference: " + (preference == null ? "null" : preference.toString()) +
				"\nParent: " + (parent == null ? "null" : parent.toString()) +
				"\nGui element: " + (guiElement == null ? "null" : guiElement.getName()) +
				"\nParent gui element: " + (parentGuiElement == null ? "null" : parentGuiElement.getName()) +
				"\nIs dynamic: " + isDynamic;
		}
	}

	/**
	 * Optional interface for preference dialog fragments: onSaveState writes into the same
	 * outState this fragment saves, and onRestoreState receives that whole bundle later.
	 */
	public interface IPreferenceDialogStateOps {
		/**
		 * Called on preference dialog save instance state.
		 */
		void onSaveState(Bundle outState);

		/**
		 * Called on preference dialog restore instance state.
		 */
		void onRestoreState(Bundle savedInstanceState);
	}

	@FunctionalInterface
	public interface IPreferencesOrderChangedListener {
		/**
		 * One pair per child of the group, in child index order, holding each child's gui element
		 * and its current order value.
		 */
		void onPreferencesOrderChanged(Pair<IGuiElement, Integer>[] orderedPreferences);
	}

	/**
	 * Callbacks used by traversePreferences for each node of the tree.
	 */
	public interface IPrefProcessor {
		/**
		 * Called for every node, including the root screen; a group is passed only after all its
		 * children.
		 */
		void process(PrefInfo prefInfo);
		/**
		 * Called for a dynamic group before its children are visited.
		 */
		void processDynamicGroup(PrefInfo prefInfo);
	}

//==================================================================================================
// Public section
//==================================================================================================

	@Override
	public void setPreferencesFromResource(@XmlRes int preferencesResId, @Nullable String key) {
		// After inflating, a dialog the fragment manager restored under the shared tag is pointed
		// back at this fragment. requireNonNull throws if the fragment has no activity.
		super.setPreferencesFromResource(preferencesResId, key);

		DialogFragment dialogFragment = (DialogFragment)Objects.requireNonNull(getActivity()).getSupportFragmentManager().findFragmentByTag(DIALOG_FRAGMENT_TAG);
		if (dialogFragment != null) {
			dialogFragment.setTargetFragment(this, 0);
		}
	}

	@Override
	@SuppressLint("InlinedApi")
	public final void onCreate(Bundle savedInstanceState) {
		Log.d(LOG_TAG, "onCreate() called");

		// Not retained, so values survive recreation only through the saved bundle.
		setRetainInstance(false);

		super.onCreate(savedInstanceState);

		// Created here because processPreferences and onSaveInstanceState use it, so both need
		// onCreate to have run first.
		mItemTouchHelper = new ItemTouchHelper(mIthCallback);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The pending dialog key is consumed by processPreferences, the whole bundle is kept for
		// onDisplayPreferenceDialog, and the dynamic group bundles are consumed by
		// traversePreferences.
		if(savedInstanceState != null) {
			mSavedPreferenceDialogKey = savedInstanceState.getString(PREF_DIALOG_KEY, null);
			mSavedPreferenceDialogState = savedInstanceState;
			mDynamicGroupState = savedInstanceState.getBundle(DYNAMIC_GROUP_STATE);
		}

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onStart() {
		super.onStart();

		// Rows show no divider: transparent drawable with height 0.
		setDivider(new ColorDrawable(Color.TRANSPARENT));
		setDividerHeight(0);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		// Non-null only if beforeSaveInstanceState found an open dialog; cleared afterwards so a
		// later save does not record it again.
		if(mSavedPreferenceDialogFragment != null) {
			mSavedPreferenceDialogKey = mSavedPreferenceDialogFragment.getPreference().getKey();
			outState.putString(PREF_DIALOG_KEY, mSavedPreferenceDialogKey);

			if(IPreferenceDialogStateOps.class.isAssignableFrom(mSavedPreferenceDialogFragment.getClass())) {
				((IPreferenceDialogStateOps)mSavedPreferenceDialogFragment).onSaveState(outState);
			}

			mSavedPreferenceDialogFragment = null;
		}

		// The touch helper is detached while the tree is walked and attached to the current list
		// view again afterwards.
		mItemTouchHelper.attachToRecyclerView(null);

		// Save states of the dynamic groups
		if (getPreferenceScreen() != null) {
			final Bundle dynamicGroupStates = new Bundle();
			traversePreferences(
					getPrefInfo(getPreferenceScreen(), null),
					new IPrefProcessor() {
						@Override
						public void process(PrefInfo prefInfo) {
						}

						@Override
						public void processDynamicGroup(PrefInfo prefInfo) {
							// Each dynamic group is stored under its own preference key.
							dynamicGroupStates.putBundle(prefInfo.preference.getKey(), ((CpcDynamicPreferenceCategory)prefInfo.preference).onSaveState());
						}
					}
			);
			// A bundle of per-group bundles keyed by preference key; traversePreferences restores
			// and removes them one by one.
			outState.putBundle(DYNAMIC_GROUP_STATE, dynamicGroupStates);
		}

		mItemTouchHelper.attachToRecyclerView(getListView());

		super.onSaveInstanceState(outState);

		// Kept so a dialog opened later by this instance can restore its own state from it.
		mSavedPreferenceDialogState = outState;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
	}

	@Override
	public void onDisplayPreferenceDialog(final Preference preference) {
		// Returns when there is no activity, the activity is finishing, or a dialog already exists
		// under the tag, so at most one preference dialog is shown at a time.
		final FragmentActivity fragmentActivity = getActivity();
		if(fragmentActivity == null) {
			return;
		}

		if(fragmentActivity.isFinishing()) {
			return;
		}

		if(fragmentActivity.getSupportFragmentManager().findFragmentByTag(DIALOG_FRAGMENT_TAG) != null) {
			return;
		}

		DialogFragment preferenceDialogFragment;
		// The custom classes are tested before the stock EditTextPreference and ListPreference, so
		// any of them that extends a stock type still gets its own dialog.
		if(preference instanceof CpcRingtonePreference) {
			preferenceDialogFragment = CpcRingtonePreference.CpcRingtonePreferenceDialogFragment.newInstance(preference.getKey());
		} else if(preference instanceof CpcEditTextPreference) {
			preferenceDialogFragment = CpcEditTextPreference.CpcEditTextPreferenceDialogFragment.newInstance(preference.getKey());
		} else if (preference instanceof CpcDialPlanDynamicPreference) {
			preferenceDialogFragment = CpcDialPlanDynamicPreference.CpcDialPlanDynamicPreferenceDialogFragment.newInstance(preference.getKey());
		} else if(preference instanceof EditTextPreference) {
			preferenceDialogFragment = EditTextPreferenceDialogFragmentCompat.newInstance(preference.getKey());
		} else if(preference instanceof ListPreference) {
			preferenceDialogFragment = ListPreferenceDialogFragmentCompat.newInstance(preference.getKey());
		} else if(preference instanceof MultiSelectListPreference) {
			preferenceDialogFragment = MultiSelectListPreferenceDialogFragmentCompat.newInstance(preference.getKey());
		} else {
			// Thrown for any preference outside the listed types, such as a plain Preference.
			throw new IllegalArgumentException(
					"Tried to display dialog for unknown preference type. Did you forget to override onDisplayPreferenceDialog()?");
		}
		preferenceDialogFragment.setTargetFragment(this, 0);

		// The saved bundle goes only to a dialog implementing IPreferenceDialogStateOps and is
		// cleared after that first use. For other dialogs it is kept.
		if(mSavedPreferenceDialogState != null) {
			if(IPreferenceDialogStateOps.class.isAssignableFrom(preferenceDialogFragment.getClass())) {
				((IPreferenceDialogStateOps)preferenceDialogFragment).onRestoreState(mSavedPreferenceDialogState);
				mSavedPreferenceDialogState = null;
			}
		}

		// Once state is saved the dialog is not shown, because showing it would commit a fragment
		// transaction after the save.
		if(!isStateSaved()) {
			preferenceDialogFragment.show(fragmentActivity.getSupportFragmentManager(), DIALOG_FRAGMENT_TAG);
		}
	}

	/**
	 * Dismisses the dialog under the shared tag only if it is a dial plan dialog.
	 */
	public void hideDynamicPreferenceDialog() {
		FragmentActivity am = getActivity();
		if (am != null) {
			DialogFragment preferenceDialogFragment = (DialogFragment) am.getSupportFragmentManager().findFragmentByTag(DIALOG_FRAGMENT_TAG);
			if(preferenceDialogFragment instanceof CpcDialPlanDynamicPreference.CpcDialPlanDynamicPreferenceDialogFragment) {
				preferenceDialogFragment.dismiss();
			}
		}
	}

	/**
	 * Dismisses whatever dialog is under the shared tag.
	 */
	public void hidePreferenceDialog() {
		FragmentActivity am = getActivity();
		if (am != null) {
			DialogFragment preferenceDialogFragment = (DialogFragment) am.getSupportFragmentManager().findFragmentByTag(DIALOG_FRAGMENT_TAG);
			if(preferenceDialogFragment != null) {
				preferenceDialogFragment.dismiss();
			}
		}
	}

	@SuppressLint("RestrictedApi")
	public void processPreferences(IPrefProcessor prefProcessor) {
		if (getPreferenceScreen() == null) {
			Log.w(LOG_TAG, "processPreferences - preferences not inflated");
			return;
		}

		mItemTouchHelper.attachToRecyclerView(null);

		// Clearing the cache makes getPrefInfo rebuild every record for the current tree,
		// recomputing parent, type and gui element and handing the drag listener to draggable
		// checkboxes again.
		mPrefInfoCache.clear();
		traversePreferences(getPrefInfo(getPreferenceScreen(), null), prefProcessor);

		mItemTouchHelper.attachToRecyclerView(getListView());

		// Process preference dialog
		if (mSavedPreferenceDialogKey != null) {
			Preference preference = findPreference(mSavedPreferenceDialogKey);
			if (preference != null) {
				preference.performClick();
			}

			mSavedPreferenceDialogKey = null;
		}
	}

	/**
	 * Must run before onSaveInstanceState. It keeps the open dialog and removes it at once,
	 * allowing state loss, so onSaveInstanceState can store its key and state instead of the
	 * fragment manager saving it. The tagged fragment is cast to PreferenceDialogFragmentCompat.
	 */
	public void beforeSaveInstanceState() {
		final FragmentActivity fragmentActivity = getActivity();
		if(fragmentActivity != null) {
			mSavedPreferenceDialogFragment = (PreferenceDialogFragmentCompat)fragmentActivity.getSupportFragmentManager().findFragmentByTag(DIALOG_FRAGMENT_TAG);

			if(mSavedPreferenceDialogFragment != null) {
				FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
				transaction.remove(mSavedPreferenceDialogFragment);
				transaction.disallowAddToBackStack();
				transaction.commitNowAllowingStateLoss();
			}
		}
	}

	public void setPreferencesOrderChangedListener(IPreferencesOrderChangedListener listener) {
		mOrderChangedListener = listener;
	}

	@FunctionalInterface
	public interface IOnStartDragListener {
		void onStartDrag(RecyclerView.ViewHolder viewHolder);
	}

//==================================================================================================
// Private section
//==================================================================================================

	private static final String PREF_DIALOG_KEY = "pref_dialog_key";
	private static final String DIALOG_FRAGMENT_TAG = "android.support.v14.preference.PreferenceFragment.DIALOG";
	private static final String DYNAMIC_GROUP_STATE = "dynamic_group_state";

	/**
	 * Key of the preference whose dialog was open at save time; set on restore and cleared by
	 * processPreferences.
	 */
	private String mSavedPreferenceDialogKey;
	/**
	 * Bundle from the last save or restore, handed to the next dialog that implements
	 * IPreferenceDialogStateOps.
	 */
	private Bundle mSavedPreferenceDialogState;
	/**
	 * Set by beforeSaveInstanceState and consumed by onSaveInstanceState.
	 */
	private PreferenceDialogFragmentCompat mSavedPreferenceDialogFragment;
	private ItemTouchHelper mItemTouchHelper;
	private Map<Preference, PrefInfo> mPrefInfoCache = new HashMap<>();
	/**
	 * Per-group state keyed by preference key; each entry is removed once applied.
	 */
	private Bundle mDynamicGroupState;
	private IPreferencesOrderChangedListener mOrderChangedListener;

	/**
	 * Only CpcDraggableCheckBoxPreference rows can move, and only up or down. Swipes are ignored,
	 * and because long press is off a drag starts only through mOnStartDragListener.
	 */
	ItemTouchHelper.Callback mIthCallback = new ItemTouchHelper.Callback() {
		@Override
		public int getMovementFlags(@NotNull RecyclerView rv, @NotNull RecyclerView.ViewHolder vh) {
			if(getListView() != null) {
				PreferenceGroupAdapter adapter = (PreferenceGroupAdapter)getListView().getAdapter();

				if(adapter != null) {
					// The adapter position indexes the flattened list of preferences the adapter
					// shows.
					Preference preference = adapter.getItem(vh.getAdapterPosition());

					if(preference instanceof CpcDraggableCheckBoxPreference) {
						return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
					}
				}
			}

			return 0;
		}

		@Override
		public boolean onMove(@NotNull RecyclerView rv, @NotNull RecyclerView.ViewHolder vh, @NotNull RecyclerView.ViewHolder target) {
			boolean moved = false;

			if(getListView() != null) {
				PreferenceGroupAdapter adapter = (PreferenceGroupAdapter)getListView().getAdapter();

				if(adapter != null) {
					Preference slidingPreference = adapter.getItem(vh.getAdapterPosition());

					// Steps one position at a time from the dragged row toward the target and
					// swaps order values with each passed preference whose gui element has the
					// same parent. Example: A(order 10) at 3, B(20) at 4, C(30) at 5, dragged to
					// 5: A swaps with B giving A=20, B=10, then with C giving A=30, C=20.
					int fromPosition = vh.getAdapterPosition();

					while (fromPosition != target.getAdapterPosition()) {
						if (fromPosition < target.getAdapterPosition()) {
							fromPosition++;
						} else {
							fromPosition--;
						}

						Preference preference = adapter.getItem(fromPosition);

						if (slidingPreference != null && preference != null) {
							IGuiElement slidingElement = EGuiElement.getValue(slidingPreference.getKey());
							IGuiElement element = EGuiElement.getValue(preference.getKey());

							// Only if the same group
							if (slidingElement.getParent() == element.getParent()) {
								int tmp = slidingPreference.getOrder();
								slidingPreference.setOrder(preference.getOrder());
								preference.setOrder(tmp);

								// True if at least one swap happened; steps over rows from another
								// group change nothing.
								moved = true;
							}
						}
					}
				}
			}

			return moved;
		}

		@Override
		public void onSwiped(@NotNull RecyclerView.ViewHolder vh, int i) {
		}

		@Override
		public void onSelectedChanged(RecyclerView.ViewHolder vh, int actionState) {
			super.onSelectedChanged(vh, actionState);

			// The view holder is null when the drag returns to idle, so nothing is highlighted
			// then.
			if((vh != null) && (getListView() != null)) {
				PreferenceGroupAdapter adapter = (PreferenceGroupAdapter) getListView().getAdapter();

				if(adapter != null) {
					Preference preference = adapter.getItem(vh.getAdapterPosition());

					if(preference instanceof CpcDraggableCheckBoxPreference) {
						((CpcDraggableCheckBoxPreference) preference).setDragBackground();
					}
				}
			}
		}

		@Override
		public void clearView(@NotNull RecyclerView rv, @NotNull RecyclerView.ViewHolder vh) {
			if(getListView() != null) {
				PreferenceGroupAdapter adapter = (PreferenceGroupAdapter)getListView().getAdapter();

				if(adapter != null) {
					// After the drop the row's background is restored and the whole group's order
					// is sent to the listener.
					Preference preference = adapter.getItem(vh.getAdapterPosition());

					if (preference != null) {
						if (preference instanceof CpcDraggableCheckBoxPreference) {
							((CpcDraggableCheckBoxPreference) preference).restoreOriginalBackground();
						}

						// Notify of order changed
						fireOnOrderChanged(preference);
					}

					// The base cleanup runs only when the list view and its adapter exist.
					super.clearView(rv, vh);
				}
			}
		}

		@Override
		public boolean isLongPressDragEnabled() {
			return false;
		}
	};

	/**
	 * Handed to each CpcDraggableCheckBoxPreference by getPrefInfo so that row can start a drag
	 * itself.
	 */
	private IOnStartDragListener mOnStartDragListener = new IOnStartDragListener() {
		@Override
		public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
			mItemTouchHelper.startDrag(viewHolder);
		}
	};

	/**
	 * Finds the group through the key named by the parent gui element of the dropped preference
	 * and reports every child's order. Example: children A(30), B(10), C(20) produce pairs in that
	 * child index order. Does nothing without a listener or when no such group is found.
	 */
	private void fireOnOrderChanged(@NonNull Preference preference) {
		if (mOrderChangedListener != null) {
			PreferenceGroup preferenceGroup = (PreferenceGroup) findPreference(EGuiElement.getValue(preference.getKey()).getParent().getName());

			if (preferenceGroup != null) {
				//noinspection unchecked
				Pair<IGuiElement, Integer> preferencesOrder[] = new Pair[preferenceGroup.getPreferenceCount()];

				for (int i = 0; i < preferenceGroup.getPreferenceCount(); ++i) {
					preferencesOrder[i] = new Pair<>(EGuiElement.getValue(preferenceGroup.getPreference(i).getKey()),
							preferenceGroup.getPreference(i).getOrder());
				}

				mOrderChangedListener.onPreferencesOrderChanged(preferencesOrder);
			}
		}
	}

	/**
	 * Post-order walk: a dynamic group is announced, its children are visited recursively, its
	 * saved state is applied, and then the node itself is processed.
	 */
	private void traversePreferences(PrefInfo prefInfo, IPrefProcessor processor) {
		if(prefInfo.type == EPrefType.Group) {
			if(prefInfo.isDynamic) {
				processor.processDynamicGroup(prefInfo);
			}

			PreferenceGroup group = (PreferenceGroup)prefInfo.preference;

			// The children are read into a list before any of them is visited, so the walk covers
			// the children the group had at that moment.
			List<Preference> childPreferences = new ArrayList<>();
			for(int i = 0; i < group.getPreferenceCount(); ++i) {
				childPreferences.add(group.getPreference(i));
			}

			for(int i = 0; i < childPreferences.size(); ++i) {
				traversePreferences(getPrefInfo(childPreferences.get(i), group), processor);
			}

			// Saved state is applied after the children are visited, and the entry is removed so
			// it is applied only once.
			if(prefInfo.isDynamic) {
				if (mDynamicGroupState != null) {
					Bundle groupState = mDynamicGroupState.getBundle(prefInfo.preference.getKey());
					if (groupState != null) {
						((CpcDynamicPreferenceCategory) prefInfo.preference).onRestoreState(groupState);
						mDynamicGroupState.remove(prefInfo.preference.getKey());
					}
				}
			}
		}

		processor.process(prefInfo);
	}

	/**
	 * Returns the cached record for a preference or builds and caches one. A cached record keeps
	 * the parent given when it was first built.
	 */
	public PrefInfo getPrefInfo(Preference preference, PreferenceGroup parent) {
		PrefInfo result = mPrefInfoCache.get(preference);

		if(result == null) {
			result = new PrefInfo();

			result.preference = preference;
			result.parent = parent;
			// Set here for IDynamicPreference implementers; a CpcDynamicPreferenceCategory is also
			// marked dynamic below.
			result.isDynamic = CpcDynamicPreferenceCategory.IDynamicPreference.class.isAssignableFrom(preference.getClass());

			// Test order decides the type: groups first, and checkbox before switch, list, edit
			// text and dial plan.
			if(preference instanceof PreferenceGroup) {
				result.type = EPrefType.Group;

				if (preference instanceof CpcDynamicPreferenceCategory) {
					result.isDynamic = true;
				}
			} else if(preference instanceof CheckBoxPreference) {
				result.type = EPrefType.CheckBox;

				if(preference instanceof CpcDraggableCheckBoxPreference) {
					((CpcDraggableCheckBoxPreference)preference).setOnStartDragListener(mOnStartDragListener);
				}
			} else if(preference instanceof SwitchPreference) {
				result.type = EPrefType.CheckBoxSwitch;
			} else if(preference instanceof ListPreference) {
				result.type = EPrefType.List;
			} else if(preference instanceof EditTextPreference) {
				result.type = EPrefType.EditText;
			} else if(preference instanceof CpcDialPlanDynamicPreference) {
				result.type = EPrefType.DialPlan;
			} else {
				result.type = EPrefType.Preference;
			}

			result.guiElement = EGuiElement.getValue(preference.getKey());

			if (parent != null) {
				result.parentGuiElement = EGuiElement.getValue(parent.getKey());
			}

			// A key with no known gui element inside a dynamic category gets a generic
			// CustomGuiElement carrying the preference's index within that category.
			if((result.guiElement == null) && (parent instanceof CpcDynamicPreferenceCategory)) {
				int preferenceIndex = ((CpcDynamicPreferenceCategory)parent).getPreferenceIndex(preference);
				result.guiElement = new CustomGuiElement(preference.getKey(), EGuiElementType.GenericElement, result.parentGuiElement, null, preferenceIndex);
			}

			mPrefInfoCache.put(preference, result);
		}

		return result;
	}
}
