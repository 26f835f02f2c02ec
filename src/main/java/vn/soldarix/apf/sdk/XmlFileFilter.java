/*
 * Accepts file names ending in ".xml" in any case, and a null name gives false. Lowercasing with
 * Locale.US keeps the check independent of the device locale.
 */
package vn.soldarix.apf.sdk;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

final class XmlFileFilter implements FilenameFilter
{
    @Override
    public final boolean accept(File dir, String filename)
    {
        boolean accept = false;
        try {
            accept = filename.toLowerCase(Locale.US).endsWith(".xml");
        }
        catch (Exception ex)
        {

        }
        return (accept);
    }
}
