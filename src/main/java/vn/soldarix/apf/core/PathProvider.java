/*
 * Contract for filling a caller's bin, etc and data maps with resource id to file name entries.
 */
package vn.soldarix.apf.core;

import java.util.HashMap;

public interface PathProvider {
    void fillBinPaths(HashMap<Integer, String> paths);
    void fillEtcPaths(HashMap<Integer, String> paths);
    void fillDataPaths(HashMap<Integer, String> paths);
}
