/*
 * Runs a two-step printer quality report over an Activity: first a confirm dialog, then the
 * QualityDialog. show opens the confirm dialog unless the activity is finishing or a reporter
 * dialog is already showing. Choosing Rate there opens the QualityDialog. Its show listener closes
 * the confirm dialog, and its dismiss listener stores whether a report was sent. Both dialogs are
 * held in fields that those listeners read or clear while holding this object's lock.
 */
package com.soldarix.starprint.quality;

import android.app.Activity;
import android.content.Context;

import com.soldarix.core.print.PrintingManager;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.starprint.dialog.ReportPrinterDbDialog;

public class QualityReporter {

    private static final String TAG = QualityReporter.class.getSimpleName();

    Activity activity = null;
    private PrintingManager printingManager = null;
    private ReportStage stage = ReportStage.CONFIRM_INIT;

    ReportPrinterDbDialog confirmDialog = null;
    QualityDialog qualityDialog = null;

    public QualityReporter(Activity activity, PrintingManager pm) {
        this.activity = activity;
        this.printingManager = pm;
    }

    private void dismissDialogs() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        if (qualityDialog != null) {
            qualityDialog.dismiss();
            qualityDialog = null;
        }
    }

    private void showConfirmDialog() {
        final Context context = activity.getApplicationContext();
        final ShareRateListener listener = new ShareRateListener(this, context);
        // The saved stage picks the confirm dialog's starting state: CONFIRM_DETAIL gives 1, and
        // the other stages give 0.
        int state = 0;
        switch (stage) {
        case CONFIRM_INIT:
            break;
        case CONFIRM_DETAIL:
            state = 1;
            break;
        case QUALITY_DLG_LIST:
            state = 0;
            break;
        default:
            break;
        }
        confirmDialog = new ReportPrinterDbDialog(activity, listener);
        confirmDialog.setState(state);
        confirmDialog.show();
    }

    /**
     * Listeners are attached before show, so the confirm dialog closes as soon as the quality
     * dialog appears and the report flag is saved when it closes.
     */
    final synchronized void showQualityDialog() {
        qualityDialog = new QualityDialog(activity, printingManager);
        qualityDialog.setOnShowListener(new ReporterShowListener(this));
        qualityDialog.setOnDismissListener(new ReporterDismissListener(this));
        qualityDialog.show();
    }

    /**
     * Returns early if there is no activity, the activity is finishing, or a reporter dialog is
     * already showing. Otherwise it dismisses any held dialogs and creates a fresh confirm dialog.
     */
    public synchronized void show() {
        if (activity == null) {
            LogUtil.logError(TAG, "Parent activity is not set!");
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        if (isDialogShowing()) {
            LogUtil.logDebug(TAG, "There is an instance of reporter active, skipped ...");
            return;
        }
        dismissDialogs();
        showConfirmDialog();
    }

    /**
     * An ordinal outside 0 to 2 makes fromOrdinal return null, and null becomes the stored stage.
     */
    public void setStage(int st) {
        stage = ReportStage.fromOrdinal(st);
    }

    /**
     * A getState() value of 1 from the confirm dialog gives CONFIRM_DETAIL, and any other
     * value gives CONFIRM_INIT. With no confirm dialog the stage is QUALITY_DLG_LIST.
     */
    public synchronized ReportStage getStage() {
        ReportStage st = ReportStage.CONFIRM_INIT;
        if (confirmDialog != null) {
            final int state = confirmDialog.getState();
            switch (state) {
            case 1:
                st = ReportStage.CONFIRM_DETAIL;
                break;
            default:
                st = ReportStage.CONFIRM_INIT;
                break;
            }
        } else {
            st = ReportStage.QUALITY_DLG_LIST;
        }
        return st;
    }

    /**
     * While the confirm dialog is held, only it is checked. The quality dialog counts only after
     * the show listener clears the confirm dialog field.
     */
    public boolean isDialogShowing() {
        boolean showing = false;
        if (confirmDialog != null) {
            showing = confirmDialog.isShowing();
        } else if (qualityDialog != null) {
            showing = qualityDialog.isShowing();
        }
        return showing;
    }
}
