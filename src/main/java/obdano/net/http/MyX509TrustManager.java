/*
 * Every check is delegated to the first X509TrustManager offered by the platform's default
 * TrustManagerFactory. That factory is initialised with the system key store, so decisions follow
 * the platform's own trusted authorities. Errors from getting or initialising the factory are
 * rethrown as IllegalStateException.
 */
package obdano.net.http;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/*
** A wrapper class that decides through the platform's default trust manager
*/
class MyX509TrustManager implements X509TrustManager {
	private final X509TrustManager defaultTrustManager;

	public MyX509TrustManager() {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the system's default trusted certificates.
			factory.init((KeyStore) null);
			X509TrustManager found = null;
			for (TrustManager tm : factory.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					found = (X509TrustManager) tm;
					break;
				}
			}
			defaultTrustManager = found;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		defaultTrustManager.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// A chain passes only if the platform default accepts it; otherwise its
		// CertificateException propagates to the TLS handshake.
		defaultTrustManager.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return defaultTrustManager.getAcceptedIssuers();
	}
}
