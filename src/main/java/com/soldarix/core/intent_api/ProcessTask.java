/*
 * Runs on the worker thread that IntentDispatcher.dispatch starts and turns one Intent into a
 * status code plus IntentData. The steps run in order inside a do-while used as a breakable block:
 * launcher detection, handler lookup, caller authorisation by signature or license, parsing,
 * copying non-file content into the temporary folder, and final action and content-type
 * adjustments; the first failing step breaks out with its code. Every path ends in one
 * dispatcher.sendResult call, which also records the data for cleanupTempFile.
 */
package com.soldarix.core.intent_api;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;

import com.soldarix.contents.model.ContentType2;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.util.AppUtils;
import com.soldarix.starprint.onlineoffice.OnlineOfficeViewer;
import vn.soldarix.licensing.LicenseStatus;

import java.io.File;

/**********************************************************
 * Intent parsing task, run with a Thread
 */
class ProcessTask implements Runnable {

	final IntentDispatcher dispatcher;
	final Intent intent;
    final ComponentName comp;
	final Activity activity;
	final String tmpFileDir;
	final Handler resultHandler;

    ProcessTask(IntentDispatcher dispatcher, Intent intent, ComponentName comp,
				Activity activity, String tmpFileDir, Handler resultHandler) {
		this.dispatcher = dispatcher;
		this.intent = intent;
        this.comp = comp;
		this.activity = activity;
		this.tmpFileDir = tmpFileDir;
		this.resultHandler = resultHandler;
	}

    @Override
	public void run() {
		// -1 equals STATUS_OK, so the launcher paths, which break without setting result, report
		// success with a launcher-type IntentData.
		int result = -1;
		IntentData resultData = null;

        do { // -->
			// 1. Search handler
            if (intent == null) { // Launcher
                resultData = new IntentData();
                resultData.actionType = ActionType.E_TYPE_LAUNCHER;
                break; // <<--
            } //

			String action = intent.getAction();
			if (action == null) { // Launcher
                resultData = new IntentData();
                resultData.actionType = ActionType.E_TYPE_LAUNCHER;
                break; // <<--
            } //

            if (Intent.ACTION_MAIN.equals(action)) { // Launcher
                resultData = new IntentData();
                resultData.actionType = ActionType.E_TYPE_LAUNCHER;
                break; // <<--
            } //

			// findHandler returns null for unknown actions; the reply then carries
			// STATUS_NO_HANDLER and null data.
			IntentHandler handler = dispatcher.findHandler(intent);
			if (handler == null) {
				result = ApiConstants.STATUS_NO_HANDLER;
                break; // <<--
            } //

            // 2. Check license/authorize the caller
            String cpn = null;
            // If comp is null the exception is swallowed and cpn stays null, which checkClient
            // treats as a missing caller package unless the signatures matched.
            try {
                cpn = comp.getPackageName();
            } catch (Exception ignore) {}

            int packageMgrRet = activity.getPackageManager().
                    checkSignatures(activity.getPackageName(), cpn);
            // A signature match bypasses the license key check and later also clears any
            // watermark.
            boolean isCertSame = packageMgrRet == PackageManager.SIGNATURE_MATCH;

            String licenseKey = intent.getStringExtra(ApiConstants.EXTRA_API_KEY);
            // The license lookup uses the dispatcher's context, while the signature check above
            // used the activity.
            LicenseStatus auth = handler.checkClient(dispatcher.context, isCertSame, licenseKey, cpn);
            if (auth != LicenseStatus.SUCCESS) {
                result = ApiConstants.STATUS_AUTH_FAILED;
                break; // <<--
            } //

			// 3. Parse intent
			resultData = handler.parse(activity, intent);
			// parse returns null whenever this code is not STATUS_OK, so resultData is non-null
			// from here on.
			if (handler.getResultCode() != ApiConstants.STATUS_OK) {
				result = handler.getResultCode();
                break; // <<--
            } //
			
			// 4. Manage the special case of temporary content: here it is
			// copied into the temporary file folder
			if (resultData != null && resultData.temporary) {
				try {
					LogUtil.logInfo(dispatcher.tag, "PrintFileUri: " + resultData.dataLocation);
					Uri u = Uri.parse(resultData.dataLocation);

					String ext = null;
					// Only the extension comes from the Intent's MIME type; when none is known the
					// file gets no extension.
					String name = OnlineOfficeViewer.findExtensionByName(intent.getType());
					if (name != null) { // We can determine extension
						ext = ".".concat(name);
					}

					// The name is the current millisecond count plus the extension, e.g. that
					// count followed by .pdf when the lookup returns pdf.
					name = String.valueOf(System.currentTimeMillis()).concat(ext != null ? ext : "");
					File fTargetDir = new File(tmpFileDir);
					if (!fTargetDir.exists()) {
						fTargetDir.mkdirs();
					}
					File fTarget = new File(tmpFileDir, name);

					boolean copyOk;
					boolean copyThrew = false;
					try {
						// An exception from openInputStream, for example for an unreadable content
						// Uri, is folded into copyThrew instead of reaching the outer catch.
						copyOk = AppUtils.copyStream(fTarget, activity.getContentResolver().openInputStream(u));
					} catch (Exception e) {
						LogUtil.logError(dispatcher.tag, e);
						copyOk = false;
						copyThrew = true;
					}

					// Copy finished without result
					if (!copyOk && !copyThrew) {
						// For ACTION_SEND intent we pass in pending status
						if (ActionType.E_TYPE_ACTION_SEND == resultData.actionType) {
							result = ApiConstants.STATUS_PENDING;
						} else {
							result = ApiConstants.STATUS_FILE_ERROR;
						}
                        break; // <<--
                    } //

                    // Copy failed with an error: a content or file Uri that can't be read is an error,
                    // other text is stored into the target file
                    if (copyThrew) {
                        // Only content and file schemes count as unreadable data here; any other
                        // scheme falls through to be stored as text.
                        String scheme = u.getScheme();
                        if ("content".equalsIgnoreCase(scheme) || "file".equalsIgnoreCase(scheme)) {
                            if (ActionType.E_TYPE_ACTION_SEND == resultData.actionType) {
                                result = ApiConstants.STATUS_PENDING;
                            } else {
                                result = ApiConstants.STATUS_FILE_ERROR;
                            }
                            break; // <<--
                        }
                        // Unlike the other copy paths, rawDataLocation is also moved to the target
                        // file here, so the original location survives only as that file's text.
                        resultData.rawDataLocation = fTarget.getAbsolutePath();
                        AppUtils.writeTextFile(resultData.rawDataLocation, resultData.dataLocation);
                    }

					// From here dataLocation points at the local copy, which cleanupTempFile
					// deletes after an unsuccessful session because temporary stays true.
					resultData.dataLocation = fTarget.getAbsolutePath();
					LogUtil.logInfo(dispatcher.tag, "PrintFilePath: " + resultData.dataLocation);
				} catch (Exception e) {
					LogUtil.logError(dispatcher.tag, e);
					// Any other exception in the copy step, such as from writeTextFile, is mapped
					// like a copy failure: pending for ACTION_SEND, file error otherwise.
					if (ActionType.E_TYPE_ACTION_SEND != resultData.actionType) {
						result = ApiConstants.STATUS_FILE_ERROR;
                    } else {
						result = ApiConstants.STATUS_PENDING;
                    }
                    break; // <<--
                } //
			}

			// 5. Handle ACTION_SEND intent case
			if (resultData.actionType == ActionType.E_TYPE_ACTION_SEND && isCertSame) {
				// Caller is signed with the same certificate, so switch to print preview
				LogUtil.logInfo(dispatcher.tag, "Friendly old app, switch to preview ...");
				// Switching to preview here also skips the content-type re-detection in the next
				// branch.
				resultData.actionType = ActionType.E_TYPE_PREVIEW;
				resultData.watermarkText = null;
			} else if (resultData.actionType == ActionType.E_TYPE_PRINT ||
                    resultData.actionType == ActionType.E_TYPE_PREVIEW ||
                    (resultData.actionType == ActionType.E_TYPE_ACTION_SEND && resultData.contentType == ContentType2.NONE)) {
				if (isCertSame) {
					resultData.watermarkText = null;
				}

				// Web content keeps its type; anything else is re-detected from the MIME type of
				// the local path, with pm true for print and preview so online office types are
				// not accepted there; a MIME type matching none of the filters gives NONE and ends
				// with STATUS_FILE_ERROR.
				if (resultData.contentType != ContentType2.WEB) {
                    boolean pm = resultData.actionType != ActionType.E_TYPE_ACTION_SEND;
                    resultData.contentType = IntentParser.detectContentType(dispatcher.printingManager.getMimeType(resultData.dataLocation), pm);
                    if (resultData.contentType == ContentType2.NONE) {
                        LogUtil.logError(dispatcher.tag, "Fail to detect actual content type!");
                        result = ApiConstants.STATUS_FILE_ERROR;
                        break; // <<--
                    } //
                }

                if (resultData.watermarkText != null) {
                    LogUtil.logDebug(dispatcher.tag, "Wrong content --> set @@@ ...");
                }
            }

            // Finish
            break; // <<--
        } while (true);
		
		// Failures before parsing deliver null data, while failures after parsing still deliver
		// the non-null IntentData built so far.
		dispatcher.sendResult(resultHandler, result, resultData);
	}
}
