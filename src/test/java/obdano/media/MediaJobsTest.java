/*
 * Tests three media paths under Robolectric. An H.264 file goes through H264LocalFileDecodeThread
 * into an H264DecodeView, and the test reads pixels from the drawn view. PCM bytes given to
 * AudioPlayer are collected from ShadowAudioTrack's write listener. TelephonyManager call-state
 * changes must reach a CallStateListener's action. The video test needs a set order: pause before
 * toDecode, check the view stays black, unpause and wait for blue frames, then set the finish flag
 * and wait until no decode thread is left.
 */
package obdano.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioFormat;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.telberel.HostTest;
import com.telberel.StubSupport;

import obdano.io.IoDataUnit;
import obdano.media.audio.AudioPlayer;
import obdano.media.vedio.VedioFileInfo;
import obdano.media.vedio.h264.H264DecodeView;
import obdano.media.vedio.h264.H264LocalFileDecodeThread;
import obdano.phone.CallStateListener;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;

/** H.264 file playback through the native decoder stand-in, PCM playback and call state. */
public class MediaJobsTest extends HostTest {

	/**
	 * A missing resource gives a null stream from getResourceAsStream, so readAllBytes then throws
	 * NullPointerException instead of returning empty data.
	 */
	private static byte[] resource(String name) throws Exception {
		try (InputStream in = MediaJobsTest.class.getResourceAsStream("/media/" + name)) {
			return in.readAllBytes();
		}
	}

	/**
	 * The bitmap is 64x48, the same size the tests give the view, so the point (32, 24) is the
	 * centre of the picture.
	 */
	private static Bitmap shown(H264DecodeView view) {
		Bitmap bmp = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bmp));
		return bmp;
	}

	/**
	 * True while any thread's stack holds a frame of an H264LocalFileDecodeThread method, so it
	 * turns false only once the decode loop has returned.
	 */
	private static boolean decodeThreadAlive() {
		return Thread.getAllStackTraces().values().stream().anyMatch(stack -> Arrays.stream(stack)
				.anyMatch(f -> f.getClassName().equals(H264LocalFileDecodeThread.class.getName())));
	}

	@Test
	public void h264FilePlaysIntoTheView() throws Exception {
		// a moving pattern, then blue frames
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		file.write(resource("moving.h264"));
		file.write(resource("blue.h264"));
		// A four-byte start code plus a NAL of type 9 (0x09 & 0x1f) ends the file, so the last
		// blue picture is followed by a start code and is decoded too.
		file.write(new byte[] {0, 0, 0, 1, 0x09, (byte) 0xf0});
		File h264 = File.createTempFile("clip", ".h264");
		try (FileOutputStream out = new FileOutputStream(h264)) {
			file.writeTo(out);
		}

		H264DecodeView view = new H264DecodeView(RuntimeEnvironment.getApplication(), 64, 48);
		view.layout(0, 0, 64, 48);
		H264LocalFileDecodeThread player = new H264LocalFileDecodeThread(view, new VedioFileInfo(h264.getPath()),
				new Handler(Looper.getMainLooper()));
		// While paused from before toDecode, nothing should be shown in the 300 ms sleep, so the
		// centre pixel must still be black.
		player.setPausedFlag(true);
		player.toDecode();
		Thread.sleep(300);
		assertEquals(Color.BLACK, shown(view).getPixel(32, 24));

		player.setPausedFlag(false);
		// First wait for any change at the centre (the moving pattern), then for all five sample
		// points to be strongly blue: blue at least 200, red and green at most 40.
		assertTrue(StubSupport.waitFor(() -> shown(view).getPixel(32, 24) != Color.BLACK));
		assertTrue(StubSupport.waitFor(() -> {
			Bitmap frame = shown(view);
			for (int[] p : new int[][] {{4, 4}, {60, 4}, {32, 24}, {4, 44}, {60, 44}}) {
				int c = frame.getPixel(p[0], p[1]);
				if (Color.blue(c) < 200 || Color.red(c) > 40 || Color.green(c) > 40) {
					return false;
				}
			}
			return true;
		}));
		assertTrue(decodeThreadAlive());
		player.setFinishFlag(true);
		assertTrue(StubSupport.waitFor(() -> !decodeThreadAlive()));
		view.undecode();
	}

	@Test
	public void pcmSamplesGoToTheAudioTrack() {
		ByteArrayOutputStream written = new ByteArrayOutputStream();
		// Every buffer written to any shadowed AudioTrack is appended here in order, so written
		// holds exactly what the player played.
		ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> written.write(data, 0, data.length);
		ShadowAudioTrack.addAudioDataListener(listener);
		try {
			AudioPlayer player = new AudioPlayer(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
			player.init();
			IoDataUnit unit = new IoDataUnit();
			// The length 4 marks only {1, 2, 3, 4} as data; the two trailing 9s lie past it and
			// must not be played.
			unit.setData(new byte[] {1, 2, 3, 4, 9, 9}, 4);
			player.toDecode(unit);
			// Offset 2 with length 4 plays {5, 6, 7, 8} and skips the two leading zeros, giving
			// the expected eight bytes in total.
			player.toDecode(new byte[] {0, 0, 5, 6, 7, 8}, 2, 4);
			assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6, 7, 8}, written.toByteArray());
			assertTrue(player.getPrimePlaySize() > 0);
			player.release();
		} finally {
			// The listener is registered statically, so it is removed in finally to keep it from
			// collecting audio in later tests.
			ShadowAudioTrack.removeAudioDataListener(listener);
		}
	}

	@Test
	public void callStateChangesReachTheAction() {
		StringBuilder calls = new StringBuilder();
		CallStateListener listener = new CallStateListener(new CallStateListener.ICallStateAction() {
			public void callOff(String number) {
				calls.append("off ");
			}

			public void callAnswer(String number) {
				calls.append("answer ");
			}

			public void callRinging(String number) {
				calls.append("ringing ").append(number).append(' ');
			}
		});
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// Clears anything the action recorded before the three state changes, so only their
		// effects are compared.
		calls.setLength(0);
		// RINGING maps to callRinging with the number, OFFHOOK to callAnswer and IDLE to callOff,
		// giving "ringing 5551234 answer off ".
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "5551234");
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "5551234");
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, "5551234");
		assertEquals("ringing 5551234 answer off ", calls.toString());
		assertFalse(listener.getTelephonyManager() == null);
	}
}
