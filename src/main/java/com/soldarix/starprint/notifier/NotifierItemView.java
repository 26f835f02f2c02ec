/*
 * A list row for one push message: an icon chosen by command, a title and the message text. The
 * row inflates its own layout into itself and keeps references to the three child views for
 * setupData.
 */
package com.soldarix.starprint.notifier;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldarix.starprint.R;

public class NotifierItemView extends LinearLayout {
    final NotifierAdapter adapter;
    private ImageView icon;
    private TextView title;
    private TextView content;

    public NotifierItemView(NotifierAdapter adapter, Context context) {
        super(context);
        this.adapter = adapter;
        inflateViews();
    }

    public void inflateViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot true makes the inflated views children of this LinearLayout.
        inflater.inflate(R.layout.notifier_item_view, this, true);

        icon = ((ImageView) findViewById(R.id.iconNotice));
        title = ((TextView) findViewById(R.id.txtTitle));
        content = ((TextView) findViewById(R.id.txtContent));
    }

    /**
     * The content text view, which NotifierActivity uses as the anchor of the delete hint.
     */
    public View getCentralView() {
        return content;
    }

    public void setupData(PushMessage item) {
        // A null message leaves the row showing its previous data.
        if (item != null) {
            int resId = R.drawable.ic_link;
            if (item.command == NotifierConstants.FLAG_UPDATE) {
                resId = R.drawable.ic_update;
            }
            icon.setImageResource(resId);
            title.setText(item.title);
            // Turns each literal two-character sequence of backslash and n into the system line
            // separator. For example, text stored as one line with that sequence between "a" and
            // "b" shows "a" and "b" on two lines.
            String text = item.text.replace("\\n", System.getProperty("line.separator"));
            content.setText(text);

        }
    }
}
