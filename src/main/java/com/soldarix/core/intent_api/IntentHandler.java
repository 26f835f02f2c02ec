/*
 * Base for handlers that recognise an incoming Intent by its action string, check the calling
 * app's license and turn the Intent into IntentData. A subclass supplies its actions through
 * createActions and its own parsing through processIntent; parse runs the common MIME detection
 * first and then processIntent. ProcessTask uses matchesAction through findHandler, then
 * checkClient, then parse, and reads getResultCode afterwards, since parse keeps the last result
 * code in this instance.
 */
package com.soldarix.core.intent_api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.soldarix.header.codec.RemoteValidator;
import com.soldarix.lib.log.LogUtil;
import vn.soldarix.apf.sdk.PackageSpec;
import vn.soldarix.licensing.LicenseManager;
import vn.soldarix.licensing.LicenseStatus;

import java.util.List;

/**********************************************************
 * Base intent handler class that advertises basic functionalities
 * of a intent handler
 */
public abstract class IntentHandler {

	protected List<String>  actions    = null; // Supported actions, set from constructor
	protected ActionType    type       = null; // Supported type, set from constructor
	protected int           resultCode = ApiConstants.STATUS_OK; // Intent parsing result code
	protected String        tag        = null;

	/**
	 * createActions is called from this constructor after type is set, so an override can read
	 * type but runs before the subclass's own field initialisers.
	 */
	protected IntentHandler(ActionType t) {
		type = t;
		tag = getClass().getSimpleName();
		actions = createActions();
	}
	
	protected abstract List<String> createActions();
	
	public List<String> getActions() {
		return actions;
	}
	
	public ActionType getType() {
		return type;
	}

    public int getResultCode() {
    	return resultCode;
    }

    /**
     * Fallback used only when the local license check fails; a true validate result maps to
     * SUCCESS and anything else to UNKNOWN.
     */
    private LicenseStatus verifyRemote(String callerPackageName, String licenseKey) {
        LicenseStatus lstt = LicenseStatus.UNKNOWN;
        RemoteValidator rv = new RemoteValidator(licenseKey, callerPackageName);
        return rv.validate(null) ? LicenseStatus.SUCCESS : lstt;
    }

    /**********************************************************
     * Check caller's license
     * @param isFromTrustedCaller - flag which indicates the caller
     *                            is signed with the same certificate
     * @param licenseKey The license key
     * @param callerPackageName caller's package
     * @return validation result
     */
    public LicenseStatus checkClient(Context ctx, boolean isFromTrustedCaller,
                                     String licenseKey, String callerPackageName) {
        LicenseStatus result = LicenseStatus.UNKNOWN;

        // A caller signed with the same certificate passes without a key, even when ctx is null.
        if (isFromTrustedCaller) {
            return LicenseStatus.SUCCESS;
        }

        // Each of these branches only logs and leaves result UNKNOWN, so a missing context, caller
        // package or key fails authorisation in ProcessTask.
        if (ctx == null) {
            LogUtil.logError(tag, "Context is null!");
        } else if (TextUtils.isEmpty(callerPackageName)) {
            LogUtil.logError(tag, "Client info is empty!");
        } else if (TextUtils.isEmpty(licenseKey)) {
            LogUtil.logError(tag, "Client data is empty!");
        } else {
            LicenseManager licenseManager = new LicenseManager(ctx);
            result = licenseManager.verifyLicense(licenseKey, callerPackageName, ctx.getPackageName());
            // Any non-SUCCESS local status is replaced by the remote result, so this path yields
            // either SUCCESS or UNKNOWN, never the local failure status.
            if (result != LicenseStatus.SUCCESS) {
                result = verifyRemote(callerPackageName, licenseKey);
            }
        }

		return result;
	}
	
	/**
	 * Exact, case-sensitive comparison against the action list; a handler whose createActions
	 * returned null or an empty list matches nothing.
	 */
	public boolean matchesAction(String action) {
		if (actions == null || actions.isEmpty()) {
			return false;
		}
		if (action == null) {
			return false;
		}
		
		for (String s : actions) {
			if (s.equals(action)) return true;
		}
		
		return false;
	}
	
	public IntentData parse(Context ctx, Intent intent) {
		IntentData ret = null;
		IntentData tmpData = new IntentData();
	    tmpData.actionType = type; // Intent action
	    
	    String mime = null;
	    try {
	    	mime = intent.getType();
	    } catch (Exception e){}
	    // isPrintMode is false here, so DOC also covers the online office types; ProcessTask
	    // re-detects the type from the content itself for print actions.
	    tmpData.contentType = IntentParser.detectContentType(PackageSpec.parse(mime), false);

		LogUtil.logInfo(tag, "Intent MIME: " + mime + " --> type: " + tmpData.contentType);

		// The code is kept in the field because ProcessTask reads it through getResultCode; the
		// data is returned only on STATUS_OK, otherwise null.
		resultCode = processIntent(tmpData, ctx, intent);
		if (resultCode == ApiConstants.STATUS_OK) {
			ret = tmpData;
		}

		return ret;
	}
	
	protected abstract int processIntent(IntentData data, Context ctx, Intent intent);
	
}
