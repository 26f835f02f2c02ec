/*
 * Reinstalls bundled resources into app storage when the installer reports that an upgrade is due,
 * holding the map holder's lock throughout so concurrent calls run one after another. Temporary
 * folders are emptied on every call. Only when an upgrade is due are leftover processes cleared,
 * resource folders removed and recreated, binaries, configuration archives and data files written
 * from the holder's maps, the render database copied and the version saved. It returns true only
 * when that full path ran.
 */
package vn.soldarix.apf.core;

import vn.soldarix.apf.core.storage.CoreInstaller;

import java.io.File;
import java.util.Map;

/**
 * Upgrade the resources to the current version when needed
 */
public final class ResourceUpgrader {
    //INITIALIZE
    private ResourceMapHolder paths = null;

    public ResourceUpgrader(ResourceMapHolder res) {
        paths = res;
    }

    /**
     * Upgrade the resources
     */
    public final boolean upgrade() {
        // Stays false on every early return, including when no upgrade is needed.
        boolean upgraded = false;
        //GUARD
        if (paths == null) {
            return upgraded;
        }

        // Locking on the shared holder keeps two upgrades from rebuilding its maps and the folders
        // at the same time.
        synchronized (paths) {
            CoreInstaller installer = new CoreInstaller();

            //GUARD
            if (paths == null) {
                return upgraded;
            }

            //INITIALIZE THE NECESSARY FOLDERS
            PrintingService.AppLog.debug(CoreInstaller.TAG, "Remove temporary folders");
            // Only entries directly inside each folder are deleted, and a failure on any file or
            // folder is skipped so cleanup never stops the upgrade.
            String[] folders = {
                installer.paths.get("SDTMP"),
                installer.paths.get("TMP")
            };
            for (String tempFolder : folders) {
                try {
                    File fileTemp = new File(tempFolder);
                    String[] fileList = fileTemp.list();
                    // list() returns null when the path is not a readable directory, so that
                    // folder is skipped.
                    if (fileList == null) {
                        continue;
                    }
                    for (String file : fileList) {
                        try {
                            new File(tempFolder, file).delete();
                        } catch (Exception ex) {
                            // skip the file that cannot be deleted
                        }
                    }
                } catch (Exception ex) {
                    // skip the folder that cannot be read
                }
            }

            //UPGRADE NEEDED
            if (!installer.isUpgradeNeeded()) {
                Logger2.debug(CoreInstaller.TAG, "No need to upgrade");
                return upgraded;
            }

            //CLEAR THE PROCESSES FILE LEFT FROM THE LAST SESSION
            PrintingService.AppLog.debug(CoreInstaller.TAG, "Clear running process file of last session");
            // Processes are cleared before their folders are deleted and recreated empty for the
            // copies below.
            installer.killRunningProcesses();

            //REMOVE ALL THE FOLDERS RELATED TO THE RESOURCE
            PrintingService.AppLog.debug(CoreInstaller.TAG, "Delete all folders of resource");
            installer.removeDirectories();

            //INITIALIZE THE NEW FOLDER FOR THE RESOURCE
            PrintingService.AppLog.debug(CoreInstaller.TAG, "Initialize the new resource folders");
            installer.createDirectories();

            //BINARY FILE
            String path = installer.getBinPath();
            // No separator is added between folder and name, so the folder path must end with one;
            // for example "/x/bin/" plus "apffilter" gives "/x/bin/apffilter".
            for (Map.Entry<Integer, String> entry : paths.getBinPaths().entrySet()) {
                String fullPath = new StringBuffer()
                        .append(path)
                        .append(entry.getValue())
                        .toString();
                // The fxx entry is unpacked as an archive; other binaries are copied as raw files.
                if (entry.getValue().equals(ResourceFile.BIN_FXX.fileName)) {
                    installer.extractTarResource(entry.getKey(), fullPath);
                } else {
                    installer.copyRawResource(entry.getKey(), fullPath);
                }
                CoreInstaller.chmodRecursive("755", fullPath);
            }

            //ETC FILE
            path = installer.getEtcPath();
            for (Map.Entry<Integer, String> entry : paths.getEtcPaths().entrySet()) {
                new StringBuffer(path).append(entry.getValue());
                installer.extractTarResource(entry.getKey(), path);
            }

            //DATA FILE
            path = installer.paths.get("DATA");
            for (Map.Entry<Integer, String> entry : paths.getDataPaths().entrySet()) {
                String fullPath = new StringBuffer()
                        .append(path)
                        .append(entry.getValue())
                        .toString();
                installer.copyRawResource(entry.getKey(), fullPath);
            }

            //DATA BASE FOLDER
            File dbFolder = installer.context.getDatabasePath("tmp").getParentFile();
            // getDatabasePath only builds a path, so its parent folder may not exist yet and is
            // created before the database copy goes into it.
            if (!dbFolder.exists()) {
                dbFolder.mkdirs();
                Logger2.debug(CoreInstaller.TAG, "Create database folder");
            }

            //RENDER DB
            Logger2.debug(CoreInstaller.TAG, "Copy online render driver database");
            String renderDbPath = dbFolder.getAbsolutePath() + "/rsDrv.db";
            installer.copyRawResource(FileResourceIds.rs_drv, renderDbPath);

            //SAVE THE LATEST VERSION
            if (installer.saveVersion()) {
                Logger2.debug(CoreInstaller.TAG, "Write version file succeeded");
            } else {
                Logger2.debug(CoreInstaller.TAG, "Write version file failed");
            }

            //UPGRADE SUCCEEDED
            upgraded = true;
        }

        return upgraded;
    }
}
