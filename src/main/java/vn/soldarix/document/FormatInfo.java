/*
 * Holds one file format's extension, MIME type and minSize/maxSize pair in public, mutable fields
 * with no checks.
 */
package vn.soldarix.document;

public class FormatInfo {
    public String extension;
    public float minSize;
    public float maxSize;
    public String mimeType;

    public FormatInfo(String extension, float minSize, float maxSize, String mimeType) {
        this.extension = extension;
        this.minSize = minSize;
        this.maxSize = maxSize;
        this.mimeType = mimeType;
    }
}
