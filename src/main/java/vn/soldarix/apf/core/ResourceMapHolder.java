/*
 * Keeps three resource id to file name maps and rebuilds one on each getter call by clearing it
 * and letting the provider refill it. Each map is created on first use and the same instance is
 * returned afterwards, so a caller holding an earlier result sees it refilled. With no provider a
 * getter returns the field unchanged, which is null until a provider has filled it.
 */
package vn.soldarix.apf.core;

import android.annotation.SuppressLint;

import java.util.HashMap;

/**
 * Store the map between the resource id and file name
 */
@SuppressLint("UseSparseArrays")
public class ResourceMapHolder {
    private HashMap<Integer, String> dataPaths = null;
    private HashMap<Integer, String> binPaths = null;
    private HashMap<Integer, String> etcPaths = null;
    protected PathProvider provider = null;

    public final HashMap<Integer, String> getDataPaths() {
        if (provider != null) {
            if (dataPaths == null) {
                dataPaths = new HashMap<Integer, String>();
            }
            // Clearing first drops entries the provider no longer supplies, so the result holds
            // only what the latest fill put in.
            dataPaths.clear();
            provider.fillDataPaths(dataPaths);
        }

        return dataPaths;
    }

    public final HashMap<Integer, String> getBinPaths() {
        if (provider != null) {
            if (binPaths == null) {
                binPaths = new HashMap<Integer, String>();
            }
            binPaths.clear();
            provider.fillBinPaths(binPaths);
        }

        return binPaths;
    }

    public final HashMap<Integer, String> getEtcPaths() {
        if (provider != null) {
            if (etcPaths == null) {
                etcPaths = new HashMap<Integer, String>();
            }
            etcPaths.clear();
            provider.fillEtcPaths(etcPaths);
        }

        return etcPaths;
    }
}
