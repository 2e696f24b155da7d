/*
 * Tests the library's HTTP helpers, image cache, image upload and network-state lookups against a
 * JDK HttpServer on a loopback port. The server is started before each test and stopped after it.
 * Each action hands its response to a callback: handle puts it on the results queue, and next
 * takes it off. Because the queue refuses null, a null response travels as the NULL sentinel.
 * ImageLoadFactory is a singleton, so its cache is shared by every test that uses it. The upload
 * test drives an invoker that builds a command, an HttpPost action and a receiver, and checks how
 * the server saw the posted body.
 */
package obdano.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telberel.HostTest;
import com.telberel.StubSupport;

import obdano.gof.cmd.ACmdInvoker;
import obdano.net.http.AHttpClientAction;
import obdano.net.http.HttpDonwloadUrlConnAction;
import obdano.net.http.HttpGetUrlConnAction;
import obdano.net.http.HttpPostUrlConnAction;
import obdano.net.http.action.ImageLoadFactory;
import obdano.net.http.action.ImageLoadFactory.ImageInfo;
import obdano.net.http.cmd.AHttpCmdReceiver;
import obdano.net.http.cmd.AHttpCommand;
import obdano.net.http.un.HttpAction;
import obdano.user.HttpUserAccount;
import obdano.user.HttpUserAccountFactory;

import org.apache.http.client.methods.HttpPost;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The library's HTTP, image cache and upload, and network state jobs, against a loopback server. */
public class HttpJobsTest extends HostTest {

	private HttpServer server;
	private String base;
	/**
	 * Counts requests to /red.png, so the cache test can show that the second getImage did not
	 * fetch again.
	 */
	private final AtomicInteger imageHits = new AtomicInteger();
	/**
	 * Filled from callback threads and read by the test thread; next waits on it instead of
	 * sleeping.
	 */
	private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, and backlog 0 asks for the system default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/hello", ex -> reply(ex, "hello\nworld"));
		// Echoes the method, the X-Test header (the text "null" when the header is absent, as
		// getFirst returns null) and the request body.
		server.createContext("/echo", ex -> reply(ex, ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("X-Test")
				+ " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		server.createContext("/red.png", ex -> {
			imageHits.incrementAndGet();
			Bitmap bmp = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
			bmp.eraseColor(Color.RED);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 100, png);
			reply(ex, png.toByteArray());
		});
		server.createContext("/upload", ex -> {
			byte[] body = ex.getRequestBody().readAllBytes();
			// A JPEG body starts with the bytes FF D8, so "jpeg <length>" comes back only for
			// bodies that begin with that marker.
			boolean jpeg = body.length > 2 && (body[0] & 0xff) == 0xFF && (body[1] & 0xff) == 0xD8;
			reply(ex, jpeg ? "jpeg " + body.length : "not a jpeg");
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private static void reply(HttpExchange ex, String body) throws java.io.IOException {
		reply(ex, body.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The content length is sent from body.length before the body is written; closing the response
	 * stream ends the exchange.
	 */
	private static void reply(HttpExchange ex, byte[] body) throws java.io.IOException {
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private Object next() throws InterruptedException {
		// poll also returns null when nothing arrives within 10 seconds, so a timeout reads the
		// same as a null response.
		Object result = results.poll(10, TimeUnit.SECONDS);
		return result == NULL ? null : result;
	}

	private static final Object NULL = new Object();

	private void handle(Object response) {
		results.add(response == null ? NULL : response);
	}

	@Test
	public void getPostDownloadAndUnreachable() throws Exception {
		new HttpGetUrlConnAction().sendHttpRequest(base + "/hello", this::handle);
		// The body "hello\nworld" arrives as "helloworld", so the GET action hands back its lines
		// joined without the newline.
		assertEquals("helloworld", next());

		HttpPostUrlConnAction post = new HttpPostUrlConnAction();
		post.setPostParameters("a=1&b=2");
		post.setUrlConnRequestProperty(conn -> conn.setRequestProperty("X-Test", "yes"));
		post.sendHttpRequest(base + "/echo", this::handle);
		// The POST parameters become the request body, and the request-property hook adds the
		// X-Test header before the request is sent.
		assertEquals("POST yes a=1&b=2", next());

		new HttpDonwloadUrlConnAction(in -> {
			try {
				return in.readAllBytes().length;
			} catch (java.io.IOException e) {
				return -1;
			}
		}).sendHttpRequest(base + "/hello", this::handle);
		// The download action passes the response stream to the given function, and the callback
		// gets what it returns: 11, the byte count of "hello\nworld".
		assertEquals(11, next());

		// Port 1 on loopback normally refuses the connection, and the action then hands null to
		// the callback.
		new HttpGetUrlConnAction().sendHttpRequest("http://127.0.0.1:1/none", this::handle);
		assertNull(next());
	}

	@Test
	public void olderHttpActionReturnsTheBodyAlone() throws Exception {
		new HttpAction().sendHttpRequest(base + "/hello", HttpAction.HTTP_METHOD_GET, this::handle);
		assertEquals("helloworld", next());
		new HttpAction().sendHttpRequest(base + "/echo", HttpAction.HTTP_METHOD_POST, this::handle);
		// HttpAction's POST sends no X-Test header and an empty body, so the echo is "POST null ".
		assertEquals("POST null ", next());
		new HttpAction().sendHttpRequest("http://127.0.0.1:1/none", HttpAction.HTTP_METHOD_GET, this::handle);
		assertNull(next());
	}

	@Test
	public void imageIsDownloadedOnceThenServedFromTheCache() throws Exception {
		ImageLoadFactory images = ImageLoadFactory.getInstance();
		ImageInfo info = new ImageInfo();
		info.setImagePath(base + "/red.png");
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				handle(msg.obj);
			}
		};
		// The first lookup misses the cache, so it returns null and starts a download. Once the
		// image is cached, the message comes back with the ImageInfo as obj. The second lookup is
		// then served from the cache, as one hit on /red.png shows.
		assertNull(images.getImage(info, Message.obtain(handler)));
		assertTrue(StubSupport.waitFor(() -> !results.isEmpty()));
		assertSame(info, next());
		Bitmap bitmap = images.getImage(info, Message.obtain(handler));
		assertEquals(Color.RED, bitmap.getPixel(1, 1));
		assertEquals(1, imageHits.get());
		assertTrue(images.getImageInfoList().contains(info));

		// deleteImage drops a single entry. addImage stores a given bitmap even under an ImageInfo
		// with no path. clearImageCache empties the cache.
		images.deleteImage(info);
		assertNull(images.getImage(info, null));
		ImageInfo added = new ImageInfo();
		images.addImage(added, bitmap);
		assertSame(bitmap, images.getImage(added, null));
		images.clearImageCache();
		assertNull(images.getImage(added, null));
	}

	@Test
	public void imageCacheEvictsPastItsLimitInBytes() {
		ImageLoadFactory images = ImageLoadFactory.getInstance();
		// Cleared first so that bitmaps left by other tests in the shared singleton do not count
		// toward the limit.
		images.clearImageCache();
		Context app = RuntimeEnvironment.getApplication();
		// The limit is an eighth of the memory class, in bytes. At 4 bytes per ARGB_8888 pixel,
		// the side makes each bitmap about 60% of the limit. For example, 16 MB gives a limit of
		// 2,097,152 and a side of 560 (about 1,254,400 bytes), so two bitmaps cannot both fit and
		// the first should be evicted.
		int limit = ((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() * 1024 * 1024 / 8;
		int side = (int) Math.sqrt(limit / 4 * 0.6);
		ImageInfo first = new ImageInfo();
		ImageInfo second = new ImageInfo();
		images.addImage(first, Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888));
		images.addImage(second, Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888));
		assertNull(images.getImage(first, null));
		assertNotNull(images.getImage(second, null));
	}

	/** a caller's upload: its command posts through an AHttpClientAction that builds an HttpPost */
	static class UploadReceiver extends AHttpCmdReceiver {
		/**
		 * Holds the raw server reply that parser receives, which getResult hands back to the
		 * invoker.
		 */
		private String result;

		public void parser(String response) {
			result = response;
		}

		public Object getResult() {
			return result;
		}
	}

	/**
	 * Builds a fresh action and command on each sendRequest, registers the command with setCMD and
	 * runs it at once; its result is the receiver's stored reply.
	 */
	static class UploadInvoker extends ACmdInvoker {
		private final UploadReceiver receiver = new UploadReceiver();
		private final String url;

		UploadInvoker(String url) {
			this.url = url;
		}

		@Override
		public void sendRequest(Message msg) {
			AHttpClientAction action = new AHttpClientAction() {
				@Override
				protected void setHttpRequestBase(String url) {
					httpRequest = new HttpPost(url);
				}
			};
			// The action gets the invoker's inherited dataPoster, and the receiver gets the
			// caller's message, before the command runs.
			action.setDataPoster(dataPoster);
			receiver.setCallBack(msg);
			AHttpCommand command = new AHttpCommand(receiver) {
				{
					// The instance initializer sets the command's inherited httpAction, so execute
					// posts through the HttpPost action built above.
					httpAction = action;
				}

				public String build() {
					return url;
				}

				public String getCmdKey() {
					return "/upload";
				}
			};
			setCMD(command);
			command.execute();
		}

		@Override
		public Object getResult() {
			return receiver.getResult();
		}
	}

	@Test
	public void uploadPostsTheBitmapAsJpeg() throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				handle(msg.obj);
			}
		};
		// The handler should receive the bitmap itself. The stored upload result starts with "jpeg
		// " only if the posted body began with the JPEG marker, and it is also used as the
		// assertion message.
		ImageLoadFactory.getInstance().uploadImage(new UploadInvoker(base + "/upload"), bitmap, Message.obtain(handler));
		assertTrue(StubSupport.waitFor(() -> !results.isEmpty()));
		assertSame(bitmap, next());
		assertTrue(String.valueOf(ImageLoadFactory.getInstance().getUploadImageBean()),
				String.valueOf(ImageLoadFactory.getInstance().getUploadImageBean()).startsWith("jpeg "));
	}

	@Test
	public void networkStateAndLocalAddresses() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.23"));
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

		assertTrue(NetworkConnectAction.isNetworkConnect());
		assertEquals(ConnectivityManager.TYPE_WIFI, NetworkConnectAction.getConnectedType());
		assertEquals("192.168.1.23", NetworkConnectAction.getLocalIP(ConnectivityManager.TYPE_WIFI));
		String mobile = NetworkConnectAction.getLocalIP(ConnectivityManager.TYPE_MOBILE);
		// the mobile address is this machine's first non-loopback IPv4 address, none where it has only loopback
		assertEquals(java.net.NetworkInterface.networkInterfaces().flatMap(java.net.NetworkInterface::inetAddresses)
				.filter(a -> a instanceof java.net.Inet4Address && !a.isLoopbackAddress()).map(InetAddress::getHostAddress)
				.findFirst().orElse(null), mobile);

		HttpUserAccountFactory factory = new HttpUserAccountFactory();
		HttpUserAccount account = (HttpUserAccount) factory.getUserAccount("bob");
		// The factory returns the same account for the same name, so a server address set on it is
		// seen through a later lookup.
		assertSame(account, factory.getUserAccount("bob"));
		assertEquals("192.168.1.23", account.getLocalAddr());
		account.setServerAddr("http://server.example");
		assertEquals("http://server.example", ((HttpUserAccount) factory.getUserAccount("bob")).getServerAddr());

		// With no active network, getConnectedType must return -1.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(-1, NetworkConnectAction.getConnectedType());
	}
}
