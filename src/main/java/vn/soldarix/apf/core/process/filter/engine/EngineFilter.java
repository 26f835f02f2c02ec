package vn.soldarix.apf.core.process.filter.engine;

import com.soldarix.lib.util.StreamCloser;

import java.util.ArrayList;

import vn.soldarix.apf.core.process.PipedProcess;
import vn.soldarix.apf.driver.client.PrintJobClient;
import vn.soldarix.apf.socket.WebSocketLogger;

/* Pipe management for filter 
 */
public final class EngineFilter extends PipedProcess implements WebSocketLogger {

	PrintJobClient engine = null;
	
	public EngineFilter(ArrayList<String> args) {
		super("ors");

		engine = new PrintJobClient();
		// Engine log messages come back through log() below.
		engine.setListener(this);
		
		// parsing args
		if( !parseArgs(args) )
			throw new RuntimeException("Cannot parse filter arguments!");
		
		// task for creating print job pipeline
		setTask( new EngineRunner(this) );
		
		// callback passing the process input to the engine
		readyListener = new CompletionCallback(this);
	}
	
	@Override
	public final void log(String message, Object... tokens) {
		// An empty message drops the whole entry, tokens included.
		if( message == null || message.length() == 0 )
			return;
		
		// regular log
		if( tokens == null || tokens.length == 0 )
			writeLine(message);

		// log with details
		else {
			StringBuilder buf = new StringBuilder(2048);
			// Example: ("Send failed", "job7", 3) becomes "Send failed: job7 - 3".
			buf.append(message).append(": ");
			
			// parsing object array
			for(Object item : tokens) {
				// Null tokens are skipped and add no separator.
				if( item == null )
					continue;
				
				// use exception message, or its simple class name
				if( item instanceof Throwable ) {
					Throwable err = (Throwable)item;
					String logMsg = err.getMessage();
					if( logMsg == null || logMsg.length() == 0 )
						logMsg = item.getClass().getSimpleName();
					
					buf.append(logMsg).append(" - ");
				}
				// regular object
				else 
					buf.append(item).append(" - ");
			} // EOF:parsing
			
			// convert back to string and print
			try {
				String log = buf.toString();
				// Drops the trailing " - " left by the last token.
				if( log.endsWith(" - ") )
					log = log.substring(0, log.length() - 3);	// remove last 3 chars 
				
				writeLine(log);
			} catch(Exception err) {
				err.printStackTrace();
			}
		} // EOF: log with details
	}
	
	// release resources
    @Override
    public final void destroy() {
    	engine.connect();
    	
    	super.destroy();
    }
    
	@Override
	public final boolean openPipes() {
		// Only stdin2 and stdout are closed; stdout2 stays open for EngineRunner and stdin for
		// CompletionCallback.
		boolean status = super.openPipes();
		// close local resource immediately, we don't need them here
		if( status )
			StreamCloser.closeStream(stdin2, stdout);

		return status; 
	}
	
}
