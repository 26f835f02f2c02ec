/*
 * Hands out the binder for a CONNECT bind; its connect call authenticates and registers the caller
 * through PrintingService.registerClient and returns that result unchanged.
 */
package vn.soldarix.apf.core;

import vn.soldarix.apf.aidl.ConnectionStub;
import vn.soldarix.apf.sdk.EError;

final class ClientBinder extends ConnectionStub {
	
	final PrintingService service;
	
	ClientBinder(final PrintingService service) {
		super();
		this.service = service;
	}

	@Override
	public final EError connect(final String clientId, final String token) {
		final EError result = PrintingService.registerClient(clientId, token);
		return result;
	}

}
