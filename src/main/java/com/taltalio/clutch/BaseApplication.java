package com.taltalio.clutch;

import android.app.Application;

/**
 * The application's base: subclasses set themselves up in initialize(), which runs once the
 * application has been created.
 */
public abstract class BaseApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		initialize();
	}

	protected abstract void initialize();
}
