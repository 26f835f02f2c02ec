/*
 * Builds a registration request for a licence server from device identifiers: computeDeviceId
 * picks one identifier, collectHardwareAttributes gathers five more, and buildReport joins them
 * with an encrypted system id and package name. Every value is RSA-encrypted through
 * RsaHelper.encrypt, which returns an empty string instead of throwing, so downstream code detects
 * a failure by an empty value. readResponseBody turns an HTTP reply into text, or null if the body
 * cannot be read.
 */
package vn.soldarix.security.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Patterns;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

import vn.soldarix.licence.KeyValue;
import vn.soldarix.licence.RegisterRequest;

public class DeviceIdentifier {

	/*
	 * Device id from IMEI, else Wi-Fi MAC address, else ANDROID_ID,
	 * encrypted with the given public key
	 */
	public static String computeDeviceId (Context context, PublicKey sysPk){
		String deviceId = null;
		String imei = null;
		try{
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Any failure, such as a missing telephony service or a denied permission, is
			// swallowed and leaves imei null, so the next source is tried.
			imei = telephonyManager.getDeviceId();
		}catch (Exception e) {

		} 

		// The prefix records which source was used: EM_ for the IMEI, WI_ for the Wi-Fi MAC, and
		// none for ANDROID_ID.
		if (!TextUtils.isEmpty(imei)){
			deviceId = "EM_"+imei;
		}else{

			String macAddress = null;

			try{
				// Check if it has wifi
				WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

				WifiInfo info = wifiManager.getConnectionInfo();
				macAddress = info.getMacAddress();

			}catch (Exception e) {

			}



			if (!TextUtils.isEmpty(macAddress)){
				deviceId = "WI_"+macAddress;
			} else {
				//Collect android_id secure, a hexadecimal string that is unique
				String android_id = android.provider.Settings.Secure.getString(context.getContentResolver(), 
						android.provider.Settings.Secure.ANDROID_ID);
				// If ANDROID_ID is null, encrypt fails internally and the method returns an empty
				// string rather than null.
				deviceId = android_id;
			}
		}

		try{
			// Every path goes through encrypt, so the caller receives either Base64 ciphertext or
			// an empty string, never the plain identifier.
			deviceId = RsaHelper.encrypt(deviceId, sysPk);
		}catch (Exception e) {
		}		

		return deviceId;

	}




	public static String readResponseBody (HttpResponse response){		
		String strBody=null;
		try {				
			strBody = EntityUtils.toString(response.getEntity());
		} catch (Exception e) {	
		}
		// Null when the entity cannot be read or converted to text.
		return strBody;
	}

	public static RegisterRequest buildReport(boolean productionVersion, Context context, PublicKey sysPK, String sysId11,
			PublicKey clientPK) {
		// Prepare DeviceId field

		String deviceId = computeDeviceId(context,clientPK);

		//Encrypted system-id
		String systemId11 = RsaHelper.encrypt(sysId11, clientPK);		

		//Encrypted package name
		String pkgName = RsaHelper.encrypt(context.getPackageName(), clientPK);

		// The key placed in the request is sysPK, while every encrypted field in this method uses
		// clientPK.
		String clientPkBase64 = RsaHelper.encodePublicKey(sysPK);

		RegisterRequest request = null;

		// Because encrypt returns an empty string on failure, any failed encryption makes this
		// method return null; attributes are gathered only after all four fields are present.
		if (!TextUtils.isEmpty(clientPkBase64) && !TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(systemId11) && !TextUtils.isEmpty(pkgName))
		{

			//Collect clients attributes
			
			ArrayList<KeyValue> attributes = collectHardwareAttributes(context,clientPK);

			request = new RegisterRequest(productionVersion,clientPkBase64,deviceId, systemId11, pkgName,attributes);
		}
		return request;
	}

	public static ArrayList<KeyValue> collectHardwareAttributes(Context context, PublicKey clientPK) {
		KeyValue pair=null;
		ArrayList<KeyValue> attributes = new ArrayList<KeyValue>();
		String encryptedValue="";
		String macAddress = null;

		try{
			// Check if it has wifi
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

			WifiInfo info = wifiManager.getConnectionInfo();
			macAddress = info.getMacAddress();

		}catch (Exception e) {

		}

		if (TextUtils.isEmpty(macAddress)) {
			// Placeholders keep all five attributes present even when a source is unavailable.
			macAddress = "DF-WF";// Default Wifi
		}
		encryptedValue = RsaHelper.encrypt(macAddress, clientPK);
		pair = new KeyValue("K_WMC",encryptedValue);
		attributes.add(pair);// MC wifi

		// Reset so that a failed Bluetooth lookup falls back to DF-BL instead of reusing the Wi-Fi
		// address still held in this variable.
		macAddress = null;
		try {
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			if (context.getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_BLUETOOTH) && adapter!=null) {			

				macAddress = adapter.getAddress();
			}

		} catch (Exception e) {
		}
		if (TextUtils.isEmpty(macAddress)) {
			macAddress = "DF-BL";// Default Bluetooth
		}
		
		encryptedValue = RsaHelper.encrypt(macAddress, clientPK);
		pair = new KeyValue("K_BMC",encryptedValue);
		attributes.add(pair);// MC Bluetooth

		String email = null;
		try{
			Pattern emailPattern = Patterns.EMAIL_ADDRESS;
			AccountManager acm = AccountManager.get(context);			
			
			Account[] accounts = acm.getAccounts();					
		
			
			// Takes the first account whose name is a well-formed e-mail address and skips the
			// rest.
			for (Account account : accounts) {	
				if (emailPattern.matcher(account.name).matches()) {
				    email = account.name;
				    break;
				}		
			}
		}
		catch (Exception e) {
		}	
		
		if (TextUtils.isEmpty(email)) {
			email = "DF-EM";// Default e-mail
		}
			
		encryptedValue = RsaHelper.encrypt(email, clientPK);
		pair = new KeyValue("K_EML",encryptedValue);
		attributes.add(pair);// E-mail


		// Build values are encrypted as they are, with no placeholder, so the list always holds
		// five entries in the order K_WMC, K_BMC, K_EML, K_MFT, K_BDC.
		encryptedValue = RsaHelper.encrypt(android.os.Build.MANUFACTURER, clientPK);
		pair = new KeyValue("K_MFT",encryptedValue);
		attributes.add(pair);//Manufacture

		encryptedValue = RsaHelper.encrypt(android.os.Build.DEVICE, clientPK);
		pair = new KeyValue("K_BDC",encryptedValue);
		attributes.add(pair);//Device name

		return attributes;
	}

}
