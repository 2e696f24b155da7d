package obdano.net.rtp;

/**
 * Port constants are shared by every implementation; each getter and setter pair is supplied by a
 * subclass.
 */
public abstract class AClientConfig
{
	public static final int PORT_CENTER_SERVER_LISTEN_MONITOR_END = 8000;
	public static final int PORT_MONITOR_END_RECV_SPS             = 9000;
	public static final int PORT_MONITOR_END_RECEIVE_RTP          = 10000;
	public static final int PORT_MONITOR_END_SEND_COMMAND_TO      = 11000;
	
	/**
	 * buffer for a packet of data
	 */
	abstract public int getBufferSize();
	abstract public void setBufferSize(int bufSize);
	/**
	 * in one frame, it's max size
	 */
	abstract public int getPacketMaxSize();
	abstract public void setPacketMaxSize(int maxSize);
	/**
	 * packet buffer number for one frame of data
	 */
	abstract public int getPacketBufferNum();
	abstract public void setPacketBufferNum(int number);
}
