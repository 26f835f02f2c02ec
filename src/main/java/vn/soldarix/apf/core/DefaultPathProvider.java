/*
 * Supplies the fixed resource id to file name entries for the three groups kept by
 * ResourceMapHolder: three binaries, five configuration entries and one data file, each name taken
 * from ResourceFile. The constructor registers the instance as its own provider, so the inherited
 * getters refill their maps through the methods here.
 */
package vn.soldarix.apf.core;

import java.util.HashMap;

public final class DefaultPathProvider extends ResourceMapHolder implements PathProvider {
    public DefaultPathProvider() {
        // Without this the inherited getters skip filling and return their maps as they stand,
        // which is null until filled.
        provider = this;
    }
    @Override
    public final void fillBinPaths(HashMap<Integer, String> paths) {
        paths.put(FileResourceIds.bin_apfbackend, ResourceFile.BIN_BACKEND.fileName);
        paths.put(FileResourceIds.bin_apffilter, ResourceFile.BIN_FILTER.fileName);
        // ResourceUpgrader picks this entry by its file name and extracts it as an archive instead
        // of copying it.
        paths.put(FileResourceIds.bin_fxx, ResourceFile.BIN_FXX.fileName);
    }

    @Override
    public final void fillEtcPaths(HashMap<Integer, String> paths) {
        paths.put(FileResourceIds.etc_cups, ResourceFile.ETC_CPS.fileName);
        paths.put(FileResourceIds.etc_samba, ResourceFile.ETC_SAMBA.fileName);
        paths.put(FileResourceIds.etc_gtpt, ResourceFile.ETC_GTPT.fileName);
        paths.put(FileResourceIds.etc_fxx, ResourceFile.ETC_FXX.fileName);
        paths.put(FileResourceIds.etc_sxp, ResourceFile.ETC_SXP.fileName);
    }

    @Override
    public final void fillDataPaths(HashMap<Integer, String> paths) {
        paths.put(FileResourceIds.dat_test_page, ResourceFile.TEST_PAGE.fileName);
    }
}
