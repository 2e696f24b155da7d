/*
 * Receives results: AHttpAction calls it on a worker thread, and HttpListenAction calls it with
 * each received text.
 */
package obdano.net.http;

public interface IHttpResultHandler {
	public void handleHttpResponse(Object result);
}
