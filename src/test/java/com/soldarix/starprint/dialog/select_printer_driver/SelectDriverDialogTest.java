package com.soldarix.starprint.dialog.select_printer_driver;

import static com.soldarix.starprint.dialog.AppSession.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.soldarix.core.print.PrintingManager;
import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.core.print.job.PrintMode;
import com.soldarix.starprint.R;


import hosts.PpdOMaticHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import vn.soldarix.apf.printoption.ChoiceGroup;

/**
 * Pick and install a driver, from a printer's long-press "Change driver" (the driver
 * browser opens at once). The printer is one a Wi-Fi search found earlier, on a loopback printer;
 * OpenPrinting drivers come from the ppd-o-matic stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectDriverDialogTest {
    private LoopbackPrinter host;
    private PpdOMaticHost ppds;
    private PrintingManager manager;
    private OnlineDriver office;
    private SelectDriverDialog dialog;

    @Before
    public void openDriverBrowser() throws Exception {
        host = new LoopbackPrinter();
        ppds = new PpdOMaticHost(0);
        setting("starprint.ppdomatic.url", ppds.url());
        savePrinter("Office", "HP", MODEL, host.uri(), false);
        manager = connect();
        office = manager.getPrinterList().get(0);
        Dialog printerDialog = tapPreviewPrinter(startMain());
        ListView list = (ListView) printerDialog.findViewById(R.id.printer_list);
        assertTrue(list.getChildAt(0).performLongClick());
        AlertDialog menu = (AlertDialog) latestDialog();
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++)
            if (items.getItem(i).toString().equals(string(R.string.label_context_menu_change_driver)))
                menu.getListView().performItemClick(null, i, i);
        idle();
        dialog = (SelectDriverDialog) latestDialog();
        // the dialog steps aside for its driver browser
        assertFalse(dialog.isShowing());
        assertNotNull(dialog.driverBrowser);
    }

    @After
    public void closeHost() throws Exception {
        host.close();
        ppds.stop();
        end();
    }

    @Test
    public void recommendedDriverInstalled() throws Exception {
        DriverBrowser browser = dialog.driverBrowser;
        assertEquals(3 + 2, browser.getCount()); // title, recommended, raw, the makers Common and HP
        // the printer's model is known, so "recommended" is offered: a search by its identity
        assertFalse(browser.shouldHideItem(DriverBrowser.RECOMMENDED_POSITION));
        browser.setSelection(DriverBrowser.RECOMMENDED_POSITION);
        waitFor("drivers found", () -> dialog.isShowing() && driverRows(dialog).size() == 2);
        String openPrinting = "HP LaserJet 4 (OpenPrinting ljet4)";
        String cups = "HP LaserJet Series PCL 4/5";
        // sorted by name; the column header turns the order round
        assertTrue(driverRows(dialog).get(0).startsWith(openPrinting));
        dialog.findViewById(R.id.drv_header_manufacture).performClick();
        assertTrue(driverRows(dialog).get(0).startsWith(cups));
        // the filter box narrows the list
        ((EditText) dialog.findViewById(R.id.driver_filter_text)).setText("openprinting");
        waitFor("filtered", () -> driverRows(dialog).size() == 1);
        assertTrue(driverRows(dialog).get(0).startsWith(openPrinting));

        // An online driver is not on the device: tapped, it is fetched at once (from ppd-o-matic)
        // and installed for the printer.
        tapDriver(dialog, openPrinting);
        ConfirmDriverDialog confirm = (ConfirmDriverDialog) latestDialog();
        assertEquals(View.GONE, confirm.findViewById(R.id.drv_confirm_buttons_panel).getVisibility());
        waitFor("driver installed", () -> !dialog.isShowing() && ShadowToast.getTextOfLatestToast() != null);
        assertEquals(string(R.string.msg_update_printer_driver_ok), ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isShowing());
        assertTrue(office.getPrinterInfo().getName().startsWith(openPrinting));
        assertEquals(PrintMode.LOCAL, office.getMode());
        // the engine's printer now has ppd-o-matic's PPD (two paper sizes; the catalogue's has four)
        ChoiceGroup sizes = offMain(() -> manager.getExPageSizes(office.getDriverName()));
        assertEquals(2, sizes.getChoices().size());
    }

    @Test
    public void rawPrintingNeedsPurchase() throws Exception {
        DriverBrowser browser = dialog.driverBrowser;
        browser.setSelection(DriverBrowser.RAW_POSITION);
        idle();
        // no purchase: the upgrade question comes instead of raw printing
        Dialog upgrade = latestDialog();
        assertTrue(upgrade.isShowing());
        assertEquals(string(R.string.msg_upgrade_to_use_full_functions),
                ((TextView) upgrade.findViewById(R.id.progress_msg)).getText().toString());
        assertFalse(browser.isSelectionAllowed());
        upgrade.findViewById(R.id.cancel).performClick();
        idle();
        // declined: back to the browser's title, and the printer keeps its mode
        assertEquals(0, browser.getSelectedItemPosition());
        assertEquals(PrintMode.LOCAL, office.getMode());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
