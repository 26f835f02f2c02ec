/*
 * Finds Bluetooth printers for a search session and reports each one through notifyDevice rather
 * than returning a list. doStart reports paired printers first, then starts adapter discovery and
 * a SearchTimeout, while BluetoothReceiver handles the broadcasts registered in the constructor.
 * Each stop path (the finished broadcast, the timeout, doCancel or a failed start) runs
 * stopDiscovery, which closes the session. foundAddresses is shared with the receiver and keeps
 * each address to one report per run.
 */
package vn.soldarix.apf.core.backend;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vn.soldarix.apf.core.Logger2;

public final class BluetoothSearch extends PrinterBackend {
    /**
     * Lowercased addresses already reported in the current run; doStart clears it.
     */
    ArrayList<String> foundAddresses = null;
    private BluetoothAdapter adapter = null;
    private BroadcastReceiver receiver = null;
    private SearchTimeout timeout = new SearchTimeout(this);

    private BluetoothSearch(Context _context, String _sessionKey) {
        super(_context, _sessionKey, "Bluetooth");
        context = _context;
        adapter = BluetoothAdapter.getDefaultAdapter();
        foundAddresses = new ArrayList<String>();
        receiver = new BluetoothReceiver(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);

        // If registration throws, the session is closed at once through finish.
        try {
            context.registerReceiver(receiver, filter);
        } catch (Exception ex) {
            Logger2.errorForObject(this, ex);
            finish();
        }
    }

    public BluetoothSearch(Context _context, String _sessionKey, String _token) {
        this(_context, _sessionKey);

        setToken(_token);
    }

    static DeviceInfo toSearchResult(BluetoothDevice device) {
        DeviceInfo result = null;

        if (device != null) {
            StringBuffer uri = new StringBuffer("bluetooth");
            uri.append("://").append(device.getAddress());

            BluetoothSocket socket = null;
            try {
                // The standard Serial Port Profile UUID.
                UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
                socket = device.createInsecureRfcommSocketToServiceRecord(uuid);
                socket.connect();

                int port = 0;
                // The channel comes from the socket's private mPort field by reflection; if that
                // field is missing, the exception skips the port part.
                Field mPort = socket.getClass().getDeclaredField("mPort");
                mPort.setAccessible(true);
                port = mPort.getInt(socket);
                if (port > 0) {
                    uri.append('?').append("pro=spp&pt=").append(port);
                }
            } catch (Exception ex) {

            } finally {
                try {
                    socket.close();
                } catch (Exception ex) {

                }
            }

            String manufacturer = null;
            String model = device.getName();
            if (model != null && model.length() > 0) {
                // The device name serves as model, and text from "series-" to the end collapses to
                // "series". For example "P1 X200 Series-AB12" becomes "P1 X200 series", and its
                // first space-separated word, "P1", becomes the manufacturer.
                String regex = "series-(.*?)$";
                Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(model);
                if (matcher.find()) {
                    model = matcher.replaceAll("series");
                }
                String[] tokens = model.split(" ");
                if (tokens.length > 0) {
                    manufacturer = tokens[0];
                }
            }

            result = new DeviceInfo();
            result.manufacturer = manufacturer;
            result.model = model;
            result.uri = uri.toString();
            result.normalize();
        }

        return result;
    }

    /**
     * Passes when the major class bits (mask 0x1F00, shifted down by 8) equal 6 and bit 0x80 of
     * the device class is set. For example 0x0680 gives major 6 with the bit set and passes, while
     * 0x0640 fails.
     */
    static boolean isPrinterDevice(BluetoothDevice device) {
        boolean isPrinter = false;

        BluetoothClass bluetoothClass = device.getBluetoothClass();

        int classOfDevice = bluetoothClass.getDeviceClass();
        int major = (classOfDevice & 0x1F00) >> 8;

        boolean isRenderingService = (classOfDevice & 0x80) == 0x80;

        boolean printerDetected = false;

        // Verify device by service property and class (major class 6: imaging)
        if ((6 == major) && isRenderingService) {
            printerDetected = true;
        }

        if (printerDetected) {
            isPrinter = true;
        }

        return isPrinter;
    }

    @Override
    public final synchronized boolean doCancel() {
        stopDiscovery();
        Logger2.debug(tag, "Canceled Bluetooth discovery");
        return true;
    }

    @Override
    public final boolean doStart() {
        boolean error = false;

        if (adapter == null) {
            error = true;
            Logger2.debug(tag, "Bluetooth is not supported on this hardware platform");
        } else if (!adapter.isEnabled()) {
            error = true;
            Logger2.debug(tag, "Bluetooth is not enabled");
        } else {
            Logger2.debug(tag, "Start Bluetooth discovery");

            foundAddresses.clear();

            boolean gotPaired = false;

            java.util.Set<BluetoothDevice> devices = adapter.getBondedDevices();
            for (BluetoothDevice device : devices) {
                if (isPrinterDevice(device)) {
                    String address = device.getAddress().toLowerCase();
                    if (!foundAddresses.contains(address)) {
                        DeviceInfo info = toSearchResult(device);
                        if (info != null) {
                            foundAddresses.add(address);
                            notifyDevice(info);
                        }
                        gotPaired = true;
                    }
                }
            }

            if (gotPaired) {
                Logger2.debug(tag, "Gotten paired device(s)");
            }

            // Paired printers are reported before discovery starts, so their addresses already
            // block duplicates arriving as broadcasts.
            adapter.startDiscovery();
            timeout.startTimeout();
        }

        if (error) {
            stopDiscovery();
        }

        return error;
    }

    @Override
    public final ArrayList<DeviceInfo> doSearch() {
        return null;
    }

    /**
     * Cancels discovery, unregisters the receiver and stops the timeout. An exception is logged
     * and finish still runs in finally, so each call closes the session.
     */
    final synchronized void stopDiscovery() {
        try {
            Logger2.debug(tag, "Bluetooth discovery finished");

            if (adapter != null) {
                adapter.cancelDiscovery();
            }

            if (receiver != null) {
                context.unregisterReceiver(receiver);
            }

            timeout.stopTimeout();
            timeout = null;
        } catch (Exception ex) {
            Logger2.errorForObject(this, ex);
        } finally {
            finish();
        }
    }
}
