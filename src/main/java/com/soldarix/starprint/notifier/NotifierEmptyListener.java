/*
 * Callback the adapter invokes when its message list becomes empty.
 */
package com.soldarix.starprint.notifier;

public interface NotifierEmptyListener {
    void onListEmpty();
}
