package com.lanvino.common.customelements.internal.views.indexer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanvino.common.R;
import com.lanvino.common.uiframework.helpers.BiMap;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.util.Log;

import java.util.Locale;

/**
 * A widget containing a list of letters, allowing to easily navigate by letter or find sections
 * by said letter.
 * Sections should be built using the following set of rules:
 * <ul>
 *  <li>if sections starts with a letter, then the indexed character should be that letter</li>
 *  <li>if section starts with digit, indexed character should be '#'</li>
 *  <li>if section starts with anything else, indexed character shoul be '#'</li>
 * </ul>
 * During initialization, the {@link #scheduleIndexing(ISimpleDataProvider)} should be called
 * in order to map given data set to letters.
 * <br>
 * You may specify a custom alphabet for the list - just define the <em>alphabet</em> attribute in
 * the your layout XML and add all required letters in the correct order (sorting). Remember that
 * <strong>the '#' character is special</strong> and should be included outside of the normal alphabet.
 * The following set should be used by default: <em>ABCDEFGHIJKLMNOPQRSTUVWXYZ#</em>
 */
public class IndexLettersView extends View implements SectionIndexer {

	/**
	 * Tag for log lines from this view and from its indexing thread.
	 */
	private static final String TAG = "IndexLettersView";

	/** Currently used alphabet. */
	private String mAlphabet = DEFAULT_ALPHABET;

	/**
	 * One-character buffer that onDraw reuses for every letter, so drawing allocates nothing.
	 */
	private char[] mDrawingText;
	private Paint mPaint;
	private Handler mHandler;
	private SectioningFinishedListener mIndexingListener;
	private DragListener mDragListener;
	/**
	 * Stays null until an indexing run finishes. The Integer side holds the first item position of
	 * each letter's section.
	 */
	private BiMap<Character, Integer> mIndexLetterSections;
	private Thread mIndexingThread;
	private volatile boolean mSectionsReady;
	/**
	 * Scratch holder that determineMaxTextSizePx overwrites with each measured width and height.
	 */
	private PointF mLetterDimens;
	private float mTextHeight;
	private int mHeight;
	private int mWidth;
	private int mStartY;
	private int mPadding;

	private int mTextColor = DEFAULT_COLOR;

	// stuff for custom attributes
	private static final int DEFAULT_COLOR = Color.BLACK;

	/** Default alphabet: &quot;ABCDEFGHIJKLMNOPQRSTUVWXYZ#&quot;*/
	public static final String DEFAULT_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
	//values before multiplication by size
	private static final float WIDTH_FACTOR = 0.90f;
	/**
	 * Fraction of each row's height given to the glyph. onDraw multiplies by 4/3 to get back the
	 * full row pitch.
	 */
	private static final float SCALE_FACTOR = 0.75f;
	//size increment step for determining text size
	public static final float SIZE_INCREMENT = 0.5f;


	/** Simple constructor to use when creating a view from code.
	 * @param context The Context the view is running in, through which it can
	 *        access the current theme, resources, etc.
	 */
	public IndexLettersView(Context context) {
		super(context);
		init(context, null, 0, 0);
	}

	/** Constructor that is called when inflating a view from XML. This is called
	 * when a view is being constructed from an XML file, supplying attributes
	 * that were specified in the XML file.
	 *
	 * @param context The Context the view is running in, through which it can
	 *        access the current theme, resources, etc.
	 * @param attrs The attributes of the XML tag that is inflating the view.
	 *
	 * @see #View(android.content.Context, android.util.AttributeSet, int)
	 */
	public IndexLettersView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0, 0);
	}

	/** Perform inflation from XML and apply a class-specific base style. This
	 * constructor of View allows subclasses to use their own base style when
	 * they are inflating.
	 * @param context The Context the view is running in, through which it can
	 * access the current theme, resources, etc.
	 * @param attrs The attributes of the XML tag that is inflating the view.
	 * @param defStyle The default style to apply to this view. If 0, no style
	 * will be applied (beyond what is included in the theme). This may either
	 * be an attribute resource, whose value will be retrieved from the current
	 * theme, or an explicit style resource. */
	public IndexLettersView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle, 0);
	}

	/** Perform inflation from XML and apply a class-specific base style from a
	 * theme attribute or style resource. This constructor of View allows
	 * subclasses to use their own base style when they are inflating.
	 * <p/>
	 * <p>
	 * When determining the final value of a particular attribute, there are four
	 * inputs that come into play:
	 * <ol>
	 * <li>Any attribute values in the given AttributeSet.
	 * <li>The style resource specified in the AttributeSet (named "style").
	 * <li>The default style specified by <var>defStyleAttr</var>.
	 * <li>The default style specified by <var>defStyleRes</var>.
	 * <li>The base values in this theme.
	 * </ol>
	 * <p>
	 * Each of these inputs is considered in-order, with the first listed taking
	 * precedence over the following ones. In other words, if in the
	 * AttributeSet you have supplied <code>&lt;Button * textColor="#ff000000"&gt;</code>
	 * , then the button's text will <em>always</em> be black, regardless of
	 * what is specified in any of the styles.
	 *
	 * @param context The Context the view is running in, through which it can
	 *        access the current theme, resources, etc.
	 * @param attrs The attributes of the XML tag that is inflating the view.
	 * @param defStyleAttr An attribute in the current theme that contains a
	 *        reference to a style resource that supplies default values for
	 *        the view. Can be 0 to not look for defaults.
	 * @param defStyleRes A resource identifier of a style resource that
	 *        supplies default values for the view, used only if
	 *        defStyleAttr is 0 or can not be found in the theme. Can be 0
	 *        to not look for defaults.
	 * @see #View(Context, AttributeSet, int)
	 */
	public IndexLettersView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * Adjusts size and paints for letters.
	 */
	private void calculateSizes() {
		// Row height example: height 800 and padding 16 give content 768. With 27 letters that is
		// 28.44 per row, and times 0.75 the glyph limit is 21.33.
		final int contentHeight = mHeight - 2 * mPadding;
		mStartY = 2 * mPadding;
		mTextHeight = ((float)contentHeight / mAlphabet.length()) * SCALE_FACTOR;
		// 'M' serves as the reference glyph for height and width, so every letter gets the same
		// size.
		final float textSize = determineMaxTextSizePx(new char[] { 'M' }, mTextHeight);
		mPaint.setTextSize(textSize);
	}

	/**
	 * Width is the advance from measureText. Height comes from the glyph's tight bounds, not from
	 * the font's line height.
	 */
	private void calculateTextSize(final char[] text, final PointF textDimens) {
		final float textWidth = mPaint.measureText(text, 0, 1);
		final Rect bounds = new Rect();
		mPaint.getTextBounds(text, 0, 1, bounds);
		final float textHeight = bounds.height();
		textDimens.x = textWidth;
		textDimens.y = textHeight;
	}

	/**
	 * Iterative method of finding best size for a text
	 * @param text that will be measured and used as calculation criterion
	 * @param limit height of the text
	 * @return optimal size based on required height
	 */
	private float determineMaxTextSizePx(final char[] text, final float limit) {
		// Grows the size in 0.5 steps until the glyph reaches the height limit or 90% of the view
		// width. The returned size is one step above the last size measured. If the width is still
		// 0, the loop runs once and returns 1.5.
		float textSize = 1.0f;
		do {
			mPaint.setTextSize(textSize);
			calculateTextSize(text, mLetterDimens);
			textSize += SIZE_INCREMENT;
		} while((mLetterDimens.y < limit) && (mLetterDimens.x < mWidth * WIDTH_FACTOR));
		return textSize;
	}

	private void init(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		mHandler = new Handler();
		final TypedArray styled = context.obtainStyledAttributes(attrs, R.styleable.IndexLettersView, defStyle, defStyleRes);
		mAlphabet = styled.getString(R.styleable.IndexLettersView_alphabet);
		// An empty or blank attribute falls back to the default, which already ends with '#'. A
		// custom alphabet is trimmed, upper-cased with the default locale, and '#' is appended.
		if(mAlphabet == null || mAlphabet.trim().isEmpty()) {
			mAlphabet = DEFAULT_ALPHABET;
		} else {
			mAlphabet = mAlphabet.trim().toUpperCase(Locale.getDefault()) + "#";
		}
		mTextColor = styled.getColor(R.styleable.IndexLettersView_text_color, mTextColor);
		styled.recycle();

		mDrawingText = new char[] { '#' };
		// The padding, mLetterDimens and mPaint must exist before onSizeChanged calls
		// calculateSizes.
		mPadding = getResources().getDimensionPixelSize(R.dimen.spacing_normal);
		mLetterDimens = new PointF(0, 0);
		mPaint = new Paint();
		mPaint.setColor(mTextColor);
		mPaint.setAntiAlias(true);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setLinearText(true);
	}

	/**
	 * @return a string containing all letters
	 */
	public String getAlphabet() {
		return mAlphabet;
	}

	/**
	 * Translates a given height in a percentage to a corresponding scroll position.
	 * @param position Percentage (0.0f-1.0f) of the given height to which scroll
	 * @return List's scroll position
	 */
	public int getPositionForHeight(final float position) {
		// Expects 0.0 to 1.0. Example with 27 letters: 0.5 floors to index 13, which is 'N'. A
		// value of 1.0 gives 27, which the clamp below turns into '#'.
		int alphabetIndex = (int)Math.floor(position * mAlphabet.length());
		if(alphabetIndex >= mAlphabet.length()) {
			alphabetIndex = mAlphabet.length() - 1;
		}
		return getPositionForLetter(mAlphabet.charAt(alphabetIndex));
	}

	/**
	 * Returns position of the given letter. If this letter doesn't start any section, then closest
	 * previous letter is looked for.
	 * @param letter letter to look up
	 * @return Position of given letter or 0 if no section is found
	 */
	synchronized public int getPositionForLetter(char letter) {
		// Call only after sections are ready, because the map is null before the first finished
		// run. A letter missing from the alphabet gives index -1 and returns 0 at once. Otherwise
		// the loop walks back to the nearest earlier letter that has a section. If none has one,
		// the result is 0.
		int letterIndex = mAlphabet.indexOf(letter);
		while(mIndexLetterSections.get(letter) == null && letterIndex >= 0) {
			--letterIndex;
			if(letterIndex >= 0) {
				letter = mAlphabet.charAt(letterIndex);
			}
		}
		return mIndexLetterSections.get(letter) != null ? mIndexLetterSections.get(letter).mItem2 : 0;
	}

	/** @return Current color of the text for letters. */
	public int getTextColor() {
		return mTextColor;
	}

	/**
	 * @return true if sections are indexed, false otherwise
	 */
	public boolean isSectionsReady() {
		return mSectionsReady;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopIndexing();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for(int i = 0; i < mAlphabet.length(); i++) {
			mDrawingText[0] = mAlphabet.charAt(i);
			// Each row is advanced by mTextHeight * 4/3, the full row height, starting at 2 *
			// padding. The x value is the centre because the paint uses Align.CENTER.
			canvas.drawText(mDrawingText, 0, 1, mWidth / 2f, mStartY + i * mTextHeight * (4f / 3f), mPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int desiredWidth = getContext().getResources().getDimensionPixelSize(R.dimen.scroll_bar_width);
		int desiredHeight = getContext().getResources().getDimensionPixelSize(R.dimen.scroll_bar_min_height);

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width;
		int height;

		//Measure Width
		if (widthMode == MeasureSpec.EXACTLY) {
			//Must be this size
			width = widthSize;
		} else if (widthMode == MeasureSpec.AT_MOST) {
			//Can't be bigger than...
			width = Math.min(desiredWidth, widthSize);
		} else {
			//Be whatever you want
			width = desiredWidth;
		}

		//Measure Height
		if (heightMode == MeasureSpec.EXACTLY) {
			//Must be this size
			height = heightSize;
		} else if (heightMode == MeasureSpec.AT_MOST) {
			//Can't be bigger than...
			height = Math.min(desiredHeight, heightSize);
		} else {
			//Be whatever you want
			height = desiredHeight;
		}

		//MUST CALL THIS
		setMeasuredDimension(width, height);
		// calculateSizes reads these values. onSizeChanged runs after measuring, so they are
		// already set there.
		mWidth = width;
		mHeight = height;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		calculateSizes();
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Always returns true so the view keeps receiving move events for the whole drag.
		super.onTouchEvent(event);
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			if(getBackground() != null) {
				// Puts the ripple's origin where the finger touched. Pressing and at once
				// releasing below plays the feedback without leaving the view pressed.
				getBackground().setHotspot(event.getX(), event.getY());
			}
			setPressed(true);
			setPressed(false);
		}
		if(mDragListener != null) {
			// Normalised to 0..1 and clamped, because a drag can leave the view's bounds. The
			// result suits getPositionForHeight.
			float notifyValue = event.getY() / mHeight;
			if(notifyValue < 0) {
				notifyValue = 0;
			} else if(notifyValue > 1) {
				notifyValue = 1;
			}
			mDragListener.onFingerDrag(notifyValue);
		}
		return true;
	}

	@Override
	public void scheduleIndexing(@NonNull ISimpleDataProvider<? extends IndexedItem> dataProvider) {
		// Only one indexing thread runs at a time. Daemon status keeps it from holding the process
		// alive.
		stopIndexing();
		mIndexingThread = new Thread(new IndexingOperation(dataProvider), "SectionIndexerThread");
		mIndexingThread.setDaemon(true);
		mIndexingThread.start();
	}

	/**
	 * Sets a new alphabet for this list
	 * @param newAlphabet letters of the new alphabet, without the trailing '#'
	 */
	public void setAlphabet(String newAlphabet) {
		// Unlike XML input, this value is not trimmed or upper-cased. The row height depends on
		// the letter count, so sizes are recomputed.
		mAlphabet = newAlphabet + "#";
		calculateSizes();
		invalidate();
	}

	/**
	 * Sets a listener for drag cross
	 * @param dragListener listener notified about finger drags
	 */
	public void setDragListener(DragListener dragListener) {
		mDragListener = dragListener;
	}

	/**
	 * Sets a listener for indexing process.
	 * @param indexingListener if null is given, listener will be removed
	 */
	@Override
	public void setFinishedListener(@Nullable SectioningFinishedListener indexingListener) {
		mIndexingListener = indexingListener;
	}

	/**
	 * Sets a color of the text for letters
	 * @param textColor new text color
	 */
	public void setTextColor(int textColor) {
		mTextColor = textColor;
		mPaint.setColor(mTextColor);
		invalidate();
	}

	@Override
	synchronized public void stopIndexing() {
		// Interruption is cooperative. The worker checks the flag only between items and before
		// publishing, so an item already being read finishes first.
		mSectionsReady = false;
		if(mIndexingThread != null && mIndexingThread.isAlive()) {
			try {
				mIndexingThread.interrupt();
			} catch(Exception ex) {
				Log.w(TAG, "Cannot interrupt thread!", ex);
			}
		}
		mIndexingThread = null;
	}

	/**
	 * Private runnable for indexing operation
	 */
	private class IndexingOperation implements Runnable {

		private ISimpleDataProvider<? extends IndexedItem> mDataProvider;

		IndexingOperation(ISimpleDataProvider<? extends IndexedItem> dataProvider) {
			mDataProvider = dataProvider;
		}

		private boolean shouldStop() {
			return Thread.currentThread().isInterrupted();
		}

		@Override
		public void run() {
			Log.i(TAG, "Starting section indexing...");
			if(shouldStop()) {
				return;
			}

			int count;
			try {
				count = mDataProvider.getItemsCount();
			} catch(Exception ex) {
				// If the count cannot be read, the run treats the data as empty and publishes an
				// empty map.
				count = 0;
			}
			final BiMap<Character, Integer> sections = new BiMap<>();
			for(int i = 0; i < count; i++) {
				if(shouldStop()) {
					return;
				}
				try {
					final IndexedItem item = mDataProvider.getItemAt(i);
					if(item == null) {
						// A null item ends the run without publishing. The sections then stay not
						// ready.
						return;
					}
					final Character indexLetter = item.getIndexLetter();
					// Only the first position per letter is kept. This assumes the provider
					// returns items sorted by index letter.
					if(!sections.contains(indexLetter)) {
						sections.put(indexLetter, i);
					}
				} catch(Exception ex) {
					Log.e(TAG, ex.getMessage());
				}
			}
			// Synchronised with getPositionForLetter and stopIndexing, which use the same lock.
			synchronized(IndexLettersView.this) {
				// Checked again so that a stopped run never replaces sections from a newer run.
				if(shouldStop()) {
					return;
				}
				IndexLettersView.this.mIndexLetterSections = sections;
				mSectionsReady = true;
			}
			Log.i(TAG, "Section indexing finished.");
			if(mIndexingListener != null) {
				// The callback runs on the thread that built the view. The listener is checked
				// again because it may be cleared before the posted task runs.
				mHandler.post(() -> {
					if(mIndexingListener != null) {
						mIndexingListener.onSectionsReady(sections);
					}
				});
			}
		}
	}
}
