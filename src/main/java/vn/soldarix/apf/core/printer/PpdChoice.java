/*
 * Plain holder for one option choice; null fields and index -1 mean unset.
 */
package vn.soldarix.apf.core.printer;

public final class PpdChoice {
	public String name = null;
	public int index = -1;
	public String value = null;
}
