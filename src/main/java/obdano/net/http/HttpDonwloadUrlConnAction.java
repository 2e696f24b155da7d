/*
 * Download request that writes no body and hands the raw response stream to an IDataDownloader,
 * returning whatever it decodes.
 */
package obdano.net.http;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class HttpDonwloadUrlConnAction extends AHttpUrlConnAction {
	private static final String TAG = HttpDonwloadUrlConnAction.class.getSimpleName();
	
	private IDataDownloader downloader;

	public HttpDonwloadUrlConnAction(IDataDownloader downloader) {
		this.downloader =  downloader;
	}

	@Override
    protected InputStream getInStream(HttpURLConnection urlConn) throws Exception {
        return urlConn.getInputStream();
    }

	@Override
    protected OutputStream getOutStream(HttpURLConnection urlConn) throws Exception {
        return null;
    }

	@Override
    protected Object getResult(InputStream inputStream, OutputStream outputStream)
            throws Exception {
        // The base class closes the stream after this returns, so the decoder must read all of it
        // here; a null downloader ends in a null result.
        return downloader.decoderData(inputStream);
    }
	
	public interface IDataDownloader{
		Object decoderData(InputStream ins);
	}

}
