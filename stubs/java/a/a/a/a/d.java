// Stand-in for the quick-action popup library's obfuscated popup (a.a.a.a.d), not served: the
// same popup as lib.ui.popup.menu.MenuPopupWindow under its obfuscated methods.
package a.a.a.a;

import android.view.View;
import android.widget.PopupWindow;

import lib.ui.popup.menu.MenuPopupWindow;

public class d extends MenuPopupWindow {
    public d(View anchor, int layout, int orientation, int itemLayout) {
        super(anchor, layout, orientation, itemLayout);
    }

    public void a(a_2 item) {
        addEntry(item);
    }

    public void b(int animationStyle) {
        setAnimationStyle(animationStyle);
    }

    public void a(PopupWindow.OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    public void f() {
        dismiss();
    }

    public void g() {
        show();
    }
}
