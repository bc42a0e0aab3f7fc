/*
 * Binds and checks the views of the shared multi-state list layout, colors them with the brand
 * tint, and gives callers access to the list, index letters, loading indicator and state views.
 * Both constructors inject the annotated fields from the given parent view and fail if the layout
 * lacks the required views. The constructor that takes a Context also installs a permission-error
 * view for the error state and styles the fast-scroll index. Callers then switch between empty and
 * content states through setStateForNewData or the MultiStateView directly.
 */
package com.lanvino.voip.ui.main.dialer;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.customelements.internal.views.indexer.FastScrollerRecyclerView;
import com.lanvino.common.customelements.internal.views.indexer.IndexLettersView;
import com.lanvino.common.uiframework.annotations.AnnotationParser;
import com.lanvino.common.uiframework.annotations.ColorView;
import com.lanvino.common.uiframework.annotations.InjectView;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.voip.R;
import com.kennyc.view.MultiStateView;

public class MultiStateViewHelper {

    /**
     * recolorViews in the constructor applies these color annotations after injection, using the
     * brand tint setting.
     */
    @ColorView(back = ESetting.ColorBrandTint, inv = true, tag = 9)
    @InjectView( R.id.template_multi_state_index_letters_view )
    private IndexLettersView mIndexLettersView;

    @InjectView( R.id.template_multi_state_recycler_view )
    private RecyclerView mRecyclerView;

    @InjectView( R.id.fast_scroller_recycler )
    FastScrollerRecyclerView mFastScrollerRecyclerView;

    @InjectView( R.id.template_multi_state_view )
    private MultiStateView mMultiStateView;

    @ColorView( fore = ESetting.ColorBrandTint )
    @InjectView( R.id.template_multi_state_progress_bar )
    private ProgressBar mProgressBar;

    /**
     * Set only by the constructor that takes a Context, and only if the error-state view can be
     * fetched; otherwise it stays null.
     */
    private Button mPermissionErrorButton;

    private TextView mPermissionErrorTextView;

    /**
     * Injection must run before the null check, because the check decides whether the parent view
     * came from the expected layout.
     */
    public MultiStateViewHelper( @NonNull View parentView ) {
        AnnotationParser.injectViews( this, parentView );
        AnnotationParser.recolorViews( this );
        if ( ( mMultiStateView == null ) || ( mIndexLettersView == null ) || ( mRecyclerView == null ) || ( mProgressBar == null ) )
            throw new RuntimeException( "If you are using this class, you have to use the " +
                        "template_multi_state_recycler_view layout. If you are using a different layout, " +
                        "you cannot use this class." );
    }

    public MultiStateViewHelper( @NonNull View parentView, Context context ) {
        AnnotationParser.injectViews( this, parentView );
        AnnotationParser.recolorViews( this );
        if ( ( mMultiStateView == null ) || ( mIndexLettersView == null ) || ( mRecyclerView == null ) || ( mProgressBar == null ) )
            throw new RuntimeException( "If you are using this class, you have to use the " +
                        "template_multi_state_recycler_view layout. If you are using a different layout, " +
                        "you cannot use this class." );
        // The error-state view is installed before the fast scroller is styled. Both steps need
        // the views that injection bound above.
        initRequestPermissionButton( context );
        initFastScrollerUI( context );
    }

    private void initFastScrollerUI( Context context ) {
        // The tint color comes from the stored brand color string, so the index text and the
        // preview bubble match the rest of the branded UI.
        int tintColor = Coloring.decodeColor( Settings.get( context ).getStr( ESetting.ColorBrandTint ) );
        int transparentColor = context.getResources().getColor( R.color.transparent );
        int whiteColor = context.getResources().getColor( R.color.white );
        int boxMargin = context.getResources().getInteger( R.integer.alpha_indexer_box );
        int textSize = context.getResources().getInteger( R.integer.alpha_indexer_textSize );
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager( context );

        mFastScrollerRecyclerView.setLayoutManager( layoutManager );
        mFastScrollerRecyclerView.setIndexTextSize( textSize );
        mFastScrollerRecyclerView.setTypeface( Typeface.DEFAULT_BOLD );
        // The index bar background is transparent and its letters use the tint color. The preview
        // bubble uses the tint as background and white as its text color.
        mFastScrollerRecyclerView.setIndexBarColor( transparentColor );
        mFastScrollerRecyclerView.setIndexBarCornerRadius( 0 );
        mFastScrollerRecyclerView.setIndexbarMargin( 0 );
        mFastScrollerRecyclerView.setIndexbarWidth( 80 );
        mFastScrollerRecyclerView.setIndexBarTextColor( tintColor );
        mFastScrollerRecyclerView.setPreviewTextSize( boxMargin );
        mFastScrollerRecyclerView.setPreviewTextColor( whiteColor );
        mFastScrollerRecyclerView.setPreviewColor( tintColor );
        mFastScrollerRecyclerView.setAlphabetIndexerVisibility( true );
    }

    private void initRequestPermissionButton( Context context ) {
        // Replaces the error state's view with the missing-permission layout, then fetches it back
        // to bind its text and button.
        mMultiStateView.setViewForState( R.layout.missing_permission_error_state, MultiStateView.VIEW_STATE_ERROR );
        View view = mMultiStateView.getView( MultiStateView.VIEW_STATE_ERROR );
        if ( view != null ) {
            mPermissionErrorTextView = (TextView) view.findViewById( R.id.missing_permission_error_state_text_view );
            mPermissionErrorTextView.setText( context.getString( R.string.tContactsListPermissionError ) );
            mPermissionErrorButton = (Button) view.findViewById( R.id.missing_permission_error_state_request_button );
        }
    }

    @NonNull
    public FastScrollerRecyclerView getFastScrollerRecyclerView() {
        return mFastScrollerRecyclerView;
    }

    @NonNull
    public IndexLettersView getIndexLettersView() {
        return mIndexLettersView;
    }

    @NonNull
    public ProgressBar getLoadingView() {
        return mProgressBar;
    }

    @NonNull
    public MultiStateView getMultiStateView() {
        return mMultiStateView;
    }

    @NonNull
    public TextView getNoDataView() {
        // The layout's empty-state view must be a TextView, or this cast fails.
        return (TextView) mMultiStateView.getView( MultiStateView.VIEW_STATE_EMPTY );
    }

    public Button getPermissionErrorButton() {
        return mPermissionErrorButton;
    }

    @NonNull
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void hideIndexLetters() {
        // GONE also removes the letters from layout, so the list can take their space.
        getIndexLettersView().setVisibility( View.GONE );
    }

    /**
     * An empty data set shows the empty view and anything else shows the list. The loading and
     * error states are not set here.
     */
    public void setStateForNewData( boolean dataSetIsEmpty ) {
        if ( dataSetIsEmpty ) {
            getMultiStateView().setViewState( MultiStateView.VIEW_STATE_EMPTY );
        } else {
            getMultiStateView().setViewState( MultiStateView.VIEW_STATE_CONTENT );
        }
    }
}
