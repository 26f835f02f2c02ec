/*
 * Observable that carries a fixed PrinterEvent and delivers the data on every notifyObservers
 * call.
 */
package com.soldarix.core.print;

import java.util.Observable;

public class StatusObservable extends Observable {

	protected PrinterEvent state;

	public StatusObservable(PrinterEvent status) {
		this.state = status;
	}

	public PrinterEvent getState() {
		return this.state;
	}

	@Override
	public void notifyObservers(Object data) {
		// java.util.Observable sends nothing unless the changed flag is set, so it is set before
		// each notification.
		setChanged();
		super.notifyObservers(data);
	}

}
