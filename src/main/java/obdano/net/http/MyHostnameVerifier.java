package obdano.net.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/*
** A wrapper class to verifier Hostname and decide weather to allow the communication
*/
class MyHostnameVerifier implements HostnameVerifier {
	// verifier in place before this one is installed as the default
	private final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

	public MyHostnameVerifier() {
	}
	@Override
    public boolean verify(String hostname, SSLSession session) {
		return defaultVerifier.verify(hostname, session);
    }
}
