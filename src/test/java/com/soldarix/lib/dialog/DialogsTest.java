/*
 * These tests cover the text-input and progress dialogs on a Robolectric activity. showInput
 * builds an InputTextDialog with an initial text, attaches a listener that appends each entered
 * value to entered, and shows it. The input test checks when OK is enabled, how input is trimmed,
 * when the listener is called at all, and the window width. ProgressDialog2 is driven only through
 * its static show and dismissCurrent calls, and the test checks that only one instance shows at a
 * time.
 */
package com.soldarix.lib.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.soldarix.lib.IdRes;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * JUnit builds a new test instance for each method, so each test gets its own activity and an
     * empty entered list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> entered = new ArrayList<String>();

    private InputTextDialog showInput(String initial) {
        InputTextDialog dialog = new InputTextDialog(activity, initial);
        dialog.setListener(new TextInputListener() {
            public void onTextEntered(String input) {
                entered.add(input);
            }
        });
        dialog.show();
        return dialog;
    }

    @Test
    public void inputDialogHandsOnOnlyAChangedNonBlankName() {
        InputTextDialog dialog = showInput("report");
        EditText edit = (EditText) dialog.findViewById(IdRes.edit_text);
        View ok = dialog.findViewById(IdRes.ok);
        assertEquals("report", edit.getText().toString());
        assertTrue(ok.isEnabled());
        // On a default-size screen the dialog window fills the width.
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);

        // Clearing empties the field and disables OK. Text made only of spaces keeps it disabled.
        dialog.findViewById(IdRes.clear).performClick();
        assertFalse(ok.isEnabled());
        edit.setText("   ");
        assertFalse(ok.isEnabled());

        // "report " trims to "report", the initial text, so OK closes the dialog without calling
        // the listener.
        edit.setText("report ");
        ok.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(entered.isEmpty());

        // A second dialog is needed because the first one was dismissed. "  invoice 7 " reaches
        // the listener trimmed to "invoice 7".
        dialog = showInput("report");
        ((EditText) dialog.findViewById(IdRes.edit_text)).setText("  invoice 7 ");
        dialog.findViewById(IdRes.ok).performClick();
        assertEquals("[invoice 7]", entered.toString());
    }

    @Test
    @Config(qualifiers = "large")
    public void dialogsOnLargeScreensAreNarrow() {
        // Under the "large" screen qualifier the window width is fixed at 480 instead of
        // MATCH_PARENT.
        assertEquals(480, showInput("x").getWindow().getAttributes().width);
    }

    @Test
    public void oneProgressDialogAtATimeWithItsMessage() {
        ProgressDialog2 first = ProgressDialog2.show(activity, "Loading…");
        assertTrue(first.isShowing());
        TextView msg = (TextView) first.findViewById(IdRes.msg);
        assertEquals("Loading…", msg.getText().toString());
        assertEquals(View.VISIBLE, msg.getVisibility());
        // Calling show while a dialog is up returns that same instance rather than opening a
        // second one.
        assertSame(first, ProgressDialog2.show(activity, "other"));

        ProgressDialog2.dismissCurrent();
        assertFalse(first.isShowing());
        // After dismissCurrent a new dialog is created. Its message of a single space hides the
        // message view entirely.
        ProgressDialog2 blank = ProgressDialog2.show(activity, " ");
        assertEquals(View.GONE, blank.findViewById(IdRes.msg).getVisibility());
        // This closes the second dialog so none is left current when the test ends.
        ProgressDialog2.dismissCurrent();
    }
}
