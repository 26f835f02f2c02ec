// Stand-in for Google Play services' com.google.android.gms.plus.PlusOneButton (not served on
// Maven Central): a plain button view. Google+ is shut down, so it can't +1 anything: initialize
// labels it "+1"; a click does nothing (request code) or hands the listener no intent.
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class PlusOneButton extends Button {

    public interface OnPlusOneClickListener {
        void onPlusOneClick(Intent intent);
    }

    public PlusOneButton(Context context) {
        super(context);
    }

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String url, int activityRequestCode) {
        setText("+1");
    }

    public void initialize(String url, final OnPlusOneClickListener listener) {
        setText("+1");
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPlusOneClick(null);
            }
        });
    }
}
