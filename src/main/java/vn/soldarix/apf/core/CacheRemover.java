/*
 * Runs FileCache.remove2 for one caller key on its own thread.
 */
package vn.soldarix.apf.core;

final class CacheRemover extends Thread
{
	final FileCache cache;
	final String key;
	
	CacheRemover(FileCache fc, String k)
	{
		super();
		cache = fc;
		key = k;
	}
	
	@Override
	public final void run()
	{
		cache.remove2(key);
	}
}
