/*
 * Request with no body whose result is the response text joined by parseHttpResponse; the method
 * comes from httpMethod, GET by default.
 */
package obdano.net.http;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class HttpGetUrlConnAction extends AHttpUrlConnAction {
	private static final String TAG = HttpGetUrlConnAction.class.getSimpleName();

	@Override
    protected InputStream getInStream(HttpURLConnection urlConn) throws Exception {
        return urlConn.getInputStream();
    }

	@Override
    protected OutputStream getOutStream(HttpURLConnection urlConn) throws Exception {
        // Null means nothing is written before the status is read.
        return null;
    }

	@Override
    protected Object getResult(InputStream inStream,OutputStream outStream) throws Exception {
        return parseHttpResponse(inStream);
    }
	
}
