/*
 * Deletes every file listed in the content's cache directory on a separate thread, ignoring any
 * failure.
 */
package com.soldarix.contents.impl.calendar;

import java.io.File;

class ClearCacheThread extends Thread {
    final CalendarContent content;

    ClearCacheThread(CalendarContent content) {
        super();
        this.content = content;
    }

    @Override
    public void run() {
        try {
            String[] files = (new File(content.cacheDir)).list();
            // list() gives null for a missing directory, and the loop is skipped then.
            if (files != null && files.length != 0) {
                for (String name : files) {
                    (new File(content.cacheDir, name)).delete();
                }
            }
        } catch (Exception ignored) {
        }
    }
}
