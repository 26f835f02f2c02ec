package vn.soldarix.apf.sdk;

/**
 * For OptionKey n, CASES[n - 1] picks the service list queryChoices reads: 1 colour (listStatus),
 * 2 duplex (listPending), 3 paper size (listEntries), 4 paper source (listHistory), 5 media type
 * (listRecords), 6 quality (listArchive). The pairs follow the option each getter is asked for
 * in PrintingManager.getExOption (getTrayChoices for colour models, getColorChoices for paper
 * size, getQualityChoices for paper source, getDuplexChoices for paper type, getSizeChoices for
 * print quality, getOrientationChoices for duplex), not the getters' names.
 */
final class OptionKeyMap {
    static final int[] CASES = {6, 1, 3, 5, 4, 2};
}
