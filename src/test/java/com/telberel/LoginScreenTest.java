package com.telberel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.telberel.action.UserInfoRemAction;
import com.telberel.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

	@Test
	public void loginScreenShowsTheRememberedUsername() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		UserInfoRemAction rem = new UserInfoRemAction(AppInit.packageName);
		rem.saveLoginUsername("13800000000");
		rem.saveFlagOfRemPassword(true);
		rem.commit();

		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText username = activity.findViewById(R.id.activity_login_username);
		assertEquals("13800000000", username.getText().toString());
	}
}
