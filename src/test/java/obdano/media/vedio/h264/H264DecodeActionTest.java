package obdano.media.vedio.h264;

import static org.junit.Assert.assertEquals;

import com.telberel.HostTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;

public class H264DecodeActionTest extends HostTest {

	private static final byte[] START_CODE = {0, 0, 0, 1};

	/**
	 * blue.h264 (an SPS; a PPS with the first picture behind three-byte start codes; two more pictures),
	 * with a start code after it, so that its last unit is decoded too
	 */
	private byte[] blue() throws Exception {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		try (InputStream in = getClass().getResourceAsStream("/media/blue.h264")) {
			stream.write(in.readAllBytes());
		}
		stream.write(START_CODE);
		return stream.toByteArray();
	}

	/** each unit that reaches the decoder, as its NAL type and the picture bytes that it gave */
	private static String decodedUnits(byte[] data) {
		StringBuilder units = new StringBuilder();
		H264DecodeView view = new H264DecodeView(RuntimeEnvironment.getApplication(), 64, 48) {
			@Override
			public int decodeNalAndDisplay(byte[] nal, int size) {
				int picture = super.decodeNalAndDisplay(nal, size);
				units.append(nal[4] & 0x1f).append(':').append(picture).append(' ');
				return picture;
			}
		};
		new H264DecodeAction(view).toDecode(data, 0, data.length);
		view.undecode();
		return units.toString();
	}

	@Test(timeout = 60000)
	public void eachUnitGivesItsOwnPicture() throws Exception {
		assertEquals("7:0 8:6144 1:6144 1:6144 ", decodedUnits(blue()));
	}

	@Test(timeout = 60000)
	public void anOversizedNalIsDroppedWholeAndTheUnitsAfterItAreDecoded() throws Exception {
		byte[] blue = blue();
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		stream.write(blue, 0, blue.length - START_CODE.length);
		stream.write(new byte[] {0, 0, 0, 1, 0x0c});
		byte[] filler = new byte[45000];
		Arrays.fill(filler, (byte) 0xff);
		stream.write(filler);
		stream.write(blue);
		String once = decodedUnits(blue);
		assertEquals(once + once, decodedUnits(stream.toByteArray()));
	}
}
