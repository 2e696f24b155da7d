/*
 * Public-field holder for one H.264 RTP packet, with constants SGN and FUA; its ordering comes
 * from PacketCellComparator.
 */
package obdano.media.vedio.h264;

import obdano.net.rtp.PacketCellComparator;

/**
 * 
 * H.264 RTP packet cell
 * 
 *
 */
public class H264RTPPacketCell extends PacketCellComparator {
	private static final String TAG = "H264RTPPacketECell";
	public byte[] mPayload;
	public int mType;
	public int mNRI;
	public int mF;
	public boolean mIsLast;
	public boolean mIsFirst;
	static final int SGN = 0;
	static final int FUA = 1;
}
