/*
 * Installs process-wide HTTPS defaults and fetches a URL as text. The constructor sets the default
 * socket factory, from a TLS context built on MyX509TrustManager, and the default hostname
 * verifier, so both apply to HttpsURLConnection instances created afterwards anywhere in the
 * process.
 */
package obdano.net.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

public class HttpsSSLAction {
	private static String TAG = "HttpsSSLAction";
	private MyX509TrustManager mX509TrustManager;
	private MyHostnameVerifier mHostnameVerifier;
	
	public HttpsSSLAction(){
		mX509TrustManager = new MyX509TrustManager();
		mHostnameVerifier = new MyHostnameVerifier();
		SSLContext sslContext = null;
		try {
			sslContext = SSLContext.getInstance("TLS");
			X509TrustManager[] xtmArray = new X509TrustManager[]{mX509TrustManager};
			sslContext.init(null, xtmArray, new SecureRandom());
		} catch (GeneralSecurityException gse) {
			gse.printStackTrace();
        }catch (Exception e) {
        	e.printStackTrace();
        }
        // If the context fails, the previous socket factory stays, but the hostname verifier is
        // still replaced.
        if (sslContext != null) {
			HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
		}
		// MyHostnameVerifier captured the previous default when it was constructed, so building a
		// second instance chains the new verifier behind the first.
		HttpsURLConnection.setDefaultHostnameVerifier(mHostnameVerifier);
	}
	
	public String getResult(String httpsUrl) {
		String result = null;
		try {
			result = "";
			String line = null;
			URL url = new URL(httpsUrl);
			URLConnection urlCon = url.openConnection(); 
			BufferedReader in = new BufferedReader(new InputStreamReader(urlCon.getInputStream()));
			while ((line = in.readLine()) != null) {
				result += line;
			}
			in.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			// Errors give this literal text, not the value of a constant, and discard anything
			// already read.
			result = "ClientConstant.INTERNET_CONNECTION_ERROR";
		} catch (IOException e) {
			e.printStackTrace();
			result = "ClientConstant.INTERNET_CONNECTION_ERROR";
		}catch (Exception e) {
			e.printStackTrace();
			result = "ClientConstant.INTERNET_CONNECTION_ERROR";
		}
		return result;
	}
}
