/*
 * Declares an empty final class with no constants or members.
 */
package vn.soldarix.apf.core;

public final class CoreConstants
{
}
