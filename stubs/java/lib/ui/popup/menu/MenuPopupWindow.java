// Stand-in for the quick-action popup library (lib.ui.popup.menu, also served to the app as the
// obfuscated a.a.a.a.d), which is not served: a PopupWindow beside its anchor holding one view per
// entry in the layout's "tracks" group, with an arrow ("arrow_up"/"arrow_down") pointing at the
// anchor and the Animations.PopUpMenu/PopDownMenu window animations.
package lib.ui.popup.menu;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.soldarix.starprint.R;

/**
 * addEntry inflates rows into the tracks group before show() is called. show() measures the
 * content and places it above or below the anchor. It centres the popup on the anchor, kept within
 * the screen width, and picks the window animation from animationStyle. The window's dismissal is
 * passed on to the listener set here.
 */
public class MenuPopupWindow implements PopupWindow.OnDismissListener {
    public static final int ANIM_GROW_FROM_LEFT = 1;
    public static final int ANIM_GROW_FROM_RIGHT = 2;
    public static final int ANIM_GROW_FROM_CENTER = 3;
    public static final int ANIM_REFLECT = 4;
    public static final int ANIM_AUTO = 5;

    private final View anchor;
    private final PopupWindow window;
    private final LayoutInflater inflater;
    private final View root;
    private final ViewGroup tracks;
    private final int itemLayout;
    private int animationStyle = ANIM_AUTO;
    private PopupWindow.OnDismissListener dismissListener;

    /** Entries use the library's row layout. */
    public MenuPopupWindow(View anchor, int layout, int orientation) {
        this(anchor, layout, orientation, R.layout.action_item_list);
    }

    public MenuPopupWindow(View anchor, int layout, int orientation, int itemLayout) {
        this.anchor = anchor;
        this.itemLayout = itemLayout;
        Context context = anchor.getContext();
        inflater = LayoutInflater.from(context);
        root = inflater.inflate(layout, null);
        tracks = (ViewGroup) root.findViewById(R.id.tracks);
        window = new PopupWindow(context);
        window.setContentView(root);
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setTouchable(true);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setOnDismissListener(this);
    }

    /** Adds a view for the entry: its icon and title, its tag, and its click listener. */
    public void addEntry(MenuEntry entry) {
        View view = inflater.inflate(itemLayout, tracks, false);
        View icon = view.findViewById(R.id.icon);
        if (icon instanceof ImageView) {
            ((ImageView) icon).setImageDrawable(entry.getIcon());
            icon.setVisibility(entry.getIcon() == null ? View.GONE : View.VISIBLE);
        }
        View title = view.findViewById(R.id.title);
        if (title instanceof TextView) {
            ((TextView) title).setText(entry.getTitle());
            title.setVisibility(entry.getTitle() == null ? View.GONE : View.VISIBLE);
        }
        view.setTag(entry.getTag());
        view.setOnClickListener(entry.getOnClickListener());
        tracks.addView(view);
    }

    /** One of the ANIM_* values. */
    public void setAnimationStyle(int style) {
        animationStyle = style;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
    }

    /** Shows the popup above the anchor when there is more room above it, else below it. */
    public void show() {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
        DisplayMetrics metrics = anchor.getResources().getDisplayMetrics();
        boolean onTop = anchorRect.top > metrics.heightPixels - anchorRect.bottom;

        View arrow = root.findViewById(onTop ? R.id.arrow_down : R.id.arrow_up);
        root.findViewById(onTop ? R.id.arrow_up : R.id.arrow_down).setVisibility(View.GONE);
        arrow.setVisibility(View.VISIBLE);
        root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = root.getMeasuredWidth();
        int height = root.getMeasuredHeight();

        int x = Math.max(0, Math.min(anchorRect.centerX() - width / 2, metrics.widthPixels - width));
        int y = onTop ? anchorRect.top - height : anchorRect.bottom;
        ((ViewGroup.MarginLayoutParams) arrow.getLayoutParams()).leftMargin = anchorRect.centerX() - x - arrow.getMeasuredWidth() / 2;

        window.setAnimationStyle(getWindowAnimation(onTop, anchorRect.centerX(), metrics.widthPixels));
        window.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    private int getWindowAnimation(boolean onTop, int arrowX, int screenWidth) {
        int style = animationStyle;
        if (style == ANIM_AUTO) {
            style = arrowX <= screenWidth / 4 ? ANIM_GROW_FROM_LEFT
                    : arrowX >= screenWidth * 3 / 4 ? ANIM_GROW_FROM_RIGHT : ANIM_GROW_FROM_CENTER;
        }
        switch (style) {
            case ANIM_GROW_FROM_LEFT:
                return onTop ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left;
            case ANIM_GROW_FROM_RIGHT:
                return onTop ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right;
            case ANIM_REFLECT:
                return onTop ? R.style.Animations_PopUpMenu_Reflect : R.style.Animations_PopDownMenu_Reflect;
            default:
                return onTop ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center;
        }
    }

    public void dismiss() {
        window.dismiss();
    }

    @Override
    public void onDismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
