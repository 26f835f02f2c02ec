package com.soldarix.starprint.dialog.search;

import static com.soldarix.starprint.dialog.AppSession.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcel;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.soldarix.core.print.job.ConnectionType;
import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.R;
import com.soldarix.starprint.dialog.printer.PrinterItemView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import hosts.BonjourPrinterHost;
import hosts.SocketPrinterHost;
import hosts.UsbPermissionDialog;
import hosts.UsbPrinterHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Search printers. The stand-in devices: a Bluetooth printer the shadow adapter discovers,
 * a socket printer announced over Bonjour (Wi-Fi connected), a USB printer plugged in (the device
 * then a USB host). Otherwise Wi-Fi is not connected (Robolectric's network is mobile) and the
 * device is no USB host.
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterSearchDialogTest {
    private MainActivity main;
    private Dialog printerDialog;

    @Before
    public void bluetoothDevice() {
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true);
    }

    @After
    public void endProcess() {
        end();
        // unplugs the USB printer: the device is no USB host any more
        UsbPrinterHost.reset();
    }

    private void openPrinterDialog() throws Exception {
        connect();
        main = startMain();
        printerDialog = tapPreviewPrinter(main);
    }

    @Test
    public void searchFindsBluetoothPrinter() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        openPrinterDialog();
        // no printer known yet: opening the dialog starts a search
        View progress = printerDialog.findViewById(R.id.progress_layout);
        assertEquals(View.VISIBLE, progress.getVisibility());

        // the printer is switched on during discovery, then discovery ends
        app().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, bluetoothPrinter("00:11:22:33:44:55", "Acme BT-200")));
        app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        ListView list = (ListView) printerDialog.findViewById(R.id.printer_list);
        waitFor("search finished", () -> progress.getVisibility() != View.VISIBLE && list.getChildCount() == 1);
        assertEquals("Acme BT-200", ((PrinterItemView) list.getChildAt(0)).getName().getText().toString());

        // the search dialog: a row per link; search, then stop from the progress row
        printerDialog.findViewById(R.id.search_printer_btn).performClick();
        PrinterSearchDialog search = (PrinterSearchDialog) latestDialog();
        assertTrue(search.isShowing());
        Button button = (Button) search.findViewById(R.id.search_print_dlg_btn);
        assertEquals(string(R.string.label_search), button.getText().toString());
        assertTrue(search.wifiItem.descriptionView.getText().toString().startsWith("Wi-Fi is not connected"));
        assertEquals(string(R.string.msg_usb_is_not_support), search.usbItem.descriptionView.getText().toString());
        assertTrue(search.bluetoothItem.isEnabled());

        button.performClick();
        idle();
        assertFalse(search.isShowing());
        assertTrue(search.isSearching());
        assertEquals(View.VISIBLE, progress.getVisibility());
        progress.performClick();
        idle();
        assertSame(search, latestDialog());
        assertEquals(string(R.string.label_stop), button.getText().toString());
        button.performClick();
        idle();
        assertFalse(search.isShowing());
        assertFalse(search.isSearching());
        assertEquals(View.INVISIBLE, progress.getVisibility());
    }

    @Test
    public void linksOffOpenSettings() throws Exception {
        openPrinterDialog();
        // nothing to search with: no search starts
        assertNotEquals(View.VISIBLE, printerDialog.findViewById(R.id.progress_layout).getVisibility());
        printerDialog.findViewById(R.id.search_printer_btn).performClick();
        PrinterSearchDialog search = (PrinterSearchDialog) latestDialog();

        TextView bluetoothHint = search.bluetoothItem.descriptionView;
        assertTrue(bluetoothHint.getText().toString().startsWith("Bluetooth is off"));
        assertFalse(search.bluetoothItem.isEnabled());
        bluetoothHint.performClick();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        search.wifiItem.descriptionView.performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // Bluetooth turned on in the settings: the row is offered again and a search can start
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idle();
        assertTrue(search.bluetoothItem.isEnabled());
        assertNotEquals(View.VISIBLE, bluetoothHint.getVisibility());
        search.findViewById(R.id.search_print_dlg_btn).performClick();
        idle();
        assertTrue(search.isSearching());
        assertEquals(View.VISIBLE, printerDialog.findViewById(R.id.progress_layout).getVisibility());
    }

    @Test
    public void searchListsBonjourPrinterOnce() throws Exception {
        // Wi-Fi connected, as the app checks it (the active network) and as the engine's check does
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app().getSystemService(WifiManager.class).setWifiEnabled(true);
        SocketPrinterHost printer = new SocketPrinterHost(new File(app().getCacheDir(), "printed"), 0);
        BonjourPrinterHost bonjour = new BonjourPrinterHost("Office Laser", printer.port(), "HP", "LaserJet 4");
        try {
            // no printer known yet: opening the dialog searches, on Wi-Fi (Bonjour) only
            openPrinterDialog();
            View progress = printerDialog.findViewById(R.id.progress_layout);
            assertEquals(View.VISIBLE, progress.getVisibility());
            waitFor("search finished", () -> progress.getVisibility() != View.VISIBLE);
            // other tests on this machine may announce printers on loopback too: this one's address
            List<OnlineDriver> found = listed("socket://127.0.0.1:" + printer.port());
            assertEquals(1, found.size());
            assertEquals("HP LaserJet 4", found.get(0).getIdentity().getVersion());
            assertNotNull(found.get(0).getPrinterInfo());
        } finally {
            bonjour.close();
            printer.close();
        }
    }

    @Test
    @Config(shadows = {UsbPrinterHost.class, UsbPermissionDialog.class})
    public void searchFindsUsbPrinter() throws Exception {
        openPrinterDialog();
        UsbPrinterHost.attach(app(), "/dev/bus/usb/001/004", 0x03f0, 0x0417, "CNBB012345",
                "MFG:Hewlett-Packard;MDL:LaserJet 4;CMD:PCL;CLS:PRINTER;", true);
        printerDialog.findViewById(R.id.search_printer_btn).performClick();
        PrinterSearchDialog search = (PrinterSearchDialog) latestDialog();
        // the device is a USB host now: the USB row is on
        assertNotEquals(string(R.string.msg_usb_is_not_support), search.usbItem.descriptionView.getText().toString());

        search.findViewById(R.id.search_print_dlg_btn).performClick();
        String uri = "usb://printer?pid=1047&vid=1008&did=2625112184&inf=0&srn=CNBB012345";
        View progress = printerDialog.findViewById(R.id.progress_layout);
        waitFor("search finished", () -> progress.getVisibility() != View.VISIBLE && !listed(uri).isEmpty());
        List<OnlineDriver> found = listed(uri);
        assertEquals(1, found.size());
        assertEquals(ConnectionType.USB, found.get(0).getConnectionType());
        assertEquals("HP LaserJet 4", found.get(0).getIdentity().getVersion());
        ListView list = (ListView) printerDialog.findViewById(R.id.printer_list);
        assertEquals(1, list.getChildCount());
    }

    /** The printers the app lists at the given address. */
    private static List<OnlineDriver> listed(String uri) {
        List<OnlineDriver> found = new ArrayList<>();
        for (OnlineDriver printer : com.soldarix.core.print.PrintingManager.getInstance(app()).getPrinterList())
            if (uri.equals(printer.getIdentity().getPackageName()))
                found.add(printer);
        return found;
    }

    private static BluetoothDevice bluetoothPrinter(String address, String name) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(0x0680); // major class imaging, rendering service: a printer
        parcel.setDataPosition(0);
        shadowOf(device).setBluetoothClass(BluetoothClass.CREATOR.createFromParcel(parcel));
        parcel.recycle();
        return device;
    }
}
