/*
 * Posts a registration form on its own thread. Only when the post succeeds does it store md5 of
 * the registration id plus version under dfInfoKey, the hash that registerPush compares to skip
 * repeat posts.
 */
package com.soldarix.starprint.notifier;

import android.content.Context;

import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.util.Md5Util;
import com.soldarix.lib.util.SharedPrefs;

final class RegisterThread extends Thread {
    final String[][] params;
    final String regId;
    final String version;
    final Context context;

    RegisterThread(String[][] params, String regId, String version, Context context) {
        super();
        this.params = params;
        this.regId = regId;
        this.version = version;
        this.context = context;
    }

    @Override
    public void run() {
        boolean result = PushNotifier.postMultipart(
                "SIlL9AgySHbJL_MxMsxJNvbLiDLKKY2qNM1Iyg2qTDLKyfaJcKpMDDc18Mn1K0sKtnQKdY3yTzIOKojKzclJzrQMjgpPKUg2DspJTgcAqToZXg",
                params);
        LogUtil.logDebug(PushNotifier.logTag, "Post register request finished");
        // A failed post stores nothing, so the next registerPush call posts again.
        if (result) {
            final String df_info = Md5Util.md5(regId + version);
            SharedPrefs.putDefault(context, PushNotifier.dfInfoKey, df_info);
        }
    }
}
