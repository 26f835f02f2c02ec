/*
 * Keeps copies of files in an external cache subdirectory, each with a lifetime, and indexes them
 * in shared preferences by the Adler-32 hex checksum of a caller key. put copies a source file
 * under a free numbered name and stores a ClientKey holding that name and clientId, which the
 * lookup code treats as a lifetime in milliseconds. getCachedPath returns the copy's path while it
 * is still within that lifetime, and past it hands removal to a CacheRemover thread; sync sweeps
 * every record and drops expired or unusable ones. All public methods synchronize on the instance
 * and do nothing when no cache directory exists.
 */
package vn.soldarix.apf.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.soldarix.lib.util.StreamCloser;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.Set;
import java.util.zip.Adler32;

public class FileCache
{
	private static final String TAG = FileCache.class.getSimpleName();
	
	private SharedPreferences prefs = null;
	
	private File cacheDir = null;
	
	@SuppressLint("InlinedApi")
	public FileCache(Context context)
	{		
		// MODE_MULTI_PROCESS is only available from Honeycomb on, so older versions fall back to
		// MODE_PRIVATE.
		prefs = context.getSharedPreferences("acm", Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ?
		Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);				
		
		try {
			File root = context.getExternalCacheDir();
			// getExternalCacheDir can return null when external storage is unavailable; cacheDir
			// then stays null and every operation returns its empty result.
			cacheDir = root != null ? new File(root, "chc") : null;
			if (cacheDir != null && !cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			
			Logger2.debug(TAG, "CC path: " + cacheDir);
		}
		catch (Exception e) {
			Logger2.errorMessage(TAG, "Failed to get cache root.");
		}
	}	
	
	/**
	 * Null or empty text gives null, so such keys are never stored or found; otherwise the result
	 * is the unpadded hex of Adler-32 over the default-charset bytes, e.g. a value 0x0A0B0C gives
	 * "a0b0c". Keys with equal checksums share one record.
	 */
	private static String checksum(String text)
	{
		String result = null;
		if (!TextUtils.isEmpty(text))
		{
			final byte[] arr = text.getBytes();
			Adler32 c = new Adler32();
			c.update(arr, 0, arr.length);
			result = Long.toHexString(c.getValue());	
		}
		
		return result;
	}
	
	public final synchronized String getCachedPath(String key)
	{
		String path = null;
	
		if (cacheDir != null)
		{
			try {
				String hash = checksum(key);
				if (hash != null)
				{
					ClientKey cck = new ClientKey(this, prefs.getString(hash, null));				
					if (cck.name != null)
					{
						File f = new File(cacheDir, cck.name);
						if (f.exists())
						{
							long lmd = f.lastModified();
							long now = System.currentTimeMillis();
							// With lmd 1,000,000 and clientId 60,000 the copy stays valid until
							// 1,060,000 ms; after that null is returned.
							if (now > lmd + cck.clientId)
							{
								// Passes the raw key because remove2 hashes it again; the thread
								// blocks until this synchronized method returns and releases the
								// lock.
								CacheRemover delay = new CacheRemover(this, key);
								delay.start();
							}
							else path = f.getAbsolutePath();
						}				
					}
				}
			}
			catch (Exception e) {
				Logger2.errorMessage(TAG, "Failed to get cached path: " + e.getMessage());
			}
		}
		
		return path;
	}
	
	public final synchronized void sync()
	{
		if (cacheDir != null && prefs != null)
		{
			try {			
				// Values are cast to String, so any non-String entry throws and ends the sweep
				// through the catch below.
				Map<String,?> map = prefs.getAll();
				if (!map.isEmpty())
				{
					Set<String> keys = map.keySet();
					long now = System.currentTimeMillis();
					
					SharedPreferences.Editor ed = prefs.edit();
					for (String key : keys)
					{
						ClientKey cck = new ClientKey(this, (String)map.get(key));
						// Records without a name or with a negative lifetime are dropped without
						// touching any file.
						if (cck.name == null || cck.clientId < 0) {
							ed.remove(key).apply();
						}
						else
						{
							File f = new File(cacheDir, cck.name);
							// A missing file reports lastModified 0, so its record is removed
							// unless the lifetime exceeds the current time.
							if (now > f.lastModified() + cck.clientId)
							{								
								f.delete();							
								ed.remove(key).apply();
							}
						}										
					}
				}			
			}
			catch (Exception e) {
				Logger2.debug(TAG, "Failed to sync cached data: " + e.getMessage());
			}
		}
		
		Logger2.debug(TAG, "Cached is refreshed");
	}
	
	public final synchronized boolean put(String key, String path, long clientId)
	{
		boolean ok = false;
		Closeable webIn = null, cloudOut = null;
		
		if (cacheDir != null)
		{
			// Negative lifetimes and empty paths are refused before anything is copied.
			if (clientId >= 0 && !TextUtils.isEmpty(path))
			{
				key = checksum(key);
				if (key != null)
				{	
					File file = new File(path);
					if (file.exists() && file.isFile())
					{
						path = file.getName();
						
						File copy = null;
						// Tries name0 through name99 and stops at the first unused one; e.g. with
						// report.pdf0 taken the copy is report.pdf1. If all 100 exist, copy is
						// left on an existing file and nothing is written.
						for (int i = 0; i < 100; i++)
						{
							copy = new File(cacheDir, path + i);
							if (!copy.exists()) {
								break;
							}
						}
						
						if (copy == null || copy.exists())
						{
							Logger2.errorMessage(TAG, "Can not generate cached file name!");
						}
						else
						{
							boolean copied = false;
							try
							{								
								webIn = new FileInputStream(file);
								cloudOut = new FileOutputStream(copy);
								
								// Copies in 10 KB chunks until read signals end of stream.
								final int m = 10240;
								byte[] temp = new byte[m];
								int a = -1;
								while ((a = ((FileInputStream)webIn).read(temp, 0, m)) > 0) {
									((FileOutputStream)cloudOut).write(temp, 0, a);
								}
								
								((FileOutputStream)cloudOut).flush();
								((FileOutputStream)cloudOut).close();
								copied = true;
							}
							catch (Exception e) {
								ok = false;
								Logger2.errorForObject(TAG, e);
							}
							
							if (copied)
							{
								ClientKey cck = new ClientKey(this);
								cck.name = copy.getName();
								
								cck.clientId = clientId;	

								// The earlier record for the same key is read before it is
								// overwritten so its old copy can be deleted once the new record
								// commits; the name comparison keeps the new copy from being
								// deleted.
								ClientKey old = new ClientKey(this, prefs.getString(key, null));
								SharedPreferences.Editor ed = prefs.edit();				
								ed.putString(key, cck.toString());
								// commit is synchronous and returns whether the write reached
								// storage; a failed write leaves the copy on disk without a
								// record.
								ok = ed.commit();
								if (ok && old.name != null && !old.name.equals(cck.name)) {
									new File(cacheDir, old.name).delete();
								}
							}
						}							
					}
				}
			}
		}
			
		// Closes both streams on every path, including after a failed copy.
		StreamCloser.closeQuietly(webIn, cloudOut);
		return ok;
	}
	
	/**
	 * Hashes the raw key, deletes the named file and removes the record; the result is true only
	 * when that removal commits, and exceptions give false.
	 */
	public final synchronized boolean remove2(String key)
	{
		boolean result = false;
		
		key = checksum(key);
		if (key != null && cacheDir != null)
		{
			try {
				ClientKey cck = new ClientKey(this, prefs.getString(key, null));
				if (cck.name != null)
				{							
					File f = new File(cacheDir, cck.name);
					f.delete();
					
					SharedPreferences.Editor ed = prefs.edit();
					result = ed.remove(key).commit();
				}
			}
			catch (Exception e) { }
		}
		
		return result;
	}		
}
