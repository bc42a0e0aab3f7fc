/*
 * Shows items from a data provider as rows, each wrapped in a shared template layout, and tracks
 * one selected row plus click and long-click listeners across all holders. onCreateViewHolder
 * inflates the template, puts the subclass layout inside its container and wires the listeners.
 * onBindViewHolder records each holder in mViewHolders by position, refreshes its selected state
 * and calls onUpdateNeeded. The listener and selection setters walk mViewHolders to push changes
 * into rows already on screen. Each notify method re-runs itself on the main thread when called
 * from elsewhere, then re-applies the listeners. The nested view holder owns the selector
 * background, the selection colours and weak links to the listeners.
 */
package com.lanvino.common.uiframework.lists.recycler;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvino.common.R;
import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uireusable.dataprovider.IFilterableDataProvider;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.CrashInDebug;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Optional;
import com.lanvino.common.util.ThreadExecutors;

import java.lang.ref.WeakReference;

/**
 * Subclasses build holders in provideNewViewHolder, configure each one once in
 * onNewViewHolderReady and fill it on every bind in onUpdateNeeded. viewType indexes mLayoutIds,
 * so item view types must stay within 0..layoutIds.length-1; the default type 0 picks the first
 * layout.
 */
public abstract class AbstractRecyclerAdapter<DataType, VH extends AbstractRecyclerAdapter.AbstractViewHolder> extends RecyclerView.Adapter<VH> implements OnRecyclerItemClickListener {

	private static final String TAG = AbstractRecyclerAdapter.class.getSimpleName();

	private final int[] mLayoutIds;
	/**
	 * Holders keyed by the position they were last bound at. A recycled holder can stay under an
	 * old key as well as under its new one until another holder binds there, and only cleanup
	 * empties the map.
	 */
	protected SparseArrayCompat<VH> mViewHolders;
	protected ISimpleDataProvider<DataType> mDataProvider;

	private OnRecyclerItemClickListener mClickListener;
	private OnRecyclerItemLongClickListener mLongClickListener;
	private boolean mKeepSelection;
	/**
	 * -1 means no selection; getSelectedIndex also reports -1 whenever mKeepSelection is false,
	 * whatever this holds.
	 */
	private int mSelectedIndex = -1;

	//*****************************************************************************************************************
	public AbstractRecyclerAdapter(int layoutId)
	{
		// Puts the single layout at view type 0 and starts with no data provider, so getItemCount
		// is 0 until setDataProvider is called.
		this(new int[] {layoutId});
	}

	//*****************************************************************************************************************
	public AbstractRecyclerAdapter(ISimpleDataProvider<DataType> provider, int... layoutIds)
	{
		// Index i is the layout inflated for view type i in onCreateViewHolder.
		mLayoutIds = layoutIds;
		mViewHolders = new SparseArrayCompat<>();
		mDataProvider = provider;
	}

	//*****************************************************************************************************************
	public AbstractRecyclerAdapter(int... layoutIds)
	{
		this(null, layoutIds);
	}

	// Click listener wrap-up methods ***********************************************************************************
	private OnRecyclerItemClickListener decorate(OnRecyclerItemClickListener original)
	{
		// A null listener stays null, so holders and selectors treat it as "no listener".
		if (original == null) return null;
		// Wrapping turns exceptions from the listener into a toast instead of letting them
		// propagate. A listener that is already wrapped is returned as it is, so
		// resetClickListeners, which feeds the stored wrappers back in, never stacks wrappers.
		return original instanceof ClickDecorator ? original : new ClickDecorator(original);
	}
	private OnRecyclerItemLongClickListener decorate(OnRecyclerItemLongClickListener original)
	{
		if (original == null) return null;
		return original instanceof LongClickDecorator ? original : new LongClickDecorator(original);
	}

	//*****************************************************************************************************************
	private void resetClickListeners()
	{
		// Feeding the stored listeners back through the setters re-applies selector state and
		// holder listeners to every tracked holder.
		setOnItemClickListener(mClickListener);
		setOnItemLongClickListener(mLongClickListener);
	}

	//*****************************************************************************************************************
	private void updateSelectionForViewHolders(int position)
	{
		for (int i = 0, size = mViewHolders.size(); i < size; ++i) {
			final VH holder = mViewHolders.get(mViewHolders.keyAt(i));
			// Only the holder whose current adapter position matches is marked selected, and with
			// keep-selection off every holder is cleared. Example: with keep-selection on, a click
			// at 4 selects the holder now at 4 and deselects all others.
			if (mKeepSelection && holder.getAdapterPosition() == position) holder.setSelected(true);
			else holder.setSelected(false);
		}
	}

	//*****************************************************************************************************************
	public void cleanup()
	{
		// Runs on detach from the RecyclerView. Listeners are dropped, so after reattaching the
		// owner must set them again; the data provider and the selected index are kept.
		mViewHolders.clear();
		mClickListener = null;
		mLongClickListener = null;
	}

	// Public support methods *******************************************************************************************
	@Nullable
	public final IFilterableDataProvider<DataType> getAdvancedDataProvider()
	{
		// Returns null, not an exception, when the provider is absent or only implements the
		// simple interface.
		return mDataProvider instanceof IFilterableDataProvider ? (IFilterableDataProvider<DataType>) mDataProvider : null;
	}

	@Nullable
	public final ISimpleDataProvider<DataType> getDataProvider()
	{
		return mDataProvider;
	}

	@Nullable
	protected DataType getItemAt(int position)
	{
		final int count = getItemCount();
		// A null provider gives a count of 0, so this check also guards the provider call.
		// Example: with count 5, position 5 fails and the log reports the range [0, 4].
		if (position >= 0 && count > position) return mDataProvider.getItemAt(position);
		CrashInDebug.with(TAG, "The position ["+position+"] is out of bounds [0, "+(count-1)+"]. Cannot get item.");
		return null;
	}

	@Override
	public int getItemCount()
	{
		return getDataProvider() == null ? 0 : getDataProvider().getItemsCount();
	}

	public final boolean getKeepSelection()
	{
		return mKeepSelection;
	}

	public int getSelectedIndex()
	{
		// Outside keep-selection mode no row counts as selected, even if an index was set.
		if (!mKeepSelection) return -1;
		return mSelectedIndex;
	}

	// Rv update methods ************************************************************************************************
	public void notifyDataChanged()
	{
		// Adapter notifications must run on the main thread. From another thread the same call is
		// queued for the main thread and this one returns at once, so the notification happens
		// after the caller has moved on.
		if (!AndroidUtils.isThisMainThread()) {
			CrashInDebug.with(TAG, "Should not update recycler from background threads.");
			ThreadExecutors.scheduleForegroundWork(this::notifyDataChanged);
			return;
		}
        notifyDataSetChanged();
		// Runs after the notify call, so every tracked holder gets the current listeners and
		// selector state.
		resetClickListeners();
    }

	public void notifyDataChanged(int position)
	{
		if (!AndroidUtils.isThisMainThread()) {
			CrashInDebug.with(TAG, "Should not update recycler from background threads.");
			// The lambda captures position, so the queued call repeats exactly this notification.
			ThreadExecutors.scheduleForegroundWork(() -> notifyDataChanged(position));
			return;
		}
		notifyItemChanged(position);
		resetClickListeners();
	}

	public void notifyDataChanged(int positionStart, int itemCount)
	{
		if (!AndroidUtils.isThisMainThread()) {
			CrashInDebug.with(TAG, "Should not update recycler from background threads.");
			ThreadExecutors.scheduleForegroundWork(() -> notifyDataChanged(positionStart, itemCount));
			return;
		}
		notifyItemRangeChanged(positionStart, itemCount);
		resetClickListeners();
	}

	public void notifyDataChanged(int position, @Nullable Object payload)
	{
		if (!AndroidUtils.isThisMainThread()) {
			CrashInDebug.with(TAG, "Should not update recycler from background threads.");
			ThreadExecutors.scheduleForegroundWork(() -> notifyDataChanged(position, payload));
			return;
		}
		// The payload is passed through unchanged, so a partial rebind can use it.
		notifyItemChanged(position, payload);
		resetClickListeners();
	}

	public void notifyDataInserted(int position)
	{
		if (!AndroidUtils.isThisMainThread()) {
			CrashInDebug.with(TAG, "Should not update recycler from background threads.");
			ThreadExecutors.scheduleForegroundWork(() -> notifyDataInserted(position));
			return;
		}
		notifyItemInserted(position);
		resetClickListeners();
	}

	public void notifyDataInserted(int positionStart, int itemCount)
	{
		if (!AndroidUtils.isThisMainThread()) {
			CrashInDebug.with(TAG, "Should not update recycler from background threads.");
			ThreadExecutors.scheduleForegroundWork(() -> notifyDataInserted(positionStart, itemCount));
			return;
		}
		notifyItemRangeInserted(positionStart, itemCount);
		resetClickListeners();
	}

	public void notifyDataMoved(int fromPosition, int toPosition)
	{
		if (!AndroidUtils.isThisMainThread()) {
			CrashInDebug.with(TAG, "Should not update recycler from background threads.");
			ThreadExecutors.scheduleForegroundWork(() -> notifyDataMoved(fromPosition, toPosition));
			return;
		}
		notifyItemMoved(fromPosition, toPosition);
		resetClickListeners();
	}

	public void notifyDataRemoved(int position)
	{
		if (!AndroidUtils.isThisMainThread()) {
			CrashInDebug.with(TAG, "Should not update recycler from background threads.");
			ThreadExecutors.scheduleForegroundWork(() -> notifyDataRemoved(position));
			return;
		}
		notifyItemRemoved(position);
		// As in every notify method, the listeners are re-applied once the notification has been
		// posted.
		resetClickListeners();
	}

	public void notifyDataRemoved(int positionStart, int itemCount)
	{
		if (!AndroidUtils.isThisMainThread()) {
			CrashInDebug.with(TAG, "Should not update recycler from background threads.");
			ThreadExecutors.scheduleForegroundWork(() -> notifyDataRemoved(positionStart, itemCount));
			return;
		}
		notifyItemRangeRemoved(positionStart, itemCount);
		resetClickListeners();
	}

	// RecyclerView.Adapter overrides ***********************************************************************************
	@Override
	public void onBindViewHolder(@NonNull final VH holder, int position)
	{
		// Update selection support
		if (mKeepSelection && position == mSelectedIndex) holder.setSelected(true);
		else holder.setSelected(false);
		// Recorded before onUpdateNeeded, so the setters can reach this holder later; the key is
		// the bound position, not the holder's identity.
		mViewHolders.put(position, holder);
		onUpdateNeeded(holder, position);

		// Selector update
		boolean clickable = holder.isClickable() || holder.isLongClickable();
		boolean hasListeners = mClickListener != null || mLongClickListener != null;
		holder.setHasSelector(clickable && hasListeners);
	}

	@Override
	public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		// Setup base item view
		View base = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_template, parent, false);
		// viewType is used directly as an array index, so a type outside mLayoutIds throws
		// ArrayIndexOutOfBoundsException.
		View itemView = LayoutInflater.from(parent.getContext()).inflate(mLayoutIds[viewType], parent, false);
		ViewGroup container = (ViewGroup) base.findViewById(R.id.recycler_item_container);
		container.addView(itemView, 0);

		// The holder is built before the backgrounds are set because hasDivider and hasBackground
		// are asked of it.
		final VH holder = provideNewViewHolder(base, viewType);

		// Divider background support
		if (holder.hasDivider()) base.setBackgroundColor(parent.getContext().getResources().getColor(R.color.gray_lighter));
		else base.setBackgroundColor(Color.TRANSPARENT);

		// Selector background support
		if (!holder.hasBackground()) container.setBackgroundColor(Color.TRANSPARENT);

		// Listeners and selectors
		boolean clickable = holder.isClickable() || holder.isLongClickable();
		boolean hasListeners = mClickListener != null || mLongClickListener != null;
		// Applied before setHasSelector so the holder knows whether a held selection colour must
		// be kept when the selector is enabled.
		holder.setKeepSelection(mKeepSelection);
		holder.setHasSelector(clickable && hasListeners);
		// Clicks go to this adapter rather than straight to the listener, so onItemClick can
		// update the selection before delegating; long clicks go directly to the wrapped listener.
		holder.setOnClickListener(mClickListener == null ? null : this);
		holder.setOnLongClickListener(mLongClickListener);

		// Custom init
		onNewViewHolderReady(holder, viewType);

		return holder;
	}

	@Override
	public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView)
	{
		super.onDetachedFromRecyclerView(recyclerView);
		cleanup();
	}

	@CallSuper
	@Override
	public void onItemClick(View view, int position)
	{
		// The selection follows the last clicked position only in keep-selection mode; otherwise
		// it is reset to -1 so no row stays highlighted.
		if (mKeepSelection) mSelectedIndex = position;
		else mSelectedIndex = -1;

		// The holder's own onClick has already marked itself selected; this sweep deselects it
		// again when keep-selection is off.
		updateSelectionForViewHolders(mSelectedIndex);
		// Delegates after the sweep, so the listener already sees the new getSelectedIndex.
		if (mClickListener != null) mClickListener.onItemClick(view, position);
	}

	// Abstract part ****************************************************************************************************
	protected abstract void onNewViewHolderReady(VH holder, int viewType);
	protected abstract void onUpdateNeeded(VH holder, int position);
	protected abstract VH provideNewViewHolder(View view, int viewType);

	// Setters **********************************************************************************************************
	public final void setDataProvider(@Nullable ISimpleDataProvider<DataType> provider)
	{
		mDataProvider = provider;
		// A full data-set notification, so a new or null provider redraws every row.
		notifyDataChanged();
	}

	//*****************************************************************************************************************
	public final void setKeepSelection(boolean keepSelection)
	{
		// Returning early on no change avoids recolouring every holder.
		if (mKeepSelection == keepSelection) return;
		mKeepSelection = keepSelection;

		for (int i = 0, size = mViewHolders.size(); i < size; ++i) {
			VH holder = mViewHolders.get(mViewHolders.keyAt(i));
			holder.setKeepSelection(mKeepSelection);
		}
		// When turned off, the index is cleared before the sweep, so every holder is deselected;
		// when turned on, the old index is re-applied.
		if (!mKeepSelection) mSelectedIndex = -1;
		updateSelectionForViewHolders(mSelectedIndex);
	}

	//*****************************************************************************************************************
	public void setOnItemClickListener(@Nullable OnRecyclerItemClickListener listener)
	{
		mClickListener = decorate(listener);
		final boolean isSet = mClickListener != null || mLongClickListener != null;
		for (int i = 0, size = mViewHolders.size(); i < size; ++i) {
			VH holder = mViewHolders.get(mViewHolders.keyAt(i));
			holder.setHasSelector((holder.isClickable() || holder.isLongClickable()) && isSet);
			// Clicks keep going through this adapter even when the new listener is null;
			// onItemClick checks for null before delegating.
			holder.setOnClickListener(holder.isClickable() ? this : null);
		}
	}

	//*****************************************************************************************************************
	public void setOnItemLongClickListener(@Nullable OnRecyclerItemLongClickListener listener)
	{
		mLongClickListener = decorate(listener);
		final boolean isSet = mClickListener != null || mLongClickListener != null;
		for (int i = 0, size = mViewHolders.size(); i < size; ++i) {
			VH holder = mViewHolders.get(mViewHolders.keyAt(i));
			holder.setHasSelector((holder.isClickable() || holder.isLongClickable()) && isSet);
			// The stored listener is the wrapped one, so holders call the wrapper.
			holder.setOnLongClickListener(holder.isLongClickable() ? mLongClickListener : null);
		}
	}

	//*****************************************************************************************************************
	public final void setSelectedIndex(int index)
	{
		// Any int is accepted; -1, or a position with no tracked holder there, leaves every holder
		// deselected.
		mSelectedIndex = index;
		updateSelectionForViewHolders(mSelectedIndex);
	}

	//*****************************************************************************************************************
	public Optional<DataType> tryGetItemAt(int position)
	{
		// Unlike getItemAt, a missing provider returns empty with no debug crash, and a null item
		// also gives empty.
		if (mDataProvider == null) return Optional.missing();
		if (position < 0) {
			// Unexpected case
			CrashInDebug.with(TAG, "Position: " + position);
			return Optional.missing();
        }
        if (position >= mDataProvider.getItemsCount()) {
			// Unexpected case
            CrashInDebug.with(TAG, "Position: " + position + " Item count: " + mDataProvider.getItemsCount());
			return Optional.missing();
        }
		return Optional.fromNullable(mDataProvider.getItemAt(position));
	}

	//=================================================================================================================
	private static class ClickDecorator implements OnRecyclerItemClickListener
	{
		private final OnRecyclerItemClickListener mInnerListener;

		ClickDecorator(@NonNull OnRecyclerItemClickListener listener)
		{
			mInnerListener = listener;
		}

		@Override
		public void onItemClick(View view, int position)
		{
			// Catches Exception, whereas LongClickDecorator catches every Throwable.
			try {
				mInnerListener.onItemClick(view, position);
			} catch (Exception e) {
				CrashInDebug.with(AbstractRecyclerAdapter.TAG, e);
				// The toast uses the clicked view's context, so it needs no context from the
				// adapter.
				Toast.makeText(view.getContext(), R.string.tSomethingWrongTryAgain, Toast.LENGTH_LONG).show();
			}
		}
	}

	private static class LongClickDecorator implements OnRecyclerItemLongClickListener
	{
		private final OnRecyclerItemLongClickListener mInnerListener;

		LongClickDecorator(@NonNull OnRecyclerItemLongClickListener listener)
		{
			mInnerListener = listener;
		}

		@Override
		public void onItemLongClick(View view, int position)
		{
			try {
				mInnerListener.onItemLongClick(view, position);
			} catch (Throwable e) {
				CrashInDebug.with(AbstractRecyclerAdapter.TAG, e);
				Toast.makeText(view.getContext(), R.string.tSomethingWrongTryAgain, Toast.LENGTH_LONG).show();
			}
		}
	}

	//=================================================================================================================
	public static abstract class AbstractViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
	{
		/**
		 * Opaque ARGB colours: near-black text and a near-white background for rows not held as
		 * selected.
		 */
		private static final int DEFAULT_FORE = 0xff202020;
		private static final int DEFAULT_BACK = 0xfff6f6f6;

		private View mSelectorView;
		private View mContent;

		private boolean mIsSelected;
		private boolean mKeepSelection;
		private boolean mHasSelector;
		/**
		 * Held weakly; the adapter keeps the strong references in its own fields.
		 */
		private WeakReference<OnRecyclerItemClickListener> mClickListener;
		private WeakReference<OnRecyclerItemLongClickListener> mLongClickListener;

		private WeakReference<Drawable> mBackgroundSelector;
		private Drawable mBackgroundSelectorDrawable;
		private int mSelectorBack = DEFAULT_BACK;
		private int mTextColor = DEFAULT_FORE;

		protected AbstractViewHolder(View itemView)
		{
			super(itemView);

			// Fields
			if (itemView instanceof ViewGroup && ((ViewGroup) itemView).getChildCount() > 1) {
				throw new IllegalArgumentException("itemView must be in a single container");
			}
			// The selector view is the first child of the template container, which for rows built
			// by the adapter is the inflated subclass layout.
			mSelectorView = ((ViewGroup) itemView.findViewById(R.id.recycler_item_container)).getChildAt(0);
			// A root that is not a ViewGroup makes this cast throw ClassCastException.
			mContent = ((ViewGroup) itemView).getChildAt(0);
			// The drawable is kept by a strong field, so get() always returns it when
			// setHasSelector installs it.
			mBackgroundSelectorDrawable = createBackgroundSelector();
			mBackgroundSelector = new WeakReference<>(mBackgroundSelectorDrawable);
		}

		//*************************************************************************************************************
		private Drawable createBackgroundSelector()
		{
			int vib = 0;
			// Always opaque user's selection
			int color = Coloring.decodeColor(BriaGraph.INSTANCE.getSettings().getStr(ESetting.ColorSelection)) | 0xff000000;
			// Bounds come from the selector view's background, or from the row's own background
			// when the selector view has none, so one of the two must be set.
			return Coloring.createBackgroundDrawable(vib, color, mSelectorView.getBackground() == null ? itemView.getBackground().getBounds()
					: mSelectorView.getBackground().getBounds());
		}

		//*************************************************************************************************************
		private void recolorBackground()
		{
			// Flipping mHasSelector and then passing the original value back makes setHasSelector
			// see a change and take the matching branch: with a selector it reinstalls the
			// drawable and listeners, without one it paints DEFAULT_BACK.
			if (mKeepSelection && mIsSelected) mSelectorView.setBackgroundColor(mSelectorBack);
			else {
				// Redrawing selector, this code would manually change states leading to the real, non-selected
				// color to be redrawn. OnClickListeners would be swapped automatically to reflect the new state
				mHasSelector = !mHasSelector;
				setHasSelector(!mHasSelector);
			}
		}

		//*************************************************************************************************************
		private void recolorTexts(@NonNull View view)
		{
			// The tag excludes this view and its whole subtree from recolouring.
			if ("NO_RECOLOR".equals(view.getTag())) {
				if (ClientConfig.get().isDebugMode()) {
					Log.d(getClass().getName(), "No-coloring tag set for " + view.toString());
				}
			} else if (view instanceof TextView) {
				if (mKeepSelection && mIsSelected) ((TextView) view).setTextColor(mTextColor);
				else ((TextView) view).setTextColor(DEFAULT_FORE);
			} else if (view instanceof ViewGroup) {
				int count = ((ViewGroup) view).getChildCount();
				// Recurses through nested groups, so every TextView under the selector view is
				// recoloured.
				for (int i = 0; i < count; ++i) recolorTexts(((ViewGroup) view).getChildAt(i));
			}
		}

		//*************************************************************************************************************
		private void updateSelection()
		{
			// Background first, then text, both from the same mKeepSelection and mIsSelected
			// state.
			recolorBackground();
			recolorTexts(mSelectorView);
		}

		// Public support part **********************************************************************************************
		public View getContent()
		{
			return mContent;
		}

		/**
		 * Subclasses override this to return false when the container should stay transparent.
		 */
		public boolean hasBackground() {return true;}

		public boolean hasDivider() {return true;}

		public boolean isClickable()
		{
			return mClickListener != null;
		}

		public boolean isLongClickable() {return mLongClickListener != null;}

		//*************************************************************************************************************
		@Override
		public void onClick(View v)
		{
			// Always mark the clicked holder as selected instead of toggling the state
			setSelected(true);
			// The position check skips clicks on a holder that is being removed or not laid out,
			// where getAdapterPosition returns -1.
			if (mClickListener != null && mClickListener.get() != null && getAdapterPosition() > -1) {
				mClickListener.get().onItemClick(v, getAdapterPosition());
			}
		}

		//*************************************************************************************************************
		@Override
		public boolean onLongClick(View v)
		{
			if (mLongClickListener != null && mLongClickListener.get() != null && getAdapterPosition() > -1) {
				mLongClickListener.get().onItemLongClick(v, getAdapterPosition());
				// Returning true consumes the long press, so no click follows it.
				return true;
			}
			return false;
		}

		public void setHasSelector(boolean hasSelector)
		{
			// On disable a held selection colour is left in place; only unselected rows get
			// DEFAULT_BACK.
			if (mHasSelector && !hasSelector) {
				// Disable selector
				mSelectorView.setOnClickListener(null);
				mSelectorView.setOnLongClickListener(null);
				if (!mKeepSelection || !mIsSelected) mSelectorView.setBackgroundColor(DEFAULT_BACK);
			} else if (!mHasSelector && hasSelector) {
				// Enable selector
				if (!mKeepSelection || !mIsSelected) mSelectorView.setBackground(mBackgroundSelector.get());
				mSelectorView.setOnClickListener(this);
				mSelectorView.setOnLongClickListener(this);
			}
			mHasSelector = hasSelector;
			// The view is made clickable only while a selector is active.
			mSelectorView.setClickable(mHasSelector);
		}

		public void setKeepSelection(boolean keep)
		{
			// Turning off resets the colours and selection; turning on reads the colour setting
			// again each time.
			if (mKeepSelection && !keep) {
				// Reset Defaults
				mIsSelected = false;
				mSelectorBack = DEFAULT_BACK;
				mTextColor = DEFAULT_FORE;
				mKeepSelection = false;
				updateSelection();
			} else if (!mKeepSelection && keep) {
				// The same opaque selection colour as the selector drawable, with the text set to
				// its contrast colour so it stays readable.
				int col = Coloring.decodeColor(BriaGraph.INSTANCE.getSettings().getStr(ESetting.ColorSelection)) | 0xff000000;
				mSelectorBack = col;
				mTextColor = Coloring.getContrastColor(mSelectorBack);
				mKeepSelection = true;
				updateSelection();
			}
		}

		protected void setOnClickListener(OnRecyclerItemClickListener listener)
		{
			// Even a null listener gives a non-null reference, so the base isClickable is true
			// after any call here.
			mClickListener = new WeakReference<>(listener);
		}

		//*************************************************************************************************************
		protected void setOnLongClickListener(OnRecyclerItemLongClickListener listener)
		{
			mLongClickListener = new WeakReference<>(listener);
		}

		//*************************************************************************************************************
		public void setSelected(boolean isSelected)
		{
			// Recolours only on a real change.
			if (mIsSelected != isSelected) {
				mIsSelected = isSelected;
				updateSelection();
			}
		}
	}
}
