/*
 * Lets the user drag this layout around its parent by rewriting its layout margins, and treats a
 * quick press as a click. On a down event onTouchEvent reads the parent size, the gravity from
 * FrameLayout or RelativeLayout params and the bounds derived from the parent margins. Each move
 * then shifts the margins by the pointer's travel and clamps them. setRelativePosition places the
 * view by fractions of the parent; if the parent size is not known yet, it keeps the point until
 * onSizeChanged can apply it. Margins carry the gravity sign, so a view anchored right or bottom
 * has negative margins.
 */
package com.lanvino.common.uireusable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class DraggableFrameLayout extends FrameLayout{
	/**
	 * Longest time, in milliseconds, from down to release that still counts as a click.
	 */
	private final static long CLICK_TIME = 200;
	private final static String TAG = "DraggableFrameLayout";
	
	/**
	 * Set by callers through setState and returned by getState; nothing in this class acts on it.
	 */
	public enum State { MAXIMIZED, PREVIEW, DISABLED };
	
	private int mInitialX, mInitialY;
	private ViewGroup.MarginLayoutParams mParams;
	private long mStartTime = -1;
	private boolean mTouchEnabled = true;
	private boolean mLocked = false;
	private boolean screenSizeSet = false;
	private int mPreviewWidth;
	private int mPreviewHeight;
	
	/**
	 * Very large defaults until a real parent size arrives, so the upper bounds from
	 * calculateScreenSize do not hold the view back before then.
	 */
	private int mScreenWidth = 10000000;
	private int mScreenHeight = 100000000;
	/**
	 * 1 when anchored top or left, -1 otherwise; multiplying a margin by it gives the distance
	 * from the anchored edge.
	 */
	private int mTopGravitySign = 1;
	private int mLeftGravitySign = 1;
	
	/**
	 * Bounds on that distance from the anchored edge, recomputed by calculateScreenSize on each
	 * down event and each relative placement.
	 */
	private int mMaxXPos;
	private int mMinXPos;
	private int mMaxYPos;
	private int mMinYPos;
	/**
	 * Fractional position waiting for a known parent size; onSizeChanged retries it.
	 */
	private PointF mRelativePosition = null;
	private int mLeftParentMargin = 0;
	private int mTopParentMargin = 0;
	private int mRightParentMargin = 0;
	private int mBottomParentMargin = 0;
	private boolean mRotateInPortrait = false;
	private State mState = State.DISABLED;
	
	private boolean mPropagateTouch = true;
	
	public DraggableFrameLayout(Context context) {
        super(context);
    }

    public DraggableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraggableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

	public DraggableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
    	super(context, attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * The minimum is the parent margin on the anchored side; the maximum is the parent size minus
	 * this view's size minus the opposite margin. Example: a parent width of 1080, a view width of
	 * 300, a left margin of 16, a right margin of 24 and left gravity give mMinXPos 16 and
	 * mMaxXPos 756.
	 */
	private void calculateScreenSize(){
    	mMinXPos = mLeftGravitySign > 0? mLeftParentMargin : mRightParentMargin;
		mMaxXPos = mScreenWidth - getWidth() - (mLeftGravitySign > 0? mRightParentMargin : mLeftParentMargin);
		mMinYPos = mTopGravitySign  > 0? mTopParentMargin : mBottomParentMargin;
		mMaxYPos = mScreenHeight - getHeight() - (mTopGravitySign  > 0? mBottomParentMargin : mTopParentMargin);
    }
	
	/**
	 * Takes the smaller of |a| and |b| and gives it a's sign, so a signed margin can be capped at
	 * a positive bound. Example: a = -900 and b = 700 give -700.
	 */
	private int getAbsMinWithSameSign(int a, int b){
		int result = Math.min(Math.abs(a), Math.abs(b));
		result = result*Integer.signum(a);
		return result;
	}
	
	/**
	 * Assumes the parent is a ViewGroup, because of the casts.
	 */
	private void setParentDimensions(){
		setParentDimensions(((ViewGroup) getParent()).getWidth(), ((ViewGroup) getParent()).getHeight());
	}
	
	/**
	 * Raises the distance from the anchored edge to the minimum first. The maximum is applied only
	 * when maximize is true, so setRelativePosition can place the view past it.
	 */
	private void setPosition(int leftMargin, int topMargin, boolean maximize){
		if(mLeftGravitySign*leftMargin < mMinXPos){
			leftMargin = mLeftGravitySign*mMinXPos;
		}
		if(mTopGravitySign*topMargin < mMinYPos){
			topMargin = mTopGravitySign*mMinYPos;
		}
		
		if(maximize){
			mParams.leftMargin = getAbsMinWithSameSign(leftMargin, mMaxXPos);
		}else{
			mParams.leftMargin = leftMargin;
		}
		
		if(maximize){
			mParams.topMargin = getAbsMinWithSameSign(topMargin, mMaxYPos);
		}else{
			mParams.topMargin = topMargin;
		}
		
		// The opposite margins are set to the negation of the near ones, so both edges shift by
		// the same amount.
		mParams.bottomMargin = -mParams.topMargin;
		mParams.rightMargin = -mParams.leftMargin;
		
		requestLayout();
	}
	
	public boolean doRotateInPortrait(){
		return mRotateInPortrait;
	}
	
	public void enableTouchEvent(boolean isEnabled){
		mTouchEnabled = isEnabled;
	}
	
	public int getPreviewHeight(){
		return mPreviewHeight;
	}

	public int getPreviewWidth(){
		return mPreviewWidth;
	}

	/**
	 * Reloads mParams, then returns each margin as a positive fraction of the parent size, or (-1,
	 * -1) while no parent size has been set. Example: a left margin of -400 in an 800-pixel-wide
	 * parent gives x = 0.5.
	 */
	public PointF getRelativePosition(){
		mParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
		PointF point = new PointF();
		if(screenSizeSet){
			point.x = (float) mParams.leftMargin/mScreenWidth*Math.signum(mParams.leftMargin);
			point.y = (float) mParams.topMargin/mScreenHeight*Math.signum(mParams.topMargin);
		}else{
			point.set(-1, -1);
		}
		return point;
	}
	
	public State getState(){
		return mState;
	}
	
	public boolean isTouchPropagated(){
		return mPropagateTouch;
	}
	
	public boolean isTouchable(){
		return mTouchEnabled;
	}
	
	public void lock(){
		mLocked = true;
	}
   
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While touch is enabled or the view is locked, every touch is taken from the children.
		// When the view is locked, onTouchEvent then consumes the touch without moving anything.
		return mTouchEnabled || mLocked;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh){
		super.onSizeChanged(w, h, oldw, oldh);
		// Clears the pending point only once it has been applied, so a failed attempt is retried
		// on the next size change.
		if(mRelativePosition != null){
			if(setRelativePosition(mRelativePosition)){
				mRelativePosition = null;
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		if(mTouchEnabled && !mLocked){
	        switch (event.getAction()) {
	            case MotionEvent.ACTION_DOWN:
	            	mParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
	            	// Keeps the time of the first down of a gesture; it goes back to -1 on
	            	// release.
	            	if(mStartTime == -1)
	            		mStartTime = System.currentTimeMillis();
	            	setParentDimensions();
	            	readViewGravity();
	            	calculateScreenSize();
	            	// Offset between the current margin and the raw pointer position; adding it
	            	// back on each move keeps the view under the finger. Example: with margin 100
	            	// and a down at rawX 250 the offset is -150, and a move to rawX 300 sets the
	            	// margin to 150.
	            	mInitialX = mParams.leftMargin - (int)event.getRawX();
					mInitialY = mParams.topMargin - (int)event.getRawY();
	                break;
	            case MotionEvent.ACTION_POINTER_UP:
	            case MotionEvent.ACTION_UP:
	            case MotionEvent.ACTION_CANCEL:
	            	boolean wasTouchReleased = (mStartTime != -1);
	            	// A click needs a recorded down, a release that is not a cancel and less than
	            	// CLICK_TIME elapsed. With propagation on, each enabled, visible child also
	            	// gets performClick.
	            	if(wasTouchReleased && event.getAction() != MotionEvent.ACTION_CANCEL
	            			&& (System.currentTimeMillis() - mStartTime < CLICK_TIME)){
	            		performClick();
	            		if(mPropagateTouch){
		            		for(int i=0; i < getChildCount() ;i++){
		            			View ch = getChildAt(i);
		            			if(ch.isEnabled() && ch.getVisibility() == VISIBLE){
		            				ch.performClick();
		            			}
		            		}
	            		}
	            	}
	            	mStartTime = -1;
	            	break;
	            case MotionEvent.ACTION_MOVE:
	            	setPosition((int)event.getRawX() + mInitialX, (int)event.getRawY() + mInitialY, true);
	            	break;
            }
		}
		// Returns true even when touch is disabled or locked, so the event is consumed either way.
		return true;
	}
	
	@SuppressLint("RtlHardcoded")
	public void readViewGravity(){
		// Only FrameLayout and RelativeLayout params are read; for any other type the gravity
		// signs and mParams keep their previous values.
		if(getLayoutParams() instanceof FrameLayout.LayoutParams){
			FrameLayout.LayoutParams fparams = (FrameLayout.LayoutParams) getLayoutParams();
			
			// A gravity of -1 is treated as top-left. Any vertical gravity other than TOP, such as
			// BOTTOM or CENTER_VERTICAL, gives -1, and the same holds horizontally for LEFT.
			int gravity = fparams.gravity == -1? Gravity.TOP | Gravity.LEFT : fparams.gravity;
			mTopGravitySign  = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP? 1 : -1;
			mLeftGravitySign = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT? 1 : -1;
			
			mParams = fparams;
		}else if(getLayoutParams() instanceof RelativeLayout.LayoutParams){
			RelativeLayout.LayoutParams rparams = (RelativeLayout.LayoutParams) getLayoutParams();
			
			// rules are indexed by verb; a non-zero entry means the rule is set
			int[] verbs = rparams.getRules();
			boolean isTop = verbs[RelativeLayout.ALIGN_PARENT_TOP] != 0;
			boolean isLeft = verbs[RelativeLayout.ALIGN_PARENT_LEFT] != 0;
			
			mTopGravitySign = isTop? 1 : -1;
			mLeftGravitySign = isLeft? 1 : -1;
			
			mParams = rparams;
		}
	}

	public void setParentDimensions(int width, int height){
		// Non-positive sizes, such as those of a parent not yet laid out, are ignored, so
		// screenSizeSet stays false.
		if(width > 0 && height > 0){
			mScreenWidth = width;
			mScreenHeight = height;
			screenSizeSet = true;
		}
	}
	
	public void setParentMargins(int left, int top, int right, int bottom){
		mLeftParentMargin = left;
		mTopParentMargin = top;
		mRightParentMargin = right;
		mBottomParentMargin = bottom;
	}
	
	public void setPreviewParams(int width, int height, boolean rotateInPortrait){
		mPreviewHeight = height;
		mPreviewWidth = width;
		mRotateInPortrait = rotateInPortrait;
	}
	
	public void setPropagateTouch(boolean propagate){
		mPropagateTouch = propagate;
	}
	
	public boolean setRelativePosition(PointF point){
		// The gravity signs are refreshed first because they decide the sign of the resulting
		// margins.
		readViewGravity();
		// A negative fraction triggers a fresh read of the parent size, but the point is still
		// stored and false returned.
		if(point.x < 0 || point.y < 0){
			setParentDimensions();
		}
		if(!screenSizeSet){
			setParentDimensions();
		}
		// Applied only when both fractions are at least 0 and the parent size is known. Otherwise the
		// point is stored and false returned. Example: (0.5, 0.25) in an 800x1200 parent with
		// right and bottom gravity gives margins -400 and -300.
		if(point.x >= 0 && point.y >= 0 && screenSizeSet){
			calculateScreenSize();
			setPosition((int)(point.x * mScreenWidth)*mLeftGravitySign, (int)(point.y * mScreenHeight)*mTopGravitySign, false);
			return true;
		}else{
			mRelativePosition = point;

			return false;
		}
	}
	
	public void setState(State state){
		mState = state;
	}
	
	public void unlock(){
		mLocked = false;
	}
}
