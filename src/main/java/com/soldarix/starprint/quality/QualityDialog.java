/*
 * Lets the user grade each printer known to a PrintingManager and submit the grades. onStart
 * builds one PrinterItem per printer, fills the list and switches to the list view. Rating clicks
 * travel from each row through RatingCallback and the Handler to update the matching item. The
 * report button submits every rated item, closes the dialog and records that a report was sent;
 * cancel just closes it. onStop clears the items and drops the handler, so the next onStart
 * rebuilds the items and earlier grades are lost.
 */
package com.soldarix.starprint.quality;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.soldarix.core.print.PrintingManager;
import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.lib.dialog.BaseDialog;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.starprint.R;

import java.util.ArrayList;

public class QualityDialog extends BaseDialog implements View.OnClickListener {

    static final String TAG = QualityDialog.class.getSimpleName();
    public static final int STATE_PROGRESS = 0;
    public static final int STATE_LIST = 1;
    public static final int STATE_ERROR = 2;
    private static final int DEFAULT_STATE = STATE_PROGRESS;

    private PrintingManager printingManager = null;
    private ListView printerList = null;
    PrinterListAdapter adapter = null;

    /**
     * Set only by the report button and read by QualityReporter's dismiss listener through
     * isReported.
     */
    private boolean reportSent = false;
    private int currentState = DEFAULT_STATE;

    Handler uiHandler = new AdapterUpdateHandler(this);

    public QualityDialog(Context context, PrintingManager pm) {
        super(context);
        this.printingManager = pm;
    }

    /**
     * Hides the list, progress, error text and cancel button first, then shows the views for the
     * given state: progress, list, or the error text with cancel while report is hidden. The
     * report button is made visible only for values outside the three states; otherwise it keeps
     * its current visibility.
     */
    private void showState(final int st) {
        View vList = this.findViewById(R.id.printer_quality_list);
        View vProgress = this.findViewById(R.id.printer_quality_progress);
        View vError = this.findViewById(R.id.printer_quality_caption_error);
        View vCancel = this.findViewById(R.id.btn_printer_quality_cancel);
        View vReport = this.findViewById(R.id.btn_printer_quality_report);
        vList.setVisibility(View.GONE);
        vProgress.setVisibility(View.GONE);
        vError.setVisibility(View.GONE);
        vCancel.setVisibility(View.GONE);
        switch (st) {
        case STATE_PROGRESS:
            vProgress.setVisibility(View.VISIBLE);
            break;
        case STATE_LIST:
            vList.setVisibility(View.VISIBLE);
            break;
        case STATE_ERROR:
            vError.setVisibility(View.VISIBLE);
            vCancel.setVisibility(View.VISIBLE);
            vReport.setVisibility(View.GONE);
            break;
        default:
            vReport.setVisibility(View.VISIBLE);
            break;
        }
    }

    private void setupViews() {
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        this.setContentView(R.layout.printer_quality_dialog);
        this.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
                android.R.drawable.ic_dialog_info);
        this.setTitle(R.string.printer_quality_dlg_title);
        findViewById(R.id.btn_printer_quality_report).setOnClickListener(this);
        findViewById(R.id.btn_printer_quality_cancel).setOnClickListener(this);
        printerList = (ListView) findViewById(R.id.printer_quality_list);
    }

    /**
     * Items still at -10 are skipped. Each rated item is sent with its printer's session id, and
     * the result is only logged, so a failed submit does not stop the rest.
     */
    private void submitRatings() {
        if (adapter != null) {
            final int N = adapter.getCount();
            for (int i = 0; i < N; i++) {
                PrinterItem item = adapter.getItem(i);
                // -10 marks a printer that has not been rated
                if (item != null && item.quality != -10) {
                    boolean ok = printingManager.submitRating(
                            item.printer.getSessionId(), item.quality);
                    LogUtil.logDebug(TAG, "PrtQuality: [" + item.printer.getPrinterName() + "]: "
                            + item.quality + " --> " + ok);
                }
            }
        }
    }

    /**
     * Stores the state for the next onStart; it does not change the views by itself.
     */
    public void setState(final int state) {
        this.currentState = state;
    }

    /**
     * Returns the stored state value.
     */
    public int updateWidth() {
        return this.currentState;
    }

    public boolean isReported() {
        return reportSent;
    }

    @Override
    public void onClick(View v) {
        final int resId = v.getId();
        switch (resId) {
        case R.id.btn_printer_quality_cancel:
            dismiss();
            break;
        case R.id.btn_printer_quality_report:
            submitRatings();
            dismiss();
            reportSent = true;
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    /**
     * The list is built only while adapter is null, which is true on the first start and after
     * every onStop. A null printer list throws.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (adapter == null) {
            ArrayList<OnlineDriver> printers = printingManager.getPrinterList();
            if (printers == null) {
                throw new RuntimeException("Printer device info list is null!");
            }
            final ArrayList<PrinterItem> list = new ArrayList<PrinterItem>();
            for (OnlineDriver driver : printers) {
                final PrinterItem item = new PrinterItem(this);
                item.printer = driver;
                list.add(item);
            }
            adapter = new PrinterListAdapter(this, getContext(), R.id.printer_quality_item_prt_name,
                    list);
            printerList.setAdapter(adapter);
            // Building the list forces the list state, overriding any value passed to setState.
            // The showState call below then repeats the same state.
            currentState = STATE_LIST;
            showState(currentState);
        }
        showState(currentState);
    }

    /**
     * Clearing the adapter also empties the item list it was built from. Nulling uiHandler makes
     * RatingCallback drop any later grades.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }
        uiHandler = null;
    }
}
