/*
 * Receives log messages and their arguments from WebSocketClient and its listeners.
 */
package vn.soldarix.apf.socket;

public interface WebSocketLogger
{
	public void log(String message, Object... args);
}
