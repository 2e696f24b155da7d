/*
 * Runs HttpsSSLAction against two loopback HTTPS servers, each with its own self-signed RSA key
 * made by the JDK's keytool. Only the trusted server's certificate is imported into a PKCS12 trust
 * store, which the javax.net.ssl system properties point to. The trusted server's page comes back
 * as its body. The other server's call returns an error string instead of throwing. The properties
 * are cleared and both servers are stopped in finally.
 */
package obdano.net;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import obdano.net.http.HttpsSSLAction;

import org.junit.Test;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/** HTTPS on the plain JVM: a loopback server whose certificate the trust store holds, and one it doesn't. */
public class HttpsJobTest {

	/**
	 * The password for every keystore, matching the "changeit" given to each keytool command.
	 */
	private static final char[] PASS = "changeit".toCharArray();

	private static void keytool(String... args) throws Exception {
		String[] cmd = new String[args.length + 1];
		// keytool is taken from the running JDK's java.home, so no other JDK is needed on the
		// path.
		cmd[0] = new File(System.getProperty("java.home"), "bin/keytool").getPath();
		System.arraycopy(args, 0, cmd, 1, args.length);
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		// Output is drained, with stderr merged into it, so that keytool cannot block on a full
		// pipe before waitFor sees its exit code of 0.
		p.getInputStream().readAllBytes();
		assertEquals(0, p.waitFor());
	}

	private static File newKey(File dir, String name) throws Exception {
		File store = new File(dir, name + ".p12");
		keytool("-genkeypair", "-alias", name, "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
				"-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1,dns:localhost",
				"-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "changeit");
		return store;
	}

	private static HttpsServer serve(File keyStore) throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(keyStore)) {
			ks.load(in, PASS);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, PASS);
		SSLContext ssl = SSLContext.getInstance("TLS");
		// Null trust managers and null randomness select the defaults; the server only needs its
		// own key to present.
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", ex -> {
			byte[] body = "<p>secure</p>".getBytes();
			ex.sendResponseHeaders(200, body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	@Test
	public void readsATrustedServerAndRefusesAnUntrustedOne() throws Exception {
		File dir = Files.createTempDirectory("https").toFile();
		File trusted = newKey(dir, "trusted");
		File untrusted = newKey(dir, "untrusted");
		File cert = new File(dir, "trusted.cer");
		// Only the trusted key's certificate is exported and imported into the trust store, so the
		// untrusted server's certificate fails verification.
		keytool("-exportcert", "-alias", "trusted", "-keystore", trusted.getPath(), "-storepass", "changeit", "-file", cert.getPath());
		File trustStore = new File(dir, "trust.p12");
		keytool("-importcert", "-noprompt", "-alias", "trusted", "-file", cert.getPath(),
				"-keystore", trustStore.getPath(), "-storetype", "PKCS12", "-storepass", "changeit");
		System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		HttpsServer good = serve(trusted);
		HttpsServer bad = serve(untrusted);
		try {
			HttpsSSLAction https = new HttpsSSLAction();
			assertEquals("<p>secure</p>", https.getResult("https://127.0.0.1:" + good.getAddress().getPort() + "/"));
			// The failure comes back as this literal string from getResult, not as an exception.
			assertEquals("ClientConstant.INTERNET_CONNECTION_ERROR",
					https.getResult("https://127.0.0.1:" + bad.getAddress().getPort() + "/"));
		} finally {
			good.stop(0);
			bad.stop(0);
			System.clearProperty("javax.net.ssl.trustStore");
			System.clearProperty("javax.net.ssl.trustStorePassword");
			System.clearProperty("javax.net.ssl.trustStoreType");
		}
	}
}
