/*
 * Sends a request built by the subclass through Apache HttpClient and returns the trimmed body
 * text. The subclass sets httpRequest in setHttpRequestBase, an optional IDataPoster fills it, and
 * then the client created in the constructor executes it.
 */
package obdano.net.http;

import obdano.Logcat;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public abstract class AHttpClientAction extends AHttpAction {
	private static final String TAG = AHttpClientAction.class.getSimpleName();
	
	protected HttpRequestBase httpRequest;
	protected HttpResponse response;
	protected HttpClient httpClient;
	/** fills the request built by setHttpRequestBase before it is sent, e.g. with an upload's body */
	protected IDataPoster dataPoster;
	public final static int HTTP_TIME_OUT = 2*60*1000;
	public final static String CHARSET_UTF8 = "utf-8"; 
	protected int readTimeOut  = HTTP_TIME_OUT;
	protected int connTimeOut  = HTTP_TIME_OUT;
	
	public AHttpClientAction(){
		httpClient = new DefaultHttpClient();
	}

	@Override
	protected Object getHttpResponseByURL(String url) {
		String result = null;
		try {
			setHttpRequestBase(url);
			// A subclass that leaves httpRequest null sends nothing and gets null back;
			// httpRequest and response are fields, so each call replaces the values of the
			// previous one.
			if (httpRequest != null) {
				if (dataPoster != null) {
					dataPoster.postData(httpRequest);
				}
				response = httpClient.execute(httpRequest);
				HttpEntity responseEntity = response.getEntity();
				if (responseEntity != null) {
					// No entity or any exception gives null; an empty body gives an empty string.
					result = EntityUtils.toString(responseEntity).trim();
				}
				Logcat.d(TAG, "getHttpResult = " + result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public void setDataPoster(IDataPoster dataPoster) {
		this.dataPoster = dataPoster;
	}

	protected abstract void setHttpRequestBase(String url) throws Exception;
	
}
