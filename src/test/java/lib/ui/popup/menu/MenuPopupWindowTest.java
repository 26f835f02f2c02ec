package lib.ui.popup.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.soldarix.starprint.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import a.a.a.a.a_2;
import a.a.a.a.d;

@RunWith(RobolectricTestRunner.class)
public class MenuPopupWindowTest {

    @Test
    public void popupShowsItsEntriesAndHandsTheClickedTagOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        Button anchor = new Button(activity);
        root.addView(anchor, new FrameLayout.LayoutParams(100, 50));
        activity.setContentView(root);

        final List<Object> clicked = new ArrayList<Object>();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked.add(v.getTag());
            }
        };
        final boolean[] dismissed = {false};
        d popup = new d(anchor, R.layout.popup, MenuPopupWindow.VERTICAL, R.layout.action_item_list);
        for (int i = 1; i <= 2; i++) {
            a_2 item = new a_2();
            item.a("Rating " + i);
            item.a((Object) Integer.valueOf(i));
            item.a(listener);
            popup.a(item);
        }
        popup.b(MenuPopupWindow.ANIM_AUTO);
        popup.a(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissed[0] = true;
            }
        });
        popup.g();

        PopupWindow window = Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        View content = window.getContentView();
        // the anchor sits at the top of the screen, so the popup opens below it
        assertEquals(View.VISIBLE, content.findViewById(R.id.arrow_up).getVisibility());
        assertEquals(View.GONE, content.findViewById(R.id.arrow_down).getVisibility());
        assertEquals(R.style.Animations_PopDownMenu_Left, window.getAnimationStyle());
        ViewGroup tracks = (ViewGroup) content.findViewById(R.id.tracks);
        assertEquals(2, tracks.getChildCount());
        assertEquals("Rating 2", ((TextView) tracks.getChildAt(1).findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, tracks.getChildAt(1).findViewById(R.id.icon).getVisibility());

        tracks.getChildAt(1).performClick();
        assertEquals("[2]", clicked.toString());

        popup.f();
        assertFalse(window.isShowing());
        assertTrue(dismissed[0]);
    }

    @Test
    public void menuPopupUsesTheRowLayoutForEntries() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button anchor = new Button(activity);
        activity.setContentView(anchor);
        MenuPopupWindow popup = new MenuPopupWindow(anchor, R.layout.popup, MenuPopupWindow.VERTICAL);
        MenuEntry entry = new MenuEntry();
        entry.setTitle("About");
        entry.setTag("about");
        popup.addEntry(entry);
        popup.show();

        ViewGroup tracks = (ViewGroup) Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tracks);
        assertSame("about", tracks.getChildAt(0).getTag());
        assertEquals("About", ((TextView) tracks.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }
}
