package vn.soldarix.apf.core.driver;

import android.content.Context;

import java.util.ArrayList;

import vn.soldarix.apf.core.capability.DriverSearcher;

/** List avaiable drivers, random access by name. */
public final class DriverCatalog {

	public DriverSearcher store = null;

	public DriverCatalog(Context context) {
		// Every lookup goes through this one searcher.
		this.store = new DriverSearcher(context);
	}

	/** Search & return all drivers matching the list of parameters. */
	public final ArrayList<DriverSource> findAll(int maker, String... models) {
		return this.store.search(maker, models);
	}

	/** Find driver-item by it's name, and auto-detect encoded driver-source. */
	public final DriverSource findByName(String ppdName, boolean fixOnline) {
		// With fixOnline the name is decoded first; a failed check passes null on to getDriver.
		ppdName = fixOnline ? DriverUtils.decodeSource(ppdName) : ppdName;
		return store.getDriver(ppdName);
	}
}
