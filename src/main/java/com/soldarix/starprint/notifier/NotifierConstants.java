/*
 * Holds the shared string keys, request parameter names, language codes and flag values used by
 * the push notifier code. Several language constants share the value "en".
 */
package com.soldarix.starprint.notifier;

public class NotifierConstants {

    public static final String LANG_EN = "en";
    public static final String LANG_KO = "ko";
    public static final String LANG_IN = "in";
    public static final String LANG_NOT_IN = "not-in";

    public static final String KEY_VALUE_SEPARATOR = ":";

    public static final String PARAM_ENCODING = "requestEncoding";
    public static final String CHARSET_UTF8 = "UTF-8";
    public static final String PARAM_GCM_ENCODE = "gcm_encode";
    public static final String PARAM_DEV_LIST = "gcm_dev_list";

    public static final String NOTIFICATION_ACTION = "notification";
    /**
     * Intent extra holding a message's receipt time. NotifierActivity reads it to select that
     * message in the list.
     */
    public static final String EXTRA_NOTIFICATION_ID = "notification_id";
    public static final String NOTIFICATION_SUFFIX = ".notification";
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String ENCODED_VALUE =
            "SIlL9AgySHbJL_MxMsxJNvbLiDLKKY2qNM1Iyg2qTDLKyfaJcKpMDDc18Mn1K0sKtnQKdY3yTzIOKojKzclJzrQMjg" +
                    "pPKUg2DspJTgcAqToZXg";
    public static final String EXTRA_COMMAND = "gcm_cmd";
    public static final String EXTRA_VERSION = "gcm_ver";
    public static final String EXTRA_TARGET = "gcm_target";
    public static final String EXTRA_TTL = "gcm_m_ttl";
    public static final String EXTRA_TEXT = "gcm_m_txt";
    public static final String EXTRA_LANG_CODE_LIST = "gcm_lang_code_list";
    public static final String EXTRA_LANG_CODE_FLAG = "gcm_lang_code_flag";
    public static final String EXTRA_REG_ID = "reg_id";
    public static final String EXTRA_APP_NAME = "app_name";
    public static final String PARAM_MARKET = "market";
    public static final String PARAM_FRAMEWORK_TYPE = "framework_type";
    public static final String EXTRA_ACTION = "action";
    public static final String EXTRA_APP_VERSION = "a_version";
    public static final String EXTRA_DEVICE_ID = "dv_id";
    public static final String EXTRA_LOCALE = "dv_lc";
    public static final String LANG_ENGLISH_FALLBACK = "en";
    public static final String LANG_ENGLISH_DEFAULT = "en";
    public static final String LANG_JA = "ja";
    public static final String LANG_VI = "vi";
    public static final String APP_NAME_STARPRINT = "StarPrint";

    public static final int INT_UNSET = -1;
    /**
     * Compared with PushMessage.command in NotifierItemView. A command of 1 shows the update icon,
     * and any other value, including FLAG_LINK (2), shows the link icon.
     */
    public static final int FLAG_UPDATE = 1;
    public static final int FLAG_LINK = 2;
}
