/*
 * Draws a horizontal row of call-type icons, one per add() call, placed left to right with a fixed
 * margin after each icon. add() keeps a running width and height, and onMeasure reports them
 * as-is, then invalidate() triggers a redraw. onDraw walks the same list in the same order, so the
 * size it measured matches what it paints. The icon drawables and the margin come from a
 * companion-held Resources object. That object is built once from the first view's context and
 * shared by every instance.
 */
package com.lanvino.voip.ui.main.calllog

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import com.lanvino.common.controller.calllog.db.CallType
import com.lanvino.voip.R

class CallTypeView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Types are kept in insertion order and duplicates are allowed, each drawn as its own icon;
     * the 3 is only the initial capacity.
     */
    private val mCallTypes = ArrayList<CallType>(3)
    /**
     * Each add adds the icon's width plus one margin, so the total includes a trailing margin; two
     * 24px icons with a 2px margin give 52.
     */
    private var mWidth: Int = 0
    private var mHeight: Int = 0

    init {
        // Only the first constructed view loads the drawables; later views reuse them whatever
        // their own context.
        if (sResources == null) {
            sResources = Resources(context)
        }
    }

    fun add(callType: CallType) {
        mCallTypes.add(callType)

        val drawable = getCallTypeDrawable(callType)
        // sResources is set in init, which runs before any add on this instance.
        mWidth += (drawable.intrinsicWidth + sResources!!.iconMargin)
        mHeight = Math.max(mHeight, drawable.intrinsicHeight)

        invalidate()
    }

    fun clear() {
        mCallTypes.clear()
        mWidth = 0
        mHeight = 0

        invalidate()
    }

    /**
     * The offset advances by icon width then margin, mirroring the sum in add(), so the icons fill
     * exactly the measured width.
     */
    override fun onDraw(canvas: Canvas) {
        var offset = 0
        
        for (type in mCallTypes) {

            val drawable = getCallTypeDrawable(type)
            val start = offset
            val end = offset + drawable.intrinsicWidth

            // Bounds are reset before every draw because the same Drawable objects are shared
            // across call types and across all views; every icon is top-aligned at 0, not centred
            // within mHeight.
            drawable.setBounds(start, 0, end, drawable.intrinsicHeight)
            drawable.draw(canvas)

            offset = end + sResources!!.iconMargin
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The measure specs are ignored; the view always asks for exactly the accumulated icon
        // size.
        setMeasuredDimension(mWidth, mHeight)
    }

    private fun getCallTypeDrawable(callType: CallType): Drawable {
        // VOICE_MAIL, CONFERENCE and CONFERENCE_HOSTED reuse the outgoing icon; the when is
        // exhaustive over CallType, so a new enum constant needs a branch here.
        return when (callType) {
            CallType.INCOMING -> sResources!!.incoming
            CallType.OUTGOING -> sResources!!.outgoing
            CallType.MISSED -> sResources!!.missed
            CallType.VOICE_MAIL -> sResources!!.outgoing
            CallType.CONFERENCE -> sResources!!.outgoing
            CallType.FORWARDED -> sResources!!.forwarded
            CallType.COMPLETED_ELSEWHERE -> sResources!!.answeredElsewhere
            CallType.BLOCKED -> sResources!!.blocked
            CallType.CONFERENCE_HOSTED -> sResources!!.outgoing
        }
    }

    private class Resources(context: Context) {
        val incoming: Drawable = context.resources!!.getDrawable(R.drawable.ic_history_call_incoming)
        val outgoing: Drawable = context.resources!!.getDrawable(R.drawable.ic_history_call_outgoing)
        val missed: Drawable = context.resources!!.getDrawable(R.drawable.ic_history_call_missed)
        val blocked: Drawable = context.resources!!.getDrawable(R.drawable.ic_history_call_blocked)
        val answeredElsewhere: Drawable = context.resources!!.getDrawable(R.drawable.ic_history_call_ans_else)
        val forwarded: Drawable = context.resources!!.getDrawable(R.drawable.ic_history_call_forwarding)
        /**
         * Pixel size of the gap added after each icon.
         */
        val iconMargin = context.resources!!.getDimensionPixelSize(R.dimen.spacing_micro)
    }

    companion object {

        private var sResources: Resources? = null

    }
}
