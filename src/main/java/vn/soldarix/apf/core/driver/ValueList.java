package vn.soldarix.apf.core.driver;

/** Data object holding a value-list. */
public final class ValueList {

	/**
	 * Plain holder; this class does not tie count to values.length.
	 */
	public int count = 0;
	public String[] values = null;
}
