/*
 * Asks the user to rate in two steps and reports the choice to a RateListener as a RateAction. The
 * first tap on OK only moves the state from STATE_INITIAL to STATE_RATED and swaps in the detailed
 * caption and the report label. The second tap yields RateAction.Rate. The later and never buttons
 * end the dialog at either step.
 */
package com.soldarix.starprint.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.soldarix.lib.dialog.BaseDialog;
import com.soldarix.starprint.AppUtils;
import com.soldarix.starprint.R;
import com.soldarix.starprint.share.rating.RateAction;
import com.soldarix.starprint.share.rating.RateListener;

public class ReportPrinterDbDialog extends BaseDialog implements OnClickListener {

    public static final int STATE_INITIAL = 0;
    public static final int STATE_RATED = 1;

    /**
     * Starts at STATE_INITIAL. Calling setState before the dialog is created decides which step
     * onCreate shows.
     */
    private int sate = STATE_INITIAL;

    private RateListener listener = null;

    public ReportPrinterDbDialog(Context context, RateListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * STATE_INITIAL has no case, so the caption and OK label from the layout stay as they are.
     */
    private void updateButtons() {
        switch (sate) {
        case STATE_RATED:
            TextView txv = (TextView) findViewById(R.id.report_prt_db_caption_msg);
            txv.setText(AppUtils.getStringWithAppName(getContext(),
                    R.string.report_prt_db_caption_msg_detail));
            Button okBtn = (Button) findViewById(R.id.btn_report_prt_db_ok);
            okBtn.setText(R.string.report_prt_db_btn_label_report);
            break;
        }
    }

    /**
     * Only the field changes. The views follow the new state at the next updateButtons call, which
     * happens in onCreate or on an OK tap.
     */
    public void setState(int state) {
        this.sate = state;
    }

    public int getState() {
        return sate;
    }

    @Override
    public void onClick(View v) {
        RateAction action = null;
        switch (v.getId()) {
        case R.id.btn_report_prt_db_ok:
            if (sate != STATE_RATED) {
                sate = STATE_RATED;
                updateButtons();
            } else {
                action = RateAction.Rate;
            }
            break;
        case R.id.btn_report_prt_db_later:
            action = RateAction.Later;
            break;
        case R.id.btn_report_prt_db_never:
            action = RateAction.Never;
            break;
        }
        // A null action means the tap only advanced the step, so the dialog stays open. Otherwise
        // it is dismissed before the listener hears the choice.
        if (action != null) {
            dismiss();
            if (listener != null) {
                listener.onRateChosen(action);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        setContentView(R.layout.confirm_report_printer_db_dialog);

        setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
                android.R.drawable.ic_dialog_info);

        setTitle(R.string.report_prt_db_title);

        findViewById(R.id.btn_report_prt_db_ok).setOnClickListener(this);
        findViewById(R.id.btn_report_prt_db_later).setOnClickListener(this);
        findViewById(R.id.btn_report_prt_db_never).setOnClickListener(this);

        updateButtons();
    }

}
