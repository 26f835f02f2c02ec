/*
 * Thread that reads a process's whole stdout, line by line, into the owning chain's output field
 * as text with '\n' after each line.
 */
package vn.soldarix.apf.core.process;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import com.soldarix.lib.util.StreamCloser;
import vn.soldarix.apf.core.Logger2;

final class OutputCollector extends Thread {
	final ProcessChain owner;
	private InputStream stream = null;

	public OutputCollector(ProcessChain owner, BaseProcess process) {
		super();
		this.owner = owner;
		stream = process.stdout;
	}

	@Override
	public final void run() {
		BufferedReader reader = null;
		if (stream == null) {
			Logger2.debug(ProcessChain.TAG, "ProcOutHandler - InputStream is null");
			return;
		}

		// The field is cleared first and set in finally, so a read error still publishes the lines
		// read so far. For example, lines a and b give "a\nb\n".
		owner.output = null;
		StringBuilder builder = new StringBuilder(BaseProcess.PR_SZ);
		try {
			reader = new BufferedReader(new InputStreamReader(stream));
			String line = null;
			while ((line = reader.readLine()) != null) {
				builder.append(line).append('\n');
			}
		} catch (Exception cause) {
			Logger2.errorForObject(this, cause);
		} finally {
			StreamCloser.close(reader, stream);
			owner.output = builder.toString();
		}
	}
}
