/*
 * Holds nine print settings and converts them to and from a flat "key=value;" string.
 * toSettingsString writes every field, printing "null" for unset strings. The parsing constructor
 * skips "null" values, so a round trip keeps unset fields unset. The positional constructor sets
 * the fields directly.
 */
package com.soldarix.core.print.job;

import android.text.TextUtils;

public class PrintSettings {

    private static final String PAPER_SIZE_KEY = "paper_size";
    private static final String MARGIN_KEY = "margin_key";
    private static final String ORIENTATION_KEY = "orientation";
    private static final String PICTURE_SIZE_KEY = "picture_size";
    private static final String PAPER_SOURCE_KEY = "paper_source";
    private static final String MEDIA_TYPE_KEY = "media_type";
    private static final String COLOR_MODEL_KEY = "color_model";
    private static final String PRINT_QUALITY_KEY = "print_quality";
    private static final String DUPLEX_KEY = "duplex";

    private String paperSize;
    private String marginKey;
    /**
     * 3 is the fallback orientation whenever the string omits the key or carries a non-numeric
     * value.
     */
    private int orientation = 3;
    private String pictureSize;
    private String paperSource;
    private String mediaType;
    private String colorModel;
    private String printQuality;
    private String duplex;

    /**
     * Splits on ";" and then on "=", so a value that contains "=" keeps only the text before the
     * second "=". "paper_size=A4;orientation=x;duplex=null;" gives paperSize "A4", orientation 3
     * and duplex null. Unknown keys and empty segments are ignored. A repeated key overwrites the
     * earlier value unless its new value is "null".
     */
    public PrintSettings(String strSettings) {
        if (!TextUtils.isEmpty(strSettings)) {
            String[] strs = strSettings.split(";");
            if(strs!=null && strs.length!=0) {
                for (String str : strs) {
                    // The -1 limit keeps trailing empty strings, so "paper_size=" stores an empty
                    // string instead of leaving the field null.
                    String[] arr = str.split("=", -1);
                    if (arr[0].equals(PAPER_SIZE_KEY)
                            && !arr[1].equals("null")) {
                        this.paperSize = arr[1];
                    } else if (arr[0].equals(MARGIN_KEY)
                            && !arr[1].equals("null")) {
                        this.marginKey = arr[1];
                    } else if (arr[0].equals(ORIENTATION_KEY)) {
                        // The reset comes first, so a later orientation entry that fails to parse
                        // returns to 3 instead of keeping an earlier value.
                        this.orientation = 3;
                        try {
                            this.orientation = Integer.valueOf(arr[1]);
                        } catch (Exception e) {
                        }
                    } else if (arr[0].equals(PICTURE_SIZE_KEY)
                            && !arr[1].equals("null")) {
                        this.pictureSize = arr[1];
                    } else if (arr[0].equals(PAPER_SOURCE_KEY)
                            && !arr[1].equals("null")) {
                        this.paperSource = arr[1];
                    } else if (arr[0].equals(MEDIA_TYPE_KEY)
                            && !arr[1].equals("null")) {
                        this.mediaType = arr[1];
                    } else if (arr[0].equals(COLOR_MODEL_KEY)
                            && !arr[1].equals("null")) {
                        this.colorModel = arr[1];
                    } else if (arr[0].equals(PRINT_QUALITY_KEY)
                            && !arr[1].equals("null")) {
                        this.printQuality = arr[1];
                    } else if (arr[0].equals(DUPLEX_KEY)
                            && !arr[1].equals("null")) {
                        this.duplex = arr[1];
                    }
                }
            }
        }
    }

    /**
     * Copies the arguments as given; null strings later serialize as "null".
     */
    public PrintSettings(String paperSize, String marginKey, int orientation, String pictureSize, String paperSource, String mediaType, String colorModel, String printQuality, String duplex) {
        super();
        this.duplex = duplex;
        this.paperSize = paperSize;
        this.marginKey = marginKey;
        this.orientation = orientation;
        this.pictureSize = pictureSize;
        this.paperSource = paperSource;
        this.mediaType = mediaType;
        this.colorModel = colorModel;
        this.printQuality = printQuality;
    }

    public String getDuplex() {
        return duplex;
    }



    /**
     * Writes the keys in a fixed order, each pair ending with ";". A default instance gives
     * "paper_size=null;margin_key=null;orientation=3;...", which the parsing constructor reads
     * back to the same state.
     */
    public String toSettingsString() {
        return PAPER_SIZE_KEY + "=" + paperSize + ";"
                + MARGIN_KEY + "=" + marginKey + ";"
                + ORIENTATION_KEY + "=" + orientation + ";"
                + PICTURE_SIZE_KEY + "=" + pictureSize + ";"
                + PAPER_SOURCE_KEY + "=" + paperSource + ";"
                + MEDIA_TYPE_KEY + "=" + mediaType + ";"
                + COLOR_MODEL_KEY + "=" + colorModel + ";"
                + PRINT_QUALITY_KEY + "=" + printQuality + ";"
                + DUPLEX_KEY + "=" + duplex + ";";
    }

    public String getPaperSize() {
        return paperSize;
    }

    public String getMarginKey() {
        return marginKey;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getPaperSource() {
        return paperSource;
    }

    public String getPictureSize() {
        return pictureSize;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getColorModel() {
        return colorModel;
    }

    public String getPrintQuality() {
        return printQuality;
    }

}
