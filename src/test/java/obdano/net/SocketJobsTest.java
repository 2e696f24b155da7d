package obdano.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import obdano.io.IoDataUnit;
import obdano.media.vedio.h264.H264RTPPacketCell;
import obdano.net.http.HttpListenAction;
import obdano.net.rtp.PacketCellComparator;
import obdano.net.sip.ISipAPI;
import obdano.net.sip.ISipHandler;
import obdano.net.sip.SipAction;
import obdano.net.sip.SipInfo;
import obdano.net.socket.ISocketer;
import obdano.net.socket.SocketerFactory;
import obdano.net.socket.UDPSocketer;

import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Sockets, the socket listener, IPv4 checks and RTP packet order, on the plain JVM over loopback. */
public class SocketJobsTest {

	private static final String LOOPBACK = "127.0.0.1";

	static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	private static String text(IoDataUnit unit) {
		return new String(unit.getData(), 0, unit.getLength(), StandardCharsets.UTF_8);
	}

	@Test
	public void tcpSocketsTalkAndCloseAtTheEndOfTheStream() throws Exception {
		int port = freePort();
		ISocketer server = new SocketerFactory().createSocketer("tcp");
		Thread accept = new Thread(() -> server.createSocket(ISocketer.SERVER_SOCKET, null, port));
		accept.start();
		ISocketer client = new SocketerFactory().createSocketer("TCP");
		long deadline = System.currentTimeMillis() + 5000;
		while (!client.createSocket(ISocketer.CLIENT_SOCKET, LOOPBACK, port) && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
		}
		accept.join(5000);
		client.sendMsg(LOOPBACK, port, "hello".getBytes());
		IoDataUnit got = server.receiveMsg();
		assertEquals(5, got.getLength());
		assertEquals("hello", text(got));
		server.sendMsg(null, 0, "world!".getBytes());
		assertEquals("world!", text(client.receiveMsg()));

		client.closeSocket();
		assertNull(server.receiveMsg());
		assertTrue(server.isClosed());
		server.closeSocket();
		new ServerSocket(port).close();

		// the closed client connects again and reads from its new connection
		ISocketer next = new SocketerFactory().createSocketer("tcp");
		Thread again = new Thread(() -> next.createSocket(ISocketer.SERVER_SOCKET, null, port));
		again.start();
		while (!client.createSocket(ISocketer.CLIENT_SOCKET, LOOPBACK, port) && System.currentTimeMillis() < deadline + 5000) {
			Thread.sleep(20);
		}
		again.join(5000);
		next.sendMsg(null, 0, "again".getBytes());
		assertEquals("again", text(client.receiveMsg()));
		client.closeSocket();
		next.closeSocket();
	}

	@Test
	public void udpSocketsReportTheDatagramLength() throws Exception {
		int port = freePort();
		ISocketer server = new SocketerFactory().createSocketer("udp");
		assertTrue(server.createSocket(ISocketer.SERVER_SOCKET, null, port));
		ISocketer client = new SocketerFactory().createSocketer("udp");
		assertTrue(client.createSocket(ISocketer.CLIENT_SOCKET, LOOPBACK, port));
		assertTrue(client.isConnected());

		client.sendMsg(LOOPBACK, port, "hello".getBytes());
		IoDataUnit got = server.receiveMsg();
		assertEquals(5, got.getLength());
		assertEquals("hello", text(got));
		server.sendMsg(LOOPBACK, ((UDPSocketer) client).getSocket().getLocalPort(), "back".getBytes());
		assertEquals("back", text(client.receiveMsg()));
		client.closeSocket();
		server.closeSocket();
		assertTrue(server.isClosed());
	}

	@Test(timeout = 30000)
	public void failedUdpReceiveReportsASocketException() throws Exception {
		UDPSocketer server = (UDPSocketer) new SocketerFactory().createSocketer("udp");
		assertTrue(server.createSocket(ISocketer.SERVER_SOCKET, null, freePort()));
		server.getSocket().setSoTimeout(100);
		IoDataUnit got = server.receiveMsg();
		assertNull(got.getData());
		assertEquals(ISocketer.SOCKET_EXCEPTION, got.getLength());
		server.closeSocket();
	}

	@Test(timeout = 30000)
	public void closingATcpServerThatWaitsForAPeerFreesItsPort() throws Exception {
		int port = freePort();
		ISocketer server = new SocketerFactory().createSocketer("tcp");
		Thread accept = new Thread(() -> server.createSocket(ISocketer.SERVER_SOCKET, null, port));
		accept.start();
		assertTrue(waitUntil(() -> Arrays.stream(accept.getStackTrace()).anyMatch(f -> f.getMethodName().equals("accept"))));
		server.closeSocket();
		accept.join(5000);
		assertFalse(accept.isAlive());
		new ServerSocket(port).close();
	}

	@Test(timeout = 30000)
	public void listenerHandsEachReplyAsTextAndOutlivesAnIdleTimeout() throws Exception {
		BlockingQueue<Object> replies = new LinkedBlockingQueue<>();
		try (ServerSocket peer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			HttpListenAction listener = new HttpListenAction(replies::add, "tcp");
			listener.toConnect(LOOPBACK, peer.getLocalPort());
			try (Socket s = peer.accept()) {
				new Thread(listener).start();
				listener.sendMsg("ping");
				InputStream in = s.getInputStream();
				byte[] buf = new byte[4];
				assertEquals(4, in.readNBytes(buf, 0, 4));
				assertEquals("ping", new String(buf));
				OutputStream out = s.getOutputStream();
				out.write("hello".getBytes());
				assertEquals("hello", replies.poll(5, TimeUnit.SECONDS));
				// past the socket's idle read timeout
				Thread.sleep(ISocketer.SOCKET_SO_TIMEOUT + 1000);
				out.write("again".getBytes());
				assertEquals("again", replies.poll(5, TimeUnit.SECONDS));
			}
			listener.setFinishFlag(true);
		}
	}

	@Test
	public void ipv4ChecksAndConversions() {
		IpAddrCheck check = new IpAddrCheck();
		assertTrue(check.isIP("192.168.1.20"));
		assertFalse(check.isIP("127.0.0.1"));
		assertFalse(check.isIP("224.0.0.1"));
		assertFalse(check.isIP("0.0.0.0"));
		assertTrue(check.isNetmask("255.255.255.0"));
		assertFalse(check.isNetmask("255.0.255.0"));
		assertTrue(check.checkIPByMask("192.168.1.20", "255.255.255.0"));
		assertFalse(check.checkIPByMask("192.168.1.0", "255.255.255.0"));
		assertFalse(check.checkIPByMask("192.168.1.255", "255.255.255.0"));
		assertTrue(check.isMac("00.1A.2B.3C.4D.5E"));
		assertFalse(check.isMac("01.1A.2B.3C.4D.5E"));
		assertEquals(0xC0A80114L, IpAddrExchanger.toInt("192.168.1.20"));
		assertArrayEquals(new byte[] {10, 0, 0, (byte) 200}, IpAddrExchanger.toBytes("10.0.0.200"));
		assertArrayEquals(new byte[4], IpAddrExchanger.toBytes("::1"));
	}

	@Test
	public void rtpCellsSortBySequenceNumber() {
		List<H264RTPPacketCell> cells = new ArrayList<>();
		for (int seq : new int[] {7, 3, 5}) {
			H264RTPPacketCell cell = new H264RTPPacketCell();
			cell.mSeqNo = seq;
			cells.add(cell);
		}
		cells.sort(new PacketCellComparator());
		assertEquals(Arrays.asList(3, 5, 7), Arrays.asList(cells.get(0).mSeqNo, cells.get(1).mSeqNo, cells.get(2).mSeqNo));
		H264RTPPacketCell sameSeq = new H264RTPPacketCell();
		sameSeq.mSeqNo = 3;
		sameSeq.mTimestamp = 99;
		assertTrue(cells.get(0).equals(sameSeq));
		assertFalse(cells.get(0).equals(cells.get(1)));
	}

	/** a caller's SIP API: each request is its method and the call id, ending in a blank line */
	static class TestSipApi implements ISipAPI<String> {
		public int initJni() {
			return 0;
		}

		private static void build(String method, SipInfo info) {
			info.msg = method + " sip:" + info.user + " " + info.cid + "\r\n\r\n";
		}

		public void buildRegister(SipInfo info) {
			build("REGISTER", info);
		}

		public void buildInvite(SipInfo info) {
			build("INVITE", info);
		}

		public void buildAck(SipInfo info) {
			build("ACK", info);
		}

		public void builbBye(SipInfo info) {
			build("BYE", info);
		}

		public void buildOptions(SipInfo info) {
			build("OPTIONS", info);
		}

		public String decodeHeader(String response) {
			StringBuilder methods = new StringBuilder();
			for (String line : response.split("\r\n")) {
				if (line.startsWith("CSeq: ")) {
					methods.append(line.substring(6)).append(' ');
				}
			}
			return methods.toString();
		}
	}

	@Test(timeout = 60000)
	public void sipRequestsGetTheirDecodedAnswersOverTcpAndUdp() throws Exception {
		try (ServerSocket tcp = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
				DatagramSocket udp = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
			tcpPeer(tcp, Integer.MAX_VALUE);
			udpPeer(udp);
			runSipExchange("tcp", tcp.getLocalPort());
			runSipExchange("udp", udp.getLocalPort());
		}
	}

	@Test(timeout = 60000)
	public void sipAnswersArriveAgainAfterTheTcpPeerHangsUp() throws Exception {
		try (ServerSocket tcp = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			tcpPeer(tcp, 1);
			StringBuffer decoded = new StringBuffer();
			StringBuffer raw = new StringBuffer();
			SipAction<String> sip = sipAction("tcp", decoded, raw);
			SipInfo info = sipInfo("tcp", tcp.getLocalPort());
			sip.toInvite(info);
			assertTrue(waitUntil(() -> raw.toString().endsWith(ISocketer.ERROR_SOCKTER_CLOSED)));
			assertEquals("INVITE ", decoded.toString());
			Thread.sleep(300);
			sip.toStop();
			sip.toInvite(info);
			assertTrue(decoded.toString(), waitUntil(() -> decoded.toString().equals("INVITE INVITE ")));
			sip.toStop();
			Thread.sleep(300);
		}
	}

	private static SipAction<String> sipAction(String type, StringBuffer decoded, StringBuffer raw) {
		return new SipAction<>(new TestSipApi(), new ISipHandler<String>() {
			public String toHandleSipResponse(String response) {
				decoded.append(response);
				return response;
			}

			public void toSavaPreSipRequest(String request) {
				raw.append(request);
			}
		}, type);
	}

	private static SipInfo sipInfo(String type, int port) {
		SipInfo info = new SipInfo();
		info.sAddr = LOOPBACK;
		info.sPort = String.valueOf(port);
		info.user = "alice";
		info.cid = type;
		return info;
	}

	private void runSipExchange(String type, int port) throws Exception {
		StringBuffer decoded = new StringBuffer();
		StringBuffer raw = new StringBuffer();
		SipAction<String> sip = sipAction(type, decoded, raw);
		SipInfo info = sipInfo(type, port);
		sip.toRegister(info);
		sip.toOptions(info);
		sip.toInvite(info);
		sip.toAck(info);
		sip.toBye(info);
		String all = "REGISTER OPTIONS INVITE ACK BYE ";
		assertTrue(waitUntil(() -> decoded.toString().equals(all)));
		sip.toPause();
		sip.toOptions(info);
		Thread.sleep(300);
		sip.toResume();
		sip.toOptions(info);
		assertTrue(waitUntil(() -> decoded.toString().equals(all + "OPTIONS ")));
		assertFalse(raw.toString().contains("\u0000"));
		sip.toStop();
		Thread.sleep(300);
	}

	static boolean waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				return false;
			}
			Thread.sleep(10);
		}
		return true;
	}

	/** a loopback SIP peer: answers each request (ending in a blank line) with 200 OK and its method */
	static String answer(String request) {
		return "SIP/2.0 200 OK\r\nCSeq: " + request.substring(0, request.indexOf(' ')) + "\r\n\r\n";
	}

	static Thread udpPeer(DatagramSocket peer) {
		Thread t = new Thread(() -> {
			byte[] buf = new byte[2048];
			try {
				while (true) {
					DatagramPacket p = new DatagramPacket(buf, buf.length);
					peer.receive(p);
					byte[] out = answer(new String(buf, 0, p.getLength())).getBytes();
					peer.send(new DatagramPacket(out, out.length, p.getSocketAddress()));
				}
			} catch (Exception closed) {
				// the test closed the peer
			}
		});
		t.start();
		return t;
	}

	/** answers each connection in turn, and hangs up on it after the given number of answers */
	static Thread tcpPeer(ServerSocket peer, int answers) {
		Thread t = new Thread(() -> {
			try {
				while (true) {
					try (Socket s = peer.accept()) {
						InputStream in = s.getInputStream();
						StringBuilder pending = new StringBuilder();
						byte[] buf = new byte[2048];
						int n;
						int left = answers;
						while (left > 0 && (n = in.read(buf)) > 0) {
							pending.append(new String(buf, 0, n));
							int end;
							while (left > 0 && (end = pending.indexOf("\r\n\r\n")) >= 0) {
								s.getOutputStream().write(answer(pending.substring(0, end)).getBytes());
								pending.delete(0, end + 4);
								left--;
							}
						}
					}
				}
			} catch (Exception closed) {
				// the test closed the peer
			}
		});
		t.start();
		return t;
	}
}
