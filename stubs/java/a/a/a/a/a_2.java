// Stand-in for the quick-action popup library's obfuscated action item (a.a.a.a.a_2), not served:
// the same entry as lib.ui.popup.menu.MenuEntry under its obfuscated setters.
package a.a.a.a;

import android.graphics.drawable.Drawable;
import android.view.View;

import lib.ui.popup.menu.MenuEntry;

public class a_2 extends MenuEntry {
    public void a(Drawable icon) {
        setIcon(icon);
    }

    public void a(String title) {
        setTitle(title);
    }

    public void a(Object tag) {
        setTag(tag);
    }

    public void a(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
