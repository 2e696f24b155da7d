/*
 * Orders and identifies packet cells by sequence number alone. compare, equals and hashCode all
 * read only mSeqNo, so two cells with the same number but a different timestamp or type count as
 * equal.
 */
package obdano.net.rtp;

import obdano.Logcat;

import java.util.Comparator;

public class PacketCellComparator implements Comparator<PacketCellComparator>
{
	public int mSeqNo;
	public int mTimestamp;
	public int mPacketType;
	private static final String	TAG = "PacketCellComparator";
	public int compare(PacketCellComparator p1, PacketCellComparator p2)
	{
		int result;
		Logcat.d(TAG, "compare p1.seqNo = " + p1.mSeqNo + ",p2.SeqNo = " + p2.mSeqNo);
		// The result is negative when p1 comes first: for example, 5 and 7 give -2.
		result = p1.mSeqNo - p2.mSeqNo;
		return result;
	}

	public boolean equals(Object obj)
	{
		PacketCellComparator p = (PacketCellComparator) obj;
		Logcat.d(TAG, "equals this.seqNo = " + this.mSeqNo + ",p.SeqNo = " + p.mSeqNo);
		return (this.mSeqNo == p.mSeqNo);
	}

	public int hashCode()
	{
		return mSeqNo;
	}

}
