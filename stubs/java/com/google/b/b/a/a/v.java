// Stand-in for google-api-services-drive's File model (v2) under its obfuscated name: wraps a
// model File and hands each obfuscated member on to it.
package com.google.b.b.a.a;

import com.google.api.client.util.DateTime;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.ParentReference;

import java.util.List;
import java.util.Map;

public class v {
    private final File file;

    public v() {
        this(new File());
    }

    public v(File file) {
        this.file = file;
    }

    public String af() {
        return file.getTitle();
    }

    public v t(String title) {
        file.setTitle(title);
        return this;
    }

    public String y() {
        return file.getId();
    }

    public v l(String id) {
        file.setId(id);
        return this;
    }

    public String L() {
        return file.getMimeType();
    }

    public v p(String mimeType) {
        file.setMimeType(mimeType);
        return this;
    }

    public DateTime N() {
        return file.getModifiedDate();
    }

    public String s() {
        return file.getFileExtension();
    }

    public Long t() {
        return file.getFileSize();
    }

    public String k() {
        return file.getDownloadUrl();
    }

    public Map<String, String> p() {
        return file.getExportLinks();
    }

    public List<ParentReference> T() {
        return file.getParents();
    }
}
