/*
 * One row of the quality dialog: the printer being rated and its chosen grade, where -10 means not
 * yet rated.
 */
package com.soldarix.starprint.quality;

import com.soldarix.core.print.job.OnlineDriver;

class PrinterItem {

    final QualityDialog dialog;

    public OnlineDriver printer;
    public int quality;

    PrinterItem(QualityDialog dialog) {
        super();
        this.dialog = dialog;
        printer = null;
        // not rated yet
        quality = -10;
    }

}
