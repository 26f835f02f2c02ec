/*
 * Holds one stored printer queue as filled by PrinterManager.addPrinter, and can rebuild a
 * DeviceInfo from it.
 */
package vn.soldarix.apf.core.printer;

import android.text.TextUtils;

import vn.soldarix.apf.core.backend.DeviceInfo;

public final class PrinterRecord {
	public long id = 0;
	public String name = null;
	public boolean isDefault = false;
	public String model = null;
	public String driverName = null;
	public String deviceUri = null;
	public String connection = null;
	public String ppdLanguage = null;
	public String ppdModel = null;
	public int ppdFlags = 0;
	public String driverKey = null;
	public String ppdPath = null;
	public String note = null;

	/**
	 * Maps driverName back to formats. The manufacturer is the model's first space-separated word,
	 * so Foo Laser 100 gives Foo; an empty or null model leaves it unset.
	 */
	public final DeviceInfo toDeviceRequest() {
		DeviceInfo device = new DeviceInfo();
		device.formats = driverName;
		device.note = null;
		device.model = model;
		device.uri = deviceUri;
		if (!TextUtils.isEmpty(device.model)) {
			String[] models = device.model.split(" ");
			if (models.length > 0) {
				device.manufacturer = models[0];
			}
		}
		return device;
	}
}
