/*
 * The kinds of report; each constant maps to an endpoint row and also serves as that type's lock.
 */
package vn.soldarix.apf.core.report;

public enum ReportType {
	DRIVER,
	DEVICE
}
