/*
 * Thread that drains a BaseProcess's stdout line by line and passes each line to the host chain's
 * filter. It stops when the stream ends or when the chain's stopped flag is set, then closes the
 * reader and the process's stdin.
 */
package vn.soldarix.apf.core.process;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;

import com.soldarix.lib.util.StreamCloser;
import vn.soldarix.apf.core.Logger2;

final class OutputReader2 extends Thread {

	final ProcessChain host;
	private BaseProcess process = null;
	
	public OutputReader2(ProcessChain host, BaseProcess proc) {
		super();
		this.host = host;
		this.process = proc;
	}
	
	@Override
	public final void run() {
		if(this.process == null) {
			Logger2.debug(ProcessChain.TAG, "ProcPreviewHandler - Process is null");
			return;
		}
		
		// Clears any earlier output on the shared host before reading starts.
		this.host.output = null;
		BufferedReader _data_stdout = null;
		OutputStream _cmd_stdin = null;
		try {
			_cmd_stdin = this.process.stdin;
			_data_stdout =  new BufferedReader(new InputStreamReader(this.process.stdout));
			
			String _raw_cmd = null;
			// The stopped flag is checked only after readLine returns, so a read that is blocked
			// finishes before the loop can exit.
			while ((_raw_cmd = _data_stdout.readLine()) != null && !this.host.stopped) {
				if(this.host.filter != null) this.host.filter.accept(_raw_cmd);
			}
			
		} catch (Exception e) {
			Logger2.errorForObject(this, e);
		} finally {
			// Closes both streams whether the loop ended normally or by an exception.
			StreamCloser.closeQuietly(_data_stdout, _cmd_stdin);
		}
	}
}
