/*
 * Two static helpers. captureView() copies a View's drawing cache into a new Bitmap. shootSound()
 * plays a click through one shared MediaPlayer when the notification stream volume is non-zero;
 * the player is created on the first audible call and reused afterwards.
 */
package obdano.graphics;

import obdano.AndrManagerFactory;
import obdano.Logcat;
import obdano.SingletonContext;

import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

/**
 * 类作用: 抓图<br>
 */
public class BitmapCapture {
    public static final String TAG = BitmapCapture.class.getSimpleName();
    private static MediaPlayer shootMediaPlayer;

    /**
     * 截取一个 View 的截图 <br>
     *
     * @param view 要截取的 view
     * @return Bitmap
     */
    public static Bitmap captureView(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        // createBitmap copies the cache, so the returned image survives destroyDrawingCache()
        // below.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return bitmap;
    }

    /**
     * 抓图声音 <br>
     */
    public static void shootSound() {
        AudioManager audioManager = new AndrManagerFactory().getAudioManager();
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        Logcat.d(TAG, "volume = " + volume);
        // 0则系统静音
        if (volume != 0) {
            if (shootMediaPlayer == null) {
                shootMediaPlayer = MediaPlayer.create(SingletonContext.getInstance(),
                        Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
            }

            // MediaPlayer.create returns null when the file cannot be opened, and a later call
            // then retries creation.
            if (shootMediaPlayer != null) {
                shootMediaPlayer.start();
            }
        }
    }

}
