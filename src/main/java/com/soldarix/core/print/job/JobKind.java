package com.soldarix.core.print.job;

/**
 * A PrintJob starts as PRINT unless its kind is set.
 */
public enum JobKind {
    NONE,
    AD,
    PRINT
}
