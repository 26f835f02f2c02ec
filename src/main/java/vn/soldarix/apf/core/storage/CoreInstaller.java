/*
 * Sets up and tears down the app's native runtime tree under the package data directory: each
 * constructor picks rootDir and filesDir from a Context, or a fixed package path without one, then
 * builds the paths map that the getters and directory methods look up by key. Assets are placed by
 * copying raw resources, unpacking tar resources and setting modes through the system chmod
 * binary, and processes named by pid files in the run directory can be killed. saveVersion stores
 * a "code-name" string in shared preferences that isUpgradeNeeded compares with the installed
 * package to decide whether setup should run again.
 */
package vn.soldarix.apf.core.storage;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.a.b.a.e_2;
import org.apache.a.b.d.f;

import vn.soldarix.apf.core.PrintingService;
import vn.soldarix.apf.core.Logger2;
import vn.soldarix.apf.core.ResourceFile;
import vn.soldarix.apf.core.ResourceMapHolder;
import vn.soldarix.apf.core.capability.DatabaseHelper;

/* Asset installer support for First Time Launching 
 */
@SuppressLint("SdCardPath")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CoreInstaller extends ResourceMapHolder {

	// Constants 
	public static final String TAG = CoreInstaller.class.getSimpleName();
    
    // supported network protocol
    private static final String[] PROTOCOLS = new String[]{ "snmp", "bjnp" };
    
    // members
    public HashMap<String, String> paths = null;
    
    /**
     * Null when no application context is available; isUpgradeNeeded and saveVersion test it
     * before use, while most other uses sit inside try blocks that swallow the failure.
     */
    public Context context = null;

    /**
     * Parent of the files directory; every path except PPD, SDTMP, LIB and A_DB is built from it.
     */
    private String rootDir  = null;
    private String filesDir = null;

    public CoreInstaller() {
    	context = PrintingService.getAppContext();
    	if( context != null ) {
    		filesDir = context.getFilesDir().getAbsolutePath();
    		rootDir  = context.getFilesDir().getParent();
    	} else {
    		rootDir  = "/data/data/vn.soldarix.apf.core";
    		filesDir = rootDir + "/files";
    	}
    	// initPaths reads both rootDir and filesDir, so it must run after they are set.
    	initPaths();
    }
    
    /**
     * Same setup as the no-argument constructor, but with the caller's context, which may be null.
     */
    public CoreInstaller(Context c) {
        context = c;
        if( context != null ) {
        	filesDir = context.getFilesDir().getAbsolutePath();
        	rootDir  = context.getFilesDir().getParent();
        } else {
        	rootDir  = "/data/data/vn.soldarix.apf.core";
        	filesDir = rootDir + "/files";
        }
        initPaths();
    }
    
    // static method
    public final static void chmodRecursive(String mode, String path) {
    	File pathFile = new File(path);
    	if( pathFile.exists() == false )
    		return;
    	
    	// change for file first
    	chmod(mode, path);
    	
    	// change mode for diectory
    	if( pathFile.isDirectory() ) {
    		// listFiles returns null when the directory cannot be listed, and then its children
    		// are skipped; each entry gets its own chmod process, and a directory is changed
    		// before its children.
    		File[] items = pathFile.listFiles();
    		if(items == null)
    			return;
    		
    		for(File item : items)
    			chmodRecursive(mode, item.getPath());
    	}
    }

    // invoke chmod executable
    private final static void chmod(String mode, String path) { 
        // Runs the system chmod binary as a separate process and waits for it; a failed exec or a
        // nonzero exit is not reported to the caller.
        StringBuffer cmd = new StringBuffer("/system/bin/chmod ");

        try {
            cmd.append(mode).append(" ").append(path);
            Process process = Runtime.getRuntime().exec(cmd.toString());     
            process.waitFor();
            process.destroy();
        } catch(Exception e) { 
        	
        }
    }
    
    /**
     * Returns a new list on each call, so callers can change it without affecting the PROTOCOLS
     * array.
     */
    public final static ArrayList<String> getProtocols() {
    	ArrayList<String> buff = new ArrayList<String>();
    	for(String item : PROTOCOLS)
    		buff.add(item);
    	
    	return buff;
    }

    public final static String getBackendBinary() {
        return ResourceFile.BIN_BACKEND.fileName;
    }

    public final static String getFilterBinary() {
        return ResourceFile.BIN_FILTER.fileName;
    }
    
    // prepare paths for assets, avoid hardcoding
    private final void initPaths() {
        // If rootDir is empty the map stays empty and every path getter returns null.
        paths = new HashMap<String, String>();
        
        // default paths
        if( rootDir != null && rootDir.length() != 0 ) {
	        paths.put("ROOT",    rootDir + "/");
	        paths.put("BIN",     rootDir + "/bin/");
	        paths.put("FOO2BIN", rootDir + "/bin/fxx/");
	        paths.put("ETC",     rootDir + "/etc/");
	        paths.put("C_MIME",  rootDir + "/etc/cups/mime/");
	        paths.put("C_DATA",  rootDir + "/etc/cups/");
	        paths.put("C_FONT",  rootDir + "/etc/cups/fonts");
	        paths.put("FOO2ETC", rootDir + "/etc/fxx");
	        paths.put("PPD",     filesDir + "/ppd/"); 
	        paths.put("RUN",     rootDir + "/run/");
	        paths.put("DATA",    rootDir + "/data/");
	        paths.put("TMP",     rootDir + "/tmp/");

	        // setup for external storage
	        try {
	        	// Both entries share one try block: SDTMP is stored before the context is touched,
	        	// so with a null context SDTMP is kept while LIB is left out.
	        	paths.put("SDTMP", Environment.getExternalStorageDirectory().getAbsolutePath() + "/.apf2/tmp/");
	        	paths.put("LIB", context.getApplicationInfo().nativeLibraryDir);
	        } catch(Exception err) {
	        	// nothing happens
	        }

	        // android paths
	    	String dbFolder = DatabaseHelper.getDatabaseFolder(context);
	    	if( dbFolder != null )
	    		paths.put("A_DB",   dbFolder);
	        paths.put("A_PREF", rootDir + "/shared_prefs/");
	    // empty root path
        } else
        	Logger2.debug(TAG, "Pkg root path is empty");
    }

    // retrieve binary build version
    private final String getAppVersion() {
    	// Produces "versionCode-versionName", for example code 42 and name 2.1 give "42-2.1";
    	// returns null if the package lookup fails.
    	String ver = null;
    	try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			ver = String.format("%d-%s", info.versionCode, info.versionName);
		} catch (Exception err) {
			Logger2.debug(TAG, err.getMessage());
		}
    	return ver;
    }

    // compare "code-name" version strings by numeric code, then as strings
    private static int compareVersion(String crt, String old) {
    	try {
    		// For "9-1.0" against "10-1.0" the codes 9 and 10 differ and give -1, where a plain
    		// string comparison would rank "9" higher; a string without '-' makes substring throw
    		// and falls through to compareTo.
    		long c = Long.parseLong(crt.substring(0, crt.indexOf('-')));
    		long o = Long.parseLong(old.substring(0, old.indexOf('-')));
    		if( c != o )
    			return c < o ? -1 : 1;
    	} catch(Exception err) { }
    	// Reached when the codes are equal or cannot be parsed; identical strings return 0.
    	return crt.compareTo(old);
    }

    // other methods
    public final void copyRawResource(int resId, String filepath) {
    	try {
	        InputStream is = context.getResources().openRawResource(resId);
	        // The target file is truncated, not appended to; failures only print a stack trace, so
	        // the caller cannot tell whether the copy happened.
	        FileOutputStream fos = new FileOutputStream(filepath, false);
	        
	        byte[] buf = new byte[2048];
	        int   len = 0;
	        
	        while((len = is.read(buf)) != -1) {
	        	fos.write(buf, 0, len);
	        }
	        
	        fos.flush();
	        fos.close();
	        is.close();
    	} catch(Exception err) {
    		err.printStackTrace();
    	}
    }
    
    public final ArrayList<File> extractTarResource(int resId, String outputDir) {
    	ArrayList<File> buffer = new ArrayList<File>();
    	try {
        	InputStream is = context.getResources().openRawResource(resId);
        	org.apache.a.b.a.e.b tarInput = (org.apache.a.b.a.e.b)new e_2().a("tar", is);
        	org.apache.a.b.a.e.a_2 entry = null;
        	// Entries are read until the archive stream returns null; each name is resolved
        	// against outputDir, and directory entries are created only if missing.
        	while( (entry = (org.apache.a.b.a.e.a_2)tarInput.a()) != null) {
        		File outFile = new File(outputDir, entry.getName());
        		if( entry.isDirectory() ) {
        			if( !outFile.exists() )
        				outFile.mkdirs();
        		} else {
        			// Parent directories are made first because a file entry can come before, or
        			// without, an entry for its directory.
        			outFile.getParentFile().mkdirs();
        			OutputStream fos = new FileOutputStream(outFile);
        			f.a(tarInput, fos);
        			fos.close();
        		}
        		// Directories and files are both added, so the list holds every entry processed
        		// before any failure.
        		buffer.add(outFile);
        	}
        	
        	// clean
        	tarInput.close();
    	} catch(Exception err) {
    		// On failure the partial list is still returned, and files already written stay on
    		// disk.
    		Logger2.errorMessage(TAG, "Extract resource fail!");
    	}
    	return buffer;
    }

    public final String getBinPath() {
    	return paths.get("BIN");
    }
    
    public final String getLibPath() {
    	return paths.get("LIB");
    }
    
    public final String getEtcPath() {
    	return paths.get("ETC");
    }
    
    /**
     * Prefers the external temp folder only if it exists on disk; createDirectories is what makes
     * it, so before that call this falls back to the internal TMP path.
     */
    public final String getTempPath() {
    	String path = paths.get("SDTMP");
    	if( path == null || !new File(path).exists() )
    		path = paths.get("TMP");
    	
    	return path;
    }

    // prepare directory for plugin assets 
    public final void createDirectories() {
    	// ignoring these folders
    	String[] ignoredPaths = new String[]{
    		"C_DATA", 	// used by cups plugin files
    		"C_FONT",	// used by cups plugin files
    		"C_MIME",	// used by cups plugin files
    		"A_DB",		// android databases
    		"A_PREF"	// android preferences
    	};
    	
    	// Every key except the five listed is passed to mkdirs, including ROOT, PPD, and SDTMP and
    	// LIB when present; mkdirs results and errors are ignored.
    	for(String key : paths.keySet()) {
    		boolean Ok = true;
    		
    		// find match
    		for(String i : ignoredPaths) 
    			if( i.equals(key) ) {
    				Ok = false;
    				break;
    			}

    		if(!Ok)
    			continue;

    		try {
	    		File aDir = new File(paths.get(key));
	    		aDir.mkdirs();
    		} catch(Exception err) { }
    	} // EOF:loop
    }

 // remove unused directories
    public final void removeDirectories() {
    	// exclude these pathes
    	String[] excludedPaths = new String[] {
    		"ROOT",
    		"PPD",
    		"C_DATA", 	// used by cups plugin files
    		"C_FONT",	// used by cups plugin files
    		"C_MIME",	// used by cups plugin files
    		"A_DB",		// android databases
    		"A_PREF"	// android preferences
    	};
    	
    	// Each remaining key gets its own rm -r process: ROOT, PPD and the C_ and A_ keys are
    	// kept, while BIN, FOO2BIN, ETC, FOO2ETC, RUN, DATA, TMP, and SDTMP and LIB when present,
    	// are passed to rm.
    	for(String key : paths.keySet()) {
    		boolean Ok = true;
    		
    		// ignore files set
    		for(String i : excludedPaths)
    			if( i.equals(key) ){
    				Ok = false;
    				break;
    			}

    		if( !Ok )
    			continue;

    		// delete files set
    		Process process = null;	
    		try {
    			StringBuffer cmd = new StringBuffer("/system/bin/rm -r ")
				.append(paths.get(key));
				
				// launch
				process = Runtime.getRuntime().exec(cmd.toString());
	    		// waitFor blocks until rm exits, so removals happen one at a time; the exit code
	    		// is not checked.
	    		process.waitFor();
    		} catch(Exception err) { }
    		finally {
				try {
					if(process != null)
						process.destroy();
				} catch(Exception e) { }
    		}
    	} // EOF:loop
    }
    
    // determine if need upgrade or not
    public final boolean isUpgradeNeeded() {
    	// Starts true so that each early exit (no context, no preferences, no stored version) asks
    	// for an upgrade.
    	boolean status = true;
    	try {
            // If logging the API level throws, the method answers false without reading
            // preferences.
            Logger2.debug(TAG, "Device API: " + Build.VERSION.SDK_INT);
    	} catch(Exception err) {
            Logger2.debug(TAG, err.getMessage());
            return false;
    	}

    	try {
            if(context == null)
                return status;

            SharedPreferences prefs = context.getSharedPreferences("aPref", Context.MODE_MULTI_PROCESS);
            if( prefs == null )
                return status;

            // aVer in the "aPref" file is the key saveVersion writes.
            String old = prefs.getString("aVer", null);
            if( old == null || old.length() == 0 )
                return status;

            // Example: stored "12-1.2" and current "13-1.3" give codes 12 and 13, so the result is
            // true; identical strings compare to 0 and give false.
            String crt = getAppVersion();
            Logger2.debug(TAG, "Core old version: " + old);
            Logger2.debug(TAG, "Core current version: " + crt);
            // An unknown current version counts as an upgrade; otherwise the numeric version codes
            // decide, then String.compareTo.
            status = (crt == null || crt.length() == 0) ? true : compareVersion(crt, old) > 0;
        }
        catch(Exception err) {
            // Any exception while reading preferences leaves status at its initial true.
            Logger2.debug(TAG, err.getMessage());
        }

    	return status;
    }
    
    // stop all running native process
    public final void killRunningProcesses() {
    	// File names in RUN are taken as process ids and passed to kill; each pid file is deleted
    	// afterwards whether or not the kill worked.
    	File dir = new File(paths.get("RUN"));
    	File[] pidFiles = dir.listFiles();
    	if( pidFiles == null || pidFiles.length == 0 )
    		return;
    	
    	// kill running process by pid file name
    	Runtime rt   = Runtime.getRuntime();
    	Process proc = null;
    	for(File pfile : pidFiles) {
    		try {
    			// A name that is not a valid pid makes kill exit with an error, which goes
    			// unnoticed because the exit code is not read.
    			proc = rt.exec("kill " + pfile.getName());
    			proc.waitFor();
    		} catch(Exception err) {
    			Logger2.errorForObject(this, err);
    		} 
    		finally {
    			if(proc != null) {
    				try {
						proc.destroy();
					} catch (Exception e) { }
    			}
    			// cleanup
    			pfile.delete();
    		} 
    	} // EOF:loop
    }

 // save current version to preferences
    public final boolean saveVersion() {
    	// Records the installed version where isUpgradeNeeded reads it, so later checks return
    	// false until a newer version code is installed; returns false without a context or if
    	// commit fails.
    	boolean status = false;
    	if( context != null ) {
	    	try {
				SharedPreferences prefs = context.getSharedPreferences("aPref", Context.MODE_MULTI_PROCESS);
				SharedPreferences.Editor e = prefs.edit();
				
				// version string
				String version = getAppVersion();
				// Nothing is written when the version lookup fails, so any previously stored value
				// stays.
				if( version == null || version.length() == 0 )
					Logger2.errorMessage(TAG, "Fail to get current version!");
				else 
					status = e.putString("aVer", version).commit();
				
			} catch(Exception err) {
				Logger2.debug(TAG, "Fail to write version file! " + err.getMessage());
			} 
    	}
		
    	return status;
    }
}
