package obdano.io;

/**
 * A block of received or read data and how many of its bytes are valid.
 */
public class IoDataUnit {

	private byte[] data;
	private int length;

	public IoDataUnit() {
	}

	/**
	 * keeps the reference, no copy is made
	 */
	public void setData(byte[] data, int length) {
		this.data = data;
		this.length = length;
	}

	public byte[] getData() {
		return data;
	}

	public int getLength() {
		return length;
	}
}
