/*
 * Application class that installs MultiDex when its base context is attached and loads the
 * AsyncTask class before startup goes on.
 */
package com.soldarix.starprint.view;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

public class App extends MultiDexApplication {

	/**
	 * Loads the AsyncTask class before the application is created.
	 */
	private void loadAsyncTask() {
		// Class.forName also initializes the class, here before super.onCreate; any failure is
		// ignored so startup continues.
		try {
		   Class.forName("android.os.AsyncTask");
		} catch (Throwable ignore) {
		   // ignored
		}		
	}
	
	@Override
	protected void attachBaseContext(Context base) {
	   super.attachBaseContext(base);
	   MultiDex.install(base);
	}
	
	@Override
	public void onCreate() {
		loadAsyncTask();
		super.onCreate();
	}
}
