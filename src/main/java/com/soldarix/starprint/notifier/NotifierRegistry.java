/*
 * Static map from a tag to a PropertyChangeListener. Registering under an existing tag replaces
 * the earlier listener. firePropertyChange sends each registered listener an event named
 * LAST_TIME_RECEIVED.
 */
package com.soldarix.starprint.notifier;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Set;

public class NotifierRegistry {

    public static final String LAST_TIME_RECEIVED = "LastTimeReceived";

    private static HashMap<String, PropertyChangeListener> listeners;

    public static void clearAll() {
        listeners.clear();
    }

    public static void unregister(String tag) {
        if (listeners != null && listeners.containsKey(tag)) {
            listeners.remove(tag);
        }
    }

    /**
     * Creates the map on first use.
     */
    public static void register(String tag, PropertyChangeListener object) {
        if (listeners == null) {
            listeners = new HashMap<String, PropertyChangeListener>();
        }
        if (listeners.containsKey(tag)) {
            listeners.remove(tag);
        }
        listeners.put(tag, object);
    }

    public void firePropertyChange() {
        if (listeners != null) {
            Set<String> keys = listeners.keySet();
            for (String key: keys) {
                PropertyChangeListener pcl = listeners.get(key);
                if (pcl != null) {
                    // The source is this registry instance and both values are null, so listeners
                    // act on the property name alone.
                    pcl.propertyChange(new PropertyChangeEvent(this, LAST_TIME_RECEIVED, null, null));
                }
            }
        }
    }



}
