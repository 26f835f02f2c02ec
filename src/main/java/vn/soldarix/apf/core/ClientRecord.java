/*
 * Stores one registered client's broadcast actions and a map of EError results keyed by a
 * DigestHex.toMd5Hex value of the token; PrintingService fills both during registration.
 */
package vn.soldarix.apf.core;

import java.util.HashMap;
import java.util.HashSet;

import com.soldarix.lib.security2.DigestHex;
import vn.soldarix.apf.sdk.EError;

public final class ClientRecord {
	
	public HashSet<String>   actions = null;
	
	public HashMap<String, EError> errors = null;
	
	
	/**
	 * A null or empty token is hashed as "N/A", so the two share one map entry.
	 */
	private static String hashName(final String path) {
		String filename = path;
		if ((null == filename) || (0 == filename.length())) {
			filename = "N/A";
		}
		final String md5 = DigestHex.toMd5Hex(filename.getBytes());
		return md5;
	}

	public final EError getError(final String token) {
		EError err = EError.UNKNOWN;
		try {
			// With no map yet, get throws and UNKNOWN is returned; a token never stored gives
			// null.
			err = errors.get(hashName(token));
		} catch (Exception x) {}
		return err;
	}
	
	public final boolean putError(final String token, final EError err) {
		boolean valid = false;
		try {
			// A null error is refused and false is returned; the map is created on first use.
			if ((null == err)) {
				throw new Exception();
			}
			if (errors == null) {
				errors = new HashMap<String, EError>();
			}
			errors.put(hashName(token), err);
			valid = true;
		} catch (Exception x) {}
		return valid;
	}
	
}
