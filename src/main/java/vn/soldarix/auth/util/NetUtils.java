package vn.soldarix.auth.util;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.StrictMode;

import com.soldarix.lib.log.LogUtil;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;

/**
 * A class to provide various utilities for network environment detection
 */
public class NetUtils {

    private static final String TAG = NetUtils.class.getSimpleName();

    /**
     * Relies on DhcpInfo.toString() being space-separated "name value" pairs. An odd index picks
     * the value that follows a name. Returns null if there are too few tokens.
     */
    private static String getDhcpField(Context context, int fieldIdx) {
        String result = null;
        if (context == null) {
            LogUtil.logDebug(TAG, "Context is null");
            return result;
        }

        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String strDhcpInfo = wifi.getDhcpInfo().toString();
        String tags[] = strDhcpInfo.split(" ");
        if (tags != null && tags.length > fieldIdx) {
            result = tags[fieldIdx];
        }

        return result;
    }

    /**
     * Get IP address assigned to this device
     *
     * @param context Current context
     * @return IP address
     */
    public static String getIpAddress(Context context) {
        // Index 1 is the value after "ipaddr".
        return getDhcpField(context, 1);
    }

    /**
     * Get all address assigned to this device
     */
    public static ArrayList<InetAddress> getLocalAddresses() {
        ArrayList<InetAddress> ifAddrs = new ArrayList<InetAddress>();
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface netIF = (NetworkInterface) en.nextElement();
                Enumeration<InetAddress> inetAddrs = netIF.getInetAddresses();
                while (inetAddrs.hasMoreElements()) {
                    InetAddress inetAddr = inetAddrs.nextElement();
                    if (!inetAddr.isLoopbackAddress()) {
                        ifAddrs.add(inetAddr);
                    }
                }
            }
        } catch (Exception ex) {
            LogUtil.logError(TAG, ex);
            ifAddrs = null;
        }

        return ifAddrs;
    }

    /**
     * Get gateway address of current WIFI network
     *
     * @param context Current context
     * @return gateway address
     */
    public static String getGatewayAddress(Context context) {
        // Index 3 is the value after "gateway".
        return getDhcpField(context, 3);
    }

    /**
     * Get IP address assigned to this device
     *
     * @return first address that is neither link-local nor loopback
     */
    public static InetAddress getLocalIpAddress() {
        try {
            // search for valid internet address assigned to this device
            ArrayList<InetAddress> ifAddrs = getLocalAddresses();
            InetAddress localIp = null;
            // A null list from getLocalAddresses() throws here, and the outer catch turns that
            // into a null result.
            for (InetAddress inetAddr : ifAddrs) {
                if (!inetAddr.isLinkLocalAddress() && !inetAddr.isLoopbackAddress()) {
                    localIp = inetAddr;
                    break;
                }
            }

            if (localIp != null) {
                try {
                    LogUtil.logDebug(TAG, "getLocalIPAddress: " + localIp.toString());
                } catch (Exception ex) {
                }
            }

            return localIp;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Get IP address assigned to this device
     *
     * @return IP address as String
     */
    public static String getLocalIpString() {
        String localIp = null;
        InetAddress ip = getLocalIpAddress();
        if (ip != null) {
            // InetAddress.toString() has the form "hostname/literal", so the part after '/' is the
            // numeric address.
            String tags[] = ip.toString().split("/");
            if (tags.length >= 2)
                localIp = tags[1];
        }

        return localIp;
    }

    /**
     * Get IP broadcast address of WIFI network
     */
    public static InetAddress getBroadcastAddress(Context context) {
        InetAddress broadcast = null;
        if (context == null) {
            LogUtil.logDebug(TAG, "Context is null");
            return broadcast;
        }

        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            DhcpInfo dhcp = wifi.getDhcpInfo();

            int broadcastTemp = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
            byte[] quads = new byte[4];
            for (int k = 0; k < 4; k++)
                quads[k] = (byte) ((broadcastTemp >> k * 8) & 0xFF);

            broadcast = InetAddress.getByAddress(quads);
        } catch (Exception ex) {
        }

        return broadcast;
    }

    /**
     * Check if network environment is compatible with license management service
     *
     * @param context Current context
     * @return true for supported
     */
    public static boolean isSupported(Context context) {
        // Always true. The context is not used.
        return true;
    }

    /**
     * Check whether Internet connection available or not
     *
     * @return true if the connection succeeded
     */
    public static boolean isInternetAvailable() {
        boolean result = false;
        HttpURLConnection urlc = null;
        StrictMode.ThreadPolicy savedPolicy = null;

        try {
            // The thread policy is relaxed so the blocking request can run on the calling thread,
            // including the main thread, without a StrictMode violation. The saved policy is
            // restored in finally.
            if (android.os.Build.VERSION.SDK_INT > 9) {
                savedPolicy = StrictMode.getThreadPolicy();
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
            }

            // setting "starprint.netcheck.url" points the check at another address (runs: one on this machine)
            URL url = new URL(System.getProperty("starprint.netcheck.url", "http://www.google.com"));
            urlc = (HttpURLConnection) url.openConnection();
            // Only the connect timeout is set, at 5000 ms. Any exception means the result is
            // false.
            urlc.setConnectTimeout(5000); //set TimeOut
            urlc.getContent();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlc != null) {
                try {
                    urlc.disconnect();
                } catch (Exception ignored) {
                }
            }

            if (android.os.Build.VERSION.SDK_INT > 9) {
                StrictMode.setThreadPolicy(savedPolicy);
            }
        }

        return result;
    }
}
