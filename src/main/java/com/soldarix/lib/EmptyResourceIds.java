package com.soldarix.lib;

/**
 * Resource id holder without any entries.
 */

public final class EmptyResourceIds {

}
