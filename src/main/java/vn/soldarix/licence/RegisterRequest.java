/*
 * Builds the form POST for registering or deregistering a device: the flag picks the endpoint, and
 * the four licence fields are appended to any extra parameters.
 */
package vn.soldarix.licence;

import java.util.ArrayList;

public class RegisterRequest extends ServerRequest {
	private boolean isRegister;
	
	public RegisterRequest(boolean isRegister, String regCode, String devID,
			String registrant, String pkg, ArrayList<KeyValue> others) {
		this.isRegister = isRegister;
		
		String url = this.isRegister ? LicenceConstants.REGISTER_URL : LicenceConstants.DEREGISTER_URL;
		setUrl(url);
		
		setParams(buildParams(regCode, devID, registrant, pkg, others));
	}

	private ArrayList<KeyValue> buildParams(String regCode, String devID,
			String registrant, String pkg, ArrayList<KeyValue> others) {
		// The caller's list is extended in place. Its own entries come first, followed by the
		// code, package, device ID and registrant.
		if (others == null) {
			others = new ArrayList<KeyValue>();
		}
		others.add(new KeyValue(LicenceConstants.PARAM_PLK, regCode));
		others.add(new KeyValue(LicenceConstants.PARAM_PKG, pkg));
		others.add(new KeyValue(LicenceConstants.PARAM_DVI, devID));
		others.add(new KeyValue(LicenceConstants.PARAM_ULK, registrant));
		return others;
	}
}
