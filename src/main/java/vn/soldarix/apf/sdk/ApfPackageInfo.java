/*
 * Plain holder for a package's display name, version, package name, path and description. Only
 * setPackageName validates its input. The other setters store any value, null included, and always
 * return true.
 */
package vn.soldarix.apf.sdk;

public class ApfPackageInfo
{
    private String name;
    private String version;
    private String packageName;
    private String path;
    private String description;

    /**
     * Bit values meant to be combined with OR. FLAG_ONE_AND_TWO equals FLAG_ONE | FLAG_TWO, and
     * nothing in this class reads any of them.
     */
    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;
    public static final int FLAG_FOUR = 4;
    public static final int FLAG_EIGHT = 8;
    public static final int FLAG_ONE_AND_TWO = 3;

    /**
     * Leaves every field null until the setters run.
     */
    public ApfPackageInfo ()
    {
    }

    /**
     * Stores packageName without checking, so it can hold an empty or spaced value that
     * setPackageName would refuse.
     */
    public ApfPackageInfo (String name, String version, String packageName, String path,
                           String description)
    {
        this.name = name;
        this.version = version;
        this.packageName = packageName;
        this.path = path;
        this.description = description;
    }

    public String getName ()
    {
        return name;
    }

    public boolean setPath (String path)
    {
        this.path = path;
        return true;
    }

    public String getPath ()
    {
        return path;
    }

    public boolean setVersion (String version)
    {
        this.version = version;
        return true;
    }

    public String getVersion ()
    {
        return version;
    }

    /**
     * On rejection, returns false and keeps the previous value. For example, "a b" is refused and
     * "a.b" is accepted.
     */
    public boolean setPackageName (String packageName)
    {
        boolean allow = true;

        // null is accepted; an empty name or one with spaces is not
        if (packageName != null && (packageName.length () == 0
                || packageName.contains (" ")))
            allow = false;

        if (allow)
        {
            this.packageName = packageName;
        }
        return allow;
    }

    public String getPackageName ()
    {
        return packageName;
    }

    public boolean setName (String name)
    {
        this.name = name;
        return true;
    }

    public String getDescription ()
    {
        return description;
    }

    public boolean setDescription (String description)
    {
        this.description = description;
        return true;
    }
    
}
