/*
 * Decides what a mute button shows and which mute commands to issue, based on a local mute state,
 * a network mute state and an alternative-mode flag. A Builder collects drawable resource ids and
 * three colors, and its create() hands them to the private constructor. onMuteClicked computes the
 * states after a press, which of them to send, and the matching icons. onMuteStateChanged keeps
 * the states it is given and only picks icons for them. Both return a fresh MuteInfo, and their
 * drawables are loaded through the held Context on each call rather than cached here.
 */
package com.lanvino.common.controller.collaboration.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.lanvino.common.modules.BriaGraph;

public final class MuteRoulette {

	/**
	 * Two state colors: chooseIconColor picks one of them as the icon color, and getDrawableIcon
	 * paints the disc behind the icon in the other.
	 */
	@ColorInt
	private int mIdleColor;

	@ColorInt
	private int mActiveColor;

	/**
	 * Passed with the state color to the coloring helper that builds the cutout layer.
	 */
	@ColorInt
	private int mBackgroundColor;

	/**
	 * Cutout resources; updateMuteIcons chooses one for each combination of states, and
	 * mCutoutNone also provides the default icon built before that choice.
	 */
	@DrawableRes
	private int mCutoutNone;

	@DrawableRes
	private int mCutoutRedBlue;

	@DrawableRes
	private int mCutoutAll;

	@DrawableRes
	private int mCutoutLocked;

	@DrawableRes
	private int mCutoutRed;

	@DrawableRes
	private int mCutoutBlue;

	/**
	 * Overlay resources paired with the cutouts; they are loaded untinted, and the case where
	 * neither state is muted uses no overlay at all.
	 */
	@DrawableRes
	private int mOverlayLocked;

	@DrawableRes
	private int mOverlayRedBlue;

	@DrawableRes
	private int mOverlayAll;

	@DrawableRes
	private int mOverlayRed;

	@DrawableRes
	private int mOverlayBlue;

	/**
	 * Every drawable lookup goes through this Context, so the instance holds it for its whole
	 * lifetime.
	 */
	@SuppressWarnings("CanBeFinal")
	private Context mContext;

	/**
	 * Stores the arguments as given; any resource id or color the Builder never set arrives here
	 * as 0.
	 */
	private MuteRoulette(@DrawableRes int cutoutNone,
	                     @DrawableRes int cutoutRedBlue,
	                     @DrawableRes int cutoutAll,
	                     @DrawableRes int cutoutLocked,

	                     @DrawableRes int cutoutRed,
	                     @DrawableRes int cutoutBlue,

	                     @DrawableRes int overlayLocked,
	                     @DrawableRes int overlayRedBlue,
	                     @DrawableRes int overlayAll,
	                     @DrawableRes int overlayRed,
	                     @DrawableRes int overlayBlue,

	                     @ColorInt int idleColor,
	                     @ColorInt int activeColor,

	                     @ColorInt int backgroundColor,

	                     @NonNull Context context) {

		mContext = context;

		mIdleColor = idleColor;

		mActiveColor = activeColor;

		mBackgroundColor = backgroundColor;

		mCutoutNone = cutoutNone;

		mCutoutRedBlue = cutoutRedBlue;

		mCutoutAll = cutoutAll;

		mCutoutLocked = cutoutLocked;

		mCutoutRed = cutoutRed;

		mCutoutBlue = cutoutBlue;

		mOverlayLocked = overlayLocked;

		mOverlayRedBlue = overlayRedBlue;

		mOverlayAll = overlayAll;

		mOverlayRed = overlayRed;

		mOverlayBlue = overlayBlue;
	}

	/**
	 * The third argument receives userAction, not the alternative mode. When it is true (a click),
	 * the active color is used only if neither state was muted before the press; for example, both
	 * false gives active. When it is false, the active color is used whenever either state is
	 * muted.
	 */
	@ColorInt
	private int chooseIconColor(boolean localMuteState, boolean networkMuteState, boolean alternative) {
		if (alternative) {
			return (!localMuteState && !networkMuteState) ? mActiveColor : mIdleColor;
		}

		return (!localMuteState && !networkMuteState) ? mIdleColor :  mActiveColor;
	}

	/**
	 * The only way to obtain a Builder, since its constructor is private.
	 */
	@NonNull
	public static Builder builder(@NonNull Context context) {
		return new Builder(context);
	}


	/**
	 * Loads an overlay as it is, with no tint and no background disc.
	 */
	@NonNull
	private Drawable getDrawableIcon(@DrawableRes int iconCutout) {
		return ContextCompat.getDrawable(mContext, iconCutout);
	}

	/**
	 * The cutout is tinted with the state color, contrasted against the background color. Its word
	 * is cut out of the disc: a disc of the other state color behind it (idle behind active, active
	 * behind idle) keeps the word readable on whatever the call screen shows behind the button.
	 */
	private Drawable getDrawableIcon(@DrawableRes int iconCutout, @ColorInt int iconStateColor) {
		Drawable cutout = ContextCompat.getDrawable(mContext, iconCutout);

		GradientDrawable word = new GradientDrawable();
		word.setShape(GradientDrawable.OVAL);
		// The disc takes whichever color is not the state color: an idle state color gives an
		// active disc, and any other state color, including one matching neither, gives an idle
		// disc.
		word.setColor(iconStateColor == mIdleColor ? mActiveColor : mIdleColor);
		// Layer 0 is the disc; it is drawn first and so sits beneath the colored cutout at layer
		// 1.
		LayerDrawable icon = new LayerDrawable(new Drawable[]{word, BriaGraph.INSTANCE.getColoring().createContrastStateDrawable(iconStateColor, mBackgroundColor, cutout)});
		// inset a little, so no rim of it shows around the disc's smoothed edge
		int inset = cutout.getIntrinsicWidth() / 24;
		// For a cutout 48 px wide the inset is 48/24 = 2 px on each side of the disc; below 24 px,
		// or with no intrinsic width (-1), integer division gives 0 and the disc fills the bounds.
		icon.setLayerInset(0, inset, inset, inset, inset);
		return icon;
	}

	/**
	 * The color is chosen from the states passed in, before any override. On a user action the
	 * method then switches to the new states already stored in muteState, so updateMuteStates must
	 * have run first. Exactly one branch applies. Both muted shows the all cutout in alternative
	 * mode and red-blue otherwise. Local only shows red in either mode. Network only shows locked
	 * in alternative mode and blue otherwise. Neither muted shows the none cutout and clears the
	 * overlay.
	 */
	private void updateMuteIcons(boolean localMuteState, boolean networkMuteState, boolean alterntative, boolean userAction, @NonNull MuteInfo muteState) {
		int iconColor = chooseIconColor(localMuteState, networkMuteState, userAction);

		// after a user action the icon reflects the newly computed states
		if (userAction) {
			localMuteState = muteState.localMuteState;
			networkMuteState = muteState.networkMuteState;
		}

		if (localMuteState && networkMuteState && alterntative) {
			muteState.muteIcon = getDrawableIcon(mCutoutAll, iconColor);
			muteState.overlayIcon = getDrawableIcon(mOverlayAll);
		} else if (localMuteState && networkMuteState && !alterntative) {
			muteState.muteIcon = getDrawableIcon(mCutoutRedBlue, iconColor);
			muteState.overlayIcon = getDrawableIcon(mOverlayRedBlue);
		} else if (localMuteState && !networkMuteState && alterntative) {
			muteState.muteIcon = getDrawableIcon(mCutoutRed, iconColor);
			muteState.overlayIcon = getDrawableIcon(mOverlayRed);
		} else if (localMuteState && !networkMuteState && !alterntative) {
			muteState.muteIcon = getDrawableIcon(mCutoutRed, iconColor);
			muteState.overlayIcon = getDrawableIcon(mOverlayRed);
		} else if (!localMuteState && networkMuteState && alterntative) {
			muteState.muteIcon = getDrawableIcon(mCutoutLocked, iconColor);
			muteState.overlayIcon = getDrawableIcon(mOverlayLocked);
		} else if (!localMuteState && networkMuteState && !alterntative) {
			muteState.muteIcon = getDrawableIcon(mCutoutBlue, iconColor);
			muteState.overlayIcon = getDrawableIcon(mOverlayBlue);
		} else if (!localMuteState && !networkMuteState && alterntative) {
			muteState.muteIcon = getDrawableIcon(mCutoutNone, iconColor);
			muteState.overlayIcon = null;
		} else if (!localMuteState && !networkMuteState && !alterntative) {
			muteState.muteIcon = getDrawableIcon(mCutoutNone, iconColor);
			muteState.overlayIcon = null;
		}
	}

	/**
	 * Works from the states before the press. Outside alternative mode, network-only muted sends
	 * only network, and both muted sends both. Every other case sends local only.
	 */
	private void updateMuteSending(boolean localMuteState, boolean networkMuteState, boolean alterntative, @NonNull MuteInfo muteState) {
		if (localMuteState && networkMuteState && alterntative) {
			muteState.shouldSendLocal = true;
			muteState.shouldSendNetwork = false;
		} else if (localMuteState && networkMuteState && !alterntative) {
			muteState.shouldSendLocal = true;
			muteState.shouldSendNetwork = true;
		} else if (localMuteState && !networkMuteState && alterntative) {
			muteState.shouldSendLocal = true;
			muteState.shouldSendNetwork = false;
		} else if (localMuteState && !networkMuteState && !alterntative) {
			muteState.shouldSendLocal = true;
			muteState.shouldSendNetwork = false;
		} else if (!localMuteState && networkMuteState && alterntative) {
			muteState.shouldSendLocal = true;
			muteState.shouldSendNetwork = false;
		} else if (!localMuteState && networkMuteState && !alterntative) {
			muteState.shouldSendLocal = false;
			muteState.shouldSendNetwork = true;
		} else if (!localMuteState && !networkMuteState && alterntative) {
			muteState.shouldSendLocal = true;
			muteState.shouldSendNetwork = false;
		} else if (!localMuteState && !networkMuteState && !alterntative) {
			muteState.shouldSendLocal = true;
			muteState.shouldSendNetwork = false;
		}
	}

	/**
	 * Maps the states before the press to the states after it. Outside alternative mode, any muted
	 * state clears both, and neither muted sets local only. In alternative mode, both muted leaves
	 * network only, so (true, true) becomes (false, true); local only clears both; network only
	 * sets both; neither muted sets local only.
	 */
	private void updateMuteStates(boolean localMuteState, boolean networkMuteState, boolean alternative, @NonNull MuteInfo muteState) {
		if (localMuteState && networkMuteState && alternative) {
			muteState.localMuteState = false;
			muteState.networkMuteState = true;
		} else if (localMuteState && networkMuteState && !alternative) {
			muteState.localMuteState = false;
			muteState.networkMuteState = false;
		} else if (localMuteState && !networkMuteState && alternative) {
			muteState.localMuteState = false;
			muteState.networkMuteState = false;
		} else if (localMuteState && !networkMuteState && !alternative) {
			muteState.localMuteState = false;
			muteState.networkMuteState = false;
		} else if (!localMuteState && networkMuteState && alternative) {
			muteState.localMuteState = true;
			muteState.networkMuteState = true;
		} else if (!localMuteState && networkMuteState && !alternative) {
			muteState.localMuteState = false;
			muteState.networkMuteState = false;
		} else if (!localMuteState && !networkMuteState && alternative) {
			muteState.localMuteState = true;
			muteState.networkMuteState = false;
		} else if (!localMuteState && !networkMuteState && !alternative) {
			muteState.localMuteState = true;
			muteState.networkMuteState = false;
		}
	}

	/**
	 * Order matters. updateMuteIcons with userAction true reads the new states from mute, so
	 * updateMuteStates must run before it, while updateMuteSending and the color choice use the
	 * original arguments. Example, outside alternative mode with nothing muted: the states become
	 * local true and network false, only local is sent, the color is active, and the icon is the
	 * red cutout with its overlay.
	 */
	@NonNull
	public MuteInfo onMuteClicked(boolean localMuteState, boolean networkMuteState, boolean alternative) {
		Drawable icon = getDrawableIcon(mCutoutNone, mIdleColor); // establish the default icon
		MuteInfo mute = new MuteInfo(false, false, false, false, icon, null);

		updateMuteStates(localMuteState, networkMuteState, alternative, mute);
		updateMuteSending(localMuteState, networkMuteState, alternative, mute);
		updateMuteIcons(localMuteState, networkMuteState, alternative, true, mute);

		return mute;
	}

	/**
	 * Handles states reported from elsewhere: they are copied into the result unchanged, both send
	 * flags stay false, and the icons follow the given states with the non-click coloring, so any
	 * muted state gets the active color.
	 */
	@NonNull
	public MuteInfo onMuteStateChanged(boolean localMuteState, boolean networkMuteState, boolean alternative) {
		Drawable icon = getDrawableIcon(mCutoutNone, mIdleColor); // establish the default icon

		MuteInfo mute = new MuteInfo(localMuteState,
				/* shouldSendLocal */ false,

				networkMuteState,
				/* should send network */ false,

				icon,
				null);

		updateMuteIcons(localMuteState, networkMuteState, alternative, false, mute);

		return mute;
	}

	/**
	 * Each setter returns this for chaining and may be called in any order; setting a value twice
	 * keeps the last one, and unset values stay 0.
	 */
	public static final class Builder {
		@ColorInt
		private int mIdleColor;

		@ColorInt
		private int mActiveColor;

		@ColorInt
		private int mBackgroundColor;

		@DrawableRes
		private int mCutoutNone;

		@DrawableRes
		private int mCutoutRedBlue;

		@DrawableRes
		private int mCutoutAll;

		@DrawableRes
		private int mCutoutLocked;

		@DrawableRes
		private int mCutoutRed;

		@DrawableRes
		private int mCutoutBlue;

		@DrawableRes
		private int mOverlayLocked;

		@DrawableRes
		private int mOverlayRedBlue;

		@DrawableRes
		private int mOverlayAll;

		@DrawableRes
		private int mOverlayRed;

		@DrawableRes
		private int mOverlayBlue;

		@SuppressWarnings("CanBeFinal")
		private Context mContext;

		private Builder(@NonNull Context context) {
			super();
			mContext = context;
		}

		@NonNull
		public MuteRoulette create() {
			return new MuteRoulette(
					mCutoutNone,
					mCutoutRedBlue,
					mCutoutAll,
					mCutoutLocked,

					mCutoutRed,
					mCutoutBlue,

					mOverlayLocked,
					mOverlayRedBlue,
					mOverlayAll,
					mOverlayRed,
					mOverlayBlue,

					mIdleColor,
					mActiveColor,

					mBackgroundColor,

					mContext);
		}

		@NonNull
		public Builder setColors(@ColorInt int idleColor, @ColorInt int activeColor, @ColorInt int backgroundColor) {

			mIdleColor = idleColor;
			mActiveColor = activeColor;
			mBackgroundColor = backgroundColor;

			return this;
		}

		@NonNull
		public Builder setCutoutAll(@DrawableRes int resId) {
			mCutoutAll = resId;
			return this;
		}

		@NonNull
		public Builder setCutoutBlue(@DrawableRes int resId) {
			mCutoutBlue = resId;
			return this;
		}

		@NonNull
		public Builder setCutoutLocked(@DrawableRes int resId) {
			mCutoutLocked = resId;
			return this;
		}

		@NonNull
		public Builder setCutoutNone(@DrawableRes int resId) {
			mCutoutNone = resId;
			return this;
		}

		@NonNull
		public Builder setCutoutRed(@DrawableRes int resId) {
			mCutoutRed = resId;
			return this;
		}

		@NonNull
		public Builder setCutoutRedBlue(@DrawableRes int resId) {
			mCutoutRedBlue = resId;
			return this;
		}

		@NonNull
		public Builder setOverlayAll(@DrawableRes int resId) {
			mOverlayAll = resId;
			return this;
		}

		@NonNull
		public Builder setOverlayBlue(@DrawableRes int resId) {
			mOverlayBlue = resId;
			return this;
		}

		@NonNull
		public Builder setOverlayLocked(@DrawableRes int resId) {
			mOverlayLocked = resId;
			return this;
		}

		@NonNull
		public Builder setOverlayRed(@DrawableRes int resId) {
			mOverlayRed = resId;
			return this;
		}

		@NonNull
		public Builder setOverlayRedBlue(@DrawableRes int resId) {
			mOverlayRedBlue = resId;
			return this;
		}
	}

	/**
	 * Mutable result holder: each public entry point creates one, and the update methods then
	 * write its fields in place.
	 */
	public static class MuteInfo {

		public boolean localMuteState;

		/**
		 * Only onMuteClicked can set the send flags to true; onMuteStateChanged always leaves them
		 * false.
		 */
		public boolean shouldSendLocal;

		public boolean networkMuteState;

		public boolean shouldSendNetwork;

		@NonNull
		public Drawable muteIcon;

		/**
		 * Null when neither state is muted after the update, and set to an untinted overlay
		 * otherwise.
		 */
		@Nullable
		public Drawable overlayIcon;

		public MuteInfo(boolean localMuteState, boolean shouldSendLocal, boolean networkMuteState, boolean shouldSendNetwork, @NonNull Drawable mIcon, @Nullable Drawable mOverlay) {
			this.localMuteState = localMuteState;

			this.shouldSendLocal = shouldSendLocal;

			this.networkMuteState = networkMuteState;

			this.shouldSendNetwork = shouldSendNetwork;

			this.muteIcon = mIcon;

			this.overlayIcon = mOverlay;
		}
	}
}
