// Stand-in for a USB printer plugged into the device's USB host port: a Robolectric shadow of
// UsbDeviceConnection that plays the printer at the far end of each connection the app opens.
// attach() plugs one in through Robolectric's USB manager (ShadowUsbManager), as a UsbDevice
// with one printer-class interface (class 7, bidirectional) holding a bulk OUT and a bulk IN
// endpoint, with or without the app's permission. The printer answers the printer class
// GET_DEVICE_ID request with its IEEE 1284 device ID, gives its serial number, and keeps the
// bytes of the bulk OUT transfers made on one connection as one job when the connection is
// closed (a connection that sends nothing, the engine probing the printer, is no job).
// Robolectric's own connection shadow answers control requests without writing any data (the
// engine then finds no device ID) and takes bulk data only after claimInterface, which the
// engine's print backend does not call (Linux claims the interface on first use).
// While a printer is attached, the device is a USB host: attach() writes the feature file
// android.hardware.usb.host.xml into a temporary permissions folder (the device's
// /system/etc/permissions) and points -Dstarprint.permissions.dir at it; reset(), which a test
// calls at its end (Robolectric runs no resetter of a shadow named in @Config), unplugs the
// printers and takes the folder and the setting away.
// Use: @Config(shadows = {UsbPrinterHost.class, UsbPermissionDialog.class}), then
// UsbPrinterHost.attach(...).
package hosts;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.util.ReflectionHelpers;

@Implements(UsbDeviceConnection.class)
public class UsbPrinterHost extends ShadowUsbDeviceConnection {
    /** GET_DEVICE_ID: class request, device to host, interface recipient; request 0. */
    private static final int GET_DEVICE_ID_TYPE = UsbConstants.USB_TYPE_CLASS | UsbConstants.USB_DIR_IN | 1;

    private static final Map<String, Printer> PRINTERS = new ConcurrentHashMap<String, Printer>();

    /** The device's permissions folder while a printer is attached. */
    private static File permissions;

    @RealObject
    private UsbDeviceConnection connection;

    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    /** One printer on the bus: its UsbDevice and the jobs it received. */
    public static final class Printer extends ReceivedJobs {
        public final UsbDevice device;
        final String deviceId;
        final String serial;

        Printer(UsbDevice device, String deviceId, String serial) {
            this.device = device;
            this.deviceId = deviceId;
            this.serial = serial;
        }
    }

    /**
     * Plugs a printer in at the given bus address (e.g. "/dev/bus/usb/001/002").
     *
     * @param deviceId its IEEE 1284 device ID, e.g. "MFG:HP;MDL:LaserJet 4;CMD:PCL;"
     * @param permitted whether the app already holds the permission for it
     */
    public static Printer attach(Context context, String busAddress, int vendorId, int productId,
            String serial, String deviceId, boolean permitted) {
        UsbInterface printer = new UsbInterface(0, 0, "printer", UsbConstants.USB_CLASS_PRINTER, 1, 2);
        printer.setEndpoints(new UsbEndpoint[] {
                new UsbEndpoint(0x01 | UsbConstants.USB_DIR_OUT, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0),
                new UsbEndpoint(0x02 | UsbConstants.USB_DIR_IN, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "printer", 0xc0, 1);
        configuration.setInterfaces(new UsbInterface[] {printer});
        UsbDevice device = new UsbDevice.Builder(busAddress, vendorId, productId, 0, 0, 0, null, null, "1.00",
                new UsbConfiguration[] {configuration}, serial, false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    public String getSerial(String packageName) {
                        return serial;
                    }
                });
        Printer p = new Printer(device, deviceId, serial);
        PRINTERS.put(busAddress, p);
        UsbManager usb = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        shadowOf(usb).addOrUpdateUsbDevice(device, permitted);
        // one permissions folder for all the printers attached
        if (permissions == null) {
            try {
                permissions = Files.createTempDirectory("permissions").toFile();
                Files.write(new File(permissions, "android.hardware.usb.host.xml").toPath(),
                        "<permissions>\n    <feature name=\"android.hardware.usb.host\" />\n</permissions>\n"
                                .getBytes(StandardCharsets.UTF_8));
                System.setProperty("starprint.permissions.dir", permissions.getPath());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return p;
    }

    @Resetter
    public static void reset() {
        PRINTERS.clear();
        if (permissions != null) {
            new File(permissions, "android.hardware.usb.host.xml").delete();
            permissions.delete();
            permissions = null;
            System.clearProperty("starprint.permissions.dir");
        }
    }

    private Printer printer() {
        UsbDevice device = ReflectionHelpers.getField(connection, "mDevice");
        return device == null ? null : PRINTERS.get(device.getDeviceName());
    }

    @Implementation
    @Override
    protected int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length,
            int timeout) {
        Printer p = printer();
        if (p == null || requestType != GET_DEVICE_ID_TYPE || request != 0) {
            return -1;
        }
        // The reply: two bytes of length, big-endian, counting themselves, then the ID.
        byte[] id = p.deviceId.getBytes(StandardCharsets.US_ASCII);
        int n = Math.min(length, id.length + 2);
        buffer[0] = (byte) ((id.length + 2) >> 8);
        buffer[1] = (byte) (id.length + 2);
        System.arraycopy(id, 0, buffer, 2, n - 2);
        return n;
    }

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
        if (printer() == null || endpoint.getDirection() != UsbConstants.USB_DIR_OUT) {
            return -1;
        }
        synchronized (received) {
            received.write(buffer, offset, length);
        }
        return length;
    }

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        return bulkTransfer(endpoint, buffer, 0, length, timeout);
    }

    @Implementation
    @Override
    protected boolean releaseInterface(UsbInterface intf) {
        return true;
    }

    @Implementation
    protected String getSerial() {
        Printer p = printer();
        return p == null ? null : p.serial;
    }

    @Implementation
    protected void close() {
        Printer p = printer();
        byte[] job;
        synchronized (received) {
            job = received.toByteArray();
            received.reset();
        }
        if (p != null && job.length > 0) {
            p.addJob(job);
        }
    }
}
