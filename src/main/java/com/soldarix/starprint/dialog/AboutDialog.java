/*
 * Shows the About window. onCreate sets up the window and calls bindContent, which fills the
 * header and the clickable text rows and makes this dialog the click handler for every row and for
 * the close button. onClick routes each tap. The two link rows go through an ExternalLinkDialog
 * with an AboutLinkListener, which dismisses this dialog itself. Vote, share, feedback and close
 * are dismissed here.
 */
package com.soldarix.starprint.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.soldarix.lib.net.NetworkUtils;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.dialog.BaseDialog;
import com.soldarix.starprint.AppUtils;
import com.soldarix.starprint.R;
import com.soldarix.starprint.billing.ProductList;
import com.soldarix.starprint.share.ShareActivity;
import com.soldarix.starprint.share.VoteActivity;

import java.util.ArrayList;
import java.util.Locale;

public class AboutDialog extends BaseDialog implements OnClickListener {
    
    private static final String TAG = AboutDialog.class.getSimpleName();
    
    /**
     * Kept so bindContent and onClick can read resources and start activities. AboutLinkListener
     * also reads it as owner.context when it opens a link.
     */
    Context context;

    public AboutDialog(Context context) {
        super(context);
        this.context = context;
    }
    
    /**
     * isFree only picks the label shown in the header. onCreate passes true when ProductList
     * reports no purchase.
     */
    private void bindContent(boolean isFree) {
        String version = "";
        // If the package lookup throws, the error is logged and version stays an empty string. The
        // header is still formatted, just without a version.
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            LogUtil.logError(TAG, e);
        }
        int appTypeRes = isFree ? R.string.label_free : R.string.label_pro;
        TextView textView = (TextView) findViewById(R.id.about_app_name);
        String nameFormat = context.getString(R.string.about_info_header);
        String formattedName = String.format(Locale.US, nameFormat,
                context.getString(R.string.app_name), version, 
                context.getString(appTypeRes));
        textView.setText(formattedName);

        
        textView = (TextView) findViewById(R.id.about_greeting);
        String aboutText = AppUtils.getStringWithAppName(context, R.string.about_info);
        textView.setText(Html.fromHtml(aboutText));
        // Each entry pairs a view id with a string resource id, both boxed as Integer in an
        // Object[]. The loop below must cast entry[0] and entry[1] back.
        ArrayList<Object[]> entries = new ArrayList<Object[]>();
        // link, line 0
        entries.add(new Object[] { R.id.about_intro_apf,
                R.string.about_info_header_1 });
        // vote, line 1
        entries.add(new Object[] { R.id.about_line_vote, R.string.about_info_1 });
        // share, line 2
        entries.add(new Object[] { R.id.about_line_share, R.string.about_info_2 });
        // feedback, line 3
        entries.add(new Object[] { R.id.about_line_feedback,
                R.string.about_info_3 });
        // footer link, line 4
        entries.add(new Object[] { R.id.about_line_ivc,
                R.string.about_info_footer });
        for (Object[] entry : entries) {
            int id = (Integer) entry[0];
            textView = (TextView) findViewById(id);
            String text = context.getString((Integer) entry[1]);
            textView.setText(Html.fromHtml(text));
            textView.setOnClickListener(this);
        }
        // The close button has no case in onClick, so a tap on it only reaches the final dismiss.
        findViewById(R.id.btn_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cleared only when the link confirmation was shown, because AboutLinkListener then
        // dismisses this dialog once the link is handled. Every other tap, including close,
        // dismisses here.
        boolean needDismiss = true;
        switch (v.getId()) {
            case R.id.about_intro_apf:
            case R.id.about_line_ivc:
                ExternalLinkDialog dialog = new ExternalLinkDialog(context,
                        new AboutLinkListener(this, v));
                // If show throws, the exception is ignored and needDismiss stays true, so this
                // dialog still closes.
                try {
                    dialog.show();
                    needDismiss = false;
                } catch (Exception e) {
                }
                break;
            case R.id.about_line_vote:
                // Without a network the vote screen is not opened and a short toast appears
                // instead. The dialog is dismissed either way.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    Intent intent = new Intent(context, VoteActivity.class);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context,
                            context.getString(R.string.msg_err_no_internet_connection),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.about_line_share:
                Intent intent = new Intent(context, ShareActivity.class);
                context.startActivity(intent);
                break;
            case R.id.about_line_feedback:
                AppUtils.sendFeedback(context);
                break;
        }
        if (needDismiss) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call comes first and
        // the icon drawable is set only after the layout.
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        setContentView(R.layout.about_layout);
        setTitle(R.string.menu_about);
        
        setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, 
                android.R.drawable.ic_dialog_info);
        
        boolean isFree = !ProductList.hasAnyPurchase(context);
        bindContent(isFree);
    }
}
