package com.lanvino.common.uiframework.presenters.impl;

import android.net.Uri;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;

import com.lanvino.common.R;
import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.license.LicenseUtil;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.uireusable.datatypes.AboutText;
import com.lanvino.common.util.LocalString;
import com.lanvino.common.util.Utils;

import java.util.LinkedList;
import java.util.List;

public class AboutScreenPresenter extends AbstractPresenter {

	/**
	 * Configured link targets, read in onCreate before the list is built; the link builders and
	 * getUrl both depend on them.
	 */
	private String mAboutUrl0;
	private String mAboutUrl1;
	private String mAboutUrl2;

	/**
	 * Display order of the about entries; positions in this list are the positions the view passes
	 * to getUrl.
	 */
	private List<AboutText> mData = new LinkedList<>();

	/**
	 * Holds the last version line built by getAboutVersion, as a side effect of each call.
	 */
	private String versionStr;

	/**
	 * Each call returns a new adapter over the same live list, not a snapshot, so clean() empties
	 * the presenter's own data and getItemAt throws for an index outside the list.
	 */
	public ISimpleDataProvider<AboutText> getAboutDataProvider() {
		return new ISimpleDataProvider<AboutText>() {
			@Override
			public void clean() {
				mData.clear();
			}

			@Override
			public AboutText getItemAt( int index ) {
				return mData.get( index );
			}

			@Override
			public int getItemsCount() {
				return mData != null ? mData.size() : 0;
			}
		};
	}

	public String getAboutTextColor() {
		return getSettings().getStr( ESetting.ColorAboutText );
	}

	public boolean getSocialMediaVisibility() {
		return getSettings().getBool( ESetting.FeatureSocialMediaShare );
	}

	@Nullable
	public Uri getUrl( int itemPosition ) {
		AboutText text = mData.get( itemPosition );
		if( text.spanned == null ) {
			return null;
		} else if( String.valueOf( text.getSpanned() ).equals( getString( R.string.tAboutUrl0Label ) ) ) {
			return Uri.parse( mAboutUrl0 );
		} else if( String.valueOf( text.getSpanned() ).equals( getString( R.string.tAboutUrl1Label ) ) ) {
			return Uri.parse( mAboutUrl1 );
		} else if( String.valueOf( text.getSpanned() ).equals( getString( R.string.tAboutUrl2Label ) ) ) {
			return Uri.parse( mAboutUrl2 );
		} else {
			return null;
		}
	}

	public boolean isUseRawLogoImages() {
		return getSettings().getBool( ESetting.UseRawLogoImages );
	}

	private AboutText getAboutAppName() {
		StringBuilder builder = new StringBuilder();
		// Result looks like "<long name> (<license type>)", with the bracketed part left off when
		// FeatureHideLicenseType is set.
		builder.append( Utils.Build.getLongApplicationName( getContext() ) );
		if( !getSettings().getBool( ESetting.FeatureHideLicenseType ) ) {
			builder.append( " (" ).append( LicenseUtil.getAppBaseLicenseType( getContext() ).getLicenseTypeString() ).append( ")" );
		}
		return new AboutText( builder.toString() );
	}

    private AboutText getAboutBuiltOn()
    {
        // Stays empty under FeatureSimpleVersionInfo, and the empty entry is still added to the
        // list by initDataList.
        String text = "";
        if( !getSettings().getBool( ESetting.FeatureSimpleVersionInfo ) )
        {
            text = Utils.Build.getBuildDate( getContext() );
            text += " (SDK " + Utils.Build.getBuildPlatform( getContext() );
            // The 64-bit note needs both a 64-bit device and a 64-bit build, e.g. "<date> (SDK
            // <platform>, 64-bit)".
            if( Utils.System.is64Bit() && Utils.Build.isSdk64bit( getContext() ) ) { text += ", 64-bit"; }
            text += ")";
        }
        return new AboutText( text );
    }

    private AboutText getAboutVersion() {
		versionStr = getString( R.string.tAboutVersion ) + " " + Utils.Build.getFullVersion( getContext() );
		if( !getSettings().getBool( ESetting.FeatureSimpleVersionInfo ) ) {
			// Appends the debug or release word only when detailed version info is wanted.
			versionStr += ' ' + getString( Utils.Build.isDebug( getContext() ) ? R.string.tDebug : R.string.tRelease );
		}
		return new AboutText( versionStr );
	}

	private AboutText getAboutUrl0() {
		String text = "";
		// A null or blank URL yields no link, and the method returns null so initDataList skips
		// it.
		if( mAboutUrl0 != null && !mAboutUrl0.trim().isEmpty() ) {
			String label = getString( R.string.tAboutUrl0Label );
			// A blank label resource falls back to showing the raw URL as the link text.
			if( label.trim().isEmpty() ) {
				label = mAboutUrl0;
			}
			text = String.format( "<html><a href=\"%s\">%s</a></html>", mAboutUrl0, label );
		}
		if( text.trim().isEmpty() ) {
			return null;
		} else {
			@SuppressWarnings( "deprecation" )
			Spanned spanned = Html.fromHtml( text );
			return new AboutText( spanned );
		}
	}

	/**
	 * Same pattern as getAboutUrl0, for the second configured link.
	 */
	private AboutText getAboutUrl1() {
		String text = "";
		if( mAboutUrl1 != null && !mAboutUrl1.trim().isEmpty() ) {
			String label = getString( R.string.tAboutUrl1Label );
			if( label.trim().isEmpty() ) {
				label = mAboutUrl1;
			}
			text = String.format( "<html><a href=\"%s\">%s</a></html>", mAboutUrl1, label );
		}
		if( text.trim().isEmpty() ) {
			return null;
		} else {
			@SuppressWarnings( "deprecation" )
			Spanned spanned = Html.fromHtml( text );
			return new AboutText( spanned );
		}
	}

	/**
	 * Same pattern as getAboutUrl0, for the third configured link.
	 */
	private AboutText getAboutUrl2() {
		String text = "";
		if( mAboutUrl2 != null && !mAboutUrl2.trim().isEmpty() ) {
			String label = getString( R.string.tAboutUrl2Label );
			if( label.trim().isEmpty() ) {
				label = mAboutUrl2;
			}
			text = String.format( "<html><a href=\"%s\">%s</a></html>", mAboutUrl2, label );
		}
		if( text.trim().isEmpty() ) {
			return null;
		} else {
			@SuppressWarnings( "deprecation" )
			Spanned spanned = Html.fromHtml( text );
			return new AboutText( spanned );
		}
	}

	private AboutText getAboutCounterPathCopyRights() {
		String text = getString( R.string.tAboutCounterPathCopyRights ) + "\n" + getString(R.string.tAllRights);
		return new AboutText(text);
	}

	private AboutText getAboutCopyright() {
		EGuiElement aboutCounterPathCopyRights = EGuiElement.AboutCounterPathCopyRights;
		EGuiElement aboutCopyRightsLicensors = EGuiElement.AboutCopyRightsLicensors;

		// Later checks override earlier ones: the vendor default is blanked when the
		// AboutCounterPathCopyRights element is enabled, replaced by FeatureGenband's text, and
		// finally replaced by the branded licensor text when AboutCopyRightsLicensors is enabled.
		String blank = getString( R.string.tCopyright ) + " " + Utils.Build.getLongVendorName( getContext() ) + "\n" + getString( R.string.tAllRights );

		if(shouldShow(aboutCounterPathCopyRights))
		{
			blank = "";
		}

		if( getSettings().getBool(ESetting.FeatureGenband)){
			blank = getString(R.string.tGenbandAboutCopyrightContent);
		}

		if( shouldShow(aboutCopyRightsLicensors) ) {
			blank = LocalString.getBrandedString( getContext(), getString( R.string.tBrandedAboutCopyrightContent ) );
			blank += "\n" + getString( R.string.tAllRights );
		}
		if( blank.trim().isEmpty() ) {
			return null;
		} else {
			return new AboutText( blank );
		}
	}

	private String getOpenSslContent() {
		// Swaps the English rights phrase in the notice for the localized tAllRights string; the
		// pattern is a regular expression, so its dot matches any character.
		return getString( R.string.tAbout_openSsl ).replaceAll( "All rights reserved.", getString( R.string.tAllRights ) );
	}

	private boolean getAboutOpusVisibility() {
		// A missing map entry is not equal to Hidden, so an element with no configured visibility
		// counts as shown; the setting can also turn the entry on by itself.
		return ClientConfig.get().getGuiVisibilities().get( EGuiElement.OPUSFB ) != EGuiVisibility.Hidden || getSettings().getBool( ESetting.OPUSFBCell );
		
	}
	
	private boolean getAboutOpusWifiVisibility() {
		return ClientConfig.get().getGuiVisibilities().get( EGuiElement.OPUSFB_Wifi ) != EGuiVisibility.Hidden || getSettings().getBool( ESetting.OPUSFBWifi );
		
	}

	private boolean getAboutVP8Visibility() {
		return getSettings().getBool( ESetting.VP8 );
	}

	private boolean getAboutLibTscVisibility() {
		return getSettings().getBool( ESetting.FeatureTsmTunnel );
	}

	private AboutText getAboutOpusText() {
		String text = getString( R.string.tAbout_opusCodec ) + "\n" + getString( R.string.tAllRights );
		return new AboutText( text );
	}

	private boolean getVisibilityAboutCounterPathCopyRights(){
		EGuiElement aboutCounterPathCopyRights = EGuiElement.AboutCounterPathCopyRights;
		EGuiElement coBrandingLogo = EGuiElement.CoBrandingLogo;


		return shouldShow(aboutCounterPathCopyRights)|| shouldShow(coBrandingLogo);
	}

	/**
	 * Fills the list of items shown on the about screen.
	 */
	private void initDataList() {
		mData.add( getAboutAppName() );
		mData.add( getAboutBuiltOn() );
		// Each optional builder is called once for the check and again for the entry it adds, so a
		// fresh object is added each time.
		if( !getAboutVersion().text.trim().isEmpty() ) {
			mData.add( getAboutVersion() );
		}
		if( getAboutUrl0() != null ) {
			mData.add( getAboutUrl0() );
		}
		if( getAboutUrl1() != null ) {
			mData.add( getAboutUrl1() );
		}
		if( getAboutUrl2() != null ) {
			mData.add( getAboutUrl2() );
		}
		if( getAboutCopyright() != null ) {
			mData.add( getAboutCopyright() );
		}
		if( getAboutLibTscVisibility() ) {
			String libTsc = getString( R.string.tAbout_libTsc ) + "\n" + getString( R.string.tAllRights );
			mData.add( new AboutText( libTsc ) );
		}
		String libyuv = getString( R.string.tAbout_libyuv ) + "\n" + getString( R.string.tAllRights );
		mData.add( new AboutText( libyuv ) );
		String libSrtp = getString( R.string.tAbout_libSrtp ) + "\n" + getString( R.string.tAllRights );
		mData.add( new AboutText( libSrtp ) );
		mData.add( new AboutText( getOpenSslContent() ) );
		mData.add( new AboutText( getString( R.string.tAbout_gsmCodec ) ) );
		String silk = getString( R.string.tAbout_silkCodec ) + "\n" + getString( R.string.tAllRights );
		mData.add( new AboutText( silk ) );
		if( getAboutOpusVisibility() || getAboutOpusWifiVisibility()) {
			mData.add( getAboutOpusText() );
		}
		if( getAboutVP8Visibility() ) {
			String vp8 = getString( R.string.tAbout_vp8content ) + "\n" + getString( R.string.tAllRights );
			mData.add( new AboutText( vp8 ) );
		}
		String webRtc = getString( R.string.tAbout_WebRtc ) + "\n" + getString( R.string.tAllRights );
		mData.add( new AboutText( webRtc ) );
		String messaging = getString( R.string.tAbout_WebSocket ) + "\n" + getString( R.string.tAllRights );
		mData.add( new AboutText( messaging ) );
		String t9 = getString( R.string.tAbout_T9 ) + "\n" + getString( R.string.tAllRights );
		mData.add( new AboutText( t9 ) );
		String multiStateView = getString( R.string.tAbout_MultiStateView ) + "\n" + getString( R.string.tAllRights );
		mData.add( new AboutText( multiStateView ) );
		mData.add( new AboutText( getString( R.string.tAboutSimpleTooltip ) ) );
		if( getVisibilityAboutCounterPathCopyRights() ) {
			mData.add(getAboutCounterPathCopyRights());
		}
	}

	@Override
	@MainThread
    public void onCreate() {
		super.onCreate();
		// The URLs must be read before initDataList, since the link builders read these fields.
		mAboutUrl0 = getSettings().getStr( ESetting.AboutUrl0 );
		mAboutUrl1 = getSettings().getStr( ESetting.AboutUrl1 );
		mAboutUrl2 = getSettings().getStr( ESetting.AboutUrl2 );
		// The list is not cleared here, only in onDestroy or through the provider's clean, so a
		// repeated onCreate without onDestroy appends a second copy.
		initDataList();
	}

	@Override
	@MainThread
    public void onDestroy() {
		super.onDestroy();
		mData.clear();
	}

	/**
	 * Checks whether the specified element is configured with the "Enabled" GUI visibility.
	 *
	 * @param element element to check
	 * @return true if element should be visible, false if it should be hidden
	 */
	public boolean shouldShow( EGuiElement element ) {
		EGuiVisibility visibility = ClientConfig.get().getGuiVisibility( element );
		// Only Enabled counts; a null or any other visibility returns false.
		return visibility != null && visibility == EGuiVisibility.Enabled;
	}

	/**
	 * Gets settings helper that reads current global settings.
	 *
	 * @return settings interface
	 */
	private ISettingsReader<ESetting> getSettings() {
		return BriaGraph.INSTANCE.getSettings();
	}
}
