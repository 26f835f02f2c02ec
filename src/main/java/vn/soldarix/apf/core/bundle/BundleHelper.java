/*
 * Copies the public fields of device, driver-source, printer, job and PPD-option records into
 * Android Bundles under fixed four-digit string keys. Each method is static, keeps no state and
 * builds a fresh Bundle per call. toJobBundle also derives a registration key from the driver
 * source when the caller supplies none. toBundleList flattens one option into a header bundle
 * followed by one bundle per choice.
 */
package vn.soldarix.apf.core.bundle;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.Adler32;

import vn.soldarix.apf.core.backend.DeviceInfo;
import vn.soldarix.apf.core.driver.DriverSource;
import vn.soldarix.apf.core.driver.DriverUtils;
import vn.soldarix.apf.core.driver.SourceType;
import vn.soldarix.apf.core.job.JobRecord;
import vn.soldarix.apf.core.printer.ChainStep;
import vn.soldarix.apf.core.printer.PpdOption;
import vn.soldarix.apf.core.printer.PrinterRecord;

public final class BundleHelper
{
    /**
     * Reads every field of di without a null check, so a null argument throws
     * NullPointerException.
     */
    public static Bundle toHeaderBundle(DeviceInfo di)
    {
        Bundle bundle = new Bundle();
        bundle.putString("0200", di.model);
        bundle.putString("0201", di.uri);
        bundle.putString("0202", di.formats);
        bundle.putString("0203", di.manufacturer);
        bundle.putString("0204", di.note);
        return bundle;
    }

    public static Bundle toJobBundle(DriverSource ds, String regKey)
    {
        Bundle bundle = new Bundle();

        // build the key from the driver source only when none is given
        String key = regKey;
        if (key == null && ds != null)
        {
            key = DriverUtils.buildKey(ds.name, ds.id, ds.type);
            if (!TextUtils.isEmpty(key))
            {
                // The URL-safe alphabet with no padding or wrapping keeps the encoded key a single
                // token with no '=', '+', '/' or newline.
                key = Base64.encodeToString(key.getBytes(), Base64.NO_PADDING
                        | Base64.NO_WRAP | Base64.URL_SAFE);
            }
            if (!TextUtils.isEmpty(key))
            {
                // The checksum sums three parts: the code point one third of the way into the
                // encoded key, ds.id, and the Adler-32 of the encoded key's bytes; for a
                // 12-character key the code point is taken at index 4.
                long checkSum = key.codePointAt(key.length() / 3) + ds.id;
                Adler32 adler = new Adler32();
                adler.update(key.getBytes());
                checkSum += adler.getValue();

                // The result is the encoded key, then the literal "fV", then the checksum in
                // uppercase hexadecimal; for example, a checksum of 255 appends "FF".
                key = String.format(Locale.US, "%s%s%X", key, "fV", checkSum);
            }
            else
            {
                // An empty built key is stored as a null "0300" rather than an empty string.
                key = null;
            }
        }
        // A caller-supplied regKey is stored unchanged, even when ds is null; when both are null
        // the bundle holds only a null "0300".
        bundle.putString("0300", key);
        if (ds == null)
        {
            return bundle;
        }

        bundle.putString("0301", ds.subtitle);
        bundle.putString("0302",
                DriverUtils.toVendorCode(ds.name));
        bundle.putString("0303", ds.title);
        bundle.putInt("0304", ds.sourceCode);
        bundle.putBoolean("0305",
                DriverUtils.isOnline(ds.type));
        // The second flag is true only for RS_ONLINE, and a null type maps to false instead of
        // throwing.
        bundle.putBoolean("0306",
                ds.type == null ? false : (ds.type == SourceType.RS_ONLINE));

        return bundle;
    }

    public static Bundle toDeviceBundle(PrinterRecord record)
    {
        Bundle bundle = new Bundle();
        bundle.putString("0401", record.name);
        bundle.putBoolean("0402", record.isDefault);
        bundle.putString("0403", record.model);
        bundle.putString("0405", record.driverName);
        bundle.putString("0404", record.deviceUri);
        bundle.putString("0406", record.connection);
        bundle.putString("0407", record.driverKey);
        bundle.putString("0408", record.note);
        return bundle;
    }

    public static Bundle toTaskBundle(JobRecord record)
    {
        Bundle bundle = new Bundle();
        bundle.putLong("0500", record.jobId);
        bundle.putString("0502", record.filePath);
        bundle.putString("0503", record.createdTime);
        bundle.putString("0504", record.printerName);
        bundle.putString("0505", record.options);
        bundle.putInt("0506", record.copies);
        bundle.putString("0507", record.title);
        bundle.putInt("0508", record.state);
        return bundle;
    }

    /**
     * Returns null for a null option. Otherwise element 0 carries the keyword and default, and the
     * following elements hold the choices in iteration order, so an option with no choices yields
     * a one-element list.
     */
    public static List<Bundle> toBundleList(PpdOption option)
    {
        List<Bundle> list = null;
        if (option != null)
        {
            list = new ArrayList<Bundle>();

            Bundle bundle = new Bundle();
            bundle.putString("0750", option.keyword);
            bundle.putInt("0751",
                    option.defaultIndex);
            bundle.putString("0752", option.defaultValue);
            list.add(bundle);

            for (ChainStep step : option.choices)
            {
                bundle = new Bundle();
                bundle.putString("0700", step.choice);
                bundle.putString("0701", step.text);
                bundle.putString("0702", step.translatedText);

                list.add(bundle);
            }
        }
        return list;
    }
}
