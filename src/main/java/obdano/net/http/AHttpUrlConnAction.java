/*
 * Template for a request over HttpURLConnection: open, configure, connect, take the output stream,
 * read the status, take the input stream, and let the subclass turn the streams into a result.
 * Subclasses choose the streams and the result; settingURLConnection may be overridden, and the
 * timeout fields set before sending.
 */
package obdano.net.http;

import obdano.Logcat;

import android.os.Build;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class AHttpUrlConnAction extends AHttpAction {
	private static final String TAG = AHttpUrlConnAction.class.getSimpleName();
	
	public final static int HTTP_TIME_OUT = 2*60*1000;
	public final static String CHARSET_UTF8 = "utf-8"; 
	protected int readTimeOut  = HTTP_TIME_OUT;
	protected int connTimeOut  = HTTP_TIME_OUT;
	
	public AHttpUrlConnAction(){}

	@Override
	protected Object getHttpResponseByURL(String url) {
		Object response = null;
		InputStream inputStream = null;
		OutputStream outputStream =null;
		HttpURLConnection urlConn = null;
		try {
			URL objUrl = new URL(url);
			urlConn = (HttpURLConnection) objUrl.openConnection();
			settingURLConnection(urlConn);
			urlConn.connect();
			// Any body must be written here, before getResponseCode, because getOutputStream fails
			// once the response has been read.
			outputStream = getOutStream(urlConn);
			Logcat.d(TAG, "getResponseCode()= " + urlConn.getResponseCode() +
					",getResponseMessage()= "+urlConn.getResponseMessage());
			inputStream = getInStream(urlConn);
			// Any exception makes the result null; streams and connection are closed afterwards,
			// so getResult must consume the input before it returns.
			response = getResult(inputStream,outputStream);
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			try {
				if(outputStream!=null){
					outputStream.close();
				}
				if(inputStream!=null){
					inputStream.close();
				}
              if(urlConn!=null){ 
            	  urlConn.disconnect();
              }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Logcat.d(TAG, "getHttpResponseByURL response = " + response);
		return response;
	}
	
    protected abstract InputStream getInStream(HttpURLConnection urlConn) throws Exception;
	
    protected abstract OutputStream getOutStream(HttpURLConnection urlConn) throws Exception;
	
	protected abstract Object getResult(InputStream inputStream, OutputStream outputStream) throws Exception;
	
	protected String parseHttpResponse(InputStream inStream){
		StringBuilder response = new StringBuilder();
		BufferedReader bufferReader = null;
		try {
			bufferReader = new BufferedReader(new InputStreamReader(inStream));
			String in;
			if (bufferReader != null) {
				// readLine drops line breaks, so lines a and b come back as "ab"; the reader uses
				// the platform charset, and on an error the text read so far is returned.
				while ((in = bufferReader.readLine()) != null) {
					response.append(in);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			try {
				if (bufferReader != null) {
					bufferReader.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return response.toString();
	}
   protected void settingURLConnection(HttpURLConnection urlConn) throws Exception{
       // Above API 13 this sets Connection: close, and at API 10 or below it enables output; the
       // request method is set last, from getHttpMethod.
       if(Build.VERSION.SDK!=null&&Build.VERSION.SDK_INT>Build.VERSION_CODES.HONEYCOMB_MR2){
            urlConn.setRequestProperty("Connection", "close");
       }
       if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
    	   urlConn.setDoOutput(true);
       }
       urlConn.setConnectTimeout(getConnTimeOut());
       urlConn.setReadTimeout(getReadTimeOut());
       Logcat.d(TAG,"URLConnection HttpMethod "+getHttpMethod());
	   urlConn.setRequestMethod(getHttpMethod());
	}

	public int getReadTimeOut() {
		return readTimeOut;
	}

	/**
	 * Milliseconds; HttpURLConnection treats 0 as no timeout and rejects negative values when the
	 * setting is applied.
	 */
	public void setReadTimeOut(int readTimeOut) {
		this.readTimeOut = readTimeOut;
	}

	public int getConnTimeOut() {
		return connTimeOut;
	}

	public void setConnTimeOut(int connTimeOut) {
		this.connTimeOut = connTimeOut;
	}
	
}
