/*
 * Maps each driver source kind to the numeric code used as the last field of a source key, such as
 * the 0 in "cups:24:0", and maps codes back through fromCode.
 */
package vn.soldarix.apf.core.driver;

/** Enum returns right code and name. */
public enum SourceType {
	GZ_EBD(SourceType.GZIP), GTP_EBD(SourceType.GTPRINT), OPT_ONLINE(SourceType.OPENPRINTING), RS_ONLINE(SourceType.RENDER_SERVER),;

	private static final int GZIP = 0;
	private static final int GTPRINT = 10;
	private static final int OPENPRINTING = 15;
	private static final int RENDER_SERVER = 20;

	// not valid, for checking.
	public static final int _UNKNOWN_ = -1;

	public int code = _UNKNOWN_;

	private SourceType(int c) {
		this.code = c;
	}

	public static final SourceType fromCode(int c) {
		switch (c) {
		case GZIP:
			return GZ_EBD;
		case GTPRINT:
			return GTP_EBD;
		case OPENPRINTING:
			return OPT_ONLINE;
		case RENDER_SERVER:
			return RS_ONLINE;
		}
		// Any other code, including _UNKNOWN_, gives null, and parseSource rejects such a source.
		return null;
	}
}
