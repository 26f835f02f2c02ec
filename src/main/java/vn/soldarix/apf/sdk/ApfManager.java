/*
 * Checks, compares and installs the core package the SDK depends on, and detects USB host support
 * from the system feature XML files. One instance is shared: getInstance creates it on the first
 * call and stores that call's context in a static field. Each instance method and
 * getCorePackageInfo read that field, so getInstance must run before any of them. Version lookups
 * go through getCorePackageInfo and fall back to 0, null or "update needed" when the package is
 * absent. installCore copies an archive to external storage, checks its package name and hands it
 * to the system installer.
 */
package vn.soldarix.apf.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ApfManager
{
    private static ApfManager instance = null;
    /**
     * Static so that the static getCorePackageInfo can reach it. It is written only by the private
     * constructor.
     */
    private static Context appContext = null;
    private ApfManager (Context appContext)
    {
        ApfManager.appContext = appContext;
    }

    /**
     * Returns null when the core package is not installed or the lookup fails, since every
     * exception is swallowed. Callers dereference the result inside their own try blocks.
     */
    private static PackageInfo getCorePackageInfo ()
    {
        PackageInfo pi = null;
        try
        {
            pi = appContext.getPackageManager ().getPackageInfo (
                    "vn.soldarix.apf.core", 0);
        }
        catch (Exception e)
        {
        }
        return pi;
    }

    public int getCoreVersionCode ()
    {
        int versionCode = 0;
        //get the current core package version
        try
        {
            PackageInfo pi = getCorePackageInfo ();
            // When the package is missing, pi is null, this dereference throws, and the method
            // returns 0.
            versionCode = pi.versionCode;
        }
        catch (Exception e)
        {
        }
        return versionCode;
    }

    public static final String saveBitmap (Bitmap bitmap, String fileDir,
                                           String fileName, Bitmap.CompressFormat format, int qualityPercent)
        throws Exception
    {
        return BitmapSaver.saveBitmap (bitmap, fileDir, fileName, format,
                qualityPercent);
    }
    
    /**
     * Consumes and closes the given stream, then verifies the copy and opens the system package
     * installer on it. It throws IOException when no external storage directory exists. It throws
     * PackageMismatchException, after deleting the file, when the archive cannot be parsed or
     * names another package.
     */
    public void installCore (InputStream is) throws IOException
    {
        File chosenFile, cacheDir;
        // get the external cache dir
        cacheDir = appContext.getExternalCacheDir ();
        if (cacheDir == null || !cacheDir.exists ())
        {
            // not found external cache dir
            // try another location
            cacheDir = Environment.getExternalStorageDirectory ();
        }

        // Check external cacheDir again
        if (cacheDir == null || !cacheDir.exists ())
        {
            // something wrong: the external storage was unmounted?
            throw new IOException ("The external storage was unmounted!");
        }

        // create a unique filename using a guid
        String fileName = UUID.randomUUID ().toString ();
        String filePath = cacheDir.getAbsolutePath () + "/" + fileName;
        chosenFile = new File (filePath);

        OutputStream os = new FileOutputStream (chosenFile);

        try
        {
            byte[] buf = new byte [1024];
            int n;
            // Copies in 1 KB chunks until read signals end of stream. A short read of n bytes
            // writes exactly n bytes.
            while ((n = is.read (buf)) != -1)
            {
                os.write (buf, 0, n);
            }
            os.flush ();
        }
        finally
        {
            // The nested finally closes the input even if closing the output throws.
            try
            {
                os.close ();
            }
            finally
            {
                is.close ();
            }
        }

        // The archive is parsed only after the output stream is closed, so the package manager
        // sees the complete file.
        PackageInfo pi = appContext.getPackageManager ()
                .getPackageArchiveInfo (chosenFile.getAbsolutePath (), 0);

        // a file that is not a readable package has no package info
        if (pi == null || ! pi.packageName.equals ("vn.soldarix.apf.core"))
        {
            chosenFile.delete ();
            throw new PackageMismatchException (this);
        }

        Intent intent = new Intent (Intent.ACTION_VIEW);

        // The installer is given a file: URI, and its outcome is not reported back to this method.
        Uri data = Uri.fromFile (chosenFile);
        intent.setDataAndType (data, "application/vnd.android.package-archive");

        appContext.startActivity (intent);
    }
    
    /**
     * Creates the instance lazily. A context passed on later calls is ignored, so the first caller
     * decides which context is kept.
     */
    public static ApfManager getInstance (Context context)
    {
        if (instance == null)
            instance = new ApfManager (context);
        
        return instance;
    }
    /**
     * Returns true when a feature element at any depth under a root element named permissions has
     * a name attribute equal to featureName. Any parse or I/O failure gives false.
     */
    private static boolean hasFeature (File permissionXmlFile, String featureName)
    {
        boolean feature = false;
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance ();
            // A parser that does not support these features throws here. That is ignored, and
            // parsing goes on with the parser's defaults.
            try
            {
                // keep external entities out of the parsed permission file
                factory.setFeature ("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature ("http://xml.org/sax/features/external-parameter-entities", false);
            }
            catch (Exception ignored)
            {
            }
            DocumentBuilder b = factory.newDocumentBuilder ();
            Document dom = b.parse (permissionXmlFile);

            Element permElem = dom.getDocumentElement ();
            if (! permElem.getNodeName ().equals ("permissions"))
            {
                return feature;
            }
            // Matches are found in document order, and the loop stops at the first feature whose
            // name matches.
            NodeList fNodeList = permElem.getElementsByTagName ("feature");
            int len = fNodeList.getLength ();
            if (len > 0) //at least one feature
            {
                for (int i = 0; i < len; i++)
                {
                    Element featElem = (Element) fNodeList.item (i);
                    if (featElem != null)
                    {
                        if (featElem.hasAttribute ("name") && featElem
                                .getAttribute ("name").equals (featureName))
                        {
                            feature = true;
                            break;
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {

        }
        return feature;
    }
    /**
     * Returns false below API level 12, where the USB host API does not exist. A null path falls
     * back to a system property or the default permissions directory. Only three known file names
     * in that directory are parsed, and the first one declaring the feature ends the search. A
     * missing or unreadable directory makes listFiles return null, giving false.
     */
    public static boolean hasUsbHostFeature (String sysPermissionPath)
    {
        int sdk = Build.VERSION.SDK_INT;
        boolean feature = false;
        try
        {
            if (sdk >= 12)
            {
                if (sysPermissionPath == null)
                {
                    sysPermissionPath = System.getProperty("starprint.permissions.dir", "/system/etc/permissions/");
                }
                XmlFileFilter xmlF = new XmlFileFilter ();
                File permissionFile = new File (sysPermissionPath);
                File[] xmlList = permissionFile.listFiles (xmlF);
                if (xmlList != null && xmlList.length != 0)
                {
                    for (File f : xmlList)
                    {
                        String name = f.getName ();
                        if (name
                                .equals ("android.hardware.usb.host.xml")
                                ||
                                name.equals ("handheld_core_hardware.xml")
                                || name.equals ("tablet_core_hardware.xml"))
                        {
                            feature = hasFeature (f,"android.hardware.usb.host");
                            if (feature)
                            {
                                //has USB HOST
                                break;
                            }
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {

        }
        return feature;
    }

    /**
     * Returns false for a non-positive code or an empty name without looking at the installed
     * package. Otherwise it starts from true and becomes false only when the installed package has
     * a positive code and a non-empty name and is not older. A missing package leaves the result
     * true.
     */
    public boolean isUpdateAvailable (int newerVersionCode,
                                      String newerVersionName)
    {
        boolean need = false;
        if (newerVersionCode > 0 && newerVersionName != null
                && newerVersionName.length () != 0)
        {
            need = true;
            try
            {
                PackageInfo pi = getCorePackageInfo ();
                int oldVersionCode = pi.versionCode;
                // Names are compared lexicographically by String.compareTo. With equal codes, a
                // newer "1.10" against an installed "1.9" compares lower, so the result is false.
                String oldVersionName = pi.versionName;
                //check new version of APF package
                if (oldVersionCode > 0 && oldVersionName != null
                        && oldVersionName.length () != 0)
                {
                    // Versions compare by code, then by name. For example, newer "5-1.1" against
                    // installed "4-1.0" gives true; equal strings give false.
                    if (newerVersionCode < oldVersionCode
                            || (newerVersionCode == oldVersionCode
                            && newerVersionName.compareTo (oldVersionName) <= 0))
                    {
                        //apf package containing the sdk was already updated
                        need = false;
                    }
                }
            }
            catch (Exception ex)
            {
                // pi can be null
            }
        }
        return need;
    }

    public String getCoreVersionName ()
    {
        String versionName = null;
        //get the current core package version
        try
        {
            PackageInfo pi = getCorePackageInfo ();
            // When the package is missing, pi is null, this throws, and null is returned.
            versionName = pi.versionName;
        }
        catch (Exception e)
        {
        }
        return versionName;
    }
}
