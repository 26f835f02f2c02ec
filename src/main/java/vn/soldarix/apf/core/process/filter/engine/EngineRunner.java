/*
 * Runs one print job: gathers printer model, device id and driver key, has the engine print from
 * the filter's stdout2 pipe, records an exit code, then closes all pipes.
 */
package vn.soldarix.apf.core.process.filter.engine;

import com.soldarix.render_server.api.param.ErrorCode;

import vn.soldarix.apf.core.PrintingService;
import vn.soldarix.auth.util.DeviceIdProvider;

final class EngineRunner implements Runnable {

	final EngineFilter owner;
	
	EngineRunner(EngineFilter o) {
		owner = o;
	}
	
	@Override
	public final void run() {
		String model  = owner.getEnv("PTR_MODEL");
		String devId  = new DeviceIdProvider(PrintingService.getAppContext()).getDeviceId3();
		// Throws if DRIVER_KEY is not a decimal number, ending run before print and closeAll.
		long   key    = Long.valueOf(owner.getEnv("DRIVER_KEY"));
		
	    ErrorCode err = owner.engine.print(model, devId, key, owner.stdout2, owner.label);
	    owner.exitCode = (err == ErrorCode.NONE) ? 0 : err.getCode();
	
		// release the pipes
		owner.closeAll();
	}
}
