package com.lanvino.common.util.https;

import com.lanvino.common.util.CustomX509TrustManager;
import com.lanvino.common.util.Log;

import java.net.HttpURLConnection;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

@Deprecated
public class BriaSslCertValidationManager
{
	private static final String LOG_TAG = "BriaSslCertValidationManager";
	private static SSLSocketFactory ignoreSSLSocketFactory = null;
	private static SSLSocketFactory customSSLSocketFactory = null;
	private static boolean ignoreTlsCertVerify = false;
	private static boolean ignoreWamCertVerify = false;
	private static boolean ignoreSopiCertVerify = false;
	private static String HTTPS_PREFIX = "https";
	private static boolean ignoreHttpsCert = false;

	// Prevent class instantiation
	private BriaSslCertValidationManager()
	{}

	static
	{
		// Ignore all SSL certificate validation code
		try
		{
			SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, new TrustManager[]{ new CustomX509TrustManager(null, true) }, new SecureRandom());
			ignoreSSLSocketFactory = sslContext.getSocketFactory();
		}
		catch (KeyManagementException e)
		{
			Log.e(LOG_TAG, "" + e);
		}
		catch (KeyStoreException e)
		{
			Log.e(LOG_TAG, "" + e);
		}
		catch (NoSuchAlgorithmException e)
		{
			Log.e(LOG_TAG, "" + e);
		}

		// Custom SSL certificate validation code
		try
		{
			SSLContext customContext = SSLContext.getInstance("TLS");
			customContext.init(null, new TrustManager[]{ new CustomX509TrustManager(null) }, new SecureRandom());
			customSSLSocketFactory = customContext.getSocketFactory();

		}
		catch (KeyManagementException e)
		{
			Log.e(LOG_TAG, "" + e);
		}
		catch (KeyStoreException e)
		{
			Log.e(LOG_TAG, "" + e);
		}
		catch (NoSuchAlgorithmException e)
		{
			Log.e(LOG_TAG, "" + e);
		}
	}

	/**
	 * Gets <code>SSLSocketFactory</code> configured to ignore all SSL certificate errors
	 * 
	 * @return <code>SSLSocketFactory</code> configured to ignore all SSL certificate errors
	 */
	public static SSLSocketFactory getIgnoreSSLSocketFactory()
	{
		return ignoreSSLSocketFactory;
	}

	private static void setCertValidation(HttpURLConnection httpUrlConn, boolean ignoreCertValidation)
	{
		// Only setup SSL certificate validation options when connection is over HTTPS(SSL)
		if (httpUrlConn.getURL().getProtocol().toLowerCase().equals(HTTPS_PREFIX))
		{
			HttpsURLConnection httpsUrlConn = (HttpsURLConnection) httpUrlConn;

			if (ignoreCertValidation)
			{
				httpsUrlConn.setSSLSocketFactory(ignoreSSLSocketFactory); // Ignore all SSL certificate validation errors
				httpsUrlConn.setHostnameVerifier(HostnameNoVerifier.getInstance());
			}
			else // Verify SSL certificate
			{
				// Perform SSL certificate check using custom certificate validation code
				httpsUrlConn.setSSLSocketFactory(customSSLSocketFactory);
			}
		}
	}

	/**
	 * Sets SSL certificate validation options for all general/TLS https requests (based on the general/TLS option)
	 * 
	 * @param httpUrlConn - <code>HttpURLConnection</code> object to setup SSL certificate validation options
	 */
	public static void setGeneralCertValidation(HttpURLConnection httpUrlConn)
	{
		setCertValidation(httpUrlConn, ignoreTlsCertVerify);
	}

	public static void setIgnoreHttpsCert(boolean ignore)
	{
		ignoreHttpsCert = ignore;
	}

	/**
	 * Sets ignore or verify SSL certificate error option for all SOPI https requests.
	 * 
	 * By default SOPI certificate validation is enabled.
	 * 
	 * @param setting - ON - ignore SSL certificate errors, OFF - perform SSL certificate verification
	 */
	public static void setIgnoreSopiCertVerify(boolean setting)
	{
		ignoreSopiCertVerify = setting;
	}

	/**
	 * Sets ignore or verify SSL certificate error option for all general/TLS https requests.
	 * 
	 * @param setting - ON - ignore SSL certificate errors, OFF - perform SSL certificate verification
	 */
	public static void setIgnoreTlsCertVerify(boolean setting)
	{
		ignoreTlsCertVerify = setting;
	}

	/**
	 * Sets ignore or verify SSL certificate error option for all WAM https requests.
	 * 
	 * By default WAM certificate validation is enabled.
	 * 
	 * @param setting - ON - ignore SSL certificate errors, OFF - perform SSL certificate verification
	 */
	public static void setIgnoreWamCertVerify(boolean setting)
	{
		ignoreWamCertVerify = setting;
	}

	/**
	 * Sets SSL certificate validation options for all SOPI https requests (based on the SOPI option)
	 * 
	 * @param httpUrlConn - <code>HttpURLConnection</code> object to setup SSL certificate validation options
	 */
	public static void setSopiCertValidation(HttpURLConnection httpUrlConn)
	{
		setCertValidation(httpUrlConn, ignoreSopiCertVerify);
	}

	public static void setVerifyHttpsCert(
	        HttpURLConnection httpUrlConn)
	{
		setCertValidation(httpUrlConn, ignoreHttpsCert);
	}

	/**
	 * Sets SSL certificate validation options for all WAM https requests (based on the WAM option)
	 * 
	 * @param httpUrlConn - <code>HttpURLConnection</code> object to setup SSL certificate validation options
	 */
	public static void setWamCertValidation(HttpURLConnection httpUrlConn)
	{
		setCertValidation(httpUrlConn, ignoreWamCertVerify);
	}
}
