/*
 * Full-screen dialog that hosts a PrinterListPanel and relays its outcome. The panel reports to
 * this dialog as its PrinterDialogListener. The dialog dismisses itself before passing on the
 * cancel or the chosen printer to the outer listener, which may be null. Menu and context
 * selections go to the panel only while the dialog shows, and printers are reloaded each time the
 * dialog starts.
 */
package com.soldarix.starprint.dialog.printer;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.soldarix.core.print.PrintingManager;
import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.lib.dialog.BaseDialog;
import com.soldarix.starprint.R;

public class PrinterSelectDialog extends BaseDialog implements DialogInterface.OnCancelListener, PrinterDialogListener {

    private PrinterDialogListener listener;

    private PrinterListPanel listView;

    public PrinterSelectDialog(final Activity activity, final PrintingManager manager, final PrinterDialogListener _listener) {
        super(activity, R.style.full_screen_dialog);
        listener = _listener;
        listView = new PrinterListPanel(activity, manager, this);
    }

    @Override
    public void onCancelled() {
        dismiss();
        if (listener != null) {
            listener.onCancelled();
        }
    }

    @Override
    public void onPrinterSelected(OnlineDriver printer) {
        dismiss();
        if (listener != null) {
            listener.onPrinterSelected(printer);
        }
    }

    @Override
    public void onBeforeShow() {
        // The panel is resumed before showing only if the dialog is already visible, and it is
        // stopped after show.
        super.onBeforeShow();
        if (isShowing()) {
            listView.resume();
        }
    }

    @Override
    public void onAfterShow() {
        super.onAfterShow();
        listView.stop();
    }

    /**
     * A back press or cancel already closes the dialog, so only the outer listener is told here.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener != null) {
            listener.onCancelled();
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (!isShowing())
            return false;
        return listView.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(listView);
        // The window layout is set after the content so the panel fills the whole screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setTitle(R.string.select_printer_dialog_title);
        setOnCancelListener(this);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (!isShowing())
            return false;
        return listView.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        listView.reloadPrinters();
    }

}
