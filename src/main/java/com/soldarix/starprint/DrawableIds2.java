/*
 * Holds a single named int constant, ic_launcher, and nothing else.
 */
package com.soldarix.starprint;

public final class DrawableIds2 {
    public static final int ic_launcher = 2130903040;
}
