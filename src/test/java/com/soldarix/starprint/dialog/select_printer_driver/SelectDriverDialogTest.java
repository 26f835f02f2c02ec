package com.soldarix.starprint.dialog.select_printer_driver;

import static com.soldarix.starprint.dialog.AppSession.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.soldarix.core.print.PrintingManager;
import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.core.print.job.PrintMode;
import com.soldarix.starprint.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import vn.soldarix.apf.sdk.PrintDevice;

/**
 * Job 4: pick and install a driver, from a printer's long-press "Change driver" (the driver
 * browser opens at once). The printer is one a Wi-Fi search found earlier, on a loopback printer.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectDriverDialogTest {
    private LoopbackPrinter host;
    private PrintingManager manager;
    private OnlineDriver office;
    private SelectDriverDialog dialog;

    @Before
    public void openDriverBrowser() throws Exception {
        host = new LoopbackPrinter();
        savePrinter("Office", "Acme", "Acme LaserStar 100", host.uri(), false);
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
        end();
    }

    @Test
    public void recommendedDrivers() throws Exception {
        DriverBrowser browser = dialog.driverBrowser;
        List<String> makers = offMain(() -> manager.getAllSupportedMaker());
        assertEquals(3 + (makers == null ? 0 : makers.size()), browser.getCount());
        // the printer's model is known, so "recommended" is offered
        assertFalse(browser.shouldHideItem(DriverBrowser.RECOMMENDED_POSITION));

        browser.setSelection(DriverBrowser.RECOMMENDED_POSITION);
        // the list shows the engine's answer to a similar-model search for this printer
        List<PrintDevice> answer = offMain(() -> manager.searchDrivers(office.getIdentity(),
                PrintingManager.INTERNAL_SEARCH_SIMILAR_MODEL));
        waitFor("search done", () -> dialog.isShowing() && dialog.findViewById(R.id.progress_layout).getVisibility() != View.VISIBLE);
        int shown = 0;
        for (int g = 0; g < dialog.driverAdapter.getGroupCount(); g++)
            shown += dialog.driverAdapter.getChildrenCount(g);
        assertEquals(answer == null ? 0 : answer.size(), shown);

        if (shown == 0) {
            // No driver database until the engine lands: "no driver" with the link asking for one
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.error_textview).getVisibility());
            TextView link = (TextView) dialog.findViewById(R.id.campaign_textview);
            assertEquals(View.VISIBLE, link.getVisibility());
            link.performClick();
            Intent view = shadowOf(app()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(string(R.string.campaign_link), view.getDataString());
            dialog.findViewById(R.id.driver_cancel_btn).performClick();
            idle();
            assertFalse(dialog.isShowing());
            assertNull(office.getPrinterInfo());
            assertEquals(PrintMode.LOCAL, office.getMode());
            return;
        }
        // With the engine's data: the filter narrows the list, and a tapped driver is confirmed
        // and installed for the printer.
        PrintDevice first = dialog.driverAdapter.getChildItem(0, 0);
        ((EditText) dialog.findViewById(R.id.driver_filter_text)).setText(first.getName());
        idle();
        for (int g = 0; g < dialog.driverAdapter.getGroupCount(); g++)
            for (int c = 0; c < dialog.driverAdapter.getChildrenCount(g); c++)
                assertTrue(dialog.driverAdapter.getChildItem(g, c).getName().contains(first.getName()));
        dialog.onChildClick(dialog.driverListView, null, 0, 0, 0);
        ConfirmDriverDialog confirm = (ConfirmDriverDialog) latestDialog();
        if (confirm.findViewById(R.id.btn_drv_confirm_ok).getVisibility() == View.VISIBLE)
            confirm.findViewById(R.id.btn_drv_confirm_ok).performClick();
        waitFor("driver installed", () -> !dialog.isShowing() && ShadowToast.getTextOfLatestToast() != null);
        assertEquals(string(R.string.msg_update_printer_driver_ok), ShadowToast.getTextOfLatestToast());
        assertEquals(first.getName(), office.getPrinterInfo().getName());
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
