/*
 * Keeps, for each service id, an ordered list of user names and each user's encoded refresh token
 * in default shared preferences, under keys built by concatenation. For service "M" and user "a@x"
 * the keys are "MUC" (user count as text), "MU0" (name in slot 0), "Ma@xRT" (encoded token) and
 * "MDU" (current user). Loading or saving a token makes that user current, and getCurrentToken
 * reads through that key. Tokens pass through TokenCodec on the way in and out.
 */
package com.soldarix.lib.auth;

import android.content.Context;

import com.soldarix.lib.auth.util.AuthConstants;
import com.soldarix.lib.auth.util.TokenCodec;
import com.soldarix.lib.util.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

class TokenStore {

    /**
     * Reads the stored user count for the service.
     *
     * @param context
     * @param serviceId
     * @return UserCount
     */
    static int getCount(Context context, String serviceId) {
        // The count is stored as text; if it is absent or unparsable, the result is 0.
        String sUserCount = (String) SharedPrefs.getDefault(context, serviceId + AuthConstants.UC_SUFFIX, AuthConstants.EMPTY);
        int UserCount = 0;
        try {
            UserCount = Integer.parseInt(sUserCount);
        } catch (Exception e) {
        }

        return UserCount;
    }

    /**
     * Marks the user current even when no token is stored; in that case the empty string is
     * returned.
     */
    static String loadToken(Context context, String serviceId, String user) {
        String eRefreshToken = (String) SharedPrefs.getDefault(context, serviceId + user + AuthConstants.RT_SUFFIX, AuthConstants.EMPTY);
        String saveRefreshToken = TokenCodec.decode(eRefreshToken);

        SharedPrefs.putDefault(context, serviceId + AuthConstants.DU_SUFFIX, user);

        return saveRefreshToken;
    }

    /**
     * Returns true only when the user is new and gets a slot; for a known user the token is
     * overwritten and false is returned.
     */
    static boolean saveToken(Context context, String serviceId, String user, String refreshToken) {
        boolean saved = false;

        String eRefreshToken = TokenCodec.encode(refreshToken);
        String oldeRefreshToken = (String) SharedPrefs.getDefault(context, serviceId + user + AuthConstants.RT_SUFFIX, AuthConstants.EMPTY);

        // A user counts as known when a non-empty token is stored under their key, not by scanning
        // the slots.
        if (!oldeRefreshToken.equals(AuthConstants.EMPTY)) {
            SharedPrefs.putDefault(context, serviceId + AuthConstants.DU_SUFFIX, user);
            SharedPrefs.putDefault(context, serviceId + user + AuthConstants.RT_SUFFIX, eRefreshToken);
            saved = false;
        } else {
            // The new user takes the slot numbered by the current count, and the count grows by
            // one: with a count of 2 the user goes to "U2" and "3" is stored.
            int pos = getCount(context, serviceId);
            try {
                SharedPrefs.putDefault(context, serviceId + AuthConstants.U_PREFIX + pos, user);
                SharedPrefs.putDefault(context, serviceId + AuthConstants.DU_SUFFIX, user);
                SharedPrefs.putDefault(context, serviceId + user + AuthConstants.RT_SUFFIX, eRefreshToken);
                SharedPrefs.putDefault(context, serviceId + AuthConstants.UC_SUFFIX, String.valueOf(pos + 1));
                saved = true;
            } catch (Exception e) {
            }
        }

        return saved;
    }

    /**
     * Returns user names, not tokens, and skips empty slots.
     */
    static List<String> listTokens(Context context, String serviceId) {
        List<String> res = new ArrayList<String>();
        int cnt = getCount(context, serviceId);

        for (int i = 0; i < cnt; i++) {
            String sName = (String) SharedPrefs.getDefault(context, serviceId + AuthConstants.U_PREFIX + i, AuthConstants.EMPTY);
            if (!sName.equals(AuthConstants.EMPTY)) {
                res.add(sName);
            }
        }

        return res;
    }

    static String getCurrentUser(Context context, String serviceId) {
        return (String) SharedPrefs.getDefault(context, serviceId + AuthConstants.DU_SUFFIX, AuthConstants.EMPTY);
    }

    /**
     * With no current user the key reduces to the service id followed by RT.
     */
    static String getCurrentToken(Context context, String serviceId) {
        String currentUser = getCurrentUser(context, serviceId);
        String eRefreshToken = (String) SharedPrefs.getDefault(context, serviceId + currentUser + AuthConstants.RT_SUFFIX, AuthConstants.EMPTY);

        return TokenCodec.decode(eRefreshToken);
    }

    static void clear(Context context, String serviceId) {
        int cnt = getCount(context, serviceId);
        // Nothing is removed when the count is 0 or unreadable.
        if (cnt > 0) {
            SharedPrefs.removeDefault(context, serviceId + AuthConstants.UC_SUFFIX);
            SharedPrefs.removeDefault(context, serviceId + AuthConstants.DU_SUFFIX);

            for (int i = 0; i < cnt; i++) {
                String pU = serviceId + AuthConstants.U_PREFIX + i;
                // The slot's user name must be read before the slot key is removed below, because
                // it forms the token key.
                String pUT = serviceId + (String) SharedPrefs.getDefault(context, pU, AuthConstants.EMPTY) + AuthConstants.RT_SUFFIX;

                SharedPrefs.removeDefault(context, pU);
                SharedPrefs.removeDefault(context, pUT);
            }
        }
    }

}
