/*
 * Turns Serializable objects into Base64 text with Java serialization and back again. It also
 * stores and loads plain text in the app's private files. Most failures are caught and printed
 * rather than thrown. They give null from the conversions, whatever was read so far from readFile,
 * and no write from writeFile.
 */
package com.soldarix.lib.util;

import android.content.Context;
import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Base64OutputStream;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;

public class SerializeUtil {
	private static final String TAG = "SerializeObject";

	/**
	 * Returns null if the text is not Base64 of a serialized object or if reading fails.
	 */
	public static Object deserialize(String str) {
		Object obj = null;
		try {
			ObjectInputStream inputStream = new ObjectInputStream(
					new Base64InputStream(new ByteArrayInputStream(
							str.getBytes()), Base64.DEFAULT));
			obj = inputStream.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	public static String readFile(Context context, String filename) {
		StringBuffer data = new StringBuffer();
		try {
			InputStream fis = context.openFileInput(filename);
			if (fis != null) {
				InputStreamReader isr = new InputStreamReader(fis);
				BufferedReader buffreader = new BufferedReader(isr);
				String readString = null;
				// readLine strips line terminators, so lines are joined with nothing between them:
				// lines "a" and "b" come back as "ab".
				while ((readString = buffreader.readLine()) != null) {
					data.append(readString);
				}
				fis.close();
			}
		} catch (java.io.FileNotFoundException e) {
			// A missing file is created empty, so later reads find it. This call still returns an
			// empty string.
			Log.e(TAG, "FileNot Found in ReadSettings filename = " + filename);
			try {
				context.openFileOutput(filename, Context.MODE_PRIVATE).close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} catch (IOException e) {
			Log.e(TAG, "IO Error in ReadSettings filename = " + filename);
		}
		return data.toString();
	}

	public static String serialize(Serializable obj) {
		String ser = null;
		ByteArrayOutputStream bytedOutputStream = new ByteArrayOutputStream();
		try {
			ObjectOutputStream objectOutputStream = new ObjectOutputStream(
					bytedOutputStream);
			objectOutputStream.writeObject(obj);
			byte[] serializedObject = bytedOutputStream.toByteArray();
			bytedOutputStream.close();
			bytedOutputStream = new ByteArrayOutputStream();
			Base64OutputStream b64stream = new Base64OutputStream(
					bytedOutputStream, Base64.DEFAULT);
			b64stream.write(serializedObject);
			// Closing the Base64 stream writes out its last buffered bytes and padding, so it must
			// come before toByteArray.
			b64stream.close();

			bytedOutputStream.close();
			ser = new String(bytedOutputStream.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ser;
	}

	public static void writeFile(Context context, String data, String filename) {
		FileOutputStream fos = null;
		OutputStreamWriter osw = null;
		try {
			// MODE_PRIVATE without append replaces any earlier content. The text is encoded with
			// the default charset.
			fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
			osw = new OutputStreamWriter(fos);
			osw.write(data);
			osw.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (osw != null) {
					osw.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
