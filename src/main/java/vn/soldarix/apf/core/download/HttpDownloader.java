package vn.soldarix.apf.core.download;

import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;

import com.soldarix.lib.util.StreamCloser;

import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import vn.soldarix.apf.core.Logger2;

/**
 * Downloads a URL to a local file using this HTTP client's own execute().
 */
public class HttpDownloader extends DefaultHttpClient {
	private final static String TAG = HttpDownloader.class.getSimpleName();
	
	/**
	 * Returns the response body stream only for status 200. Returns null for any other status or
	 * any exception; the logged code stays -1 if no response arrived.
	 */
	private InputStream openStream(String urlString) {
		InputStream stream = null;
		int code = -1;
		try {
			// Create new HTTP get method.
			HttpGet httpGet = new HttpGet(urlString);
			
			// To avoid exception related to network process in main thread.
			if (Build.VERSION.SDK_INT > 9) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
				
			}
			
			// Execute the request.
			HttpResponse response = execute(httpGet);
			code = response.getStatusLine().getStatusCode();
			if (code == HttpStatus.SC_OK) {
				stream = response.getEntity().getContent();
			} else {
				if (response.getEntity() != null) {
					response.getEntity().consumeContent();
				}
				throw new Exception("Status code: "+ code);
			}
		} catch (Exception e) {
			Logger2.errorMessage(TAG, "Can't download data from server! Status code: "+ code);
			stream = null;
		}
		return stream;
	}

	/**
	 * Returns true only when the whole body was copied to localLocation. Returns false for an
	 * empty argument, a non-200 response or any I/O error.
	 */
	public final boolean download(String downloadUrl, String localLocation) {
		boolean state = false;
		InputStream stream = null;
		FileOutputStream fos = null;
		
		if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(localLocation)) {
			Logger2.debug(TAG, "Request download url or local file path is empty!");
			StreamCloser.close(stream, fos);
			return state;
		}
		try {
			stream = openStream(downloadUrl);
			if (stream != null) {
				// Create a stream to write data to file.
				fos = new FileOutputStream(localLocation);
				// Buffer using during the writing process.
				byte[] buffer = new byte[10240];
				// Number bytes had read to buffer.
				int numBytesRead = 0;
				// We read a part of file into the buffer and then write buffer by buffer to the file.
				while ((numBytesRead = stream.read(buffer)) > 0) {
					fos.write(buffer, 0, numBytesRead);
				}
				state = true;
			}
		} catch (Exception e) {
			Logger2.errorMessage(TAG, "Fail to download driver!");
			state = false;
		}
		// Reached on every non-empty-argument path, so both streams are handed to StreamCloser
		// whether or not the copy succeeded.
		StreamCloser.close(stream, fos);
		getConnectionManager().shutdown();
		return state;
	}
}
