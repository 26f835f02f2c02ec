/*
 * Lists Wi-Fi, Bluetooth and USB printer rows and lets the user start or stop a printer search
 * through a PrintingManager. The content view is inflated in the constructor, and findViewById is
 * redirected to it, so widgets can be wired before onCreate installs it. To start a search, the
 * dialog asks each row whether it can take part, passes the three flags to searchDevice and
 * reports the outcome to an optional SearchListener. Results come back through postSearchResults,
 * which runs a SearchResultUpdater on the handler's thread to fill the rows and clear the
 * searching flag.
 */
package com.soldarix.starprint.dialog.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.soldarix.core.print.PrintingManager;
import com.soldarix.core.print.PrinterSearchListener;
import com.soldarix.lib.dialog.BaseDialog;
import com.soldarix.starprint.R;

public class PrinterSearchDialog extends BaseDialog implements View.OnClickListener {
    static final String TAG = PrinterSearchDialog.class.getSimpleName();
    BluetoothPrinterItem bluetoothItem;
    WifiPrinterItem wifiItem;
    UsbPrinterItem usbItem;
    PrintingManager printingManager;
    /**
     * True between a successful searchDevice call and either stopSearchDevices or the posted
     * result update; it drives the button label and the start/stop toggle.
     */
    boolean searching = false;
    private Context context;
    private SearchListener searchListener;
    private PrinterSearchListener searchOptions = null;
    /**
     * Created with no Looper argument, so it posts to the thread that constructs the dialog.
     */
    private Handler handler = new Handler();
    private View contentView;

    public PrinterSearchDialog(Context context, PrintingManager manager, PrinterSearchListener opt) {
        super(context);
        this.context = context;
        this.printingManager = manager;
        this.searchOptions = opt;

        initViews();
    }

    @SuppressLint("InflateParams")
    private void initViews() {
        // Inflated without a parent because it is handed to setContentView later, in onCreate.
        contentView = LayoutInflater.from(context).inflate(R.layout.search_printer_dialog_layout, null, false);

        wifiItem = new WifiPrinterItem(context);

        bluetoothItem = new BluetoothPrinterItem(context);
        usbItem = new UsbPrinterItem(context);

        // Resolved through the overridden findViewById, that is, inside contentView. Rows are
        // added in Wi-Fi, Bluetooth, USB order.
        LinearLayout layoutSearch = (LinearLayout) findViewById(R.id.search_printer_main_layout);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutSearch.addView(wifiItem, itemParams);
        layoutSearch.addView(bluetoothItem, itemParams);
        layoutSearch.addView(usbItem, itemParams);

        findViewById(R.id.search_close_btn).setOnClickListener(this);
        findViewById(R.id.search_print_dlg_btn).setOnClickListener(this);
    }

    final void updateSearchButton() {
        Button searchButton = (Button)findViewById(R.id.search_print_dlg_btn);
        if (searchButton != null) {
            searchButton.setText(searching ? R.string.label_stop : R.string.label_search);
        }
    }

    private void startSearchDevices() {
        // Each row's beginSearch is called separately, so every row updates its own spinner or
        // message even when another row cannot search.
        boolean wifiSearch = wifiItem.beginSearch();
        boolean bluetoothSearch = bluetoothItem.beginSearch();
        boolean usbSearch = usbItem.beginSearch();
        // searching takes the manager's answer; if the manager declines, the listener gets an
        // immediate onSearchFinished(false).
        searching = printingManager.searchDevice(wifiSearch, bluetoothSearch, usbSearch, searchOptions);
        if (searchListener != null) {
            if (searching) {
                searchListener.onSearchStarted();
            } else {
                searchListener.onSearchFinished(false);
            }
        }
    }

    private void stopSearchDevices() {
        printingManager.stopSearchDevice();
        searching = false;
        // Stopping also closes the dialog, then notifies the listener.
        dismiss();
        if (searchListener != null) {
            searchListener.onSearchFinished(false);
        }
    }

    public void setSearchListener(SearchListener listener) {
        this.searchListener = listener;
    }

    @Override
    public void onBeforeShow() {
        super.onBeforeShow();
        refreshAll();
    }

    /**
     * Closes the dialog and starts a search unless one is already running; the search button uses
     * this as its start action.
     */
    public void updateWidth() {
        dismiss();

        if (!searching) {
            startSearchDevices();
        }
    }

    public void refreshAll() {
        wifiItem.refreshStatus();
        bluetoothItem.refreshStatus();
        usbItem.refreshStatus();
    }

    @Override
    public View findViewById(int resId) {
        return contentView.findViewById(resId);
    }

    public boolean isSearching() {
        return searching;
    }

    /**
     * Can be called from any thread; the row updates then run on the handler's thread.
     */
    public void postSearchResults() {
        handler.post(new SearchResultUpdater(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_close_btn:
                dismiss();
                break;

            case R.id.search_print_dlg_btn:
                if (searching) {
                    stopSearchDevices();
                } else {
                    updateWidth();
                }
                // Runs after either branch so the label matches the new searching value: Stop
                // while searching, Search otherwise.
                updateSearchButton();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_LEFT_ICON);

        // Avoids inflating twice, since the constructor normally has already built contentView.
        if (contentView == null) {
            initViews();
        }

        setContentView(contentView);

        setTitle(R.string.search_printer_title);
        setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.ic_printer_search);
    }

    @Override
    protected void onStart() {
        // Re-probes every row each time the dialog starts, so hardware turned on while the dialog
        // was hidden is picked up.
        refreshAll();
        updateSearchButton();
    }
}
