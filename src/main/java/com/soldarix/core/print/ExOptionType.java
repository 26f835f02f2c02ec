/*
 * Enumerates the kinds of extended print option, covering media, colour, quality and duplex
 * settings.
 */
package com.soldarix.core.print;

public enum ExOptionType {
	ExPaperSize, 
	ExPaperSource, 
	ExPaperType, 
	ExColorModels, 
	ExPrintQuality, 
	ExDuplex;
}
