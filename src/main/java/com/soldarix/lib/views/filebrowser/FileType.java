/*
 * Classifies browser entries: document and image kinds, FOLDER and BACK for navigation entries,
 * and UNKNOWN as the fallback. A static table maps lower-case extensions without a leading dot to
 * a constant. The table is filled once when the enum class loads, and fromExtension looks
 * extensions up in it. The listers call fromExtension for every non-directory child, so an
 * extension missing from the table shows as UNKNOWN.
 */
package com.soldarix.lib.views.filebrowser;

import android.text.TextUtils;

import java.util.Hashtable;

public enum FileType {
    /**
     * png, jpg, jpeg and gif map here.
     */
    IMAGE,
    EXCEL,
    WORD,
    POWERPOINT,
    WRITER,
    CALC,
    IMPRESS,
    TEXT_WEB,
    DRAW,
    MATH,
    /**
     * Only txt maps here.
     */
    TEXT,
    PDF,
    /**
     * Only ps maps here.
     */
    PostScript,
    FOLDER,
    /**
     * Type of the ".." entry built by the listers' getParentItem, which names it with PARENT_DIR.
     */
    BACK,
    /**
     * Returned by fromExtension for null, empty or unmapped extensions, and the type of a FileItem
     * made with the no-argument constructor.
     */
    UNKNOWN;
    
    /**
     * True for every constant but FOLDER and BACK, so UNKNOWN and all document types count as file
     * entries.
     */
    public boolean isFileEntry(){
        return FOLDER!=this && BACK!=this; 
    }
    
    /**
     * These strings are the map keys: lower-case and without the dot. A new extension must follow
     * that form and needs its own put in the static block below, or it resolves to UNKNOWN.
     */
    public static final String DOCM_EXT = "docm";
    public static final String DOT_EXT = "dot";
    public static final String DOTX_EXT = "dotx";
    public static final String DOTM_EXT = "dotm";
    public static final String RTF_EXT = "rtf";
    
    public static final String XLS_EXT = "xls";
    public static final String XLSX_EXT = "xlsx";
    public static final String XLSM_EXT = "xlsm";
    public static final String XLT_EXT = "xlt";
    public static final String XLTX_EXT = "xltx";
    public static final String XLTM_EXT = "xltm";
    public static final String XLSB_EXT = "xlsb";
    public static final String CSV_EXT = "csv";
    
    public static final String PPT_EXT = "ppt";
    public static final String PPTX_EXT = "pptx";
    public static final String PPTM_EXT = "pptm";
    public static final String POT_EXT = "pot";
    public static final String POTX_EXT = "potx";
    public static final String POTM_EXT = "potm";
    public static final String PPS_EXT = "pps";
    public static final String PPSX_EXT = "ppsx";
    public static final String PPSM_EXT = "ppsm";
    
    public static final String ODT_EXT = "odt";
    public static final String OTT_EXT = "ott";
    public static final String ODM_EXT = "odm";
    public static final String SXW_EXT = "sxw";
    public static final String STW_EXT = "stw";
    public static final String SDW_EXT = "sdw";
    public static final String FODT_EXT = "fodt";
    public static final String SXG_EXT = "sxg";
    public static final String SGL_EXT = "sgl";
    
    public static final String OTH_EXT = "oth";
    
    public static final String ODS_EXT = "ods";
    public static final String OTS_EXT = "ots";
    public static final String SXC_EXT = "sxc";
    public static final String STC_EXT = "stc";
    public static final String SDC_EXT = "sdc";
    public static final String SDS_EXT = "sds";
    public static final String ODC_EXT = "odc";
    public static final String OXT_EXT = "oxt";
    public static final String FODS_EXT = "fods";
    
    public static final String ODG_EXT = "odg";
    public static final String OTG_EXT = "otg";
    public static final String ODI_EXT = "odi";
    public static final String SXD_EXT = "sxd";
    public static final String STD_EXT = "std";
    public static final String SDA_EXT = "sda";
    public static final String FODG_EXT = "fodg";
    
    public static final String ODP_EXT = "odp";
    public static final String OTP_EXT = "otp";
    public static final String SXI_EXT = "sxi";
    public static final String STI_EXT = "sti";
    public static final String SDD_EXT = "sdd";
    public static final String SDP_EXT = "sdp";
    public static final String FODP_EXT = "fodp";
    
    public static final String ODF_EXT = "odf";
    public static final String SXM_EXT = "sxm";
    public static final String SMF_EXT = "smf";
    public static final String MML_EXT = "mml";

    /**
     * Display name given to BACK items; it is never put into the map.
     */
    public static final String PARENT_DIR = "..";
    public static final String PNG_EXT = "png";
    public static final String JPG_EXT = "jpg";
    public static final String JPEG_EXT = "jpeg";
    public static final String GIF_EXT = "gif";
    public static final String PDF_EXT = "pdf";
    public static final String PS_EXT = "ps";
    public static final String TXT_EXT = "txt";
    public static final String DOC_EXT = "doc";
    public static final String DOCX_EXT = "docx";
    
    /**
     * Written only by the static block below, which runs once at class initialization after the
     * enum constants exist; afterwards it is only read.
     */
    private static Hashtable<String, FileType> EXTENSION_MAP = new Hashtable<String, FileType>();
    static {
        // Each put binds one extension to one type. A second put for the same key would replace
        // the first, so each extension should appear once.
        EXTENSION_MAP.put(PNG_EXT, IMAGE);
        EXTENSION_MAP.put(JPG_EXT, IMAGE);
        EXTENSION_MAP.put(JPEG_EXT, IMAGE);
        EXTENSION_MAP.put(GIF_EXT, IMAGE);
        EXTENSION_MAP.put(PDF_EXT, PDF);
        EXTENSION_MAP.put(PS_EXT, PostScript);
        EXTENSION_MAP.put(TXT_EXT, TEXT);
     
        // Word
        EXTENSION_MAP.put(DOC_EXT, WORD);
        EXTENSION_MAP.put(DOCX_EXT, WORD);
        EXTENSION_MAP.put(DOCM_EXT, WORD);
        EXTENSION_MAP.put(DOT_EXT, WORD);
        EXTENSION_MAP.put(DOTX_EXT, WORD);
        EXTENSION_MAP.put(DOTM_EXT, WORD);
        // rtf resolves to WORD along with the Word formats.
        EXTENSION_MAP.put(RTF_EXT, WORD);
        
        // Excel
        EXTENSION_MAP.put(XLS_EXT, EXCEL);
        EXTENSION_MAP.put(XLSX_EXT, EXCEL);
        EXTENSION_MAP.put(XLSM_EXT, EXCEL);
        EXTENSION_MAP.put(XLT_EXT, EXCEL);
        EXTENSION_MAP.put(XLTX_EXT, EXCEL);
        EXTENSION_MAP.put(XLTM_EXT, EXCEL);
        EXTENSION_MAP.put(XLSB_EXT, EXCEL);
        // csv is grouped with the spreadsheet types, so comma-separated files show as EXCEL.
        EXTENSION_MAP.put(CSV_EXT, EXCEL);

        // Powerpoint
        EXTENSION_MAP.put(PPT_EXT, POWERPOINT);
        EXTENSION_MAP.put(PPTX_EXT, POWERPOINT);
        EXTENSION_MAP.put(PPTM_EXT, POWERPOINT);
        EXTENSION_MAP.put(POT_EXT, POWERPOINT);
        EXTENSION_MAP.put(POTX_EXT, POWERPOINT);
        EXTENSION_MAP.put(POTM_EXT, POWERPOINT);
        EXTENSION_MAP.put(PPS_EXT, POWERPOINT);
        EXTENSION_MAP.put(PPSX_EXT, POWERPOINT);
        EXTENSION_MAP.put(PPSM_EXT, POWERPOINT);
        
        // Writer
        EXTENSION_MAP.put(ODT_EXT, WRITER);
        EXTENSION_MAP.put(OTT_EXT, WRITER);
        EXTENSION_MAP.put(ODM_EXT, WRITER);
        EXTENSION_MAP.put(SXW_EXT, WRITER);
        EXTENSION_MAP.put(STW_EXT, WRITER);
        EXTENSION_MAP.put(SDW_EXT, WRITER);
        EXTENSION_MAP.put(FODT_EXT, WRITER);
        EXTENSION_MAP.put(SXG_EXT, WRITER);
        EXTENSION_MAP.put(SGL_EXT, WRITER);

        // Writer web
        EXTENSION_MAP.put(OTH_EXT, TEXT_WEB);

        // Calc
        EXTENSION_MAP.put(ODS_EXT, CALC);
        EXTENSION_MAP.put(OTS_EXT, CALC);
        EXTENSION_MAP.put(SXC_EXT, CALC);
        EXTENSION_MAP.put(STC_EXT, CALC);
        EXTENSION_MAP.put(SDC_EXT, CALC);
        EXTENSION_MAP.put(SDS_EXT, CALC);
        EXTENSION_MAP.put(ODC_EXT, CALC);
        EXTENSION_MAP.put(OXT_EXT, CALC);
        EXTENSION_MAP.put(FODS_EXT, CALC);

        // Draw
        EXTENSION_MAP.put(ODG_EXT, DRAW);
        EXTENSION_MAP.put(OTG_EXT, DRAW);
        EXTENSION_MAP.put(ODI_EXT, DRAW);
        EXTENSION_MAP.put(SXD_EXT, DRAW);
        EXTENSION_MAP.put(STD_EXT, DRAW);
        EXTENSION_MAP.put(SDA_EXT, DRAW);
        EXTENSION_MAP.put(FODG_EXT, DRAW);
        
        // Impress
        EXTENSION_MAP.put(ODP_EXT, IMPRESS);
        EXTENSION_MAP.put(OTP_EXT, IMPRESS);
        EXTENSION_MAP.put(SXI_EXT, IMPRESS);
        EXTENSION_MAP.put(STI_EXT, IMPRESS);
        EXTENSION_MAP.put(SDD_EXT, IMPRESS);
        EXTENSION_MAP.put(SDP_EXT, IMPRESS);
        EXTENSION_MAP.put(FODP_EXT, IMPRESS);
        
        // Math
        EXTENSION_MAP.put(ODF_EXT, MATH);
        EXTENSION_MAP.put(SXM_EXT, MATH);
        EXTENSION_MAP.put(SMF_EXT, MATH);
        EXTENSION_MAP.put(MML_EXT, MATH);
    }
    
    /**
     * @param extension - file extension
     * @return corresponding file type
     */
    public static FileType fromExtension(String extension) {
        // Starting at UNKNOWN means a null or empty extension returns it without a lookup.
        FileType type = UNKNOWN;
        if (!TextUtils.isEmpty(extension)) {
            // Lower-casing makes the lookup case-insensitive: "PDF" and "Pdf" both give PDF, while
            // "zip" finds no entry.
            type = EXTENSION_MAP.get(extension.toLowerCase());
            // Hashtable.get gives null for a missing key; mapping that to UNKNOWN means this
            // method never returns null.
            if (type == null) {
                type = UNKNOWN;
            }
        }
        return type;
    }
}
