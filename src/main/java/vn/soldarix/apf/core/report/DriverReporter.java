/*
 * Reports the driver log store with each line prefixed by the MAC address and a semicolon, plus
 * one extra "INF" field that describes the app version and the device. buildInfo reads the package
 * version from the app context and the CPU ABIs, maker, model and Android release from Build. If
 * that fails, the error is logged and no INF field is added.
 */
package vn.soldarix.apf.core.report;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;

import vn.soldarix.apf.core.Logger2;
import vn.soldarix.apf.core.PrintingService;

public final class DriverReporter extends BaseReporter {
	
	public DriverReporter() {
		super("DRV", PrintingService.drvLoader);
	}
	
	private ReportField buildInfo() {
		ReportField rvalue = null;
		
		try {
			Context ctx = PrintingService.getAppContext();
			PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);

			int versionCode = info.versionCode;
	        String versionName = info.versionName;
	        String abi1 = android.os.Build.CPU_ABI;
	        String abi2 = android.os.Build.CPU_ABI2;
	        String make = android.os.Build.MANUFACTURER;
	        String model = android.os.Build.MODEL;
	        String relase = android.os.Build.VERSION.RELEASE;
	        int sdk = android.os.Build.VERSION.SDK_INT;

			// The value lists, in order, the version code, version name, both ABIs, manufacturer,
			// model, release and SDK level.
			rvalue = new ReportField("INF", new StringBuilder()
				.append("APF_VER_CODE:").append(versionCode)
				.append(";APF_VER_NAME").append(versionName)
				.append(";CPU_ABI:").append(abi1).append("CPU_ABI2:").append(abi2)
				.append("MANUFACTURER:").append(make).append("MODEL:").append(model)
				.append("ANDROID_VERSION:").append(relase).append("ANDROID_SDK:").append(sdk)
				.toString());
		} catch (Exception e) {
			Logger2.errorForObject(this, e);
		}
		
		return rvalue;
	}

	@Override
	protected String readBody(BufferedReader in) throws IOException {
		
		StringBuilder sb = new StringBuilder();
		String line =  in.readLine();
		while (line != null) {
			// For address "aa" and line "x", this appends "aa;x\n". Reading runs to end of file,
			// so empty lines are kept too.
			sb.append(macAddress).append(";").append(line).append("\n");
			line = in.readLine();
		}
		
		return sb.toString();
	}

	@Override
	protected ArrayList<ReportField> extraItems() {
		
		ArrayList<ReportField> rvalue = new ArrayList<ReportField>();
		ReportField info = buildInfo();
		if (info != null) {
			rvalue.add(info);
		}
		
		return rvalue;
	}

}
