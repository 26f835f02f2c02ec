/*
 * Posts to the driver version endpoint; the reply is read through inherited methods such as
 * readText.
 */
package vn.soldarix.apf.driver2;

import java.net.ProtocolException;

import vn.soldarix.apf.http.HttpRequest;

public class DriverVersionRequest extends HttpRequest
{
	public DriverVersionRequest()
	{
		super("/drv/version");
	}
	
	@Override
	protected void configureRequest() throws ProtocolException
	{
		connection.setRequestMethod("POST");
	}

}
