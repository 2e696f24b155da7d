/*
 * POST request that writes postParameters as a UTF-8 body and returns the response text. It
 * replaces the base connection setup, so the method is always POST whatever httpMethod holds, and
 * an optional IUrlConnReqProperty adds request properties last.
 */
package obdano.net.http;

import obdano.math.StringAction;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;

public class HttpPostUrlConnAction extends AHttpUrlConnAction {
	private static final String TAG = HttpPostUrlConnAction.class.getSimpleName();
	
	private IUrlConnReqProperty urlConnRequestProperty;
	private DataOutputStream dataOutputStream;
    private String postParameters;

	public void setPostParameters(String postParameters) {
		this.postParameters = postParameters;
	}

	public void setUrlConnRequestProperty(IUrlConnReqProperty urlConnRequestProperty) {
		this.urlConnRequestProperty = urlConnRequestProperty;
	}

	@Override
	protected OutputStream getOutStream(HttpURLConnection urlConn) throws Exception {
        dataOutputStream = new DataOutputStream(urlConn.getOutputStream());
        // When the parameters are not available an empty body is sent; the stream is returned so
        // that the base class closes it.
        if(StringAction.isAvailable(postParameters))
        {
	        dataOutputStream.write(postParameters.getBytes(Charset.forName("UTF-8")));
        }
        return dataOutputStream;
	}

	@Override
	protected InputStream getInStream(HttpURLConnection urlConn) throws Exception {
        return urlConn.getInputStream();
	}

	@Override
	protected Object getResult(InputStream inStream, OutputStream outStream) throws Exception {
	    return parseHttpResponse(inStream);
	}

	@Override
	protected void settingURLConnection(HttpURLConnection urlConn) throws Exception {
		urlConn.setReadTimeout (getReadTimeOut());
		urlConn.setConnectTimeout(getConnTimeOut());
		urlConn.setDoInput(true);
		urlConn.setDoOutput(true);
		urlConn.setUseCaches(false);
		urlConn.setReadTimeout(readTimeOut);
		urlConn.setConnectTimeout(connTimeOut);
    	urlConn.setRequestMethod("POST");
      // Runs after the fixed settings, so the hook can change them and set headers such as
      // Content-Type.
      if(urlConnRequestProperty!=null){
    	  urlConnRequestProperty.toSetProperty(urlConn);
      }		
	}
	
	public interface IUrlConnReqProperty {
		/**
		 * Called with the configured connection before connect.
		 */
		void toSetProperty(HttpURLConnection urlConn);
	}

}
