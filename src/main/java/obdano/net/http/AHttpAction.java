/*
 * Base for HTTP requests: subclasses supply getHttpResponseByURL, and sendHttpRequest runs it on a
 * new thread for each call and passes the result to the handler.
 */
package obdano.net.http;

import obdano.Logcat;
import obdano.math.StringAction;

public abstract class AHttpAction {
	private static final String TAG = "AHttpAction";
	
	public final static String HTTP_METHOD_GET = "GET";
	public final static String HTTP_METHOD_POST = "POST";
    protected String httpMethod = HTTP_METHOD_GET;
    public final static int HTTP_TIME_OUT = 2 * 60 * 1000;
	public AHttpAction(){}

    public String getHttpMethod() {
        return httpMethod;
    }

    public void setHttpMethod(String httpMethod) {
        // Anything other than text accepted by StringAction.isAvailable that equals POST ignoring
        // case becomes GET.
        if (StringAction.isAvailable(httpMethod) && httpMethod.equalsIgnoreCase(HTTP_METHOD_POST)) {
            this.httpMethod = HTTP_METHOD_POST;
        } else {
            this.httpMethod = HTTP_METHOD_GET;
        }
    }
	
	protected abstract Object getHttpResponseByURL(String url);

	public void sendHttpRequest(String url,final IHttpResultHandler responseHandler) {
		Logcat.d(TAG, "url = " + url);
		if(responseHandler==null){
			Logcat.d(TAG, "sendHttpRequest : responseHandler null...");
		}else{
			Thread thread = new Thread(){
				@Override
				public void run() {
					// The handler runs on this worker thread; exceptions from the request or the
					// handler are printed and dropped, and with a null handler nothing is sent at
					// all.
					try {
						Object result = getHttpResponseByURL(url);
						responseHandler.handleHttpResponse(result);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			thread.start();
		}
	}

}
