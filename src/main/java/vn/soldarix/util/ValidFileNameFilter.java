package vn.soldarix.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Filter for file names. Use this filter to determine if a file name is valid. Names
 * containing any of {@link FileUtils#ILLEGAL_CHARS} are rejected.
 */
final class ValidFileNameFilter implements FilenameFilter
{
    @Override
    public boolean accept(File dir, String name)
    {
        // The directory argument is ignored. Matching is by substring, so spaces and dots are
        // allowed.
        if (name.length() == 0) {
            return false;
        }

        for (final String illegalCharacter : FileUtils.ILLEGAL_CHARS)
        {
            if (name.contains(illegalCharacter)) {
                return false;
            }
        }
        return true;
    }
}
