/*
 * Turns Android connectivity broadcasts into calls on one ConnectivityListener. register creates a
 * receiver filtered on CONNECTIVITY_ACTION and registers it with the given context, and unregister
 * clears the listener and removes the receiver. On each matching broadcast, a set listener gets
 * the current connected state, plus a switch call when the broadcast names a wifi and a mobile
 * network. Callers keep the returned receiver and pass it to unregister with the same context it
 * was registered on.
 */
package com.soldarix.lib.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.soldarix.lib.log.LogUtil;

/**
 * Internet connectivity receiver that will intercept changes in connectivity.
 */
public class ConnectivityReceiver extends BroadcastReceiver 
{
	private static final String LOG_TAG = ConnectivityReceiver.class.getSimpleName();
	
	/**
	 * Set at construction and nulled by clearListener; onReceive checks it before use, so a
	 * cleared receiver only logs.
	 */
	private ConnectivityListener listener;
	
	public ConnectivityReceiver(ConnectivityListener listener)
	{
		this.listener = listener;
	}
	
	/**
     * Register the ConnectivityReceiver
	 * @param context Context
	 * @param listener ConnectivityListener instance
	 * @return ConnectivityReceiver instance if succeed
	 */
    public static ConnectivityReceiver register(Context context, ConnectivityListener listener) {
        ConnectivityReceiver receiver = new ConnectivityReceiver(listener);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver stays registered with this context until unregister is called with it.
        context.registerReceiver(receiver, filter);
        return receiver;
    }
    
    /**
     * Unregister the ConnectivityReceiver
     * @param context Context
     * @param receiver ConnectivityReceiver instance
     */
    public static void unregister(Context context, ConnectivityReceiver receiver) {
        // A null receiver or context makes this a no-op. Clearing the listener first stops
        // callbacks from any later onReceive call.
        if (receiver != null && context != null) {
            receiver.clearListener();
            context.unregisterReceiver(receiver);
        }
    }
	
	public void clearListener()
	{
		this.listener = null;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		String action = intent.getAction();

		LogUtil.logDebug(LOG_TAG, "onReceive action=" + action);
		
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action))
		{
		    // Extras missing from the intent fall back to false or null.
		    boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
	        String reason = intent.getStringExtra(ConnectivityManager.EXTRA_REASON);
	        boolean isFailover = intent.getBooleanExtra(ConnectivityManager.EXTRA_IS_FAILOVER, false);
	        NetworkInfo currentNetworkInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
	        NetworkInfo otherNetworkInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);
	        
	        // The state passed to the listener comes from NetworkUtils.isConnected, not from the
	        // intent's no-connectivity flag, which is only logged along with the reason and the
	        // failover flag.
	        boolean conectivityStatus = NetworkUtils.isConnected(context);
	        LogUtil.logDebug(LOG_TAG, "connected = " + conectivityStatus + ", noConnection="+noConnectivity+", isFailover="+isFailover+", reason="+reason);
	        
	        String currentNetworkInfo1 = currentNetworkInfo != null ? currentNetworkInfo.getTypeName() : "Null";
	        String otherNetworkInfo2 = otherNetworkInfo != null ? otherNetworkInfo.getTypeName() : "Null";

	        LogUtil.logDebug(LOG_TAG, "currentNetworkInfo=" + currentNetworkInfo1 + ", otherNetworkInfo=" + otherNetworkInfo2);
	        
			if (listener != null)
			{
				listener.onConnectivityChanged(conectivityStatus);
				
				// Only broadcasts that carry both network infos can signal a switch. For example,
				// current TYPE_WIFI with other TYPE_MOBILE gives onNetworkSwitched(true), and the
				// reverse gives false. Any other pairing, such as wifi with wifi, gives no switch
				// call.
				if (currentNetworkInfo != null && otherNetworkInfo != null)
				{
				    LogUtil.logDebug(LOG_TAG, "Conectivity is switching...track to know what switching");
				    
	                if (currentNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI
	                        && otherNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
	                    LogUtil.logDebug(LOG_TAG, "Conectivity is switching...WIFI to MOBILE");
	                    listener.onNetworkSwitched(true);
	                } else if (currentNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE
	                        && otherNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
	                    LogUtil.logDebug(LOG_TAG, "Conectivity is switching...MOBILE to WIFI");
	                    listener.onNetworkSwitched(false);
	                }
				}
			}
		}
	}

}
