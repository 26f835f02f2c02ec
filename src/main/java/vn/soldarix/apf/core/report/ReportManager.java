/*
 * Holds the context used to read the Wi-Fi MAC address and the table that pairs each report type
 * with its upload endpoint. The server root comes from a system property and falls back to a
 * built-in address.
 */
package vn.soldarix.apf.core.report;

import android.content.Context;

public class ReportManager {
	
	static final String TAG = ReportManager.class.getSimpleName();
	final String getMacAddress2() {
    	String macAddress = null;
    	try
    	{
    		// Any failure here returns null, which makes the reporters collect nothing.
    		android.net.wifi.WifiManager wifiMan = (android.net.wifi.WifiManager) 
    		        this.context.getSystemService(Context.WIFI_SERVICE);
    		android.net.wifi.WifiInfo wifiInf = wifiMan.getConnectionInfo();
    		macAddress = wifiInf.getMacAddress();
    	}
    	catch(Exception e) {}
    	
    	return macAddress;
    }

	/** The report server: the setting starprint.report.url, by default the given address. */
	static String serverUrl() {
		return System.getProperty("starprint.report.url", "http://203.0.113.10:8086");
	}

	public Context context = null;
	/**
	 * Each row is {ReportType, full URL}, and ReportTask reads index 0 and index 1 in that order.
	 */
	Object[][] endpoints  = {
			{ReportType.DEVICE, serverUrl() + "/LogService/reportDevice"}, 
			{ReportType.DRIVER, serverUrl() + "/LogService/reportDriver2"}
	};
}
