package com.lanvino.common.uireusable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.AttrRes;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.lanvino.common.R;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * A {@link FrameLayout} that can be dragged around the screen & maximized/minimized.
 *
 * <p>The custom xml attributes of this view are:</p>
 * <dl>
 * <dt>{@code draggable}</dt>
 * <dd>When true, the view can be dragged around the screen, but clamped to its parent ViewGroup</dd>
 *
 * <dt>{@code maximizable}</dt>
 * <dd>When true, the view can be maximized & minimized</dd>
 *
 * <dt>{@code animated}</dt>
 * <dd>When true, the view's minimize/maximize transiton is animated</dd>
 *
 * <dt>{@code minimizedWidth}</dt>
 * <dd>The width of the view in its minimized state. Negative values are treated as 0; 0 uses a default size</dd>
 *
 * <dt>{@code minimizedHeight}</dt>
 * <dd>The height of the view in its minimized state. Negative values are treated as 0; 0 uses a default size</dd>
 *
 * <dt>{@code offsetStart}</dt>
 * <dd>OffsetStart is the distance to keep from the left edge of the parent</dd>
 *
 * <dt>{@code offsetTop}</dt>
 * <dd>OffsetTop is the distance to keep from the top edge of the parent</dd>
 *
 * <dt>{@code offsetEnd}</dt>
 * <dd>OffsetEnd is the distance to keep from the right edge of the parent</dd>
 *
 * <dt>{@code offsetBottom}</dt>
 * <dd>OffsetBottom is the distance to keep from the bottom edge of the parent</dd>
 * </dl>
 */
public class DragDropFrameLayout extends FrameLayout {

  /**
   * Shared templates that are only ever copied; the mutable fields are built with new Rect/RectF
   * from them.
   */
  private static final Rect ZERO = new Rect(0, 0, 0, 0);
  private static final RectF ZERO_F = new RectF(0f, 0f, 0f, 0f);

  private static final int ANIMATION_DURATION_MS = 300;
  private static final int CLICK_DELAY_MS = 150;
  private static final int DEFAULT_MIN_SIZE = 300;

  private static final String TAG = "DragDropFrameLayout";

  /**
   * A simple struct used to publish position change events to listeners.
   */
  public static final class OnPositionChangedEvent {

    public final DragDropFrameLayout origin;
    public final boolean isMaximized;
    public final PointF currentPosition;
    public final PointF nextPosition;

    private OnPositionChangedEvent(
        @NonNull final DragDropFrameLayout origin,
        @NonNull final PointF currentPosition,
        @NonNull final PointF nextPosition,
        final boolean isMaximized) {
      this.origin = origin;
      this.isMaximized = isMaximized;
      this.currentPosition = currentPosition;
      this.nextPosition = nextPosition;
    }

    @NonNull
    public static OnPositionChangedEvent from(@NonNull final DragDropFrameLayout origin) {
      final PointF currentPosition = new PointF(origin.getX(), origin.getY());
      // When the view is not maximized, the next position equals the current one.
      final PointF nextPosition = origin.getNextPosition() != null
          ? origin.getNextPosition() : currentPosition;

      return new DragDropFrameLayout.OnPositionChangedEvent(origin, currentPosition, nextPosition, origin.isMaximized());
    }
  }

  private static final class SizeUpdatingAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    private Point mStartSize;
    private Point mEndSize;
    private View mOwnerView;

    SizeUpdatingAnimatorListener(@NonNull final View owner,
                                 @NonNull final Point startSize,
                                 @NonNull final Point endSize) {
      mOwnerView = owner;
      mStartSize = startSize;
      mEndSize = endSize;
    }

    @Override
    public void onAnimationUpdate(@NonNull final ValueAnimator animation) {
      // Linear interpolation on the interpolated fraction. For example, start 300, end 1080 and
      // fraction 0.5 give 690. Only the delta is truncated, so fraction 1 lands exactly on the end
      // size.
      mOwnerView.getLayoutParams().width = mStartSize.x
          + (int) ((mEndSize.x - mStartSize.x) * animation.getAnimatedFraction());
      mOwnerView.getLayoutParams().height = mStartSize.y
          + (int) ((mEndSize.y - mStartSize.y) * animation.getAnimatedFraction());
      mOwnerView.requestLayout();
    }
  }

  private int mTouchSlop;

  private Point mDefaultMinSize;
  private PointF mDefaultPosition;

  private RectF mParentSize;
  private Rect mMargins;
  private Point mMinimizedSize;
  private PointF mNextPosition;
  // Distances to keep from the parent's edges
  private Rect mOffsets;

  private PointF mTouchEventOrigin;
  private float mTouchEventDeltaX;
  private float mTouchEventDeltaY;
  private long mTouchEventStartTime;

  private boolean mIsAnimating;
  private boolean mIsAnimationEnabled;
  private boolean mIsDraggable;
  private boolean mIsInMaximizedMode;
  private boolean mIsMaximizable;

  /**
   * A PublishSubject delivers only events emitted after subscription.
   */
  private Subject<OnPositionChangedEvent> mSubject;

  public DragDropFrameLayout(@NonNull final Context context) {
    super(context);
    init(context, null, 0, 0);
  }

  public DragDropFrameLayout(@NonNull final Context context,
                             @Nullable final AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, 0, 0);
  }

  public DragDropFrameLayout(@NonNull final Context context,
                             @Nullable final AttributeSet attrs,
                             @AttrRes final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs, defStyleAttr, 0);
  }

  public DragDropFrameLayout(@NonNull final Context context,
                             @Nullable final AttributeSet attrs,
                             @AttrRes final int defStyleAttr,
                             @StyleRes final int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context, attrs, defStyleAttr, defStyleRes);
  }

  private void init(@NonNull final Context context,
                    @Nullable final AttributeSet attrs,
                    @AttrRes final int defStyleAttr,
                    @StyleRes final int defStyleRes) {
    Log.d(TAG, "Initializing " + TAG);

    // Use double the system touch slop
    mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 2;

    // Parent size is unknown until the first layout pass
    mParentSize = new RectF(ZERO_F);
    mMargins = new Rect(ZERO);
    mSubject = PublishSubject.create();

    final TypedArray attributes = context.obtainStyledAttributes(
        attrs,
        R.styleable.DragDropFrameLayout,
        defStyleAttr,
        defStyleRes
    );

    mIsMaximizable = attributes.getBoolean(R.styleable.DragDropFrameLayout_maximizable, true);
    mIsDraggable = attributes.getBoolean(R.styleable.DragDropFrameLayout_draggable, true);
    mIsAnimationEnabled = attributes.getBoolean(R.styleable.DragDropFrameLayout_animated, true);

    // Minimized/min sizes
    final int minimizedWidth = Math.max(attributes.getDimensionPixelSize(R.styleable.DragDropFrameLayout_minimizedWidth, 0), 0);
    final int minimizedHeight = Math.max(attributes.getDimensionPixelSize(R.styleable.DragDropFrameLayout_minimizedHeight, 0), 0);
    mMinimizedSize = new Point(minimizedWidth, minimizedHeight);


    final int offsetStart = attributes.getDimensionPixelSize(R.styleable.DragDropFrameLayout_offsetStart, 0);
    final int offsetTop = attributes.getDimensionPixelSize(R.styleable.DragDropFrameLayout_offsetTop, 0);
    final int offsetEnd = attributes.getDimensionPixelSize(R.styleable.DragDropFrameLayout_offsetEnd, 0);
    final int offsetBottom = attributes.getDimensionPixelSize(R.styleable.DragDropFrameLayout_offsetBottom, 0);

    mOffsets = new Rect(offsetStart, offsetTop, offsetEnd, offsetBottom);
    // The fallback restore position, kept inside the top and start offsets.
    mDefaultPosition = new PointF(mOffsets.left, mOffsets.top);

    // Default minimized size: DEFAULT_MIN_SIZE density pixels wide, half as tall
    final int width = context.getResources().getDimensionPixelSize(R.dimen.density_pixel) * DEFAULT_MIN_SIZE;
    final int height = (int) (width * .5f);
    mDefaultMinSize = new Point(width, height);


    attributes.recycle();
  }

  private boolean isMissingParentSize() {
    // Unknown parent size is detected by equality with the all-zero rect. A parent with zero size
    // therefore counts as unknown.
    return ZERO_F.equals(mParentSize);
  }

  private void notifyPositionListeners() {
    mSubject.onNext(OnPositionChangedEvent.from(this));
  }

  /**
   * Returns true if any edge differed, which onLayout uses to decide on another layout pass.
   */
  private boolean updateRect(
      @NonNull final Rect destination,
      final int left,
      final int top,
      final int right,
      final int bottom) {
    boolean didChange = false;

    if (destination.left != left) {
      destination.left = left;
      didChange = true;
    }

    if (destination.top != top) {
      destination.top = top;
      didChange = true;
    }

    if (destination.right != right) {
      destination.right = right;
      didChange = true;
    }

    if (destination.bottom != bottom) {
      destination.bottom = bottom;
      didChange = true;
    }

    return didChange;
  }

  private boolean updateRectF(
      @NonNull final RectF destination,
      final float left,
      final float top,
      final float right,
      final float bottom) {
    boolean didChange = false;

    if (destination.left != left) {
      destination.left = left;
      didChange = true;
    }

    if (destination.top != top) {
      destination.top = top;
      didChange = true;
    }

    if (destination.right != right) {
      destination.right = right;
      didChange = true;
    }

    if (destination.bottom != bottom) {
      destination.bottom = bottom;
      didChange = true;
    }

    return didChange;
  }

  /**
   * Makes sure the view isn't dragged out of its parent's bounding box.
   */
  public void clampToParent() {
    // Left and top are clamped before right and bottom, so a view larger than the free area ends
    // up aligned to the right and bottom edges. For example, a parent spanning 0..500 with zero
    // offsets and a 600 px wide view gives x = -100.
    if (isMissingParentSize() || mIsInMaximizedMode) {
      // Nothing to do here - not initialized or in maximized mode.
      return;
    }

    if (getX() < mParentSize.left + mOffsets.left) {
      setX(mParentSize.left + mOffsets.left);
    }

    if (getY() < mParentSize.top + mOffsets.top) {
      setY(mParentSize.top + mOffsets.top);
    }

    if (getX() + getWidth() > mParentSize.right - mOffsets.right) {
      setX(mParentSize.right - getWidth() - mOffsets.right);
    }

    if (getY() + getHeight() > mParentSize.bottom - mOffsets.bottom) {
      setY(mParentSize.bottom - getHeight() - mOffsets.bottom);
    }
  }

  /**
   * Get the view's current, set minimized size.</p>
   *
   * A component may be 0, in which case {@link #mDefaultMinSize} is used for it.
   */
  @NonNull
  public Point getMinimizedSize() {
    return mMinimizedSize;
  }

  /**
   * Get the view's next position. This position is used after the next layout pass.</p>
   *
   * @return The next position or null if the view is not maximized.
   */
  @Nullable
  public PointF getNextPosition() {
    // Returns null whenever the view is not maximized. When maximized, it returns the position to
    // restore on minimize, which falls back to the offsets' top-left corner.
    return isMaximized() ? mNextPosition == null ? mDefaultPosition : mNextPosition : null;
  }

  /**
   * Get the position observable.
   *
   * <p>This is an event bus to subscribe to position changed events like position updates or
   * changes to the parent's size.</p>
   *
   * @return The value of {@link #mSubject}
   */
  @NonNull
  public Observable<OnPositionChangedEvent> getPositionObservable() {
    return mSubject;
  }

  /**
   * Get whether or not this view should animate maximize/minimize.</p>
   *
   * If true, a view will animate between when maximize or minimize is called.
   *
   * @return The value of {@link #mIsAnimationEnabled}
   */
  public boolean isAnimated() {
    return mIsAnimationEnabled;
  }

  /**
   * Get whether or not this view may be dragged.
   *
   * See {@link #setDraggable(boolean)} for details on how the view is dragged.
   *
   * @return The value of {@link #mIsDraggable}
   */
  public boolean isDraggable() {
    return mIsDraggable;
  }

  /**
   * Get whether or not this view is currently maximizable.
   *
   * A maximizable view may still not be maximized if the parent's size has not been set yet.
   * See {@link #setMaximizable(boolean)} for details on how views are maximized.
   *
   * @return true if {@link #mIsMaximizable} is set and the view is not already maximized
   */
  public boolean isMaximizable() {
    return mIsMaximizable && !isMaximized();
  }

  /**
   * Get whether or not this view is currently maximized.</p>
   * <p/>
   * A view is determined to be maximized if:
   * <ol>
   * <li>It's dimensions match its parent's <b>and</b> the parent's dimensions are not zero</li>
   * <li>It's layout width/height are both MATCH_PARENT</li>
   * <li>It is in maximized mode</li>
   * </ol>
   *
   * @return true if the view is currently maximized.
   */
  public boolean isMaximized() {
    // Any one of the three conditions is enough.
    final boolean matchesParentDimensions = !isMissingParentSize()
        && mParentSize.width() == getWidth()
        && mParentSize.height() == getHeight();
    final boolean matchesLayout = getLayoutParams().width == LayoutParams.MATCH_PARENT
        && getLayoutParams().height == LayoutParams.MATCH_PARENT;

    return matchesParentDimensions || matchesLayout || mIsInMaximizedMode;
  }

  /**
   * Get whether or not the size of this is currently minimized.
   *
   * @return true if the current width/height match the minimized size
   * Width & Height, false otherwise.
   */
  public boolean isMinimized() {
    // Compares against the stored minimized size, not the default it falls back to. A view sized
    // from a 0 component is therefore not reported as minimized.
    return getWidth() == mMinimizedSize.x && getHeight() == mMinimizedSize.y;
  }

  /**
   * Maximize this view. See {@link #isAnimated()} for details on how animations are performed.
   * If the parent's size is not known yet, only the maximized mode is recorded.
   */
  public void maximize() {
    // Does nothing when maximizing is disabled or the view is already maximized.
    if (!isMaximizable()) {
      return;
    }

    // Before the first layout only the mode is recorded, and onMeasure sizes the view to the
    // parent once that size is known.
    if (isMissingParentSize()) {
      mIsInMaximizedMode = true;
      return;
    }

    final ViewGroup.LayoutParams lp = getLayoutParams();

    if (!mIsAnimationEnabled) {
      mIsAnimating = false;
      mIsInMaximizedMode = true;
      // The current position is remembered before moving to the parent's corner, so minimize can
      // restore it.
      mNextPosition = new PointF(getX(), getY());

      lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
      lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

      setX(mParentSize.left);
      setY(mParentSize.top);

      // Notify listeners then request a layout.
      notifyPositionListeners();
      post(this::requestLayout);
      return;
    }

    // Assume in min sized mode w/ a set minimized size and animate it.
    final Point minSize = new Point(lp.width, lp.height);
    final Point maxSize = new Point((int) mParentSize.width(), (int) mParentSize.height());

    // Cancel any running animations
    animate().cancel();

    // Animate the view's position and size into maximized mode.
    animate().x(mParentSize.left)
        .y(mParentSize.top)
        .setInterpolator(new DecelerateInterpolator())
        .setUpdateListener(new SizeUpdatingAnimatorListener(
            DragDropFrameLayout.this,
            minSize,
            maxSize
        ))
        .setListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(final Animator animation) {
            // Maximized mode is set only once the animation ends. Until then isMaximized depends
            // on the view's size and layout params.
            mIsInMaximizedMode = true;
            mIsAnimating = false;

            post(DragDropFrameLayout.this::requestLayout);
            notifyPositionListeners();
          }

          @Override
          public void onAnimationStart(final Animator animation) {
            mIsAnimating = true;
            // The pre-maximize position is recorded here so minimize can return the view to it.
            mNextPosition = new PointF(getX(), getY());
          }
        })
        .setDuration(ANIMATION_DURATION_MS);
  }

  /**
   * Minimize this view. See {@link #isAnimated()} for details on how animations are performed.
   */
  public void minimize() {
    if (!isMaximized()) {
      return;
    }

    // Only the mode is cleared when the parent is unknown; the layout params below are still
    // applied.
    if (isMissingParentSize()) {
      mIsInMaximizedMode = false;
    }

    final ViewGroup.LayoutParams lp = getLayoutParams();
    // If no position was recorded, the view returns to the offsets' top-left corner.
    mNextPosition = mNextPosition == null ? mDefaultPosition : mNextPosition;

    if (!mIsAnimationEnabled) {
      mIsAnimating = false;
      mIsInMaximizedMode = false;

      lp.width = mMinimizedSize.x;
      lp.height = mMinimizedSize.y;

      setX(mNextPosition.x);
      setY(mNextPosition.y);
      bringToFront(); // This view must appear on TOP of others.

      notifyPositionListeners();
      post(this::requestLayout);
      return;
    }

    final Point maxSize = new Point(lp.width, lp.height);
    final Point minSize = new Point(mMinimizedSize.x, mMinimizedSize.y);

    animate().cancel();
    animate().x(mNextPosition.x)
        .y(mNextPosition.y)
        .setInterpolator(new DecelerateInterpolator())
        .setUpdateListener(new SizeUpdatingAnimatorListener(
            DragDropFrameLayout.this,
            maxSize,
            minSize
        ))
        .setListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(final Animator animation) {
            mIsAnimating = false;
            // The restored position may no longer fit the parent, so it is clamped once the final
            // size is in place.
            clampToParent();
            notifyPositionListeners();
            post(DragDropFrameLayout.this::requestLayout);
          }

          @Override
          public void onAnimationStart(final Animator animation) {
            bringToFront();
            mIsAnimating = true;
            // The mode is cleared when the animation starts, while mIsAnimating keeps onMeasure
            // and onSizeChanged from forcing a size.
            mIsInMaximizedMode = false;
          }
        })
        .setDuration(ANIMATION_DURATION_MS);
  }

  @Override
  public boolean onInterceptTouchEvent(final MotionEvent event) {
    // All touches are taken from the children unless maximized; in maximized mode the children
    // receive them.
    return !isMaximized();
  }

  @Override
  protected void onLayout(final boolean changed,
                          final int left,
                          final int top,
                          final int right,
                          final int bottom) {
    super.onLayout(changed, left, top, right, bottom);

    // The parent's bounds are taken in its own coordinates, which the view's position is in.
    final View parent = (View) getParent();
    final ViewGroup.LayoutParams lp = getLayoutParams();

    // While a size animation runs, the parent bounds and margins are left as they are, so the
    // animation's start and end values stay consistent.
    if (!mIsAnimating) {
      final boolean parentDidChangeSize =
          updateRectF(mParentSize, 0, 0, parent.getWidth(), parent.getHeight());
      boolean didMarginsChange = false;

      if (lp instanceof ViewGroup.MarginLayoutParams) {
        final ViewGroup.MarginLayoutParams typedLayoutParams = (ViewGroup.MarginLayoutParams) lp;

        didMarginsChange = updateRect(mMargins, typedLayoutParams.getMarginStart(),
            typedLayoutParams.topMargin,
            typedLayoutParams.getMarginEnd(),
            typedLayoutParams.bottomMargin);
      }

      // After the bounds or margins change, this pass is abandoned and a new one is posted, so
      // positioning and clamping use the updated values.
      if (parentDidChangeSize || didMarginsChange) {
        // Post a layout invalidation
        post(DragDropFrameLayout.this::requestLayout);
        return;
      }
    }

    // The pending position is consumed at most once, and not while a maximize or minimize animation
    // runs, as it is then the position to restore or the animation's target. It is cleared before
    // setPosition so that call can store a new one if it needs to.
    if (mNextPosition != null && !mIsInMaximizedMode && !mIsAnimating) {
      // Grab a reference to the next position & clear it
      final PointF target = mNextPosition;

      mNextPosition = null;
      setPosition(target);

    } else if (!mIsInMaximizedMode) {
      clampToParent();
    }
  }

  @Override
  protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    int desiredWidth;
    int desiredHeight;
    int childWidthMeasureSpec;
    int childHeightMeasureSpec;

    // Force an exact size when:
    // 1.) The parent size is not ZERO
    // 2.) This view is not currently animating
    // The size is the parent's size in maximized mode, the minimized size otherwise.
    if (ZERO_F.equals(mParentSize) || mIsAnimating) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }

    if (mIsInMaximizedMode) {
      desiredWidth = (int) mParentSize.width();
      desiredHeight = (int) mParentSize.height();

    } else {
      // Each component falls back on its own. For example, a minimized size of (0, 200) gives the
      // default width and a height of 200.
      desiredWidth = (mMinimizedSize.x == 0 ? mDefaultMinSize : mMinimizedSize).x;
      desiredHeight = (mMinimizedSize.y == 0 ? mDefaultMinSize : mMinimizedSize).y;
    }

    childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.EXACTLY);
    childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.EXACTLY);

    setMeasuredDimension(desiredWidth, desiredHeight);
    super.onMeasure(childWidthMeasureSpec, childHeightMeasureSpec);
  }

  @Override
  protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
    if (ZERO_F.equals(mParentSize) || mIsAnimating) {
      super.onSizeChanged(w, h, oldw, oldh);
      return;
    }

    boolean requestLayout = false;

    // Get references to the current layout params & determine if
    // the view is occupying the entire screen.
    final ViewGroup.LayoutParams lp = getLayoutParams();
    final boolean lpMatchesParent = lp.width == LayoutParams.MATCH_PARENT &&
        lp.height == LayoutParams.MATCH_PARENT;
    final boolean dimensMatchParentsDimens =
        w == mParentSize.width() && h == mParentSize.height();
    final boolean matchesParentOffset =
        getX() == mParentSize.left && getY() == mParentSize.top;

    // A view that picks up the parent's size, or MATCH_PARENT in both directions, enters maximized
    // mode even if maximize was never called.
    if (!mIsInMaximizedMode && (lpMatchesParent || dimensMatchParentsDimens)) {
      requestLayout = mIsInMaximizedMode = true;
    }

    if (mIsInMaximizedMode && (!dimensMatchParentsDimens || !matchesParentOffset)) {
      setX(mParentSize.left);
      setY(mParentSize.top);

      // MATCH_PARENT is replaced by explicit pixels, which minimize later reads as its animation
      // start size. For example, a parent width of 1080.6 gives 1080.
      lp.width = (int) Math.floor(mParentSize.width());
      lp.height = (int) Math.floor(mParentSize.height());

      notifyPositionListeners();
      requestLayout = true;
    }

    if (requestLayout) {
      post(DragDropFrameLayout.this::requestLayout);
    }
  }

  @Override
  public boolean onTouchEvent(final MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_MOVE:
        // Set the origin here if no down event was received.
        if (mTouchEventOrigin == null) {
          mTouchEventOrigin = new PointF(event.getRawX(), event.getRawY());
          mTouchEventStartTime = System.currentTimeMillis();
        }

        if (isDraggable() && !isMaximized()) {
          // Update this view to match the desired position.
          setX(event.getRawX() + mTouchEventDeltaX);
          setY(event.getRawY() + mTouchEventDeltaY);
          clampToParent();
        }

        return true;

      case MotionEvent.ACTION_POINTER_DOWN:
      case MotionEvent.ACTION_DOWN:
        mTouchEventOrigin = new PointF(event.getRawX(), event.getRawY());
        mTouchEventStartTime = System.currentTimeMillis();
        // Offset from the finger to the view's corner, which keeps the grab point under the
        // finger. For example, view x 100 and finger 250 give -150, so moving the finger to 300
        // puts x at 150.
        mTouchEventDeltaX = getX() - event.getRawX();
        mTouchEventDeltaY = getY() - event.getRawY();
        return true;

      case MotionEvent.ACTION_POINTER_UP:
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // Possibly fire a click event. A "click" event is determined to have occurred if:
        // 1.) The distance moved is within the touch slop
        // 2.) The elapsed time since the touch started is within the threshold
        // 3.) We're currently visible, enabled & not animating a transition.
        // 4.) The gesture was not cancelled, e.g. by an ancestor taking it over.
        final float deltaX =
            (float) Math.sqrt(Math.pow(mTouchEventOrigin.x - event.getRawX(), 2)
                + Math.pow(mTouchEventOrigin.y - event.getRawY(), 2));
        final int elapsedTime = (int) (System.currentTimeMillis() - mTouchEventStartTime);

        // A tap maximizes and then clicks. On an already maximized view maximize returns early, so
        // only the click happens.
        if (event.getActionMasked() != MotionEvent.ACTION_CANCEL
            && deltaX <= mTouchSlop && elapsedTime <= CLICK_DELAY_MS
            && getVisibility() == View.VISIBLE
            && isEnabled()
            && !mIsAnimating) {
          maximize();
          performClick();
        }

        // Listeners are notified at the end of every gesture, whether or not it counted as a
        // click.
        notifyPositionListeners();
        return true;

      default:
        return super.onTouchEvent(event);
    }
  }

  /**
   * Set whether or not this view should animate a maximize/minimize transition.
   *
   * @param isAnimated true if this view should animate a minimize/maximize action.
   * @see #maximize() for details.
   */
  public void setAnimated(final boolean isAnimated) {
    mIsAnimationEnabled = isAnimated;
    // Drops any queued click or long-press so it is not handled under the old setting.
    cancelPendingInputEvents();
  }

  /**
   * Set whether or not this view may be draggable.
   *
   * A draggable view will update its position when the user's finger moves it, clamped to its
   * parent's bounds minus the offsets.
   *
   * @param draggable true if this view may be draggable.
   */
  public void setDraggable(final boolean draggable) {
    mIsDraggable = draggable;
    cancelPendingInputEvents();
  }

  /**
   * Set whether or not this view may be maximized.</p>
   * <p/>
   * A maximizable view will restore its size to match its parent's width/height on a call to
   * {@link #maximize()}. Turning this off minimizes the view.
   *
   * @param maximizable true if the view may maximize if not currently maximized.
   */
  public void setMaximizable(final boolean maximizable) {
    // minimize runs while mIsMaximizable is still true.
    if (mIsMaximizable && !maximizable) {
      minimize();
    }

    mIsMaximizable = maximizable;
  }

  /**
   * Set the width & height of this view for its minimized state.</p>
   *
   * @param width  The desired (positive) width of this View when it is minimized.
   * @param height The desired (positive) height of this View when it is minimized.
   */
  public void setMinimizedSize(@IntRange(from = 0) final int width, @IntRange(from = 0) final int height) {
    // 0 is rejected here, even though the xml attributes accept 0 as "use the default".
    if (width <= 0 || height <= 0) {
      throw new IllegalArgumentException("Width (" + width + ") and height (" + height + ") must both be greater than 0");
    }

    mMinimizedSize = new Point(width, height);

    // Apply the new size now if minimized; a maximized view takes it on its next minimize.
    if (!isMaximized()) {
      getLayoutParams().width = width;
      getLayoutParams().height = height;
      requestLayout();
    }
  }

  public void setNextPosition(final @Nullable PointF position) {
    // While the parent size is unknown, null cannot clear a pending position; otherwise any value,
    // null included, is stored.
    if (!isMissingParentSize() || position != null) {
      mNextPosition = position;
    }
  }

  /**
   * Set the position of this view to point.
   *
   * @param point The point to set the view's position to.
   */
  public void setPosition(@NonNull final PointF point) {
    // Before the first layout the point is stored and applied by onLayout.
    if (isMissingParentSize()) {
      mNextPosition = point;

    } else {
      // A maximized view is not moved, but listeners are still notified.
      if (!isMaximized()) {
        setX(point.x);
        setY(point.y);
        // Clamp now and again after the next layout pass.
        clampToParent();
        post(DragDropFrameLayout.this::requestLayout);
      }

      notifyPositionListeners();
    }
  }

}
