/*
 * Callback that decides whether one text line is accepted.
 */
package vn.soldarix.apf.core.process;

public interface LineFilter {
	boolean accept(String line);
}
