package com.soldarix.lib.imageloader;

import android.os.AsyncTask;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * An AsyncTask for the image loader's work, with the loader's own pool of threads, so paused or
 * slow image loads do not hold up the app's other tasks.
 */
public abstract class BackgroundTask<P, Pr, R> extends AsyncTask<P, Pr, R> {

	/** Threads that image loads run on, started with executeOnExecutor. */
	public static final Executor EXECUTOR = Executors.newFixedThreadPool(3);

}
