package com.soldarix.starprint.dialog.printer;

import static com.soldarix.starprint.dialog.AppSession.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.soldarix.core.print.PrintingManager;
import com.soldarix.core.print.job.ConnectionType;
import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.R;
import com.soldarix.starprint.preview.ReselectPrinterDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.soldarix.apf.sdk.ApfPackageInfo;

/**
 * Printer properties, from the preview tab's printer line (the default printer, with
 * "select another printer") and from a printer's long-press menu.
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterPropertiesDialogTest {
    private LoopbackPrinter host;
    private PrintingManager manager;
    private MainActivity main;

    @Before
    public void startApp() throws Exception {
        host = new LoopbackPrinter();
        savePrinter("Office", "HP", MODEL, host.uri(), true);
        manager = connect();
        // a printer added by hand (as the add dialog hands it on) with a password in its address
        String address = LoopbackPrinter.deadUri().replace("socket://", "ipp://bob:secret@") + "/printers/front_desk";
        ApfPackageInfo identity = new ApfPackageInfo();
        identity.setPackageName(address);
        OnlineDriver shared = new OnlineDriver(identity);
        shared.setConnectionType(ConnectionType.SHARE);
        shared.setPrinterName("Front desk");
        shared.setPrinterInfo(offMain(() -> manager.searchDrivers(new ApfPackageInfo("Common", null, null, null, null), 1)).get(0));
        assertTrue(offMain(() -> manager.addPrinterDevice(shared)));
        main = startMain();
    }

    @After
    public void closeHost() throws Exception {
        host.close();
        end();
    }

    @Test
    public void defaultPrinterPropertiesAndReselect() throws Exception {
        OnlineDriver office = manager.getSelectedPrinterDevice();
        assertEquals("Office", office.getPrinterName());
        waitFor("default printer checked", office::isActive);

        Dialog dialog = tapPreviewPrinter(main);
        assertTrue(dialog instanceof ReselectPrinterDialog);
        Map<String, String> rows = rows(dialog);
        assertEquals("Office", rows.get(string(R.string.label_printer_name)));
        assertEquals(string(R.string.label_printer_status_active), rows.get(string(R.string.label_printer_status)));
        assertEquals(MODEL, rows.get(string(R.string.label_printer_model)));
        assertEquals(host.uri(), rows.get(string(R.string.label_printer_uri)));
        assertEquals("HP LaserJet Series PCL 4/5", rows.get(string(R.string.label_printer_driver)));
        assertFalse(rows.containsKey(string(R.string.add_printer_label_shared_name)));

        // "select another printer" closes the properties and opens the printer list
        Button reselect = (Button) ((ViewGroup) dialog.findViewById(R.id.bottom_layout)).getChildAt(0);
        assertEquals(string(R.string.label_reselect_printer), reselect.getText().toString());
        reselect.performClick();
        idle();
        assertFalse(dialog.isShowing());
        Dialog select = latestDialog();
        assertTrue(select instanceof PrinterSelectDialog);
        assertTrue(select.isShowing());
    }

    @Test
    public void sharedPrinterPropertiesHidePassword() throws Exception {
        // from the preview tab: the default printer's properties, then "select another printer"
        Dialog properties = tapPreviewPrinter(main);
        ((ViewGroup) properties.findViewById(R.id.bottom_layout)).getChildAt(0).performClick();
        Dialog select = latestDialog();
        ListView list = (ListView) select.findViewById(R.id.printer_list);
        int position = -1;
        for (int i = 0; i < list.getChildCount(); i++)
            if (((PrinterItemView) list.getChildAt(i)).getName().getText().toString().startsWith("Front desk"))
                position = i;
        assertTrue(list.getChildAt(position).performLongClick());
        AlertDialog menu = (AlertDialog) latestDialog();
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++)
            if (items.getItem(i).toString().equals(string(R.string.label_printer_properties)))
                menu.getListView().performItemClick(null, i, i);
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof PrinterPropertiesDialog);
        Map<String, String> rows = rows(dialog);
        assertEquals("Front desk", rows.get(string(R.string.label_printer_name)));
        assertTrue(rows.get(string(R.string.label_printer_uri)).matches("ipp://bob:\\*\\*\\*@127\\.0\\.0\\.1:\\d+/printers/front_desk"));
        assertEquals("front_desk", rows.get(string(R.string.add_printer_label_shared_name)));
        assertEquals(string(R.string.label_printer_status_non_active), rows.get(string(R.string.label_printer_status)));
        assertEquals("Generic PostScript Printer", rows.get(string(R.string.label_printer_driver)));
        // the model is not shown for a printer added by hand
        assertEquals("", rows.get(string(R.string.label_printer_model)));
        dialog.findViewById(R.id.ok).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(select.isShowing());
    }

    private static Map<String, String> rows(Dialog dialog) {
        LinearLayout content = (LinearLayout) dialog.findViewById(R.id.printer_properties_content);
        Map<String, String> rows = new LinkedHashMap<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) content.getChildAt(i);
            rows.put(((TextView) row.findViewById(R.id.label)).getText().toString(),
                    ((TextView) row.findViewById(R.id.value)).getText().toString());
        }
        return rows;
    }
}
