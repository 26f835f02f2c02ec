/*
 * Turns resolved Bonjour services into DeviceInfo records for a BonjourDiscoverer. serviceAdded
 * asks JmDNS for a service's details, and serviceResolved then builds the record. It builds a URI
 * from the matching SERVICE_TYPES prefix plus the service URL, or the host address and port, and
 * rejects port 0. It reads maker, model and formats from TXT properties and normalizes them;
 * AirPrint-capable devices get an airprint scheme and a color marker. The device goes to
 * notifyDevice while the searcher is searching, or else into its devices list under lock2.
 */
package vn.soldarix.apf.core.backend;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Enumeration;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vn.soldarix.apf.core.Logger2;
import vn.soldarix.apf.core.PrintingUtils;
import vn.soldarix.apf.core.report.DeviceReporter;

/**
 * Bonjour Listener.
 * */
final class BonjourListener implements javax.jmdns.ServiceListener {

    final BonjourDiscoverer searcher;
    /**
     * When this is null, serviceAdded does nothing.
     */
    private javax.jmdns.JmDNS jmDNS = null;



    public BonjourListener(final BonjourDiscoverer self, final javax.jmdns.JmDNS jd)
    {
        this.searcher = self;
        this.jmDNS = null;
        this.jmDNS = jd;
    }


    // service added: request its details
    @Override
    public final void serviceAdded(javax.jmdns.ServiceEvent e)
    {
        if (jmDNS != null)
        {
            // Resolution is asynchronous; the details arrive later through serviceResolved.
            jmDNS.requestServiceInfo(e.getType(), e.getName());
        }
    }

    // service removed
    @Override
    public final void serviceRemoved(javax.jmdns.ServiceEvent e)
    {

    }

    // service resolved: build the device info
    @Override
    public final void serviceResolved(javax.jmdns.ServiceEvent e)
    {
        DeviceInfo dev = new DeviceInfo();

        // first get service info
        javax.jmdns.ServiceInfo svcInfo = e.getInfo();
        // JmDNS reports a service as soon as its SRV record and address are known, when its TXT
        // record (maker, model) may not have come yet (JmDNS's empty TXT, one zero byte); the
        // event that follows the TXT record is the one reported.
        if (svcInfo != null && svcInfo.getTextBytes().length <= 1) return;
        if (svcInfo != null)
        {

    		StringBuffer sb = new StringBuffer();

    		// First detect the printer type from the service types
    		final String t = svcInfo.getType();
    		
    		// The prefix is the second column of the first row whose first column equals the
    		// service type; with no match the URI starts without a scheme.
    		for(int i = 0; i < BonjourDiscoverer.SERVICE_TYPES.length; i++) {
    			if (t.compareTo(BonjourDiscoverer.SERVICE_TYPES[i][0]) == 0) {
    				sb.append(BonjourDiscoverer.SERVICE_TYPES[i][1]); 			
    				break;
    			}
    		}

    		boolean debugWithInetAdd = false;
    		String[] serviceUrl = svcInfo.getURLs();
    		if (serviceUrl.length != 0) {
    			// Keeps everything from "://" to the end of the first URL, so the scheme always
    			// comes from SERVICE_TYPES and not from the URL.
    			Matcher	patternMatcher = Pattern.compile("://.+$").matcher(serviceUrl[0]);
    			if (patternMatcher.find()) sb.append(patternMatcher.group());
    		}
    		else {
    			Logger2.errorMessage(this.searcher.tag, "service URLs is empty!");
    			debugWithInetAdd = true;
    		}
    		
    		boolean isPrinterPort = false;
			if (debugWithInetAdd) { // no URL, use InetAddress
				final String[] addresses = svcInfo.getHostAddresses();
				if (addresses.length == 0) {
					Logger2.errorMessage(this.searcher.tag, "Host addresses is empty!");
					return;					
				}
				final int servicePort = svcInfo.getPort();
				// A raw port 9100 URI gets no resource path appended below.
				isPrinterPort = (servicePort == 9100);
				sb.append("://");
				// Only the first host address is used when there are several.
				sb.append(addresses[0]); // only 1st IP
				sb.append(":");
				sb.append(servicePort);
			}
    		
    		if (!isPrinterPort)
    		{
    			// The TXT key rp holds the resource path; for example "ipp/print" makes the URI
    			// end in "/ipp/print".
    			final String path = svcInfo.getPropertyString("rp");
    			if (!TextUtils.isEmpty(path))
    			{
    				sb.append("/").append(path);
    			}
    		}
    		
    		dev.uri = sb.toString();

    		if (TextUtils.isEmpty(dev.uri)) {
    			Logger2.errorMessage(this.searcher.tag, "Device URI is empty!");
    			return;
    		}
    		else Logger2.debug(this.searcher.tag, "URI: " + dev.uri);

    		// Check port validity
    		Uri u = null;
    		try {
    			u = Uri.parse(dev.uri);
    		}
    		catch(Exception ex) {}
    		
    		// Uri.getPort gives -1 when no port is written, so only an explicit port 0 is
    		// rejected; a URI that fails to parse is not rejected here.
    		if (u != null && u.getPort() == 0) {
    			Logger2.debug(this.searcher.tag, "Found invalid port: " + u.getPort());
    			return;
    		}


    		// get our nice string first: key-value
    		String nice = null;
    		// Joins every property as key=value followed by the two literal characters backslash
    		// and zero, for example "a=1\0b=2\0", for the raw report.
    		Enumeration<String> en = svcInfo.getPropertyNames();
			if (en != null)
    		{
    			StringBuilder sbn = new StringBuilder(2048);
    			while(en.hasMoreElements()) {
    				String key = en.nextElement();
    				sbn.append(key).append('=').append(svcInfo.getPropertyString(key)).append("\\0");
    			}
    			nice = sbn.toString();
    		}

    		// Falls back to a hex dump of the TXT bytes when there are no properties.
    		if (TextUtils.isEmpty(nice)) nice = PrintingUtils.toHex(svcInfo.getTextBytes());

    		// REPORT
    		DeviceReporter.reportRaw(nice);
    		Logger2.debug(this.searcher.tag, "Nice string: " + nice);

    		// manufacturer
    		String text = svcInfo.getPropertyString("usb_MFG");
    		// Manufacturer order: usb_MFG, then MFG, else null.
    		if (TextUtils.isEmpty(text)) {
    			text = svcInfo.getPropertyString("MFG");
    			if (TextUtils.isEmpty(text)) text = null;
    		}

    		dev.manufacturer = text;

    		// model
    		text = svcInfo.getPropertyString("product");
			// Strips parentheses, so "(Model X)" becomes "Model X"; a missing product key leaves
			// text null, the exception is swallowed, and the fallbacks below run.
			try {
				text = text.replaceAll("\\(|\\)", "");
			}
			catch (Exception ex) {
				;
			}
    		// Fallback order: usb_MDL, prefixed with the trimmed manufacturer when one is known,
    		// then ty, else null.
    		if (TextUtils.isEmpty(text)) {
    			text = svcInfo.getPropertyString("usb_MDL");
    			if (!TextUtils.isEmpty(text)) {
    				if (dev.manufacturer != null) text = dev.manufacturer.trim() + " " + text.trim();
    			}
    			else {
    				text = svcInfo.getPropertyString("ty");
    				if (TextUtils.isEmpty(text)) text = null;
    			}
    		}

    		dev.model = text;

    		// formats
    		text = svcInfo.getPropertyString("pdl");
    		// Formats come from pdl, or from CMD when pdl is empty.
    		if (TextUtils.isEmpty(text)) {
    			text = svcInfo.getPropertyString("CMD");
    		}

    		// Filter formats before storing
    		if (!TextUtils.isEmpty(text)) {
        		// Each row holds an optional MIME prefix and a format name; a format is kept only
        		// when it is a whole comma-separated item, with or without its prefix.
        		final String[][] filters = {
    				{"application/", "postscript"},
    				{"application/vnd.hp-", "PCL"},
    				{"application/vnd.hp-", "PCLXL"},
    				{"application/vnd.hp-", "PCL6"},
    				{"application/vnd.hp-", "PCL3GUI"},
    				{"image/", "urf"},
    				{"image/", "jpeg"},
    				{"application/", "pdf"}
        		};
        		StringBuffer sbp = new StringBuffer();
        		for(int i = 0; i < filters.length; i++) {
        			final String[] ft = filters[i];
        			// For example, "application/vnd.hp-PCL,image/urf" matches the PCL row and the
        			// urf row but not PCLXL, which gives "PCL,urf". Kept names follow the order of
        			// the table, not the order of the input.
        			Matcher mc = Pattern.compile(String.format(Locale.US, "(^|(.*?),)(%s)*%s(,|$)", ft[0], ft[1]),
        				Pattern.CASE_INSENSITIVE).matcher(text);
        			if (mc.find()) {
        				sbp.append(ft[1]).append(",");
        			}
        		}

        		// Drops the trailing comma; when nothing matches, formats become null.
        		if (sbp.length() <= 0) text = null;
        		else {
        			text = sbp.substring(0, sbp.length() - 1);
        		}
    		}

    		dev.formats = text;

    		// normalize manufacturer, model
    		dev.normalize();

    		// Requires an ipp or airprint URI and formats that mention pdf or jpeg.
    		if (dev.isAirPrintCapable()) {
    			// airprint preferred
    			dev.uri = dev.uri.replace("ipp://", "airprint://");

    			// color capability from IPP
    			text = svcInfo.getPropertyString("Color");
    			if (TextUtils.isEmpty(text)) {
    				text = svcInfo.getPropertyString("color");
    			}

    			// true/false (T/F)
    			if ("T".equalsIgnoreCase(text)) {
    				dev.formats += ",imgC";
    			}
    		}

            // Results are shared with the discoverer, so queued additions hold lock2.
            if (this.searcher.searching) {
                this.searcher.notifyDevice(dev);
            }
            else synchronized (this.searcher.lock2) {
            	this.searcher.devices.add(dev);
            }
        }
        else Logger2.errorMessage(this.searcher.tag, "Service info is null!");
    }
}
