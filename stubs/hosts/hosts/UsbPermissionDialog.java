// Stand-in for Android's USB permission dialog (the system's UsbPermissionActivity): a Robolectric
// shadow of UsbManager (Robolectric's USB manager, ShadowUsbManager, with requestPermission, which
// it leaves to a system service that is not there) that keeps each request the app makes until
// the user answers it with answer(): allowing grants the permission to the app; either way the
// answer goes to the PendingIntent the app gave, with the device and the answer as extras, as
// Android sends it.
// Use: @Config(shadows = {UsbPermissionDialog.class, ...}).
package hosts;

import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowUsbManager;

@Implements(UsbManager.class)
public class UsbPermissionDialog extends ShadowUsbManager {
    /** A user reads a dialog before answering it. */
    private static final long READING_MILLIS = 100;

    private static final List<Object[]> SHOWN = new ArrayList<Object[]>();

    @Implementation
    protected void requestPermission(UsbDevice device, PendingIntent pi) {
        synchronized (SHOWN) {
            SHOWN.add(new Object[] {device, pi, System.currentTimeMillis()});
        }
    }

    /** The user answers the dialogs shown (and read); false if none was shown. */
    public static boolean answer(Context context, boolean allow) throws PendingIntent.CanceledException {
        List<Object[]> read = new ArrayList<Object[]>();
        synchronized (SHOWN) {
            for (Object[] dialog : new ArrayList<Object[]>(SHOWN)) {
                if (System.currentTimeMillis() - (Long) dialog[2] >= READING_MILLIS) {
                    SHOWN.remove(dialog);
                    read.add(dialog);
                }
            }
        }
        UsbManager usb = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        for (Object[] dialog : read) {
            UsbDevice device = (UsbDevice) dialog[0];
            if (allow) {
                shadowOf(usb).addOrUpdateUsbDevice(device, true);
            }
            ((PendingIntent) dialog[1]).send(context, 0, new Intent().putExtra(UsbManager.EXTRA_DEVICE, device)
                    .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, allow));
        }
        return !read.isEmpty();
    }

    @Resetter
    public static void reset() {
        synchronized (SHOWN) {
            SHOWN.clear();
        }
        ShadowUsbManager.reset();
    }
}
