/*
 * Binds developer-setting items from the inherited data provider into rows. Each row shows the
 * setting name, an optional current value, an optional default value and, for boolean settings, a
 * two-state toggle. onUpdateNeeded reads the item at the bound position, HTML-escapes any value
 * before adding bold or italic markup, and hides views that do not apply. Toggle taps are
 * forwarded, with the row position and the setting, to the listener set through
 * setOnToggleClickListener, which then updates the value and storage. The item count follows the
 * provider and is zero while no provider is set.
 */
package com.lanvino.voip.ui.main.settings.developer.settings.list;

import android.annotation.SuppressLint;
import android.support.annotation.IntRange;
import android.support.annotation.LayoutRes;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.customelements.internal.views.buttons.TwoStateImageView;
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.voip.R;

public final class DevSettingsAdapter extends AbstractRecyclerAdapter<DevSettingsAdapterItem, DevSettingsAdapter.ViewHolder> {
   /**
    * Read when the click happens, not when the row is bound, so replacing or clearing it also
    * affects rows already on screen; null means toggle taps are dropped.
    */
   @Nullable
   private OnToggleClickListener mToggleClickListener;

   // ===========================================================
   // Public static classes
   // ===========================================================

   public static final class ViewHolder extends AbstractViewHolder {
      // ===========================================================
      // Members
      // ===========================================================

      TextView nameTextView;
      TextView currentValueTextView;
      TextView defaultValueTextView;
      TwoStateImageView checkedStateView;

      // ===========================================================
      // Constructors
      // ===========================================================

      ViewHolder(@NonNull View view) {
         super(view);
         // Looks up the four child views once per holder, so rebinding a recycled row does not
         // search the view tree again; the layout must contain all four ids, and the checkbox id
         // must be a TwoStateImageView or the cast fails.
         nameTextView = (TextView) view.findViewById(R.id.developer_setting_item_name);
         currentValueTextView = (TextView) view.findViewById(R.id.developer_setting_item_value);
         defaultValueTextView = (TextView) view.findViewById(R.id.developer_setting_item_default_value);
         checkedStateView = (TwoStateImageView) view.findViewById(R.id.developer_setting_item_checkbox);
      }
   }

   // ===========================================================
   // Public static functional interfaces
   // ===========================================================

   /**
    * A callback for a setting item is clicked.
    */
   @FunctionalInterface
   public interface OnToggleClickListener {

      /**
       * @param itemPosition may be used to set item value to data provider.
       * @param settingType may be used to set value to settings storage.
       */
      void onItemToggleClicked(int itemPosition, @NonNull ESetting settingType);
   }

   // ===========================================================
   // Constructors
   // ===========================================================

   /**
    * @param layoutResourceId the layout to use for construction a holder's {@link View item view}.
    */
   @MainThread
   public DevSettingsAdapter(@LayoutRes int layoutResourceId) {
      super(layoutResourceId);
   }

   // ===========================================================
   // Overridden methods
   // ===========================================================

   @Override
   public int getItemCount() {
      // A missing provider counts as an empty list rather than an error.
      final ISimpleDataProvider<DevSettingsAdapterItem> dataProvider = getDataProvider();
      return dataProvider == null?
            0
            :
            dataProvider.getItemsCount();
   }

   /**
    * Nothing is set up when a holder is created; every view property is written in onUpdateNeeded
    * instead.
    */
   @MainThread
   @Override
   protected void onNewViewHolderReady(@NonNull ViewHolder newHolder, @IntRange(from = 0) int position) {

   }

   @SuppressLint("SetTextI18n")
   @Override
   protected void onUpdateNeeded(@NonNull ViewHolder holder, @IntRange(from = 0) int position) {
      final ISimpleDataProvider<DevSettingsAdapterItem> dataProvider = getDataProvider();
      // Shows a placeholder name and hides the value, default and toggle views, so a recycled row
      // does not keep another setting's content.
      if (dataProvider == null) {
         holder.nameTextView.setText("Invalid data at position " + position);
         holder.currentValueTextView.setVisibility(View.GONE);
         holder.defaultValueTextView.setVisibility(View.GONE);
         holder.checkedStateView.setVisibility(View.GONE);
         return;
      }
      final DevSettingsAdapterItem setting = dataProvider.getItemAt(position);
      final ESetting settingType = setting.getSettingType();
      // Picks the row layout: boolean settings show only the toggle and all others show the
      // textual current value; the setting's declared type is compared with SettingType.Boolean()
      // by equals.
      final boolean isBooleanSetting = settingType.getType().equals(SettingType.Boolean());

      holder.nameTextView.setText(setting.getSettingName());
      if (isBooleanSetting) {
         holder.currentValueTextView.setVisibility(View.GONE);
      } else {
         // Escaping happens before the markup is added, so characters such as < or & are shown
         // literally and are not parsed by setHtml; for example a<b renders in bold as Value: a<b.
         // A blank or whitespace-only value is replaced by the already-escaped placeholder, which
         // renders as <EMPTY>.
         String currentValue = TextUtils.htmlEncode(setting.getCurrentValue());
         if (currentValue.trim().isEmpty()) {
            currentValue = "&lt;EMPTY&gt;";
         }
         AndroidUtils.setHtml(holder.currentValueTextView, "Value: <b>" + currentValue + "</b>");
         holder.currentValueTextView.setVisibility(View.VISIBLE);
      }
      // A null default hides the line entirely, while a blank default is shown as the italic
      // <EMPTY> placeholder; visibility is set in both branches because holders are reused.
      final String defaultValue = setting.getDefaultValue();
      if (defaultValue == null) {
         holder.defaultValueTextView.setVisibility(View.GONE);
      } else {
         holder.defaultValueTextView.setVisibility(View.VISIBLE);
         final String defaultValuePresentation = defaultValue.trim().isEmpty()?
               "&lt;EMPTY&gt;"
               :
               TextUtils.htmlEncode(defaultValue);
         AndroidUtils.setHtml(holder.defaultValueTextView, "Default value: <i>" + defaultValuePresentation + "</i>");
      }
      if (isBooleanSetting) {
         holder.checkedStateView.setVisibility(View.VISIBLE);
         holder.checkedStateView.setOnClickListener(null); //Avoid setting state invoke click callback.
         // Reflects the stored string through isTurnedOn, so only a value of true, in any letter
         // case, shows the active state.
         holder.checkedStateView.setActive(setting.isTurnedOn());
         // A new listener is attached on every bind so that it captures this bind's position and
         // setting; the toggle's shown state is not changed here, and the listener decides what to
         // update.
         holder.checkedStateView.setOnClickListener(v -> {
            // Copied to a local so the null check and the call use the same reference.
            final OnToggleClickListener toggleClickListener = mToggleClickListener;
            if (toggleClickListener != null) {
               toggleClickListener.onItemToggleClicked(position, settingType);
            }
         });
      } else {
         holder.checkedStateView.setVisibility(View.GONE);
      }
   }

   @Nullable
   @Override
   protected ViewHolder provideNewViewHolder(@NonNull View inflatedItemView, @IntRange(from = 0) int itemViewType) {
      // Every view type gets the same holder class.
      return new ViewHolder(inflatedItemView);
   }

   // ===========================================================
   // Public methods
   // ===========================================================

   /**
    * @param onToggleClickListener in order to receive enabled->disabled or disabled->enabled click events.
    */
   @MainThread
   public void setOnToggleClickListener(@Nullable OnToggleClickListener onToggleClickListener) {
      // Replaces any previous listener; passing null stops toggle clicks from being forwarded.
      mToggleClickListener = onToggleClickListener;
   }
}
