/*
 * Starts one report upload on a ReportThread with a fresh ReportManager when a connectivity or
 * Wi-Fi broadcast carries network info in the CONNECTED state.
 */
package vn.soldarix.apf.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import vn.soldarix.apf.core.report.ReportManager;
import vn.soldarix.apf.core.report.ReportThread;

public class PrintingReceiver extends BroadcastReceiver
{
	String[] actions = new String[] {
			"android.net.conn.CONNECTIVITY_CHANGE",
			"android.net.wifi.WIFI_STATE_CHANGED",
			"android.net.wifi.STATE_CHANGE"		};
	private boolean registered = false;
	
	public void onReceive(Context context, Intent intent)
	{
		// Once set, the flag makes this receiver instance ignore every later broadcast.
		if (registered || intent == null) {
			return;
		}
		
		boolean matched = false;
		String a = intent.getAction();
		for (String s : actions)
		{
			if (s.equals(a))
			{
				matched = true;
				break;
			}
		}

		if (matched)
		{
			ReportManager rm = new ReportManager();
			try {
				rm.context = context;
				Bundle bundle = intent.getExtras();
				if (bundle != null)
				{
					// Without this extra, or with any state other than CONNECTED, no thread
					// starts.
					NetworkInfo info = (NetworkInfo) bundle.get(ConnectivityManager.EXTRA_NETWORK_INFO);     
					if (info != null)
					{
						NetworkInfo.State state = info.getState();         
			            if (state == NetworkInfo.State.CONNECTED)
			            {
			            	ReportThread thread = new ReportThread(rm);
			            	thread.start();
			            }
					}
				}
			}
			catch (Exception e) {
			}
			
			// Set after any matching action, even when no thread was started or an exception was
			// caught.
			registered = true;
		}																									
	}
}
