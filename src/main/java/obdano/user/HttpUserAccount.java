/*
 * Holds the network details for one user account on top of UserAccount's name and password. The
 * constructor fills the local IP from NetworkConnectAction for the current connection type. Server
 * address, server port and local port stay null until their setters are called, and setLocalAddr
 * can replace the detected address.
 */
package obdano.user;

import obdano.net.NetworkConnectAction;

public class HttpUserAccount extends UserAccount {
	// 调用的类名
	private final String TAG = "HttpUserAccount";
	// 保存服务器IP和端口
	protected String serverAddr;
	protected String serverPort;
	// 保存本地IP地址和端口
	protected String localAddr;
	protected String localPort;

	/**
	 * The constructor is protected, so accounts come from HttpUserAccountFactory, other code in
	 * this package, or subclasses.
	 */
	protected HttpUserAccount(final String userName, final String password) {
		super(userName, password);
		// 获取本地IP地址
		int net_type = NetworkConnectAction.getConnectedType();
		localAddr = NetworkConnectAction.getLocalIP(net_type);
	}

	public void setServerAddr(final String addr) {
		this.serverAddr = addr;
	}

	public void setServerPort(final String port) {
		this.serverPort = port;
	}

	public String getServerAddr() {
		return serverAddr;
	}

	public String getServerPort() {
		return serverPort;
	}

	public String getLocalAddr() {
		return localAddr;
	}

	public void setLocalAddr(String local) {
		this.localAddr = local;
	}

	public String getLocalPort() {
		return localPort;
	}

	public void setLocalPort(final String localPort) {
		this.localPort = localPort;
	}
}
