/*
 * Supplies H.264 RTP client settings through the AClientConfig accessors.
 */
package obdano.media.vedio.h264;

import obdano.net.rtp.AClientConfig;

public class H264RTPClientConfig extends AClientConfig {

	/**
	 * These fields are static, so a setter called on any instance changes the value that every
	 * H264RTPClientConfig returns.
	 */
	private static int bufferSize = 50;
	
	private static int packetMaxSize = 1400;
	private static int packetBufferNum = 6;
	
	
	@Override
	public int getBufferSize() {
		return bufferSize;
	}
	@Override
	public void setBufferSize(int bufferSize) {
		H264RTPClientConfig.bufferSize = bufferSize;
	}
	@Override
	public int getPacketMaxSize() {
		return packetMaxSize;
	}
	@Override
	public void setPacketMaxSize(int packetMaxSize) {
		H264RTPClientConfig.packetMaxSize = packetMaxSize;
	}
	@Override
	public int getPacketBufferNum() {
		return packetBufferNum;
	}
	@Override
	public void setPacketBufferNum(int packetBufferNum) {
		H264RTPClientConfig.packetBufferNum = packetBufferNum;
	}
	
	
	
}
