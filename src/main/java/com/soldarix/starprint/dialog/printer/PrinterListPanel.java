/*
 * Hosts the printer selection panel: a printer list fed by the printing manager, a search dialog,
 * and a context menu for print, rename, delete, driver change and properties. Taps and the print
 * menu item go through handlePrinterSelection. That method may open a driver dialog and ends in
 * setSelectedPrinterDevice, whose background SetPrinterThread reports to the
 * PrinterDialogListener. Printer events, search results and Bluetooth or network changes are
 * posted to the UI thread as small runnables that edit the adapter. Receivers and observers are
 * registered on attach and released on detach.
 */
package com.soldarix.starprint.dialog.printer;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.soldarix.core.print.PrinterEvent;
import com.soldarix.core.print.PrinterSearchListener;
import com.soldarix.core.print.PrintingManager;
import com.soldarix.core.print.StatusObservable;
import com.soldarix.core.print.job.ConnectionType;
import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.net.ConnectivityReceiver;
import com.soldarix.lib.dialog.InputTextDialog;
import com.soldarix.starprint.AppPreferences;
import com.soldarix.starprint.R;
import com.soldarix.starprint.dialog.ConfirmDialog;
import com.soldarix.starprint.dialog.search.PrinterSearchDialog;
import com.soldarix.starprint.dialog.select_printer_driver.ConfirmDriverDialog;
import com.soldarix.starprint.dialog.select_printer_driver.SelectDriverDialog;
import com.soldarix.starprint.view.ActivityBoundView;
import com.soldarix.starprint.view.HintPopup;
import com.soldarix.starprint.view.SwitcherOnOffBtn;

import vn.soldarix.apf.sdk.PrintDevice;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Acts as its own long-click, context-menu and search-button listener, as the printing manager's
 * search listener, and as an observer of printer events.
 */
public class PrinterListPanel extends ActivityBoundView implements View.OnClickListener, View.OnCreateContextMenuListener,
        AdapterView.OnItemLongClickListener, PrinterSearchListener, Observer {
    static final String TAG = PrinterListPanel.class.getSimpleName();

    /**
     * Type codes for checkConnection; BluetoothReceiver passes the literal 0 and
     * BluetoothStateListener (network connectivity) the literal 1.
     */
    private static final int TYPE_BLUETOOTH = 0;
    private static final int TYPE_WIFI = 1;

    private View contentView;

    /**
     * Package-visible so the posted runnables and listeners in this package can reach the list,
     * switch, adapter and manager directly.
     */
    ListView printerList = null;
    private View searchButton = null;

    /**
     * When the switch is on, the list shows only active printers; see SearchSwitchListener and
     * UpdatePrinterAliveRunnable.
     */
    SwitcherOnOffBtn searchSwitch;

    /**
     * Printer the user last tapped or long-pressed. The context menu actions and the driver
     * dialogs act on it, and it may be null.
     */
    OnlineDriver selectedPrinter = null;

    /**
     * Created lazily, and replaced by a new dialog whenever none is searching.
     */
    private PrinterSearchDialog searchDialog;
    AddPrinterDialog pendingDialog = null;

    /**
     * Also used as the lock for list edits made from search and event callbacks.
     */
    PrinterListAdapter printerAdapter = null;

    private AdapterView.OnItemClickListener itemClickListener = new PrinterItemClickListener(
            this);

    /**
     * May be null; each use in this package checks for null before calling.
     */
    PrinterDialogListener panelListener;
    PrintingManager printingManager;


    private final BroadcastReceiver bluetoothReceiver = new BluetoothReceiver(this);
    private ConnectivityReceiver connectivityReceiver;

    /**
     * Inflates the layout, becomes the manager's search listener and starts observing printer
     * events; setObserving(false) subscribes and setObserving(true) unsubscribes.
     */
    public PrinterListPanel(Activity activity, PrintingManager printingManager, PrinterDialogListener callback) {
        super(activity);

        panelListener = callback;

        this.printingManager = printingManager;
        inflateLayout(activity.getLayoutInflater());

        printingManager.setOnSearchDeviceListener(this);

        setObserving(false);
    }

    /**
     * Maps 0 to Bluetooth and 1 to Wi-Fi. Any other code leaves the type null, which is the same
     * value reloadPrinters passes. The manager is then asked to recheck connections, and an open
     * search dialog is refreshed.
     */
    void checkConnection(int type, boolean on) {
        ConnectionType connectionType = null;
        switch (type) {
            case TYPE_BLUETOOTH:
                connectionType = ConnectionType.BLUETOOTH;
                break;
            case TYPE_WIFI:
                connectionType = ConnectionType.WIFI;
                break;
        }

        printingManager.startCheckPrinterConnection(connectionType);

        if (searchDialog != null) {
            searchDialog.refreshAll();
        }
    }


    //----------------------------- HANDLE PRINTER AFTER SELECTION ------------------------------

    void handlePrinterSelection(OnlineDriver printer, boolean interactive) {
        // Null is ignored. A printer whose device needs a driver download, is not on and is not
        // shared gets a confirmation dialog; its DriverDownloadCallback selects the printer after
        // the download. Other printers with a device are selected directly. When there is no
        // device, or the call is not interactive, the driver selection dialog opens instead; it is
        // built from selectedPrinter, not from this argument.
        if (printer != null) {
            if (printer.hasPrinter() && interactive) {
                PrintDevice printerInfo = printer.getPrinterInfo();
                Context context = getContext();
                if (printerInfo != null && printerInfo.needsDriverDownload()
                        && !printer.isOn(context)
                        && printer.getConnectionType() != ConnectionType.SHARE) {
                    ConfirmDriverDialog confirmDialog = new ConfirmDriverDialog(
                            context,
                            new DriverDownloadCallback(this,
                                    printer, printerInfo));

                    confirmDialog.setDriver(printer
                            .getPrinterInfo());
                    confirmDialog
                            .setTitle(getStringRes(R.string.dialog_confirmation_title));
                    confirmDialog.show();
                } else {
                    setSelectedPrinterDevice(printer);
                }
            } else {
                showDriverDialog(interactive);
            }
        }
    }

    /**
     * Subscribes to the removed, alive and name events handled in update, or unsubscribes from
     * them when stop is true.
     */
    private void setObserving(boolean stop) {
        PrinterEvent[] states = new PrinterEvent[]{
                PrinterEvent.REMOVED_PRINTER,
                PrinterEvent.UPDATED_PRINTER_ALIVE,
                PrinterEvent.UPDATED_PRINTER_NAME};
        if (stop) {
            printingManager.removeObserver(states, this);
        } else {
            printingManager.addObserver(states, this);
        }
    }

    /**
     * Posts the change so the adapter is edited on the UI thread.
     */
    private void updatePrinterAlive(OnlineDriver printer) {
        runOnUiThread2(new UpdatePrinterAliveRunnable(this, printer));
    }

    /**
     * Opens the dialog in mode 1 with a PrinterDriverSelectCallback that carries the interactive
     * flag; showChangeDriverDialog uses mode 2 of the same dialog class.
     */
    private void showDriverDialog(boolean interactive) {
        SelectDriverDialog selectionDialog = new SelectDriverDialog(
                getContext(), printingManager, selectedPrinter);
        selectionDialog.setMode(1);
        selectionDialog.setDriverInstaller(new PrinterDriverSelectCallback(
                this, interactive));
        selectionDialog.show();
    }

    //------------------------- END HANDLE PRINTER AFTER SELECTION ---------------------------

    final void setProgressVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the progress row's space in the layout.
        contentView.findViewById(R.id.progress_layout).setVisibility(
                visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Wires up the list and the search, close, switch, progress and add buttons. The adapter
     * starts with no items and the switch starts off, so reloadPrinters later fills in the full
     * list.
     */
    private void initViews() {
        printerList = (ListView) contentView.findViewById(R.id.printer_list);

        printerList.setOnItemClickListener(itemClickListener);
        // A long press only records the printer; the context menu registered below then shows for
        // the same row.
        printerList.setOnItemLongClickListener(this);
        printerList.setOnCreateContextMenuListener(this);

        printerAdapter = new PrinterListAdapter(this, getContext(), R.id.printer_list, null);
        printerList.setAdapter(printerAdapter);

        searchButton = findViewById(R.id.search_printer_btn);
        searchButton.setOnClickListener(this);

        findViewById(R.id.close).setOnClickListener(new CloseClickListener(this));
        searchSwitch = (SwitcherOnOffBtn) contentView.findViewById(R.id.swicher_on_off);
        searchSwitch.setOn(false);
        searchSwitch.setSwicherOnOffListener(new SearchSwitchListener(this));

        final TextView searchError = (TextView) findViewById(R.id.progress_msg);
        searchError.setText(R.string.label_search_printer_progress);

        findViewById(R.id.progress_layout).setOnClickListener(new ListActionClickListener(this));
        setProgressVisible(false);

        findViewById(R.id.add_printer_btn).setOnClickListener(new AddPrinterButtonListener(this));
    }

    private void showChangeDriverDialog() {
        SelectDriverDialog driverSelectionDialog = new SelectDriverDialog(getContext(), printingManager, selectedPrinter);

        driverSelectionDialog.setMode(2);
        driverSelectionDialog.setDriverInstaller(new PrinterDriverUpdateCallback(this));
        driverSelectionDialog.show();
        driverSelectionDialog.updateWidth();
    }

    private void showPropertiesDialog() {
        if (selectedPrinter != null) {
            PrinterPropertiesDialog propertiesDialog = new PrinterPropertiesDialog(getActivity(), selectedPrinter);
            propertiesDialog.show();
        }
    }

    private void confirmDeletePrinter() {
        // The deletion itself is left to RemovePrinterListener.
        ConfirmDialog dialog = new ConfirmDialog(getContext(), getStringRes(R.string.msg_confirm_delete_printer),
                new RemovePrinterListener(this));
        dialog.show();
    }

    private void renamePrinter() {
        // Logs and does nothing when no printer was picked; otherwise the dialog starts with the
        // current name, and RenamePrinterListener takes the result.
        if (selectedPrinter == null) {
            LogUtil.logError(TAG, "onRenamePrinter->this printer is null");
        } else {
            InputTextDialog renameDialog = new InputTextDialog(getActivity(),
                    selectedPrinter.getPrinterName());
            renameDialog.setListener(new RenamePrinterListener(this));
            renameDialog.setTitle(R.string.label_printer_menu_rename_printer);
            renameDialog.show();
        }
    }

    /**
     * Shows the delete hint at most once per call, over the name of the first visible row. It does
     * so only while the preferences allow it and no hint is open, and it counts each showing. Any
     * error is logged instead of thrown.
     */
    final synchronized void showDeleteHint() {
        try {
            Activity activity = getActivity();
            if (AppPreferences.shouldShowPrinterHint(activity)
                    && !HintPopup.isShowing()) {
                int count = printerList.getCount();
                if (count == 0)
                    return;
                // getChildAt covers only the rows on screen, so indexes past them return null and
                // are skipped.
                for (int i = 0; i < count; i++) {
                    View selectedView = printerList.getChildAt(i);
                    if (selectedView != null
                            && selectedView instanceof PrinterItemView) {

                        PrinterItemView item = (PrinterItemView) selectedView;
                        final String hint = getStringRes(R.string.msg_hint_delete_printer);
                        TextView name = item.getName();
                        HintPopup.show(name, hint);
                        AppPreferences.incrementPrinterHint(activity);
                        return;
                    }
                }
            }
        } catch (Exception ex) {
            LogUtil.logError(TAG, ex);
        }
    }

    final void refreshPrinterNames() {
        runOnUiThread2(new AdapterRefreshRunnable(this));
    }

    /**
     * Reuses the dialog while it is still searching, so the running search is shown again;
     * otherwise a new dialog replaces it.
     */
    final void showSearchDialog() {
        if (searchDialog != null && searchDialog.isSearching()) {
            searchDialog.show();
        } else {
            createSearchDialog();
            searchDialog.show();
        }
    }

    private void createSearchDialog() {
        // Search start and finish toggle the panel's progress row through SearchDialogListener.
        searchDialog = new PrinterSearchDialog(getActivity(), printingManager, this);
        searchDialog.setSearchListener(new SearchDialogListener(this));
    }

    /**
     * Inactive or null printers are ignored. The processing dialog shown here is hidden by
     * SetPrinterThread once the manager call returns, whatever the result.
     */
    final void setSelectedPrinterDevice(OnlineDriver printer) {
        if (printer != null && printer.isActive()) {
            // now set printer as default
            showDialog(getStringRes(R.string.common_text_processing), null);

            new SetPrinterThread(this, printer).start();
        }
    }

    /**
     * Network changes arrive as Wi-Fi checks through BluetoothStateListener, and Bluetooth adapter
     * state changes arrive through bluetoothReceiver; both are released in onDetachedFromWindow.
     */
    private void registerBluetoothReceiver() {
        connectivityReceiver = ConnectivityReceiver.register(getActivity(),
                new BluetoothStateListener(this));

        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver2(bluetoothReceiver, filter);
    }

    /**
     * Inflates and wires the views when there is no content view or it has no parent; a content
     * view that has a parent is removed from it instead.
     */
    protected void inflateLayout(LayoutInflater inflater) {
        if (contentView == null || contentView.getParent() == null) {
            contentView = inflater.inflate(R.layout.select_printer_layout, this, true);
            initViews();
        } else {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            parent.removeView(contentView);
        }
    }

    //---------------------------------- PRINTER SEARCH LISTENER -----------------------------------//
    @Override
    public void onPrinterFound(OnlineDriver printer) {
        // Posted to the UI thread, where the runnable adds the printer only if the adapter does
        // not already hold it.
        runOnUiThread2(new RefreshPrinterNameRunnable(this, printer));
    }
    //-------------------------------- END PRINTER SEARCH LISTENER ---------------------------------//

    //------------------------------------- CONTEXT MENU LISTENER -----------------------------------//
    @Override
    public boolean onOptionsItemSelected(MenuItem option) {
        // Item ids match those added in onCreateContextMenu: 0 print, 1 rename, 2 delete, 3
        // properties, 6 change driver. Any other id returns false, so the event is passed on.
        boolean consumed = true;
        switch (option.getItemId()) {
            case 0: // print
                handlePrinterSelection(selectedPrinter, true);
                break;
            case 1: // rename
                renamePrinter();
                break;
            case 2:
                // delete printer
                confirmDeletePrinter();
                break;
            case 3: // show properties of selected printer

                showPropertiesDialog();
                break;
            case 6: // show driver selection dialog
                showChangeDriverDialog();
                break;
            default:
                consumed = false;
        }
        return consumed;
    }

    @Override
    public void resume() {
        // Lets a kept search dialog prepare itself again when the panel resumes.
        super.resume();
        LogUtil.logDebug(TAG, "onResume");
        if (searchDialog != null)
            searchDialog.onBeforeShow();
    }

    @Override
    public void onSearchFinished() {
        LogUtil.logDebug(TAG, "Search device finished!");
        // Example: a search that ends with an empty manager list and an empty adapter shows a
        // not-found toast. A null list or any listed printer shows no toast, and nothing is shown
        // once the panel is stopped.
        setProgressVisible(false);

        if (searchDialog != null)
            searchDialog.postSearchResults();

        if (!this.isStopped()) {
            if (printerAdapter != null)
                synchronized (printerAdapter) {
                    ArrayList<OnlineDriver> printers = printingManager.getPrinterList();
                    if (printers != null && printers.isEmpty()
                            && printerAdapter.isEmpty()) {
                        showToast(R.string.msg_hint_search_device_not_found, Toast.LENGTH_LONG);
                    }
                }
        }
    }

    public void reloadPrinters() {
        // A non-empty list replaces the adapter items and rechecks every connection type. An empty
        // or null list only prepares a search dialog and sets its width, unless one is already
        // searching; the dialog is not shown.
        if (searchButton != null)
            searchButton.setVisibility(View.VISIBLE);
        ArrayList<OnlineDriver> printers = printingManager.getPrinterList();
        if (printers != null && (!printers.isEmpty())) {
            printerAdapter.setItems(printers);
            // check connection for search results
            printingManager.startCheckPrinterConnection(null);
        } else {
            if (searchDialog == null || !searchDialog.isSearching()) {
                createSearchDialog();
                searchDialog.updateWidth();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Receivers are registered on each attach. showDeleteHint finds nothing until the list has
        // row children, so the hint is posted with a delay.
        registerBluetoothReceiver();

        postDelayed(new ShowHintRunnable(this), 400);

        // Subscribes again as the constructor did; onDetachedFromWindow undoes this.
        setObserving(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_printer_btn:
                showSearchDialog();
                break;
        }
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // With no selected printer, Print is disabled and the header falls back to the generic
        // menu label.
        boolean isActive = false;
        String name = null;
        if (selectedPrinter != null) {
            isActive = selectedPrinter.isActive();
            name = selectedPrinter.getPrinterName();
        }

        if (TextUtils.isEmpty(name))
            name = getStringRes(R.string.label_printer_menu);

        MenuItem item = menu.add(0, 0, 0,
                R.string.label_printer_menu_print); // Print
        menu.setHeaderTitle(name);
        item.setEnabled(isActive);

        menu.add(0, 1, 0, R.string.label_printer_menu_rename_printer); // Rename
        menu.add(0, 2, 0, R.string.label_printer_menu_remove_printer); // Delete
        // Items appear in insertion order, so change driver is listed before properties even
        // though its id is larger.
        menu.add(0, 6, 0, R.string.label_context_menu_change_driver); // select
        menu.add(0, 3, 0,
                R.string.label_printer_properties); // Properties driver
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // unregister listener
        ConnectivityReceiver.unregister(getActivity(), connectivityReceiver);
        try {
            // Any exception, such as the receiver not being registered, is ignored so that the
            // unsubscribe below still runs.
            unregisterReceiver2(bluetoothReceiver);
        } catch (Exception e) {
        }

        setObserving(true);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        selectedPrinter = (OnlineDriver) printerAdapter.getItem(position);

        // Returning false lets the list fall through to the context menu, which then sees the
        // printer stored here.
        return false;
    }


    @Override
    public void update(Observable observable, Object data) {
        final StatusObservable stateObservable = (StatusObservable) observable;
        if (stateObservable == null)
            return;

        // Events are ignored unless the panel has a parent and, from API 19 on, is attached to a
        // window; each handled event is applied on the UI thread.
        boolean allow = getParent() != null;
        if (allow && Build.VERSION.SDK_INT >= 19) {
            allow = isAttachedToWindow();
        }
        if (allow) {
            LogUtil.logDebug(TAG, "Receive: " + stateObservable.getState() + ", parent: " + getParent());
            final PrinterEvent state = stateObservable.getState();

            switch (state) {
                case REMOVED_PRINTER: {
                    final OnlineDriver printer = (OnlineDriver) data;
                    // The event data is the removed printer; the runnable removes it while holding
                    // the adapter lock.
                    runOnUiThread2(new RemovePrinterRunnable(this, printer));
                    break;
                }
                case UPDATED_PRINTER_ALIVE:
                    updatePrinterAlive((OnlineDriver) data);
                    break;

                case UPDATED_PRINTER_NAME:
                    refreshPrinterNames();
                    break;
            }
        }
    }

}
