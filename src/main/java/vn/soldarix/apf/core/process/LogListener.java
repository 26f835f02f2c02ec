/*
 * Callback that is handed one text line at a time.
 */
package vn.soldarix.apf.core.process;

public interface LogListener {
	void onLine(String line);
}
