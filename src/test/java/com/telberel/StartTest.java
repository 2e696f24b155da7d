/*
 * Resolves the launch intent through the package manager rather than naming MainActivity, so the
 * test checks the manifest's launcher. It then checks the state AppInit, InitJar and Logcat hold
 * after setup. Finally it collects the visible text depth-first and draws the decor view into an
 * image file.
 */
package com.telberel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telberel.ui.MainActivity;

import obdano.InitJar;
import obdano.Logcat;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as its host does: the manifest's launcher through MyApplication, with the
 * settings pointed at the stand-in server (-Dserver=URL, or one started here). It prints what
 * the screen shows and writes target/start.png.
 */
public class StartTest extends HostTest {

	@Test
	public void launcherOpensWithTheLibraryInitialised() throws Exception {
		StubSupport.pointAppAt(StubSupport.startServer());
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass throws ClassCastException if the launcher class is not an Activity.
		Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(cls, launch).setup().get();

		assertTrue(activity instanceof MainActivity);
		assertTrue(AppInit.getInitFlag());
		assertEquals(app.getPackageName(), AppInit.packageName);
		assertTrue(Logcat.getFlag());
		assertTrue(new File(AppInit.getExDataDir()).isDirectory());
		assertTrue(new File(AppInit.getExFileDir()).isDirectory());
		// The external directory must end with the package name and a separator.
		assertTrue(InitJar.getExternalDir().endsWith(File.separator + app.getPackageName() + File.separator));

		View decor = activity.getWindow().getDecorView();
		StringBuilder shown = new StringBuilder();
		collectText(decor, shown);
		System.out.println("Screen " + cls.getSimpleName() + ":" + shown);
		assertTrue(shown.toString().contains("Log in"));

		// createBitmap throws if the decor view has zero width or height, so this relies on setup
		// having laid it out.
		Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bmp));
		// FileOutputStream fails if the target directory does not exist; try-with-resources closes
		// the stream.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/**
	 * Skips a view that is not visible together with its whole subtree. It appends each non-empty
	 * TextView's text in bracketed depth-first order, for example " [Log in]".
	 */
	private static void collectText(View view, StringBuilder shown) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			shown.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectText(((ViewGroup) view).getChildAt(i), shown);
			}
		}
	}
}
