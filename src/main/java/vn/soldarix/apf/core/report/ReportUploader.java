/*
 * Posts report fields to a URL as a multipart form and returns the response body. Each field
 * becomes one text/plain part named by the field's name, followed by a closing boundary. The body
 * is sent in chunked mode, so no length is computed up front. The result is null when the URL or
 * fields are null, or when writing or reading fails, and callers treat that as failure.
 */
package vn.soldarix.apf.core.report;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import vn.soldarix.apf.core.Logger2;

public final class ReportUploader {
	
	private final String LINE_END = "\r\n";
	private final String TWO_HYPHENS = "--";
	private final String MP_BOUND = "apfreporter";
	
	/**
	 * Line breaks are dropped, so a multi-line response comes back joined into one string. A read
	 * error returns null.
	 */
	private String readResponse(final InputStream is) {
		
		StringBuilder sb = null;
		
		try {
			sb = new StringBuilder();
			BufferedReader in = new BufferedReader(new InputStreamReader(is));
			String line = in.readLine();
			while (line != null) {
				sb.append(line);
				line = in.readLine();
			}
			
			is.close();
			
		} catch (Exception e) {
			Logger2.errorForObject(this, e);
			return null;
		}

		return sb.toString();
	}
	
	public final String post(final String urlExt, final ArrayList<ReportField> fields) {
		String rvalue = null;
		
		if (urlExt != null && fields != null) {
			HttpURLConnection conn = null;
			try
			{
				URL url = new URL(urlExt);
				conn = (HttpURLConnection) url.openConnection();
				
				// Allow Inputs & Outputs
	            conn.setDoOutput(true);
	            conn.setDoInput(true);
	            conn.setUseCaches(false);
	            conn.setChunkedStreamingMode(0);
	            
		        conn.setRequestMethod("POST");
		        conn.setRequestProperty("Connection", "Keep-Alive");
	            conn.setRequestProperty("User-Agent", "APF Agent");
	            conn.setRequestProperty("Content-Type","multipart/form-data; boundary=" + MP_BOUND);
	            conn.setRequestProperty("Accept", "application/json");
	           
	            // write data
	            BufferedOutputStream bos = new BufferedOutputStream(conn.getOutputStream());
	            OutputStreamWriter dos = new OutputStreamWriter(bos);
	            for (ReportField field : fields) {
	            	// For field ("DEV", "x"), this writes "--apfreporter", a Content-Disposition
	            	// line naming DEV, the content-type line, a blank line and then "x", with each
	            	// line ending in CRLF.
	            	dos.write(new StringBuffer(TWO_HYPHENS)
	            		.append(MP_BOUND).append(LINE_END)
	            		.append("Content-Disposition: form-data; name=\"")
	            		.append(field.getName()).append("\"").append(LINE_END)
	            		.append("Content-Type: text/plain").append(LINE_END)
	            		.append(LINE_END)
	            		.append(field.getValue())
	            		.append(LINE_END).toString());
	            }
	            // The closing boundary adds "--" after the boundary text.
	            dos.write(TWO_HYPHENS + MP_BOUND + TWO_HYPHENS + LINE_END);
	                        
	            // Flushing before getInputStream makes sure all parts reach the connection before
	            // the response is awaited.
	            dos.flush();
	            
	            // read response
	            BufferedInputStream is = new BufferedInputStream(conn.getInputStream());
	            rvalue = this.readResponse(is);
	            is.close();
	            dos.close();
			}
			catch (Exception e) {
				Logger2.errorForObject(this, e);
			} finally {
				// The connection is released on every path, including after an error.
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
		
		return rvalue;
	}

}
