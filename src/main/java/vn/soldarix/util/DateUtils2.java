/*
 * Converts between Date values and strings with SimpleDateFormat. The formatting helpers return an
 * empty string for a null date and swallow formatting errors. parseIsoDate reads ISO-8601
 * timestamps that end in a literal Z or in a ±hh:mm offset. When the plain pattern fails, it
 * retries after toMillis cuts or pads any fractional seconds to three digits. parse2 returns null
 * instead of throwing. Every call builds its own formatter, so no formatter state is shared
 * between calls or threads.
 */
package vn.soldarix.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils2 {

    public static String formatNow() {
        // Produces year-to-second digits with no separators, in the default time zone.
        return format(new Date(), "yyyyMMddHHmmss");
    }

    public static String format(Date date, String format) {
        String str = "";

        if (date == null) {
            return str;
        }

        // The formatter uses the default time zone, so the same Date can print different strings
        // on devices in different zones.
        SimpleDateFormat simpledateformat = new SimpleDateFormat(format);
        try {
            str = simpledateformat.format(date);
        } catch (Exception exception) {
        }

        return str;
    }

    public static String formatInZone(Date date, String format, TimeZone timeZone) {
       if(date == null) {
           return "";
       }

       SimpleDateFormat simpledateformat = new SimpleDateFormat(format);
       // The zone changes only how the instant is rendered, not the instant itself.
       simpledateformat.setTimeZone(timeZone);

        String result = "";
        try {
            result = simpledateformat.format(date);
        } catch (Exception exception) {
        }

        return result;
    }


     /**
      * The value must be non-null. The Z branch parses as UTC, and the offset branch lets the
      * offset decide the instant.
      */
     public static java.util.Date parseIsoDate(String value) throws ParseException {
        SimpleDateFormat dateFormat = null;
        java.util.Date date = new java.util.Date();
        if (value.endsWith("Z")) {
            try {
                dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                return dateFormat.parse(value);
            } catch (ParseException e) {
                // Fractional-seconds fallback: toMillis turns ".123456Z" into ".123Z", and the
                // lenient pattern then reads "123" as 123 milliseconds.
                dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'");
                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                dateFormat.setLenient(true);
                return dateFormat.parse(toMillis(value));
            }
        }
        // Drop the colon from the zone offset so that the 'Z' pattern can parse it
        int signIndex = Math.max(value.lastIndexOf('+'), value.lastIndexOf('-'));
        String dateTimePart = value.substring(0, signIndex);
        String offsetPart = value.substring(signIndex);
        String offsetWithoutColon = offsetPart.substring(0, offsetPart.indexOf(':')) + offsetPart.substring(offsetPart.indexOf(':') + 1);
        String normalized = dateTimePart + offsetWithoutColon;
        // The Z pattern letter expects an RFC 822 offset such as "+0700", which is what the colon
        // removal produced.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        try {
            return dateFormat.parse(normalized);
        } catch (ParseException e) {
        }
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ");
        dateFormat.setLenient(true);
        // The last attempt lets its ParseException reach the caller.
        return dateFormat.parse(toMillis(normalized));
    }

    private static String toMillis(String value) {
        int dot = value.indexOf('.');
        if (dot < 0) {
            return value;
        }
        int end = dot + 1;
        while (end < value.length() && Character.isDigit(value.charAt(end))) {
            end++;
        }
        // Pads with zeros and keeps three digits: "5" becomes "500" and "123456" becomes "123".
        String millis = (value.substring(dot + 1, end) + "000").substring(0, 3);
        return value.substring(0, dot + 1) + millis + value.substring(end);
    }

    /**
     * Returns null for null, empty or unparseable input. Parsing uses the default zone and
     * SimpleDateFormat's default lenient mode, so out-of-range fields roll over instead of
     * failing.
     */
    public static Date parse2(String value, String formatString) {
        Date date = null;
        if ((value == null) || (value.length() == 0)) {
            return date;
        }

        DateFormat dateFormat = new SimpleDateFormat(formatString);


        try {
                date = dateFormat.parse(value);
        } catch (ParseException e) {
        }

        return date;
    }

}
