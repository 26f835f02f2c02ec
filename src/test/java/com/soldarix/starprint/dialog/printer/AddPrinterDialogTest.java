package com.soldarix.starprint.dialog.printer;

import static com.soldarix.starprint.dialog.AppSession.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.soldarix.core.print.PrintingManager;
import com.soldarix.core.print.job.ConnectionType;
import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.core.print.job.Protocol;
import com.soldarix.starprint.R;
import com.soldarix.starprint.dialog.select_printer_driver.ConfirmDriverDialog;
import com.soldarix.starprint.dialog.select_printer_driver.SelectDriverDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import hosts.RenderHost;

/**
 * Add a network printer by hand, from the printer dialog's "Add printer" button; the
 * printer is a loopback ServerSocket.
 */
@RunWith(RobolectricTestRunner.class)
public class AddPrinterDialogTest {
    private LoopbackPrinter host;
    private RenderHost render;
    private PrintingManager manager;
    private AddPrinterDialog dialog;
    private Dialog printerDialog;
    private ListView printerList;

    @Before
    public void openAddDialog() throws Exception {
        host = new LoopbackPrinter();
        // the render server's driver list joins the engine's catalogue when the engine starts
        render = new RenderHost(0);
        setting("starprint.render.host", render.host());
        // Robolectric's own spinner shadow calls onItemSelected at setSelection and Spinner again at its
        // layout: a maker picked would open two driver dialogs; with this, only the layout does, as on Android
        setting("robolectric.useRealSpinnerSelection", "true");
        manager = connect();
        printerDialog = tapPreviewPrinter(startMain());
        printerList = (ListView) printerDialog.findViewById(R.id.printer_list);
        printerDialog.findViewById(R.id.add_printer_btn).performClick();
        dialog = (AddPrinterDialog) latestDialog();
        assertTrue(dialog.isShowing());
    }

    @After
    public void closeHost() throws Exception {
        host.close();
        render.stop();
        end();
    }

    @Test
    public void addSocketPrinter() throws Exception {
        selectProtocol(Protocol.SOCKET);
        assertEquals("9100", field(R.id.add_printer_port_edittext).getHint().toString());
        type(R.id.add_printer_name_edittext, "Desk");
        type(R.id.add_printer_host_edittext, "127.0.0.1");
        type(R.id.add_printer_port_edittext, String.valueOf(host.server.getLocalPort()));

        // the driver browser offers the engine's makers after its three fixed entries
        Spinner browser = (Spinner) dialog.findViewById(R.id.add_printer_driver_maker_sp);
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < browser.getCount(); i++)
            offered.add(browser.getItemAtPosition(i).toString());
        assertEquals(List.of(string(R.string.add_printer_drv_browser_title),
                string(R.string.add_printer_drv_browser_recommended), string(R.string.add_printer_drv_browser_print_raw),
                "Common", "HP", "Kyocera"), offered);

        // the maker's drivers (a search by maker), the one tapped goes into the browser
        browser.setSelection(offered.indexOf("HP"));
        idle();
        SelectDriverDialog drivers = (SelectDriverDialog) latestDialog();
        waitFor("drivers of HP", () -> driverRows(drivers).size() == 2);
        assertTrue(driverRows(drivers).get(1).startsWith("HP LaserJet Series PCL 4/5"));
        tapDriver(drivers, "HP LaserJet Series PCL 4/5");
        assertFalse(drivers.isShowing());
        idle();
        assertTrue(((TextView) browser.findViewById(android.R.id.text1)).getText().toString()
                .startsWith("HP LaserJet Series PCL 4/5"));

        // OK asks to confirm the driver (the catalogue's own: no download), and OK adds the printer
        ok();
        ConfirmDriverDialog confirm = (ConfirmDriverDialog) latestDialog();
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.btn_drv_confirm_ok).getVisibility());
        confirm.findViewById(R.id.btn_drv_confirm_ok).performClick();
        waitFor("printer added", () -> manager.getPrinterList().size() == 1 && !dialog.isShowing());
        OnlineDriver added = manager.getPrinterList().get(0);
        assertEquals("Desk", added.getPrinterName());
        assertEquals(ConnectionType.SHARE, added.getConnectionType());
        assertEquals("socket://127.0.0.1:" + host.server.getLocalPort(), added.getIdentity().getPackageName());
        assertTrue(added.getPrinterInfo().getName().startsWith("HP LaserJet Series PCL 4/5"));
        // the engine took the printer with its driver and found it answering
        assertNotNull(added.getDriverInfo());
        assertTrue(added.isActive());
        idle();
        assertEquals(1, printerList.getChildCount());
        assertEquals("Desk", ((PrinterItemView) printerList.getChildAt(0)).getName().getText().toString());
    }

    /** A render-server driver is fetched (GET_DRIVER) as the printer is added; adding it again is refused. */
    @Test
    public void addRenderServerPrinter() throws Exception {
        for (int round = 1; round <= 2; round++) {
            selectProtocol(Protocol.SOCKET);
            type(R.id.add_printer_name_edittext, "Remote");
            type(R.id.add_printer_host_edittext, "127.0.0.1");
            type(R.id.add_printer_port_edittext, String.valueOf(host.server.getLocalPort()));
            Spinner browser = (Spinner) dialog.findViewById(R.id.add_printer_driver_maker_sp);
            for (int i = 0; i < browser.getCount(); i++)
                if ("Kyocera".equals(browser.getItemAtPosition(i).toString()))
                    browser.setSelection(i);
            idle();
            SelectDriverDialog drivers = (SelectDriverDialog) latestDialog();
            waitFor("drivers of Kyocera", () -> driverRows(drivers).size() == 1);
            tapDriver(drivers, "Kyocera FS-1020D (Render Server)");
            // not installed: OK opens the confirmation, which fetches it at once, without its buttons
            ok();
            ConfirmDriverDialog confirm = (ConfirmDriverDialog) latestDialog();
            assertFalse(confirm.findViewById(R.id.btn_drv_confirm_ok).isShown());
            waitFor("dialog closed", () -> !dialog.isShowing());
            idle();
            if (round == 1) {
                assertEquals(1, render.count("GET_DRIVER"));
                assertEquals(1, manager.getPrinterList().size());
                assertNull(ShadowToast.getTextOfLatestToast());
                assertEquals(1, printerList.getChildCount());
                assertEquals("Remote", ((PrinterItemView) printerList.getChildAt(0)).getName().getText().toString());
                printerDialog.findViewById(R.id.add_printer_btn).performClick();
                dialog = (AddPrinterDialog) latestDialog();
            }
        }
        // the same printer a second time
        assertEquals(1, manager.getPrinterList().size());
        assertEquals(string(R.string.msg_err_add_printer_existed_printer), ShadowToast.getTextOfLatestToast());
    }

    /** The input checks, in the order the dialog runs them; each refusal keeps the dialog open. */
    @Test
    public void wrongInputRefused() throws Exception {
        selectProtocol(Protocol.IPP);
        ok();
        assertEquals(string(R.string.msg_err_add_printer_no_printer_name), ShadowToast.getTextOfLatestToast());
        assertTrue(field(R.id.add_printer_name_edittext).isFocused());
        type(R.id.add_printer_name_edittext, "Desk");

        // IPv4 host: typing keeps only what can still be an address (no letters, octets up to
        // 254, no leading zero, no .0 at the end), and an unfinished address is refused on OK
        type(R.id.add_printer_host_edittext, "19a2.1680.01.1.");
        assertEquals("192.168.0.1", field(R.id.add_printer_host_edittext).getText().toString());
        field(R.id.add_printer_host_edittext).setText("");
        type(R.id.add_printer_host_edittext, "10.0.0.0");
        assertEquals("10.0.0.", field(R.id.add_printer_host_edittext).getText().toString());
        field(R.id.add_printer_host_edittext).setText("");
        type(R.id.add_printer_host_edittext, "300.1");
        assertEquals("30.1", field(R.id.add_printer_host_edittext).getText().toString());
        ok();
        assertEquals(string(R.string.msg_err_add_printer_no_host), ShadowToast.getTextOfLatestToast());
        assertTrue(field(R.id.add_printer_host_edittext).isFocused());
        type(R.id.add_printer_host_edittext, ".0.1");

        // port: digits only
        type(R.id.add_printer_port_edittext, "63x1");
        assertEquals("631", field(R.id.add_printer_port_edittext).getText().toString());

        // IPP needs a shared name without spaces
        ok();
        assertEquals(string(R.string.msg_err_add_printer_wrong_shared_name), ShadowToast.getTextOfLatestToast());
        type(R.id.add_printer_shared_name_edittext, "front desk");
        ok();
        assertEquals(string(R.string.msg_err_add_printer_wrong_shared_name), ShadowToast.getTextOfLatestToast());
        field(R.id.add_printer_shared_name_edittext).setText("front_desk");

        // credentials show only while the box is checked
        View auth = dialog.findViewById(R.id.add_printer_auth_layout);
        assertEquals(View.GONE, auth.getVisibility());
        ((CheckBox) dialog.findViewById(R.id.add_printer_auth_cb)).setChecked(true);
        assertEquals(View.VISIBLE, auth.getVisibility());
        type(R.id.add_printer_user_edittext, "bob");
        type(R.id.add_printer_password_edittext, "p@ss");

        // input accepted: no driver chosen is the next refusal, and nothing is added
        ok();
        assertEquals("ipp://bob:p%40ss@30.1.0.1:631/printers/front_desk", dialog.printerUri);
        assertEquals(string(R.string.msg_err_add_printer_no_driver), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(manager.getPrinterList().isEmpty());
    }

    private void selectProtocol(Protocol protocol) {
        Spinner spinner = (Spinner) dialog.findViewById(R.id.add_printer_type_sp);
        for (int i = 0; i < spinner.getCount(); i++)
            if (spinner.getItemAtPosition(i) == protocol)
                spinner.setSelection(i);
        idle();
    }

    private EditText field(int id) {
        return (EditText) dialog.findViewById(id);
    }

    /** Types key by key, so the field's input filters see each character as the user types it. */
    private void type(int id, String text) {
        EditText field = field(id);
        for (char c : text.toCharArray())
            field.append(String.valueOf(c));
    }

    private void ok() {
        dialog.findViewById(R.id.add_printer_ok_btn).performClick();
        idle();
    }
}
