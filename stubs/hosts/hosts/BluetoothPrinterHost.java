// Stand-in for a Bluetooth printer (serial port profile) paired with the device: a Robolectric
// shadow of BluetoothSocket that plays the printer at the far end of each RFCOMM socket the app
// connects. pair() bonds it through Robolectric's Bluetooth adapter (ShadowBluetoothAdapter), as
// a BluetoothDevice of the imaging class with the printing bit (0x0680) and the printer's name.
// A socket to a paired printer's address connects; the printer then reads what the app writes
// (Robolectric's socket shadow pipes it) and keeps the bytes of one connection as one job when
// the app closes it (a connection that sends nothing, the engine checking that the printer
// answers, is no job). To any other address, connect fails as a real socket's does when no
// device answers ("read failed, socket might closed or timeout").
// Use: @Config(shadows = BluetoothPrinterHost.class), then BluetoothPrinterHost.pair(...).
package hosts;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.util.ReflectionHelpers;

@Implements(BluetoothSocket.class)
public class BluetoothPrinterHost extends ShadowBluetoothSocket {
    /** Major class imaging (0x0600) with the printer bit (0x80). */
    public static final int PRINTER_CLASS = 0x0680;

    private static final Map<String, Printer> PRINTERS = new ConcurrentHashMap<String, Printer>();

    @RealObject
    private BluetoothSocket socket;

    /** One paired printer: its BluetoothDevice and the jobs it received. */
    public static final class Printer extends ReceivedJobs {
        public final BluetoothDevice device;

        Printer(BluetoothDevice device) {
            this.device = device;
        }
    }

    /** Pairs a printer with the device's adapter (which is switched on) under its name. */
    public static Printer pair(String address, String name) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setBluetoothClass(new BluetoothClass(PRINTER_CLASS));
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        Set<BluetoothDevice> bonded = new HashSet<BluetoothDevice>(adapter.getBondedDevices());
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);
        Printer p = new Printer(device);
        PRINTERS.put(address.toUpperCase(), p);
        return p;
    }

    @Resetter
    public static void reset() {
        PRINTERS.clear();
    }

    @Implementation
    @Override
    protected void connect() throws IOException {
        BluetoothDevice device = ReflectionHelpers.getField(socket, "mDevice");
        final Printer p = device == null ? null : PRINTERS.get(device.getAddress().toUpperCase());
        if (p == null) {
            super.close();
            throw new IOException("read failed, socket might closed or timeout, read ret: -1");
        }
        super.connect();
        final InputStream arriving = getOutputStreamSink();
        Thread reader = new Thread(() -> {
            ByteArrayOutputStream job = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            try {
                int n;
                while ((n = arriving.read(buf)) >= 0) {
                    job.write(buf, 0, n);
                }
            } catch (IOException e) {
                // the app went away without closing
            }
            if (job.size() > 0) {
                p.addJob(job.toByteArray());
            }
        }, "bluetooth-printer");
        reader.setDaemon(true);
        reader.start();
    }

    /** Closing the socket closes its streams, as a real socket's close does: the printer reads the end. */
    @Implementation
    @Override
    protected void close() throws IOException {
        try {
            getOutputStream().close();
        } finally {
            super.close();
        }
    }
}
