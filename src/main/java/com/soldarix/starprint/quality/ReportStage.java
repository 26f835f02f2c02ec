/*
 * Stages of the quality report flow, used to pick the starting state of QualityReporter's confirm
 * dialog.
 */
package com.soldarix.starprint.quality;

public enum ReportStage {
    CONFIRM_INIT, CONFIRM_DETAIL, QUALITY_DLG_LIST;

    /**
     * Maps an ordinal back to its constant; any value outside 0 to 2 returns null.
     */
    public static final ReportStage fromOrdinal(int ord) {
        ReportStage st = null;
        if (ord == CONFIRM_DETAIL.ordinal()) {
            st = CONFIRM_DETAIL;
        } else if (ord == CONFIRM_INIT.ordinal()) {
            st = CONFIRM_INIT;
        } else if (ord == QUALITY_DLG_LIST.ordinal()) {
            st = QUALITY_DLG_LIST;
        }
        return st;
    }
}
