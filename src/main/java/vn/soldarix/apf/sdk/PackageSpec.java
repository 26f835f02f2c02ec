/*
 * Identifies a package as "name/version". It is parsed from and printed back to that form, and
 * specs are matched by case-insensitive name and version.
 */
package vn.soldarix.apf.sdk;

public class PackageSpec {

    /**
     * Name of package
     */
    public String packageName = null;

    /**
     * Version Id. Use '*' for any version
     */
    public String version = null;

    public PackageSpec (String packageName, String version)
    {
        this.packageName = packageName;
        this.version = version;
    }

    public static final PackageSpec parse (String packageSpecString)
    {
        PackageSpec eSpec = null;
        if (packageSpecString != null && packageSpecString.length () != 0)
        {
            // Exactly one slash is required. "a/1" gives name a and version 1. "a/1/2" gives null,
            // and so does "a/", because split drops the trailing empty part. "/1" gives an empty
            // name.
            String[] names = packageSpecString.split ("/");
            if (names.length == 2)
            {
                eSpec = new PackageSpec (names [0], names [1]);
            }
        }
        return eSpec;
    }

    public boolean matches (PackageSpec other)
    {
        boolean matches = false;
        if (other != null && packageName != null && version != null)
        {
            if (packageName
                    .equalsIgnoreCase (other.packageName))
            {
                // Only this spec's version acts as a wildcard. A "*" on other is compared
                // literally, and a null other.version never matches.
                if ("*".equals (this.version)) //wildcard
                {
                    matches = true;
                }
                else
                {
                    return (version.equalsIgnoreCase (other.version));
                }
            }
        }
        return matches;
    }

    @Override
    public String toString ()
    {
        return packageName + "/" + version;
    }
}
