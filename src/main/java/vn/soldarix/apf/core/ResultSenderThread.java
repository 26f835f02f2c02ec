/*
 * Sends driver search results to clients. run() queries DriverCatalog with the ValueList, sends
 * the matches in pages of up to 100 driver bundles tagged EVENT 0 and a PAGE index, and then sends
 * one EVENT 1 message that closes the exchange. PrintServiceImpl.update either starts this thread
 * or calls run() directly.
 */
package vn.soldarix.apf.core;

import android.os.Bundle;

import java.util.ArrayList;

import vn.soldarix.apf.core.bundle.BundleHelper;
import vn.soldarix.apf.core.driver.DriverCatalog;
import vn.soldarix.apf.core.driver.DriverSource;
import vn.soldarix.apf.core.driver.ValueList;

final class ResultSenderThread extends Thread {

	final PrintServiceImpl service;
	final ValueList valueList;
	final Bundle bundle;
	final boolean async;
	final long token;

	ResultSenderThread(PrintServiceImpl tsk, ValueList vl, Bundle b,
			boolean as, long tkn) {
		super();
		this.service = tsk;
		this.valueList = vl;
		this.bundle = b;
		this.async = as;
		this.token = tkn;
	}

	@Override
	public final void run() {
		DriverCatalog repo = new DriverCatalog(
				PrintingService.getAppContext());
		ArrayList<DriverSource> drivers = repo.findAll(
				this.valueList.count, this.valueList.values);
		String taskToken = this.bundle.getString("xTTx");
		boolean async = this.async;
		long token = this.token;
		// Pages are sent only when results exist and the token is positive. For example, 250
		// drivers give pages 0, 1 and 2 of 100, 100 and 50 entries.
		if ((drivers != null) && (token > 0)) {
			// The same Bundle is reused for every page, and each put overwrites the previous
			// page's values.
			Bundle b = new Bundle();
			int total = drivers.size();
			final int maxPageSize = 100;
			// results are sent in pages of at most maxPageSize entries
			for (int i = 0; i < total; i += maxPageSize) {
				int toIndex = Math.min(i + maxPageSize, total);
				Bundle[] bundles = new Bundle[toIndex - i];
				for (int k = i; k < toIndex; k++) {
					bundles[k - i] = BundleHelper.toJobBundle(
							drivers.get(k), null);
				}
				b.putString("xTTx", taskToken); // transaction id
				b.putParcelableArray("RET_ARR", bundles);
				b.putBoolean("IS_ASYNC", async);
				b.putInt("EVENT", 0);
				b.putLong("TOKEN", token);
				b.putInt("PAGE", i / maxPageSize);
				PrintingService.notifyClients(b, 4);
			}
		}
		// The closing EVENT 1 message is sent in every case, including when no pages were sent.
		Bundle b = new Bundle();
		b.putString("xTTx", taskToken);
		b.putInt("EVENT", 1);
		b.putLong("TOKEN", token);
		PrintingService.notifyClients(b, 4);
	}
}
