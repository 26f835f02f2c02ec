/*
 * Carries one parsed push message; receivedAt is set to the time the object is created.
 */
package com.soldarix.starprint.notifier;

public class PushMessage {
    public int command;
    public String title;
    public String text;
    public String target;
    public String version;
    public long receivedAt = System.currentTimeMillis();
}
