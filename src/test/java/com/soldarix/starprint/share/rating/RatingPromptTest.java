package com.soldarix.starprint.share.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.soldarix.contents.impl.ContentFlow;
import com.soldarix.lib.util.SharedPrefs;
import com.soldarix.starprint.AppHost;
import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.R;
import com.soldarix.starprint.dialog.ThreeButtonDialog;
import com.soldarix.starprint.share.VoteActivity;

/**
 * The rating prompt on leaving the app: due after ten print jobs and five days; like / not like /
 * no opinion, then rate (yes / later / never) or send feedback (send / later / never).
 */
@RunWith(RobolectricTestRunner.class)
public class RatingPromptTest {
    static final long DAY = 24 * 3600000L;
    final Application app = RuntimeEnvironment.getApplication();

    @After
    public void end() {
        AppHost.newProcess();
    }

    /** The app in use for six days, with ten print jobs sent. */
    void inUseLongEnough() {
        SharedPrefs.putDefault(app, RatingKeys.FIRST_LAUNCH_TIME, System.currentTimeMillis() - 6 * DAY);
        SharedPrefs.putDefault(app, RatingKeys.LAUNCH_COUNT, 10);
    }

    /** Starts the app and leaves it with back; returns the prompt, or null if the app just ended. */
    ThreeButtonDialog leave(MainActivity[] started) {
        ShadowDialog.reset();
        AppHost.bindEngine();
        MainActivity main = AppHost.startMain().get();
        started[0] = main;
        main.onBackPressed();
        ContentFlow.idle();
        ThreeButtonDialog prompt = ShadowDialog.getLatestDialog() instanceof ThreeButtonDialog
                ? (ThreeButtonDialog) ShadowDialog.getLatestDialog() : null;
        assertEquals(prompt == null, main.isFinishing());
        return prompt;
    }

    static void press(ThreeButtonDialog prompt, int button, String label) {
        Button b = (Button) prompt.findViewById(button);
        assertEquals(label, b.getText().toString());
        b.performClick();
        ContentFlow.idle();
    }

    @Test
    public void dueAfterTenPrintJobsAndFiveDaysUntilTheAppIsRatedFromTheVoteScreen() {
        MainActivity[] main = new MainActivity[1];
        // ten print jobs, but only four days (the first start, with no dates yet, is
        // QualityReporterTest's)
        SharedPrefs.putDefault(app, RatingKeys.LAUNCH_COUNT, 10);
        SharedPrefs.putDefault(app, RatingKeys.FIRST_LAUNCH_TIME, System.currentTimeMillis() - 4 * DAY);
        assertNull(leave(main));
        // six days: the question comes, and only its buttons close it
        inUseLongEnough();
        ThreeButtonDialog prompt = leave(main);
        assertTrue(prompt.isShowing());
        assertFalse(shadowOf(prompt).isCancelable());

        // rated from the vote screen instead: not asked again
        VoteActivity vote = Robolectric.buildActivity(VoteActivity.class).setup().get();
        vote.findViewById(R.id.btn_vote).performClick();
        assertNull(leave(main));
    }

    @Test
    public void notLikingItOffersFeedbackThenLaterAndNeverPutTheQuestionOff() {
        MainActivity[] main = new MainActivity[1];
        inUseLongEnough();
        ThreeButtonDialog prompt = leave(main);
        press(prompt, R.id.btn_second, app.getString(R.string.rating_btn_label_not_like));
        assertTrue(prompt.isShowing());
        press(prompt, R.id.btn_first, app.getString(R.string.menu_send_feedback));
        // the feedback mail, with the logs, and the question is put off for two days
        Intent mail = (Intent) shadowOf(main[0]).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("StarPrint feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(main[0].isFinishing());
        assertNull(leave(main));

        // two days later: asked again; no opinion puts it off again
        SharedPrefs.putDefault(app, RatingKeys.RATE_NEXT_DATE, System.currentTimeMillis() - 3 * DAY);
        prompt = leave(main);
        press(prompt, R.id.btn_third, app.getString(R.string.rating_btn_label_nothing));
        assertTrue(main[0].isFinishing());
        assertNull(leave(main));

        // asked again later: never
        SharedPrefs.putDefault(app, RatingKeys.RATE_NEXT_DATE, System.currentTimeMillis() - 3 * DAY);
        prompt = leave(main);
        press(prompt, R.id.btn_second, app.getString(R.string.rating_btn_label_not_like));
        press(prompt, R.id.btn_third, app.getString(R.string.rating_btn_label_never));
        SharedPrefs.putDefault(app, RatingKeys.RATE_NEXT_DATE, System.currentTimeMillis() - 30 * DAY);
        assertNull(leave(main));
    }
}
