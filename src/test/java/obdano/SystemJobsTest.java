/*
 * Host tests for the library's system helpers. They cover the start-up context and log switch, log
 * lines on external storage, shared preferences and system properties, the clipboard, and app and
 * package queries. They also cover intents for activities, services and broadcasts, view capture
 * with the shutter sound, and a small observer list. Each check drives a helper, then reads what
 * Robolectric's shadows recorded, such as the next started activity, bound connections or the
 * media player's state. One test resets the library's context to null so it can replay the
 * start-up sequence from scratch.
 */
package obdano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;

import com.telberel.HostTest;

import obdano.app.AppAction;
import obdano.app.MyAppInfo;
import obdano.app.MyPackageInfo;
import obdano.file.action.TxtAction;
import obdano.gof.observer.MyObservable;
import obdano.gof.observer.MyObserver;
import obdano.graphics.BitmapCapture;
import obdano.intent.IntentAction;
import obdano.intent.IntentFilterAction;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Start-up and logging, settings, properties, clipboard, apps, intents, capture and observers. */
public class SystemJobsTest extends HostTest {

	/**
	 * The Robolectric application, used as the expected context and as the target of shadow
	 * lookups.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void startUpAndLogging() {
		// A wrapper is passed in, yet the stored singleton is expected to be the application
		// itself.
		InitJar.initContext(new android.content.ContextWrapper(app));
		assertSame(app, SingletonContext.getInstance());
		// The switch is toggled both ways to show that initLogcat sets the flag to its argument.
		InitJar.initLogcat(true);
		assertTrue(Logcat.getFlag());
		InitJar.initLogcat(false);
		assertFalse(Logcat.getFlag());
		assertEquals("com.telberel", InitJar.getPackageName());
		assertEquals(app.getApplicationInfo().dataDir, InitJar.getInternalDir().getPath());
		// The external dir is a path string ending in the package folder and a slash, so file
		// names are appended directly, as the next test does.
		assertTrue(InitJar.getExternalDir().endsWith("/com.telberel/"));
		assertNotNull(new AndrManagerFactory().getConnectivityManager());
		assertNotNull(new AndrManagerFactory().getLayoutInflater());
	}

	@Test
	public void logLinesGoToTheExternalDirectoryEvenBeforeItExists() {
		// the app's start made it with its empty folders; a library caller may not have
		File dir = new File(InitJar.getExternalDir());
		// listFiles needs the folder to exist, as the comment above says; each child must be an
		// empty folder for delete to succeed.
		for (File folder : dir.listFiles()) {
			assertTrue(folder.delete());
		}
		// The directory can only be deleted once it is empty, hence the loop first.
		assertTrue(dir.delete());
		// Logging must recreate the missing directory and log file on its own.
		Logcat.toSdcard("first line");
		Logcat.toSdcard("second line");
		// Each call appends one line ending in a newline, in call order.
		assertEquals("first line\nsecond line\n", new TxtAction().readFile(InitJar.getExternalDir() + Logcat.LOG_FILE_NAME));
	}

	@Test
	public void readmeExampleRuns() {
		// Clears the singleton, so the check at the end shows that the block below set it.
		SingletonContext.init(null);
		new Application() {
			{
				// Attaching the real app as base makes getApplicationContext return it, as it
				// would inside onCreate.
				attachBaseContext(app);
				// in Application.onCreate(): give the library its context and switch its log on
				InitJar.initContext(getApplicationContext());
				InitJar.initLogcat(true);

				// then any job, e.g. remember a setting and read it back
				SharedPreferencesAction prefs = new SharedPreferencesAction("settings");
				prefs.setKeyByString("server", "http://127.0.0.1:8080");
				prefs.commitPreference();
				String server = prefs.getStringValue("server", "");
				assertEquals("http://127.0.0.1:8080", server);
			}
		};
		assertSame(app, SingletonContext.getInstance());
	}

	@Test
	public void settingsAndProperties() {
		SharedPreferencesAction prefs = new SharedPreferencesAction("settings");
		prefs.setKeyByBoolean("flag", true);
		prefs.commitPreference();
		// A second instance over the same name sees the committed flag, so values are kept by file
		// name, not per object.
		SharedPreferencesAction again = new SharedPreferencesAction("settings");
		assertTrue(again.getBooleanValue("flag", false));
		assertFalse(again.getBooleanValue("unset", false));
		assertEquals("none", again.getStringValue("missing", "none"));

		PropertyAction.setProperty("obdano.test.int", "42");
		// Upper-case TRUE is expected to read as true.
		PropertyAction.setProperty("obdano.test.bool", "TRUE");
		assertEquals(42, PropertyAction.getIntProperty("obdano.test.int", 1));
		// Unset properties give back the default: 7 here and "d" below.
		assertEquals(7, PropertyAction.getIntProperty("obdano.test.unset", 7));
		assertTrue(PropertyAction.getBoolProperty("obdano.test.bool", false));
		assertEquals("d", PropertyAction.getStringProperty("obdano.test.unset", "d"));
	}

	@Test
	public void clipboardReadsBackTheCopiedText() {
		// The copy reports success, and the text reads back through a separate getInstance call.
		assertTrue(ClipboardAction.getInstance().copyToClipboard("label", "hello"));
		assertEquals("hello", ClipboardAction.getInstance().readFromClipboard());
	}

	@Test
	public void appsAndPackages() {
		AppAction apps = new AppAction();
		apps.startApplication("com.telberel");
		// Launching by package name starts the package's launcher activity, MainActivity here.
		assertEquals("com.telberel.ui.MainActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		apps.startApplication(app.getApplicationInfo());
		assertNotNull(shadowOf(app).getNextStartedActivity());
		apps.deleteApplication("com.example.gone");
		Intent delete = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals("package:com.example.gone", delete.getDataString());
		// The delete screen is started with NEW_TASK, which Android requires when an activity is
		// started from a context that is not an activity.
		assertTrue((delete.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		apps.forceStopPackage("com.telberel");
		// The shadow records the package handed to the activity manager, showing that
		// forceStopPackage passed the same name.
		assertEquals("com.telberel", shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());

		MyAppInfo info = new MyAppInfo();
		assertNotNull(info.getRunningAppInfoList());
		android.content.pm.ApplicationInfo self = info.getSpecialAppInfo("com.telberel");
		assertEquals("com.telberel", self.packageName);
		// Label and icon come from the app's manifest, whose label is Telberel.
		assertEquals("Telberel", info.getAppLoadLable(self));
		assertNotNull(info.getAppLoadIcon(self));
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 512,000,000 bytes are expected as "512 MB", so the size is counted in units of 1000;
		// units of 1024 would give about 488.
		memory.availMem = 512_000_000L;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		assertEquals("512 MB", info.getMemoryInfo());
		MyPackageInfo pkg = new MyPackageInfo("com.telberel");
		assertEquals("1.0", pkg.getVersionName());
		assertEquals(1, pkg.getVersionCode());
		// An unknown package gives version code 0 instead of an error.
		assertEquals(0, new MyPackageInfo("com.example.none").getVersionCode());
	}

	/**
	 * A minimal service, so that start, stop and bind have a real class name to resolve.
	 */
	public static class TestService extends Service {
		@Override
		public IBinder onBind(Intent intent) {
			return null;
		}
	}

	@Test
	public void intentsStartBindAndBroadcast() {
		Bundle extras = new Bundle();
		extras.putString("k", "v");
		// The action, category and extras must all arrive on the started intent.
		IntentAction.startActivityByAction("com.telberel.SHOW", true, Intent.CATEGORY_DEFAULT, extras);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals("com.telberel.SHOW", started.getAction());
		assertEquals("v", started.getStringExtra("k"));
		IntentAction.startActivityByClass(app, "com.telberel.ui.AboutActivity", null);
		assertEquals("com.telberel.ui.AboutActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		new IntentAction().startPackageByClass("com.telberel", "com.telberel.ui.DisplayActivity", "data", extras);
		// The bundle is nested under the given key "data", not merged into the intent's own
		// extras.
		assertEquals("v", shadowOf(app).getNextStartedActivity().getBundleExtra("data").getString("k"));

		IntentAction.startServiceByClass(app, TestService.class.getName());
		assertEquals(TestService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		IntentAction.stopServiceByClass(app, TestService.class.getName());
		assertEquals(TestService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		ServiceConnection connection = new ServiceConnection() {
			public void onServiceConnected(ComponentName name, IBinder service) {
			}

			public void onServiceDisconnected(ComponentName name) {
			}
		};
		IntentAction.bindService(app, TestService.class.getName(), connection);
		// The shadow's lists of bound and unbound connections show that both calls reached the
		// app.
		assertTrue(shadowOf(app).getBoundServiceConnections().contains(connection));
		IntentAction.unBindService(connection);
		assertTrue(shadowOf(app).getUnboundServiceConnections().contains(connection));

		List<String> received = new ArrayList<>();
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				received.add(intent.getAction() + " " + intent.getStringExtra("k"));
			}
		};
		IntentFilterAction filter = new IntentFilterAction(app);
		filter.registerAction("com.telberel.PING");
		filter.startRegister(receiver);
		// Broadcasts are delivered through the main looper, so it is idled before each check.
		IntentAction.broadcastIntent("com.telberel.PING", extras);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("com.telberel.PING v"), received);
		// After stopRegister a second broadcast must not reach the receiver, leaving one entry.
		filter.stopRegister(receiver);
		IntentAction.broadcastIntent("com.telberel.PING", extras);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, received.size());
	}

	@Test
	public void captureAViewAndPlayTheShutter() {
		View view = new View(app);
		view.setBackgroundColor(Color.GREEN);
		// layout without measure gives the view its 20 by 10 bounds, and captureView must draw it
		// at that size.
		view.layout(0, 0, 20, 10);
		Bitmap bmp = BitmapCapture.captureView(view);
		assertEquals(20, bmp.getWidth());
		assertEquals(Color.GREEN, bmp.getPixel(5, 5));

		// Robolectric's media player needs media info registered for a data source before it can
		// prepare it; here that is 300 ms long with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, android.net.Uri.parse("file:///system/media/audio/ui/camera_click.ogg")),
				new ShadowMediaPlayer.MediaInfo(300, 0));
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Keeps the shadow of each player created, so the first one's state can be checked.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_NOTIFICATION, 5, 0);
		BitmapCapture.shootSound();
		// The shutter sound is expected to be playing on the first player created.
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
	}

	@Test
	public void observersAreNotified() {
		List<String> changes = new ArrayList<>();
		// toNotify is left to the subclass; this one calls every observer in observersList, in
		// order.
		MyObservable<MyObserver> observable = new MyObservable<MyObserver>() {
			@Override
			public void toNotify() {
				for (MyObserver o : observersList) {
					o.onChange();
				}
			}
		};
		MyObserver first = new MyObserver() {
			public void onChange() {
				changes.add("first");
			}
		};
		MyObserver second = new MyObserver() {
			public void onChange() {
				changes.add("second");
			}
		};
		observable.registerObserver(first);
		observable.registerObserver(second);
		observable.toNotify();
		observable.unregisterObserver(first);
		observable.toNotify();
		observable.unregisterAll();
		observable.toNotify();
		// The first notify reaches both observers, the second reaches only second, and the third
		// reaches none after unregisterAll.
		assertEquals(List.of("first", "second", "second"), changes);
	}
}
