/*
 * Kinds of printer change sent to observers: alive state, name or removal.
 */
package com.soldarix.core.print;

public enum PrinterEvent {
    UPDATED_PRINTER_ALIVE,
    UPDATED_PRINTER_NAME, 
    REMOVED_PRINTER ;
}
