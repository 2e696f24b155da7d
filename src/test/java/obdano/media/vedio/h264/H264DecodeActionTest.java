package obdano.media.vedio.h264;

import static org.junit.Assert.assertEquals;

import com.telberel.HostTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;

public class H264DecodeActionTest extends HostTest {

	@Test(timeout = 60000)
	public void unitsAfterAnOversizedNalAreStillDecoded() throws Exception {
		StringBuilder types = new StringBuilder();
		H264DecodeView view = new H264DecodeView(RuntimeEnvironment.getApplication(), 64, 48) {
			@Override
			public int decodeNalAndDisplay(byte[] nal, int size) {
				types.append(nal[4] & 0x1f).append(' ');
				return super.decodeNalAndDisplay(nal, size);
			}
		};
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		try (InputStream in = getClass().getResourceAsStream("/media/blue.h264")) {
			byte[] blue = in.readAllBytes();
			stream.write(blue);
			stream.write(new byte[] {0, 0, 0, 1, 0x0c});
			byte[] filler = new byte[45000];
			Arrays.fill(filler, (byte) 0xff);
			stream.write(filler);
			stream.write(blue);
		}
		byte[] data = stream.toByteArray();
		new H264DecodeAction(view).toDecode(data, 0, data.length);
		// both copies' SPS (type 7) are decoded
		assertEquals(types.toString(), 2, Arrays.stream(types.toString().split(" ")).filter("7"::equals).count());
	}
}
