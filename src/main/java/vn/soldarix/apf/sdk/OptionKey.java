package vn.soldarix.apf.sdk;

/**
 * The option lists PrintServiceClient's getters ask for, numbered from 1; OptionKeyMap.CASES
 * turns each into the service list it reads.
 */
final class OptionKey {
    static final int DATA_SIZE = 1;
    static final int DATA_TRAY = 2;
    static final int DATA_COLOR = 3;
    static final int DATA_DUPLEX = 4;
    static final int DATA_QUALITY = 5;
    static final int DATA_ORIENTATION = 6;
}
