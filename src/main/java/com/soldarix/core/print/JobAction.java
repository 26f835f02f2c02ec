/*
 * Actions that PrintingManager.doJob can apply to a print history item: removing it or cancelling
 * it.
 */
package com.soldarix.core.print;

enum JobAction {
	JobRemove, 
	JobCancel;
}
