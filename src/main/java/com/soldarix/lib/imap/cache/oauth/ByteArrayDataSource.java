/*
 * Exposes a byte array as a read-only activation DataSource. Each getInputStream call wraps the
 * same array in a fresh stream, so the data can be read repeatedly, while any attempt to get an
 * output stream fails with an IOException.
 */
package com.soldarix.lib.imap.cache.oauth;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

public class ByteArrayDataSource implements DataSource {
    
    private byte[] data = null;
    private String contentType = null;
    final ImapStoreFactory factory;

    public ByteArrayDataSource(ImapStoreFactory factory, byte[] data) {
        this.factory = factory;
        this.data = data;
    }

    public ByteArrayDataSource(ImapStoreFactory factory, byte[] data, String typeString) {
        this.factory = factory;
        this.data = data;
        this.contentType = typeString;
    }

    public void setContentType(String typeString) {
        this.contentType = typeString;
    }

    public String getContentType() {
        // With no content type set, callers see the generic binary type application/octet-stream.
        return (this.contentType == null) ? "application/octet-stream" : this.contentType;
    }

    public InputStream getInputStream() {
        // The array is not copied, so changes made to it after construction show up in later
        // reads.
        return (new ByteArrayInputStream(this.data));
    }

    public String getName() {
        return "ByteArrayDataSource";
    }

    public OutputStream getOutputStream() throws IOException {
        throw new IOException("Not Supported"); // Not implement
    }
} // ByteArrayDataSource
