package com.telberel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.telberel.action.UserInfoRemAction;

import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.function.BooleanSupplier;

/** Starts the stand-in server (stubs/StubServer.java) and points the app's settings at it. */
public final class StubSupport {

	private StubSupport() {
	}

	/** the server given by -Dserver=URL, else a stand-in started here on a free loopback port */
	public static String startServer() throws Exception {
		String given = System.getProperty("server");
		if (given != null && !given.isEmpty()) {
			return given;
		}
		HttpServer server = (HttpServer) Class.forName("StubServer").getMethod("start", int.class, File.class)
				.invoke(null, 0, new File("stubs"));
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** points the server and image settings at the given server, as a user would set them */
	public static String pointAppAt(String server) {
		UserInfoRemAction rem = new UserInfoRemAction(AppInit.packageName);
		rem.saveHttpServerAddr(server);
		rem.saveImageServerAddr(server + "/");
		rem.commit();
		return server;
	}

	/** runs the main looper until the condition holds or ten seconds pass */
	public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(10);
		}
		return false;
	}

	public static boolean toastShows(int stringId) throws InterruptedException {
		String text = org.robolectric.RuntimeEnvironment.getApplication().getString(stringId);
		return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** a GET to the server, the body as text */
	public static String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** asks the stand-in to send a code to the mobile and returns the code it printed */
	public static String requestCode(String server, Runnable request) {
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			request.run();
		} finally {
			System.setOut(console);
		}
		Matcher m = Pattern.compile("code (\\d{6})").matcher(printed.toString());
		return m.find() ? m.group(1) : null;
	}

	/** registers the mobile with the password's MD5 on the server, as the register screen does */
	public static void register(String server, String mobile, String password) throws Exception {
		String code = requestCode(server, () -> {
			try {
				get(server + "/send_msg.jsp?mobile=" + mobile + "&sendtype=1");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		get(server + "/check_code.jsp?mobile=" + mobile + "&code=" + code);
		get(server + "/mem_register.jsp?loginid=" + mobile + "&password="
				+ new com.telberel.util.MD5Util().getMD5ofStr(password));
	}
}
