/*
 * A toggle button view that draws one of two main icons depending on an on/off flag, plus an
 * optional overlay drawn in only one of the states. init reads the layout attributes, requires
 * both main icons outside edit mode, tints them from app settings through updateIconColors, and
 * installs an internal click delegate. The overridden setOnClickListener only stores the external
 * listener, which the delegate calls after flipping the state. onSizeChanged computes the shared
 * drawableBounds that each icon swap copies onto the new icon, and TwoStateImageViewState carries
 * the flag across state save and restore. setupForTesting sets a static flag that makes every
 * instance skip the settings-based coloring.
 */
package com.lanvino.common.customelements.internal.views.buttons

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.support.annotation.ColorInt
import android.support.annotation.StyleableRes
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View

import com.lanvino.common.R
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.modules.BriaGraph
import com.lanvino.common.uiframework.coloring.Coloring
import com.lanvino.common.util.Log

/**
 * View implementation for button that can be either in 'active' state or 'idle' state.
 * <p>Pressing this view will toggle button state and you can react on different states by listening
 * to [setOnClickListener].
 * Main icon as well as any optional overlay can be set with arguments.
 * i.e.<blockquote><pre>
 *  attrs.xml:
 * &lt;declare-styleable name="TwoStateImageView"&gt;
 *      &lt;attr name="main_icon_idle" format="reference"/&gt;
 *      &lt;attr name="main_icon_active" format="reference"/&gt;
 *      &lt;attr name="overlay_icon" format="reference"/&gt;
 *      &lt;attr name="coloring" format="boolean"/&gt;
 * &lt;/declare-styleable&gt;
 *
 *  in layout xml:
 *      &lt;com.lanvino.common.customelements.internal.views.buttons.TwoStateImageView
 *               xmlns:app="http://schemas.android.com/apk/res-auto"
 *               android:id="@+id/button"
 *               android:layout_width="48dp"
 *               android:layout_height="48dp"
 *               app:main_icon_idle="@drawable/edit_active"
 *               app:main_icon_active="@drawable/edit_idle"
 *               app:overlay_icon="@drawable/ic_btn_edit_overlay"
 *               app:coloring="true/false" /&gt;
 *  </pre></blockquote>
 */
class TwoStateImageView : View {

	/**
	 * Reads an index into AllowedColors.SETTINGS, defaulting to the index of defaultColor; an
	 * index outside the array falls back to ColorLtGray. If defaultColor is not in the array,
	 * indexOf gives -1, so a missing attribute also ends at ColorLtGray. Any exception is logged
	 * and rethrown as a RuntimeException, which aborts view inflation.
	 */
	private fun findSetting(attributes: TypedArray, @StyleableRes id: Int, defaultColor: ESetting): ESetting {
		try {
			val colorAlias = attributes.getInteger(id, AllowedColors.SETTINGS.toList().indexOf(defaultColor))
			if (colorAlias >= 0 && colorAlias < AllowedColors.SETTINGS.size) {
				return AllowedColors.SETTINGS[colorAlias]

			}
			return ESetting.ColorLtGray
		} catch (e: Exception) {
			Log.w(TAG, "Failed to load color: " + e.message, e)
			throw RuntimeException("Color name must be a valid color index from AllowedColors array!", e)
		}
	}

	@ColorInt
	private fun dimColor(@ColorInt color: Int): Int {
		if (color == Color.TRANSPARENT) {
			return color
		}
		// Keeps the RGB channels and sets alpha to 144 of 255, so opaque 0xFF336699 becomes
		// 0x90336699; fully transparent input is returned unchanged.
		return Color.argb(144, Color.red(color), Color.green(color), Color.blue(color))
	}


	private var clickListener: View.OnClickListener? = null
	private var shouldColor = false
	private var shouldContrastColor = false
	private var shouldOverlayIdleIcon = false
	private var mainIconIdle: Drawable? = null
	private var mainIconActive: Drawable? = null
	private var overlayIcon: Drawable? = null
	private var currentIcon: Drawable? = null
	/**
	 * Starts false, so a new view shows the idle icon until setActive or a restored state changes
	 * it.
	 */
	private var _isActive = false
	/**
	 * Extra pixels kept clear on every side, added on top of the view's own padding.
	 */
	private var innerPadding = 0
	@ColorInt
	private var backColor = 0
	@ColorInt
	private var iconColorIdle = Color.LTGRAY
	@ColorInt
	private var iconColorActive = Color.GREEN
	/**
	 * Filled in onSizeChanged; icons receive copies, so each drawable holds its own Rect.
	 */
	private var drawableBounds = Rect()

	companion object {
		// Static, so one call affects every instance created afterwards in the process.
		private var tests = false
		private val TAG = "TwoStateImageView"

		fun setupForTesting() {
			tests = true
		}
	}

	private constructor(context: Context) : super(context) {
		init(context, null, 0, 0)
	}

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		init(context, attrs, 0, 0)
	}

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
		init(context, attrs, defStyleAttr, 0)
	}

	private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
		// The public constructors always pass 0 for defStyleRes.
		val attributes = context.obtainStyledAttributes(attrs, R.styleable.TwoStateImageView, defStyleAttr, defStyleRes)
		mainIconIdle = attributes.getDrawable(R.styleable.TwoStateImageView_main_icon_idle)
		mainIconActive = attributes.getDrawable(R.styleable.TwoStateImageView_main_icon_active)
		overlayIcon = attributes.getDrawable(R.styleable.TwoStateImageView_overlay_icon)
		shouldColor = attributes.getBoolean(R.styleable.TwoStateImageView_coloring, true)
		shouldContrastColor = attributes.getBoolean(R.styleable.TwoStateImageView_contrast_coloring, false)
		shouldOverlayIdleIcon = attributes.getBoolean(R.styleable.TwoStateImageView_overlay_idle_icon, false)
		innerPadding = attributes.getDimensionPixelSize(R.styleable.TwoStateImageView_inner_padding, 0)
		// In edit mode missing icons are tolerated and settings are not read; backColor is still 0
		// there, so the preview background is transparent.
		if (!isInEditMode && (mainIconIdle == null || mainIconActive == null)) {
			throw RuntimeException("Cannot use null-values for main icon states!")
		}
		if (isInEditMode) {
			if (background == null) {
				background = ColorDrawable(dimColor(backColor))
			}
		} else {
			updateIconColors(attributes)
		}
		// Recycled only after updateIconColors, which still reads color indexes from these
		// attributes.
		attributes.recycle()
		isClickable = true
		// Goes to super because this class's own setOnClickListener would only store the delegate
		// as the external listener.
		super.setOnClickListener(mClickDelegate)
		// No bounds are set yet; onSizeChanged assigns them before the first draw.
		currentIcon = if (isActive()) mainIconActive else mainIconIdle
	}

	private fun updateCurrentIcon() {
		currentIcon = if (isActive()) mainIconActive else mainIconIdle
		// Before the first layout drawableBounds is still empty, so the icon gets zero-size bounds
		// until onSizeChanged runs.
		currentIcon?.bounds = Rect(drawableBounds)
		invalidate()
	}

	private fun updateIconColors(attr: TypedArray? = null) {
		if (tests) {
			return
		}
		val coloring: Coloring = BriaGraph.coloring
		val settings: Settings = BriaGraph.settings
		// The background color comes from the brand setting and is re-read on every call.
		backColor = Coloring.decodeColor(settings.getStr(ESetting.ColorBrandDefault))
		// Without attributes, as when called from the icon setters, the colors read from the
		// layout are kept.
		val colorNameIdle = if (attr != null) findSetting(attr, R.styleable.TwoStateImageView_icon_color_name_idle, ESetting.ColorWhite) else null
		// The name is null only when no attributes were passed, which keeps the color already
		// stored.
		iconColorIdle = if (colorNameIdle == null) iconColorIdle else Coloring.decodeColor(settings.getStr(colorNameIdle))
		val colorNameActive = if (attr != null) findSetting(attr, R.styleable.TwoStateImageView_icon_color_name_active, ESetting.ColorSelection) else null
		iconColorActive = if (colorNameActive == null) iconColorActive else Coloring.decodeColor(settings.getStr(colorNameActive))
		if (background == null) {
			background = Coloring.createBackgroundDrawable(0, backColor)
		}
		if (shouldColor) {
			// Contrast is applied only on the attribute pass from init, so later setter calls do
			// not apply it again to the stored idle color.
			if (shouldContrastColor && attr != null) {
				iconColorIdle = Coloring.getContrastColor(iconColorIdle)
			}
			mainIconIdle = coloring.colorDrawable(mainIconIdle, iconColorIdle)
			// The callback lets the drawable's invalidations reach this view; the non-null
			// assertion relies on colorDrawable returning a drawable.
			mainIconIdle!!.callback = this
			mainIconActive = coloring.colorDrawable(mainIconActive, iconColorActive)
			mainIconActive!!.callback = this
		}
		overlayIcon?.callback = this
	}

	@SuppressLint("GetContentDescriptionOverride")
	override fun getContentDescription(): CharSequence? {
		// A missing description becomes empty, so the result is just ":on" or ":off".
		return (super.getContentDescription() ?: "").toString() + (if (isActive()) ":on" else ":off")
	}

	fun isActive(): Boolean {
		return _isActive
	}

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		currentIcon?.draw(canvas)
		// Equivalent to isActive() != shouldOverlayIdleIcon: by default the overlay shows only
		// when active, and the flag moves it to the idle state only.
		if ((!isActive() && shouldOverlayIdleIcon) || (isActive() && (!shouldOverlayIdleIcon))) {
			overlayIcon?.draw(canvas)
		}
	}

	override fun onSizeChanged(newWidth: Int, newHeight: Int, oldWidth: Int, oldHeight: Int) {
		super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight)
		// Example: width 48, innerPadding 4 and no view padding give left 4 and right 44.
		drawableBounds.left = innerPadding + this.paddingStart
		drawableBounds.top = innerPadding + this.paddingTop
		drawableBounds.right = newWidth - innerPadding - this.paddingEnd
		drawableBounds.bottom = newHeight - innerPadding - this.paddingBottom
		overlayIcon?.bounds = Rect(drawableBounds)
		currentIcon?.bounds = Rect(drawableBounds)
	}

	override fun onSaveInstanceState(): Parcelable {
		// EMPTY_STATE stands in when the superclass has no state of its own.
		val state = TwoStateImageViewState(super.onSaveInstanceState() ?: BaseSavedState.EMPTY_STATE)
		state.isActive = isActive()
		return state
	}

	override fun onRestoreInstanceState(state: Parcelable?) {
		// State from another class is handed to super untouched.
		if (state !is TwoStateImageViewState) {
			super.onRestoreInstanceState(state)
			return
		}
		super.onRestoreInstanceState(state.superState)
		setActive(state.isActive)
	}

	fun setActive(state: Boolean) {
		_isActive = state
		updateCurrentIcon()
	}

	fun setActiveIcon(drawableId: Int) {
		mainIconActive = ContextCompat.getDrawable(context, drawableId)
		// Called without attributes, so the stored colors are reused to tint both icons; while the
		// test flag is set, the new icon stays untinted.
		updateIconColors()
		updateCurrentIcon()
	}

	fun setIdleIcon(drawableId: Int) {
		mainIconIdle = ContextCompat.getDrawable(context, drawableId)
		updateIconColors()
		updateCurrentIcon()
	}

	override fun setOnClickListener(l: View.OnClickListener?) {
		// The delegate set in init stays installed; null only clears the external listener.
		clickListener = l
	}

	fun setOverlayIcon(overlay: Drawable?) {
		overlayIcon = overlay
		overlayIcon?.callback = this
		invalidate()
	}

	/**
	 * Takes care of toggling actor's activation state and forwards the click action to external delegate in case it was set.
	 */
	private val mClickDelegate = View.OnClickListener {
		// The state flips before the listener runs, so isActive() inside onClick already returns
		// the new value.
		setActive(!isActive())
		clickListener?.onClick(this)
	}

}
