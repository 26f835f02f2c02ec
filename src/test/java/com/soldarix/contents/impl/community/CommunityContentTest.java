/*
 * Checks that the community tile starts CommunityActivity while a network is active, and that once
 * the shadow's active network info is set to null, a second tap starts nothing and shows the
 * no-connection toast.
 */
package com.soldarix.contents.impl.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.soldarix.contents.impl.ContentFlow;
import com.soldarix.contents.model.ContentType2;
import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommunityContentTest {

    @Test
    public void fanPageTileOpensCommunityOnlyWhenOnline() {
        MainActivity activity = ContentFlow.startMain();

        ContentFlow.tapTile(activity, ContentType2.COMMUNITY);
        assertEquals(CommunityActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // no network: a notice instead
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ContentFlow.tapTile(activity, ContentType2.COMMUNITY);
        // getNextStartedActivity takes the queued intent off the queue, so the first check leaves
        // nothing behind, and null here proves that the second tap started no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.msg_err_no_internet_connection), ContentFlow.latestToast());
    }
}
