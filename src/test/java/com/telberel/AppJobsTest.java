/*
 * Drives the app's screens under Robolectric against a server started before each test, which the
 * app is pointed at. The tests cover logging in, registering with an SMS code, browsing
 * categories, subtypes and resources, the about page, DisplayActivity's need for a path, and
 * UnResListBean parsing. Background replies are awaited with waitFor, and outcomes are checked
 * through toasts, views and started intents.
 */
package com.telberel;

import static com.telberel.StubSupport.toastShows;
import static com.telberel.StubSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telberel.entity.AuthUserAccount;
import com.telberel.entity.bean.UnResListBean;
import com.telberel.ui.AboutActivity;
import com.telberel.ui.DisplayActivity;
import com.telberel.ui.LoginActivity;
import com.telberel.ui.MainActivity;
import com.telberel.ui.RegisterActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class AppJobsTest extends HostTest {

	private String server;

	@Before
	public void startServer() throws Exception {
		// pointAppAt returns the address the app now uses; the login test compares it with the
		// stored account's server address.
		server = StubSupport.pointAppAt(StubSupport.startServer());
	}

	private MyApplication app() {
		return (MyApplication) RuntimeEnvironment.getApplication();
	}

	private static void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Each call builds a fresh LoginActivity, fills both fields and calls the click handler
	 * directly with a null view.
	 */
	private LoginActivity logIn(String mobile, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.activity_login_username, mobile);
		type(login, R.id.activity_login_password, password);
		login.onLoginClick(null);
		return login;
	}

	@Test
	public void logInRemembersTheFieldsAndStoresTheAccount() throws Exception {
		StubSupport.register(server, "13900000001", "secret");

		// A wrong password must show the failure toast and store no account.
		LoginActivity login = logIn("13900000001", "wrong");
		assertTrue(toastShows(R.string.prompt_login_failed));
		assertNull(app().getUserAccountInfo());

		login = logIn("13900000001", "secret");
		assertTrue(toastShows(R.string.prompt_login_succ));
		assertTrue(login.isFinishing());
		AuthUserAccount account = (AuthUserAccount) app().getUserAccountInfo();
		assertEquals("13900000001", account.getUsername());
		assertEquals(server, account.getServerAddr());
		assertEquals(0, account.getAuthenticateBean().getStatus());

		// A new login screen is prefilled with the last successful login, which shows the fields
		// were saved.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("13900000001", ((TextView) again.findViewById(R.id.activity_login_username)).getText().toString());
		assertEquals("secret", ((TextView) again.findViewById(R.id.activity_login_password)).getText().toString());
		// An empty password must be rejected with prompt_invalid_input.
		type(again, R.id.activity_login_password, "");
		again.onLoginClick(null);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.prompt_invalid_input),
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registerWithTheSmsCodeThenLogIn() throws Exception {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		View codeField = reg.findViewById(R.id.activty_register_verify_code);
		View password = reg.findViewById(R.id.activty_register_password);
		// The code field stays disabled until a code has been requested.
		assertFalse(codeField.isEnabled());
		type(reg, R.id.activty_register_username, "13900000002");
		// requestCode runs the lambda and returns the code the server sent. The
		// InterruptedException from waitFor is wrapped because the lambda cannot throw checked
		// exceptions.
		String code = StubSupport.requestCode(server, () -> {
			reg.onVerifyCodeClick(null);
			try {
				assertTrue(waitFor(codeField::isEnabled));
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		});
		assertNotNull(code);
		assertFalse(password.isEnabled());

		type(reg, R.id.activty_register_verify_code, code);
		// Advances the main looper by a second so the delayed check of the typed code runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(waitFor(password::isEnabled));
		assertTrue(toastShows(R.string.prompt_check_code_succ));

		type(reg, R.id.activty_register_password, "pw1");
		// Different passwords first, to see the mismatch toast before the successful register.
		type(reg, R.id.activty_register_repassword, "pw2");
		reg.onRegisterClick(null);
		assertTrue(toastShows(R.string.prompt_please_password_no_same));
		type(reg, R.id.activty_register_repassword, "pw1");
		reg.onRegisterClick(null);
		assertTrue(toastShows(R.string.prompt_register_succ));

		logIn("13900000002", "pw1");
		assertTrue(toastShows(R.string.prompt_login_succ));

		// A second request for an already registered number must fail with error_send_msg_ne_51.
		RegisterActivity second = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(second, R.id.activty_register_username, "13900000002");
		second.onVerifyCodeClick(null);
		assertTrue(toastShows(R.string.error_send_msg_ne_51));
	}

	@Test
	public void browseCategoriesSubtypesAndResources() throws Exception {
		// Set up before any login, so the category list starts empty.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		ListView cats = main.findViewById(R.id.main_cat_list);
		ListView subtypes = main.findViewById(R.id.main_subtype_list);
		ListView resources = main.findViewById(R.id.main_res_list);
		assertEquals(0, cats.getAdapter().getCount());

		StubSupport.register(server, "13900000003", "pw");
		main.onLoginClick(null);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		logIn("13900000003", "pw");
		assertTrue(waitFor(() -> app().getUserAccountInfo() != null));
		// pause then resume runs onResume, which sees the new account and requests the categories.
		controller.pause().resume();

		assertTrue(waitFor(() -> cats.getAdapter().getCount() == 2));
		assertEquals("Films", cats.getAdapter().getItem(0));
		// Clicking category 0 requests its resources; the reply fills the subtypes and selects
		// subtype 0, so resources appear without a subtype click.
		shadowOf(cats).performItemClick(0);
		assertTrue(waitFor(() -> subtypes.getAdapter().getCount() == 2));
		assertEquals("Comedy", subtypes.getAdapter().getItem(0));
		assertTrue(waitFor(() -> resources.getAdapter().getCount() == 2));
		View row = resources.getAdapter().getView(0, null, resources);
		assertEquals("The Long Walk", ((TextView) row.findViewById(R.id.view_res_profile_title)).getText().toString());
		// getView is called anew on each poll so the row rebinds after the image arrives; the
		// pixel colour identifies the served image.
		assertTrue(waitFor(() -> {
			ImageView image = resources.getAdapter().getView(0, null, resources).findViewById(R.id.view_res_profile_image);
			return image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap() != null
					&& ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 1) == Color.rgb(200, 40, 40);
		}));

		shadowOf(subtypes).performItemClick(1);
		// A subtype click refills the list synchronously, so no wait is needed.
		assertEquals(1, resources.getAdapter().getCount());
		assertEquals("Rain Again", ((com.telberel.view.entity.ResProfileViewEntity) resources.getAdapter().getItem(0)).getTitle());
		shadowOf(resources).performItemClick(0);
		Intent display = shadowOf(main).getNextStartedActivity();
		assertEquals(DisplayActivity.class.getName(), display.getComponent().getClassName());
		assertEquals("http://media.example/103.mp4", display.getStringExtra("path"));
	}

	@Test
	public void aboutLoadsItsPageAndBackCloses() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		WebView web = about.findViewById(R.id.about_webview);
		assertEquals(AboutActivity.URL_COM_TAOBAO, shadowOf(web).getLastLoadedUrl());
		about.onBackClick(null);
		assertTrue(about.isFinishing());
	}

	@Test
	public void displayNeedsAPath() {
		Intent withPath = new Intent(RuntimeEnvironment.getApplication(), DisplayActivity.class).putExtra("path", "http://media.example/1.mp4");
		DisplayActivity shown = Robolectric.buildActivity(DisplayActivity.class, withPath).setup().get();
		assertFalse(shown.isFinishing());
		assertNull(ShadowToast.getLatestToast());
		// Without a path, DisplayActivity must show prompt_no_data.
		Robolectric.buildActivity(DisplayActivity.class).setup();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.prompt_no_data), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unResListBeanParsesTypesSubtypesAndResources() throws Exception {
		UnResListBean bean = new UnResListBean();
		// Ids arrive as strings, such as "7", and must still appear as typeId = 7 in toString.
		bean.parseDataJson(new JSONArray("[{\"type_id\":\"7\",\"type_name\":\"Films\",\"subtype\":[{\"subtype_id\":\"11\","
				+ "\"subtype_name\":\"Comedy\",\"resources\":[{\"id\":\"101\",\"title\":\"The Long Walk\",\"img\":\"a.png\",\"is_show\":1}]}]}]"));
		String text = bean.toString();
		assertTrue(text, text.contains("typeId = 7") && text.contains("Comedy") && text.contains("The Long Walk"));
	}
}
