package vn.soldarix.apf.sdk;

/**
 * A driver the service offers for a printer, as BundleParser reads it from keys 0300-0306: the
 * driver key, the caption, the title (which the service ends with "-r" + vendor code + "." + id),
 * the vendor code, the quality rating and the online / render-server flags.
 */
public class PrintDevice {
    private final String path;
    private final String info;
    private final String name;
    private final String proto;
    private final int status;
    private final boolean ready;
    private final boolean active;

    PrintDevice(String path, String info, String name, String proto, int status, boolean ready,
            boolean active) {
        this.path = path;
        this.info = info;
        this.name = name;
        this.proto = proto;
        this.status = status;
        this.ready = ready;
        this.active = active;
    }

    public String getName() {
        return name;
    }

    public String getDriverName() {
        return name;
    }

    /** The driver key the service hands out for this driver. */
    public String getUri() {
        return path;
    }

    public String getGroupName() {
        return info;
    }

    /** The vendor code of the driver's maker ("01" CUPS, "02" Gutenprint, ...). */
    public String getDriverMaker() {
        return proto;
    }

    /** The driver's id from the end of its title; -1 when the title carries none. */
    public int getId() {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        try {
            return dot < 0 ? -1 : Integer.parseInt(name.substring(dot + 1));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** 1 not working, 2 fine, 3 excellent; anything else is unknown. */
    public int getRating() {
        return status;
    }

    /** An online driver (OpenPrinting or the render server). */
    public boolean isOnline() {
        return ready;
    }

    public boolean isReady() {
        return ready;
    }

    /** Rendered on the render server. */
    public boolean isOnlineRender() {
        return active;
    }

    public boolean isRenderDriver() {
        return active;
    }

    /** Embedded drivers come with the engine's data. */
    public boolean isInstalled() {
        return !ready;
    }

    /** An online driver that is not rendered on the server has to be fetched first. */
    public boolean needsDriverDownload() {
        return ready && !active;
    }
}
