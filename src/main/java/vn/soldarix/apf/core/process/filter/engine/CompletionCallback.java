/*
 * Once the owning EngineFilter signals ready, directs the print engine's output into that filter's
 * stdin.
 */
package vn.soldarix.apf.core.process.filter.engine;

import vn.soldarix.apf.core.process.ReadyListener;

final class CompletionCallback implements ReadyListener {

	final EngineFilter owner;
	
	CompletionCallback(EngineFilter o) {
		owner = o;
	}
	
	@Override
	public final void onReady() {
		owner.engine.setOutputStream(owner.stdin);
	}

}
