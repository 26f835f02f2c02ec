/*
 * Holds a client id and name that convert to and from the text "id::name"; for example,
 * "42::report" parses to 42 and "report".
 */
package vn.soldarix.apf.core;

final class ClientKey {
	final FileCache owner;
	
	public String name;
	public long   clientId;
	
	
	public ClientKey(FileCache cache) {
		this.owner = cache;
	}
	
	public ClientKey(final FileCache cache, final String key) {
		this.owner = cache;
		try {
			String[] arr = key.split("::");
			if (arr.length != 2) {
				throw new Exception();
			}
			clientId  = Long.valueOf(arr[0]);
			name      = arr[1];
		} catch (Exception x) {
			// Any other shape resets both fields, for example a non-numeric id, a null key, or
			// "42::", which split turns into a single part.
			name      = null;
			clientId  = -1L;
		}
	}

	@Override
	public final String toString() {
		return (clientId + "::" + name);
	}

}
