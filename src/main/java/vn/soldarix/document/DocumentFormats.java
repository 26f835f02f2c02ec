/*
 * Defines a fixed catalogue of document formats as shared FormatInfo constants, each tying a file
 * extension to a minSize/maxSize pair and a MIME type, and gathers them all in ALL_FORMATS for
 * callers that loop over or search the whole set. The constants are grouped by MIME family:
 * word-processing, spreadsheet and presentation types first, then OpenDocument and older
 * office-suite text, spreadsheet, drawing, presentation and formula types. Extensions are unique
 * across the catalogue, but several MIME types repeat, so a search by MIME type can match more
 * than one entry. FormatInfo fields are public and not final, so a change to a constant is seen by
 * every holder of it.
 */
package vn.soldarix.document;

import java.util.Arrays;
import java.util.List;

public class DocumentFormats {
    /**
     * Arguments map to extension, minSize, maxSize and mimeType in that order, and in every entry
     * here minSize is below maxSize; DOC has the highest minSize of its group, 4000 against 2200
     * or 2400 for the others.
     */
    public static final FormatInfo DOC = new FormatInfo("doc", 4000, 8000, "application/msword");
    public static final FormatInfo DOCX = new FormatInfo("docx", 2200, 8500, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
    public static final FormatInfo DOCM = new FormatInfo("docm", 2200, 6400, "application/vnd.ms-word.document.macroEnabled.12");
    /**
     * DOT reuses the MIME type of DOC, so the two are told apart only by extension.
     */
    public static final FormatInfo DOT = new FormatInfo("dot", 2200, 6400, "application/msword");
    public static final FormatInfo DOTX = new FormatInfo("dotx", 2200, 6400, "application/vnd.openxmlformats-officedocument.wordprocessingml.template");
    public static final FormatInfo DOTM = new FormatInfo("dotm", 2200, 6400, "application/vnd.ms-word.template.macroEnabled.12");
    /**
     * RTF and TXT share the widest range in the catalogue, 2400 to 16000.
     */
    public static final FormatInfo RTF = new FormatInfo("rtf", 2400, 16000, "application/rtf");
    public static final FormatInfo TXT = new FormatInfo("txt", 2400, 16000, "text/plain");


    /**
     * Spreadsheet entries use 700 to 3500, except XLT, which alone starts at 800.
     */
    public static final FormatInfo XLS = new FormatInfo("xls", 700, 3500, "application/vnd.ms-excel");
    public static final FormatInfo XLSX = new FormatInfo("xlsx", 700, 3500, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
    public static final FormatInfo XLSM = new FormatInfo("xlsm", 700, 3500, "application/vnd.ms-excel.sheet.macroEnabled.12");
    public static final FormatInfo XLT = new FormatInfo("xlt", 800, 3500, "application/vnd.ms-excel");
    public static final FormatInfo XLTX = new FormatInfo("xltx", 700, 3500, "application/vnd.openxmlformats-officedocument.spreadsheetml.template");
    public static final FormatInfo XLTM = new FormatInfo("xltm", 700, 3500, "application/vnd.ms-excel.template.macroEnabled.12");
    public static final FormatInfo XLSB = new FormatInfo("xlsb", 700, 3500, "application/vnd.ms-excel.sheet.binary.macroEnabled.12");
    /**
     * CSV has a text MIME type but keeps the spreadsheet range.
     */
    public static final FormatInfo CSV = new FormatInfo("csv", 700, 3500, "text/csv");

    /**
     * Presentation entries split on minSize: PPT, POT, POTX and PPS use 1500, the rest 960, all
     * with maxSize 4200; PPT, POT and PPS also share one MIME type.
     */
    public static final FormatInfo PPT = new FormatInfo("ppt", 1500, 4200, "application/vnd.ms-powerpoint");
    public static final FormatInfo PPTX = new FormatInfo("pptx", 960, 4200, "application/vnd.openxmlformats-officedocument.presentationml.presentation");
    public static final FormatInfo PPTM = new FormatInfo("pptm", 960, 4200, "application/vnd.ms-powerpoint.presentation.macroEnabled.12");
    public static final FormatInfo POT = new FormatInfo("pot", 1500, 4200, "application/vnd.ms-powerpoint");
    public static final FormatInfo POTX = new FormatInfo("potx", 1500, 4200, "application/vnd.openxmlformats-officedocument.presentationml.template");
    public static final FormatInfo POTM = new FormatInfo("potm", 960, 4200, "application/vnd.ms-powerpoint.template.macroEnabled.12");
    public static final FormatInfo PPS = new FormatInfo("pps", 1500, 4200, "application/vnd.ms-powerpoint");
    public static final FormatInfo PPSX = new FormatInfo("ppsx", 960, 4200, "application/vnd.openxmlformats-officedocument.presentationml.slideshow");
    public static final FormatInfo PPSM = new FormatInfo("ppsm", 960, 4200, "application/vnd.ms-powerpoint.slideshow.macroEnabled.12");

    /**
     * Text entries in this block use 2200 to 7200, except FODT.
     */
    public static final FormatInfo ODT = new FormatInfo("odt", 2200, 7200, "application/vnd.oasis.opendocument.text");
    public static final FormatInfo OTT = new FormatInfo("ott", 2200, 7200, "application/vnd.oasis.opendocument.text-template");
    public static final FormatInfo ODM = new FormatInfo("odm", 2200, 7200, "application/vnd.oasis.opendocument.text-master");
    public static final FormatInfo SXW = new FormatInfo("sxw", 2200, 7200, "application/vnd.sun.xml.writer");
    public static final FormatInfo STW = new FormatInfo("stw", 2200, 7200, "application/vnd.sun.xml.writer.template");
    public static final FormatInfo SDW = new FormatInfo("sdw", 2200, 7200, "application/vnd.stardivision.writer");
    /**
     * FODT shares the MIME type of ODT but allows maxSize 10000.
     */
    public static final FormatInfo FODT = new FormatInfo("fodt", 2200, 10000, "application/vnd.oasis.opendocument.text");
    public static final FormatInfo OTH = new FormatInfo("oth", 2200, 7200, "application/vnd.oasis.opendocument.text-web");
    public static final FormatInfo SXG = new FormatInfo("sxg", 2200, 7200, "application/vnd.sun.xml.writer.global");
    public static final FormatInfo SGL = new FormatInfo("sgl", 2200, 7200, "application/vnd.stardivision.writer-global");

    /**
     * ODS and OTS start at 650 and the other entries in this block at 660, all ending at 4000;
     * SDS, ODC and OXT are not spreadsheet MIME types but carry the same range.
     */
    public static final FormatInfo ODS = new FormatInfo("ods", 650, 4000, "application/vnd.oasis.opendocument.spreadsheet");
    public static final FormatInfo OTS = new FormatInfo("ots", 650, 4000, "application/vnd.oasis.opendocument.spreadsheet-template");
    public static final FormatInfo SXC = new FormatInfo("sxc", 660, 4000, "application/vnd.sun.xml.calc");
    public static final FormatInfo STC = new FormatInfo("stc", 660, 4000, "application/vnd.sun.xml.calc.template");
    public static final FormatInfo SDC = new FormatInfo("sdc", 660, 4000, "application/vnd.stardivision.calc");
    public static final FormatInfo SDS = new FormatInfo("sds", 660, 4000, "application/vnd.stardivision.chart");
    public static final FormatInfo ODC = new FormatInfo("odc", 660, 4000, "application/vnd.oasis.opendocument.chart");
    public static final FormatInfo OXT = new FormatInfo("oxt", 660, 4000, "application/vnd.openofficeorg.extension");
    public static final FormatInfo FODS = new FormatInfo("fods", 660, 4000, "application/vnd.oasis.opendocument.spreadsheet");

    /**
     * Drawing and image entries have the smallest values in the catalogue, 25 to 200.
     */
    public static final FormatInfo ODG = new FormatInfo("odg", 25, 200, "application/vnd.oasis.opendocument.graphics");
    public static final FormatInfo OTG = new FormatInfo("otg", 25, 200, "application/vnd.oasis.opendocument.graphics-template");
    public static final FormatInfo ODI = new FormatInfo("odi", 25, 200, "application/vnd.oasis.opendocument.image");
    public static final FormatInfo SXD = new FormatInfo("sxd", 25, 200, "application/vnd.sun.xml.draw");
    public static final FormatInfo STD = new FormatInfo("std", 25, 200, "application/vnd.sun.xml.draw.template");
    public static final FormatInfo SDA = new FormatInfo("sda", 25, 200, "application/vnd.stardivision.draw");
    /**
     * FODG shares the MIME type of ODG and raises maxSize tenfold, to 2000.
     */
    public static final FormatInfo FODG = new FormatInfo("fodg", 25, 2000, "application/vnd.oasis.opendocument.graphics");

    /**
     * Presentation entries in this block use 660 to 2600.
     */
    public static final FormatInfo ODP = new FormatInfo("odp", 660, 2600, "application/vnd.oasis.opendocument.presentation");
    public static final FormatInfo OTP = new FormatInfo("otp", 660, 2600, "application/vnd.oasis.opendocument.presentation-template");
    public static final FormatInfo SXI = new FormatInfo("sxi", 660, 2600, "application/vnd.sun.xml.impress");
    public static final FormatInfo STI = new FormatInfo("sti", 660, 2600, "application/vnd.sun.xml.impress.template");
    public static final FormatInfo SDD = new FormatInfo("sdd", 660, 2600, "application/vnd.stardivision.impress");
    public static final FormatInfo SDP = new FormatInfo("sdp", 660, 2600, "application/vnd.stardivision.impress-packed");
    /**
     * FODP shares the MIME type of ODP and raises maxSize to 4000.
     */
    public static final FormatInfo FODP = new FormatInfo("fodp", 660, 4000, "application/vnd.oasis.opendocument.presentation");

    /**
     * Formula entries, MathML included, use 660 to 4000.
     */
    public static final FormatInfo ODF = new FormatInfo("odf", 660, 4000, "application/vnd.oasis.opendocument.formula");
    public static final FormatInfo SXM = new FormatInfo("sxm", 660, 4000, "application/vnd.sun.xml.math");
    public static final FormatInfo SMF = new FormatInfo("smf", 660, 4000, "application/vnd.stardivision.math");
    public static final FormatInfo MML = new FormatInfo("mml", 660, 4000, "application/mathml+xml");

    /**
     * Holds all 62 constants above, each once and in declaration order, so a loop over it covers
     * the whole catalogue. Arrays.asList returns a fixed-size list: set works, but add or remove
     * throws UnsupportedOperationException, so a new format needs both a constant and an entry
     * written here.
     */
    public static List<FormatInfo> ALL_FORMATS = Arrays.asList(DOC, DOCX, DOCM, DOT, DOTX, DOTM, RTF, TXT,
            XLS, XLSX, XLSM, XLT, XLTX, XLTM, XLSB, CSV,
            PPT, PPTX, PPTM, POT, POTX, POTM, PPS, PPSX, PPSM,
            ODT, OTT, ODM, SXW, STW, SDW, FODT, OTH, SXG, SGL,
            ODS, OTS, SXC, STC, SDC, SDS, ODC, OXT, FODS,
            ODG, OTG, ODI, SXD, STD, SDA, FODG, ODP, OTP, SXI,
            STI, SDD, SDP, FODP, ODF, SXM, SMF, MML);
}
