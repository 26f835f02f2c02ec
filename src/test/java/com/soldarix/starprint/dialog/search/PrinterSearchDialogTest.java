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
import android.os.Parcel;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.R;
import com.soldarix.starprint.dialog.printer.PrinterItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * Job 2: search printers. The stand-in device is a Bluetooth printer the shadow adapter discovers;
 * Wi-Fi is not connected (Robolectric's network is mobile) and the host has no USB.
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
