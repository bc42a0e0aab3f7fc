/*
 * Builds a non-cancelable alert dialog with one import button for each installed app that data can
 * be migrated from, plus a required cancel button. Callers set up a Builder with title, message,
 * accent color, button gravity, cancel text and listener, then call build(). build() inflates the
 * layout, filters and sorts the apps reported by MigrateCtrl, and wraps the resulting AlertDialog
 * in a MigrationDialog whose show and dismiss delegate to it. Every button calls the listener
 * first and then dismisses the dialog. build() throws unless the cancel text and the listener were
 * both set.
 */
package com.lanvino.common.uireusable.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.controller.migrate.EMigrateApp;
import com.lanvino.common.controller.migrate.MigrateCtrl;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EBriaXUserType;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.ui.CreateDialogThreadCheck;
import com.lanvino.common.util.LocalString;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class MigrationDialog
{
	/**
	 * Assigned by Builder.build() through setDialog before the wrapper is returned; show and
	 * dismiss act on it directly.
	 */
	private Dialog mDialog;

	public static Builder createBuilder( Context context, MigrateCtrl migrateCtrl )
	{
		return new Builder( context, migrateCtrl );
	}

	public void dismiss()
	{
		mDialog.dismiss();
	}

	void setDialog( final Dialog dialog )
	{
		mDialog = dialog;
	}

	public void show()
	{
		mDialog.show();
	}

	/**
	 * Button callbacks: onPerformImport gets the app stored in the pressed button's tag,
	 * onCanceled fires for the cancel button; both run before the dialog is dismissed.
	 */
	public interface OnClickListener
	{
		void onPerformImport( final EMigrateApp migrateApp );

		void onCanceled();
	}

	public static class Builder
	{
		private final MigrateCtrl mMigrateCtrl;
		private Context mContext;

		/**
		 * -1 marks "not set": build() hides the title or message view and falls back to theme 0
		 * when these stay at -1.
		 */
		private int mTitleId = -1;
		private int mMessageId = -1;
		private int mThemeId = -1;
		private int mAccentColor = -1;
		/**
		 * Default places the buttons at the trailing edge of the container.
		 */
		private int mButtonsGravity = Gravity.END | Gravity.RIGHT;

		private String mCancelButtonText;
		private OnClickListener mListener;
		private boolean mHideOptionButtons;

		public Builder( Context context, MigrateCtrl migrateCtrl )
		{
			mContext = context;
			mMigrateCtrl = migrateCtrl;
		}

		/**
		 * Makes a 14sp, single-line, end-ellipsized, all-caps button in the accent color. Its
		 * background is the theme's selectableItemBackground resolved through
		 * obtainStyledAttributes; if the attribute is missing, resId is 0 and
		 * setBackgroundResource(0) leaves the button with no background. The TypedArray is
		 * recycled as soon as the id is read.
		 */
		private Button createButton( final String title )
		{
			final Button button = new Button( mContext );
			button.setLayoutParams( new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT ) );
			button.setText( title );
			button.setTextColor( mAccentColor );
			button.setSingleLine();
			button.setTextSize( TypedValue.COMPLEX_UNIT_SP, 14 );
			button.setEllipsize( TextUtils.TruncateAt.END );
			button.setAllCaps( true );

			TypedArray ta = mContext.obtainStyledAttributes( new int[] { R.attr.selectableItemBackground } );
			int resId = ta.getResourceId( 0, 0 );
			ta.recycle();

			button.setBackgroundResource( resId );
			return button;
		}

		/**
		 * Only for the Solo user type, removes the BriaStretto and BriaStrettoTablet entries in
		 * place through the iterator, which avoids a ConcurrentModificationException; the list
		 * passed in must therefore be mutable. Other user types leave it untouched.
		 */
		private void sanitizeList( final List<EMigrateApp> migrateApps )
		{
			EBriaXUserType uiType = BriaGraph.INSTANCE.getSettings().getEnum( ESetting.BriaXUserType, EBriaXUserType.class);
			if( uiType == EBriaXUserType.Solo )
				for( Iterator<EMigrateApp> iter = migrateApps.iterator(); iter.hasNext(); )
				{
					EMigrateApp migrateApp = iter.next();
					final boolean toBeRemoved = migrateApp == EMigrateApp.BriaStretto || migrateApp == EMigrateApp.BriaStrettoTablet;
					if( toBeRemoved )
						iter.remove();
				}
		}

		public MigrationDialog build()
		{
			// Theme 0 lets AlertDialog.Builder take the default alert dialog theme from the
			// context.
			int themeId = mThemeId == -1 ? 0 : mThemeId;
			AlertDialog.Builder builder = new AlertDialog.Builder( mContext, themeId );

			LayoutInflater inflater = (LayoutInflater)mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
			// Inflated with no parent; the dialog attaches it through setView below.
			final LinearLayout content = (LinearLayout)inflater.inflate( R.layout.data_migration_dialog, null );

			final TextView titleTextView = content.findViewById( R.id.data_migration_dialog_title_text_view );
			if( mTitleId != -1 )
			{
				titleTextView.setTextColor( mAccentColor );
				titleTextView.setText( mTitleId );
			}
			else
				titleTextView.setVisibility( View.GONE );

			final TextView messageView = content.findViewById( R.id.data_migration_dialog_message_text_view );
			if( mMessageId != -1 )
				messageView.setText( LocalString.getBrandedString( mContext, mContext.getString( mMessageId ) ));
			else
				messageView.setVisibility( View.GONE );

			// Checked before the AlertDialog is created, so a missing cancel text or listener
			// fails the build instead of yielding a dialog that cannot report cancellation.
			if( TextUtils.isEmpty( mCancelButtonText ) || mListener == null )
				throw new RuntimeException( "You must define the cancel button text and listener!" );

			builder.setView( content );
			// Back and outside touches do not close the dialog, so apart from
			// MigrationDialog.dismiss() it closes only through its buttons, each of which notifies
			// the listener.
			builder.setCancelable( false );

			final AlertDialog dialog = builder.create();
			CreateDialogThreadCheck.check(); // assert that dialog was created in UI thread

			final LinearLayout buttonsContainer = content.findViewById( R.id.data_migration_dialog_buttons_container );
			buttonsContainer.setGravity( mButtonsGravity );

			// With hideOptionButtons() only the cancel button is added.
			if( !mHideOptionButtons )
			{
				final List<EMigrateApp> migrateApps = mMigrateCtrl.getInstalledApps();
				sanitizeList( migrateApps );
				// Sorted by title using case-sensitive String.compareTo, so, for example, titles
				// starting with an uppercase letter come before those starting with lowercase.
				Collections.sort( migrateApps, ( o1, o2 ) -> o1.getTitle().compareTo( o2.getTitle() ) );

				for( final EMigrateApp migrateApp: migrateApps )
				{
					final String buttonTitle = mContext.getString( R.string.tImportDialogButtonTextFormat, migrateApp.getTitle() );

					final Button button = createButton( buttonTitle );
					// The app is kept in the tag, and the click handler reads it back from the
					// view it receives.
					button.setTag( migrateApp );
					button.setOnClickListener( view -> {
						mListener.onPerformImport( (EMigrateApp)view.getTag() );
						dialog.dismiss();
					} );

					buttonsContainer.addView( button );
				}
			}

			final Button cancelButton = createButton( mCancelButtonText );
			cancelButton.setOnClickListener( view -> {
				mListener.onCanceled();
				dialog.dismiss();
			} );

			// Added after the loop, so cancel always comes last in the container's order.
			buttonsContainer.addView( cancelButton );

			final MigrationDialog innerDialog = new MigrationDialog();
			innerDialog.setDialog( dialog );

			return innerDialog;
		}

		public Builder hideOptionButtons()
		{
			mHideOptionButtons = true;
			return this;
		}

		public Builder setAccentColor( @ColorInt final int accentColor )
		{
			mAccentColor = accentColor;
			return this;
		}

		public Builder setButtonsGravity( final int gravity )
		{
			mButtonsGravity = gravity;
			return this;
		}

		public Builder setCancelButtonText( @NonNull final String cancelButtonText )
		{
			mCancelButtonText = cancelButtonText;
			return this;
		}

		public Builder setListener( @NonNull final OnClickListener listener )
		{
			mListener = listener;
			return this;
		}

		public Builder setMessage( @StringRes final int messageId )
		{
			mMessageId = messageId;
			return this;
		}

		public Builder setTitle( @StringRes final int titleId )
		{
			mTitleId = titleId;
			return this;
		}
	}
}
