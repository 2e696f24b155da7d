package com.telberel;

import obdano.SingletonContext;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric makes a new application for each test in the same class loader; InitJar and
 * IntentAction keep the first context they were given, so each test points the library at its
 * own application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {

	@Before
	public void pointLibraryAtThisApplication() throws Exception {
		SingletonContext.init(RuntimeEnvironment.getApplication());
		java.lang.reflect.Field context = obdano.intent.IntentAction.class.getDeclaredField("context");
		context.setAccessible(true);
		context.set(null, RuntimeEnvironment.getApplication());
	}
}
