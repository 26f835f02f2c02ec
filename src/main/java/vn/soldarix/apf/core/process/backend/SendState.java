/*
 * Mutable per-job write state: bytes pending, budget left, and the buffer.
 */
package vn.soldarix.apf.core.process.backend;

final class SendState {

	/**@see BluetoothBackend*/
	SendState(BluetoothBackend backend)	{}
	
	public int		length = 0;
	public int		budget = 0;
	public byte[]	buffer;
}
