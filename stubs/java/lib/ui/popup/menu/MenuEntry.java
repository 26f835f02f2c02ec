// Stand-in for the quick-action popup library's menu entry (lib.ui.popup.menu, also served to the
// app as the obfuscated a.a.a.a.a_2), which is not served: an icon, a title, a tag and a click
// listener, which MenuPopupWindow puts on the entry's view.
package lib.ui.popup.menu;

import android.graphics.drawable.Drawable;
import android.view.View;

public class MenuEntry {
    private Drawable icon;
    private String title;
    private Object tag;
    private View.OnClickListener listener;

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Set as the tag of the entry's view, where the click listener reads it back. */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    Drawable getIcon() {
        return icon;
    }

    String getTitle() {
        return title;
    }

    Object getTag() {
        return tag;
    }

    View.OnClickListener getOnClickListener() {
        return listener;
    }
}
