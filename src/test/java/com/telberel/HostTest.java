package com.telberel;

import obdano.SingletonContext;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric makes a new application for each test in the same class loader; InitJar keeps the
 * first context it was given, so each test points the library at its own application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {

	@Before
	public void pointLibraryAtThisApplication() {
		SingletonContext.init(RuntimeEnvironment.getApplication());
	}
}
