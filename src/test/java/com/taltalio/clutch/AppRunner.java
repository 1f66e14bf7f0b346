package com.taltalio.clutch;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric as the Android host: Android gives apps one complete legacy org.apache.http, while
 * Robolectric's android-all holds only a few of its classes, which clash with the rest (HTTPS
 * fails), so org.apache.http comes from the class path alone. And Android's VM calls itself
 * "Dalvik", which is how libraries such as Retrofit know to answer on the main thread.
 */
public class AppRunner extends RobolectricTestRunner {

	public AppRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
		System.setProperty("java.vm.name", "Dalvik");
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http").build();
	}
}
