/*
 * Runs one Bonjour browse for a BonjourDiscoverer. It takes a Wi-Fi multicast lock, creates JmDNS
 * and registers one BonjourListener per SERVICE_TYPES entry. It then waits on the owner's lock for
 * up to 5000 ms while the listeners report devices, and calls BonjourDiscoverer.finishSearch.
 * After that it removes the listeners, closes JmDNS, releases the multicast lock and calls
 * owner.finish. The cleanup and finish also run when Wi-Fi, the lock or JmDNS could not be
 * obtained.
 */
package vn.soldarix.apf.core.backend;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.util.HashMap;
import java.util.Map;

import vn.soldarix.apf.core.Logger2;

final class BonjourSearchThread extends Thread {
    final BonjourDiscoverer owner;

    /**
     * Android filters incoming multicast packets, such as mDNS replies, unless a multicast lock is
     * held; this one is held from acquire until the release at the end of run.
     */
    private WifiManager.MulticastLock multicastLock = null;
    private WifiManager wifiManager = null;
    private javax.jmdns.JmDNS jmDNS = null;
    /**
     * Keyed by service type, so each listener can be removed under the same type it was added
     * with.
     */
    private Map<String, BonjourListener> listeners = null;



    public BonjourSearchThread(final BonjourDiscoverer owner)
    {
        this.owner = owner;
        this.multicastLock = null;
        this.wifiManager = null;
        this.jmDNS = null;
        this.listeners = null;
        this.setPriority(Thread.MAX_PRIORITY);
    }


    @Override
    public final void run()
    {
        // Set when Wi-Fi, the multicast lock or JmDNS is unavailable; then no listeners are added
        // and the wait and finishSearch are skipped.
        boolean errorsOccured = false;
        Logger2.debug(this.owner.tag, "Begin BJ search ...");
        
        this.wifiManager = (WifiManager) this.owner.context.getSystemService(Context.WIFI_SERVICE);
        if (this.wifiManager == null) {
        	Logger2.errorMessage(this.owner.tag, "Wifi == null");
        	errorsOccured = true;
        }
        else {
            this.multicastLock = this.wifiManager.createMulticastLock("MulticastLock_Bonjour");
            if (this.multicastLock == null) {
            	Logger2.errorMessage(this.owner.tag, "Multicastlock == null");
                errorsOccured = true;
            }
            else {
                // Reference counted, so the single release at the end balances this single
                // acquire.
                multicastLock.setReferenceCounted(true);
                multicastLock.acquire();
                Logger2.debug(this.owner.tag, "BJ ver.: 3.4.2.1");
                
                try {
                    this.jmDNS = javax.jmdns.JmDNS.create();
                }
                catch (final Exception e) {
                	Logger2.errorMessage(this.owner.tag, "Enter exception = " + e.getMessage());
                	this.jmDNS = null;
                	errorsOccured = true;
                }

                if (!errorsOccured)
                {
                	this.listeners = new HashMap<String, BonjourListener>();
                	
                	// Each service type gets its own listener; all of them share the owner and
                	// this JmDNS instance.
                	for(int i = 0; i < BonjourDiscoverer.SERVICE_TYPES.length; i++)
		            {
                        final BonjourListener l = new BonjourListener(this.owner, this.jmDNS);
                        this.jmDNS.addServiceListener(BonjourDiscoverer.SERVICE_TYPES[i][0], l);
                        this.listeners.put(BonjourDiscoverer.SERVICE_TYPES[i][0], l);
		            }

                	synchronized(this.owner.lock) {
		                try {
		                    // Waits at most 5000 ms. A notify on lock ends the wait early, and
		                    // an interrupt also just ends it.
		                    this.owner.lock.wait(5000);
		                } catch (final InterruptedException e) {
		                    Logger2.debug(this.owner.tag, "Interrupt BJ timeout");
		                } catch (final Exception e) {
		                    Logger2.debug(this.owner.tag, "Enter exception = " + e.getMessage());
		                }
                	}

                	// Runs once the wait ends, whether by timeout, notify or interrupt, and while
                	// the listeners are still registered.
                	BonjourDiscoverer.finishSearch(this.owner);
                }
            }
        }

        // unregister all services
        if (this.jmDNS != null)
        {
            if (this.listeners != null) {
            	if (!this.listeners.isEmpty()) {
            		// Removes every listener added above; types missing from the map are skipped.
            		for(int i = 0; i < BonjourDiscoverer.SERVICE_TYPES.length; i++)
                    {
            			final BonjourListener l = this.listeners.remove(BonjourDiscoverer.SERVICE_TYPES[i][0]);
                		if (l != null) {
                			this.jmDNS.removeServiceListener(BonjourDiscoverer.SERVICE_TYPES[i][0], l);
                		}
                    }
            	}
            	this.listeners = null;
            }
            
            try {
                this.jmDNS.close();
            }
            catch (final Exception e) {
            	Logger2.errorMessage(this.owner.tag, "Enter exception = " + e.getMessage());
            }
            this.jmDNS = null;
        }

        // release multicast lock
        if (this.multicastLock != null)
        {
            multicastLock.release();
            this.multicastLock = null;
        }

        // Reached on every path through run, after JmDNS is closed and the lock is released.
        this.owner.finish();
        Logger2.debug(this.owner.tag, "End BJ search.");
    }

}
