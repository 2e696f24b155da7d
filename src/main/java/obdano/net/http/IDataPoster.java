/*
 * Callback that receives the built request before it is sent; AHttpClientAction passes its
 * HttpRequestBase.
 */
package obdano.net.http;

public interface IDataPoster {
	void postData(Object res);
}
