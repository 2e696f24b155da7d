package obdano.net.socket;

import obdano.io.IoDataUnit;

import java.net.SocketException;

/**
 * Common TCP and UDP socket operations used by SipAction. receiveMsg results follow the codes
 * below.
 */
public interface ISocketer
{
	/**SOCKET type */
	public static final String SERVER_SOCKET = "server";
	public static final String CLIENT_SOCKET = "client";
	public static final String SOCKTER_TCP = "tcp";
	public static final String SOCKTER_UDP = "udp";
	public static final String ERROR_SOCKTER_CLOSED = "socket close";
	/**SOCKET result codes */
	public static final int SOCKET_EXCEPTION = -2;
	public static final int SOCKET_NO_DATA = -1;
	
	public static final int RECEIVE_BUFFER_DEFAULT_SIZE = 4096;
	public static final int RECEIVE_BUFFER_MAX_SIZE = 4096;
	
	public static final int SOCKET_CONN_TIMEOUT = 30000;
	/**
	 * SOCKET_SO_TIMEOUT bounds each TCP read, in milliseconds: 10000 ms is 10 s.
	 */
	public static final int SOCKET_SO_TIMEOUT = 10000;
	
	/** closes this socket */
	public void closeSocket( );
	
	/** create a socket 
	 * type:ISocketer.CLIENT_SOCKET or ISocketer.SERVER_SOCKET
	 * */
	public boolean createSocket(String type, String address, int port); 

	/** whether closed or not */
	public boolean isClosed();
	
	/** whether connected or not */
	public boolean isConnected();
	
	/** send message to the destination ip:port */
	public void sendMsg(String dstIP, int dstPort, byte[] msg);
	
	/** receive a new message
	 * return IoDataUnit ：
	 * null, nothing received
	 * data == null and length == SOCKET_EXCEPTION, receiving failed
	 **/
	public IoDataUnit receiveMsg() throws SocketException;

}
