package com.soldarix.starprint.dialog.printer;

import static com.soldarix.starprint.dialog.AppSession.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.soldarix.core.print.PrintingManager;
import com.soldarix.core.print.database.RecentPrintersDB;
import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.R;
import com.soldarix.starprint.dialog.select_printer_driver.SelectDriverDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Choose a printer. The printers are two a Wi-Fi search found in an earlier session: one on
 * a loopback printer, of a model the engine's catalogue has a driver for; one where nothing listens
 * any more, of a model it has none for.
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterSelectDialogTest {
    private LoopbackPrinter host;
    private PrintingManager manager;
    private MainActivity main;
    private Dialog dialog;
    private ListView list;

    @Before
    public void openPrinterDialog() throws Exception {
        host = new LoopbackPrinter();
        savePrinter("Office", "HP", MODEL, host.uri(), false);
        savePrinter("Lobby", "Acme", "Acme InkJet 5", LoopbackPrinter.deadUri(), false);
        manager = connect();
        main = startMain();
        dialog = tapPreviewPrinter(main);
        assertTrue(dialog instanceof PrinterSelectDialog);
        list = (ListView) dialog.findViewById(R.id.printer_list);
        // opening the dialog checks every printer's connection
        waitFor("Lobby shown disconnected", () -> rowNames().contains(
                "Lobby " + string(R.string.label_printer_disconnected)));
    }

    @After
    public void closeHost() throws Exception {
        host.close();
        end();
    }

    @Test
    public void listSwitchAndTap() throws Exception {
        assertEquals(2, list.getCount());
        assertTrue(rowNames().contains("Office"));

        // "active only" shows the reachable printer alone, and off shows both again
        dialog.findViewById(R.id.swicher_on_off).performClick();
        idle();
        assertEquals(List.of("Office"), rowNames());
        dialog.findViewById(R.id.swicher_on_off).performClick();
        idle();
        assertEquals(2, list.getCount());

        // A printer the catalogue has no driver for gets the driver dialog instead: the
        // similar-model search finds none, so it says so and offers the "ask for your printer" link.
        tap("Lobby");
        SelectDriverDialog driverDialog = (SelectDriverDialog) latestDialog();
        assertTrue(((TextView) driverDialog.findViewById(R.id.content_driver_dialog_textview)).getText()
                .toString().startsWith(string(R.string.select_driver_dialog_no_supported_prt)));
        waitFor("driver search done", () -> driverDialog.findViewById(R.id.error_textview).getVisibility() == View.VISIBLE
                && driverDialog.findViewById(R.id.progress_layout).getVisibility() != View.VISIBLE);
        driverDialog.findViewById(R.id.campaign_textview).performClick();
        Intent link = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(string(R.string.campaign_link), link.getDataString());
        driverDialog.findViewById(R.id.driver_cancel_btn).performClick();
        idle();
        assertFalse(driverDialog.isShowing());
        assertNull(manager.getSelectedPrinterDevice());

        // The printer with a driver (the catalogue's best for its model) becomes the default.
        OnlineDriver office = printer("Office");
        tap("Office");
        waitFor("Office is the default", () -> manager.getSelectedPrinterDevice() == office && !dialog.isShowing());
        assertTrue(office.isConfirmed());
        assertTrue(((TextView) main.findViewById(R.id.printer_txt)).getText().toString().contains("Office"));
    }

    @Test
    public void longPressMenu() throws Exception {
        // Print is offered only for a printer that answers
        AlertDialog menu = longPress("Lobby");
        assertEquals(List.of(string(R.string.label_printer_menu_print),
                string(R.string.label_printer_menu_rename_printer),
                string(R.string.label_printer_menu_remove_printer),
                string(R.string.label_context_menu_change_driver),
                string(R.string.label_printer_properties)), items(menu));
        assertFalse(((MenuItem) menu.getListView().getAdapter().getItem(0)).isEnabled());
        menu.dismiss();
        assertTrue(((MenuItem) longPress("Office").getListView().getAdapter().getItem(0)).isEnabled());
        latestDialog().dismiss();

        // Rename: the row and the saved printer take the new name
        choose(longPress("Office"), R.string.label_printer_menu_rename_printer);
        Dialog rename = latestDialog();
        ((EditText) rename.findViewById(R.id.edit_text)).setText("Front desk");
        rename.findViewById(R.id.ok).performClick();
        idle();
        assertEquals(string(R.string.msg_rename_printer_ok), ShadowToast.getTextOfLatestToast());
        assertTrue(rowNames().contains("Front desk"));
        assertEquals("Front desk", new RecentPrintersDB(app()).getPrinter(printer("Front desk").getSessionId())
                .getPrinterName());

        // Delete asks first; OK removes the row and the saved printer
        String lobbyId = printer("Lobby").getSessionId();
        choose(longPress("Lobby"), R.string.label_printer_menu_remove_printer);
        Dialog confirm = latestDialog();
        assertEquals(string(R.string.msg_confirm_delete_printer),
                ((TextView) confirm.findViewById(R.id.progress_msg)).getText().toString());
        confirm.findViewById(R.id.ok).performClick();
        idle();
        assertEquals(List.of("Front desk"), rowNames());
        assertNull(new RecentPrintersDB(app()).getPrinter(lobbyId));
        assertEquals(1, manager.getPrinterList().size());
    }

    private OnlineDriver printer(String name) {
        for (OnlineDriver printer : manager.getPrinterList())
            if (printer.getPrinterName().equals(name))
                return printer;
        throw new AssertionError("no printer " + name);
    }

    private void tap(String name) {
        int position = position(name);
        list.performItemClick(list.getChildAt(position), position, 0);
        idle();
    }

    /** The row of the printer whose name (and mark) starts with the given name. */
    private int position(String name) {
        List<String> names = rowNames();
        for (int i = 0; i < names.size(); i++)
            if (names.get(i).startsWith(name))
                return i;
        throw new AssertionError("no row " + name);
    }

    private List<String> rowNames() {
        idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            names.add(((PrinterItemView) list.getChildAt(i)).getName().getText().toString());
        return names;
    }

    private AlertDialog longPress(String name) {
        assertTrue(list.getChildAt(position(name)).performLongClick());
        return (AlertDialog) latestDialog();
    }

    private static List<String> items(AlertDialog menu) {
        ListAdapter adapter = menu.getListView().getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            titles.add(adapter.getItem(i).toString());
        return titles;
    }

    private static void choose(AlertDialog menu, int titleId) {
        int position = items(menu).indexOf(string(titleId));
        ListView view = menu.getListView();
        view.performItemClick(view.getChildAt(position), position, position);
        idle();
    }
}
