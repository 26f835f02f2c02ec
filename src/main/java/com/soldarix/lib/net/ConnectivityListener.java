/*
 * Callback contract for reporting connectivity and wifi/mobile network switches.
 */
package com.soldarix.lib.net;

public interface ConnectivityListener 
{
	public void onConnectivityChanged(boolean isConnected);
	
	public void onNetworkSwitched(boolean isSwitchedToMobile);
}
