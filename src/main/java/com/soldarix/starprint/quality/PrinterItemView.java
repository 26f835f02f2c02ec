/*
 * Row view for the quality dialog's printer list, which inflates its layout into itself. bind
 * fills the text fields and the rating icon from a PrinterItem and records the row position. A
 * click on the icon opens a rating popup, and the chosen grade is sent with that position to the
 * dialog's handler.
 */
package com.soldarix.starprint.quality;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldarix.starprint.R;
import com.soldarix.starprint.history.RatingSelectionListener;

import vn.soldarix.apf.sdk.PrintJob;

class PrinterItemView extends LinearLayout {

    final QualityDialog dialog;
    RatingSelectionListener ratingListener = new RatingCallback(this);
    /**
     * Position of the item last bound, or -1 until bind runs. The rating callback reads it when a
     * grade is picked, so a recycled row reports the item it currently shows.
     */
    int position = -1;

    private TextView driverText;
    private TextView modelText;
    private TextView nameText;
    private ImageView ratingIcon;

    public PrinterItemView(QualityDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
        // Inflate.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.printer_quality_list_item, this, true);

        driverText = (TextView) findViewById(R.id.printer_quality_item_prt_driver);
        modelText = (TextView) findViewById(R.id.printer_quality_item_prt_model);
        nameText = (TextView) findViewById(R.id.printer_quality_item_prt_name);
        ratingIcon = (ImageView) findViewById(R.id.printer_quality_rating_group_value);
    }

    /**
     * A null item leaves the row unchanged, including its old position.
     */
    public void bind(PrinterItem item, int position) {
        if (item != null) {
            this.position = position;
            nameText.setText(item.printer.getPrinterName());
            driverText.setText(item.printer.getPrinterLabel());
            PrintJob cookie = item.printer.getDriverInfo();
            if (cookie != null) {
                // Cleared when there is no driver info, so a recycled row does not show
                // the previous printer's model.
                modelText.setText(cookie.getOwner());
            } else {
                modelText.setText("");
            }
            ratingIcon.setOnClickListener(ratingClick);
            // Grades 1, 2 and 3 select the bad, fine and excellent icons. -10 and any other value
            // show the not-evaluated icon.
            int resIcon = R.drawable.ic_rate_printer_no_eval;
            switch (item.quality) {
            case 1:
                resIcon = R.drawable.ic_rate_printer_bad;
                break;
            case 2:
                resIcon = R.drawable.ic_rate_printer_fine;
                break;
            case 3:
                resIcon = R.drawable.ic_rate_printer_excellence;
                break;
            default:
                resIcon = R.drawable.ic_rate_printer_no_eval;
                break;
            }
            ratingIcon.setImageResource(resIcon);
        }
    }

    /**
     * Declared after the constructor, but like every field initialiser it runs before the
     * constructor body, so it is set by the time bind attaches it.
     */
    private OnClickListener ratingClick = new RatingClickListener(this);
}
