/*
 * Web-page dialog that shows one IMAP message. When it is first attached to a window it runs
 * LoadContentTask, which saves the message to a directory and loads its content.html. When the
 * page is ready, a script and the mail header are injected into it. On failure saveCapture shows
 * an error dialog. contentDir, saveTask, loadingDialog and errorDialog are shared with the task
 * and listener classes.
 */
package com.soldarix.contents.impl.gmail;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.soldarix.contents.impl.webpage.WebPageDialog;
import com.soldarix.contents.impl.webpage.WebPageFileCallback;
import com.soldarix.lib.net.StreamUtils;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.imap.ImapMailCache;
import com.soldarix.lib.imap.MailMessage;
import com.soldarix.starprint.AppUtils;
import com.soldarix.starprint.R;

import java.util.List;
import java.util.Locale;

import javax.mail.MessagingException;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeUtility;

public class GmailContentView extends WebPageDialog {
	static final String TAG = GmailContentView.class.toString();
	private static final String INJECT_HEADER_FUNC = "inject_header";
	private static final String REPLACE_CID_FUNC = "replace_cid";
	private Button reselectButton;
	ProgressDialog loadingDialog;
	private HorizontalScrollView attachScroll;
	private LinearLayout attachContainer;
	/**
	 * A non-empty value here makes LoadContentTask skip saving and load from this directory.
	 */
	String contentDir = null;
	LoadContentTask saveTask = null;
	AlertDialog errorDialog;
	MailMessage mailItem = null;
	/**
	 * Set by the constructor and cleared on the first attach, so the content load starts once per
	 * view.
	 */
	private boolean pendingLoad = false;
	GmailViewListener listener = null;
	ImapMailCache mailStore = null;

	public GmailContentView(Context context, ImapMailCache mailStore,
			MailMessage item, WebPageFileCallback fileCallback,
			GmailViewListener listener, String dir) {
		super(context, fileCallback);
		this.listener = listener;
		mailItem = item;
		pendingLoad = true;
		contentDir = dir;
		loadFinished = true;
		this.mailStore = mailStore;
	}
	
	// escapes a value for use inside a quoted JavaScript string literal
	private String escapeJs(String str){
		// Null or empty input returns an empty string.
		if(str != null && !str.isEmpty()){
			StringBuilder sb = new StringBuilder(str.length());
			for(int i=0; i<str.length(); ++i){
				char c = str.charAt(i);
				if((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
						|| (c >= '0' && c <= '9') || c == ' '){
					sb.append(c);
				}else{
					sb.append(String.format(Locale.US, "\\u%04x", (int) c));
				}
			}
			return sb.toString();
		}
		return "";
	}

	/**
	 * Shows a non-cancelable load-failure dialog and keeps it in errorDialog so onBeforeShow can
	 * show it again; ErrorOkListener handles its OK button.
	 */
	final void saveCapture(){
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        errorDialog = builder.setMessage(R.string.msg_err_mail_load_fail)
				.setTitle(R.string.caption_gmail_login_error)
				.setNegativeButton(android.R.string.ok,new ErrorOkListener(this))
				.setCancelable(false)
				.create();
        errorDialog.show();
	}
	// injects the modify script and the mail header into the loaded page
	private void release(){
		// The modify script runs first; the calls after it invoke replace_cid and inject_header by
		// name in the same page.
		String script = readModifyScript();
		webView.loadUrl("javascript: "+script);

		webView.loadUrl("javascript: "+REPLACE_CID_FUNC+"()");
		String subject = escapeJs(mailItem.getSubject());			
		String from = escapeJs(mailItem.getFrom());
		// Only the recipient gets a To: prefix; each value is escaped because it is placed inside
		// single-quoted arguments.
		String to = "To: "+escapeJs(mailItem.getTo());
		String date = escapeJs(mailItem.formatDate());
		String JSFuncHeader = String.format(Locale.US,"javascript: "+INJECT_HEADER_FUNC
				+"('%s','%s','%s','%s')", 
				subject, from, to, date);
		webView.loadUrl(JSFuncHeader);
	}
	
	@Override
	public void onBeforeShow() {
		super.onBeforeShow();
		// A pending error dialog is hidden and shown again each time this dialog is about to be
		// shown.
		if(errorDialog != null){
			errorDialog.hide();
			errorDialog.show();
		}
	}
	
	@Override
	protected void onPageReady() {
		super.onPageReady();
		release();
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		// Undoes the hiding done in updateWidth, so the page becomes visible only after the
		// injection calls.
		webView.setVisibility(View.VISIBLE);
	}
	@Override
	public void onDismissed() {
		super.onDismissed();
		// Dismissing the view cancels an unfinished load and removes its progress dialog.
		boolean cancel = AppUtils.cancelTask(saveTask);
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		LogUtil.logDebug(TAG, "cancel mSaveMailTask="+cancel);
	}

	public String readModifyScript() {
		Resources res = getContext().getResources();
		String js = StreamUtils.readText(res.openRawResource(
				R.raw.mail_modify), true);
		return js;
	}

	@Override
	protected void updateWidth() {
		super.updateWidth();
		WebSettings s = webView.getSettings();
		s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webView.setVisibility(View.INVISIBLE);
	}

	public void submitUrl() {		
		// One button is rebuilt per attachment. File names in encoded-word form, starting with =?,
		// are decoded, and the raw name is kept if decoding fails. The strip is made visible only
		// when at least one button was added.
		attachContainer.removeAllViews();
		List<MimeBodyPart> parts = mailItem.getAttachments();
		for(MimeBodyPart p : parts){
			try {
				Button btn = new Button(getContext());
				String name = p.getFileName();
				if(name != null && name.startsWith("=?")){
					try {
						name = MimeUtility.decodeWord(name);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				btn.setText(name);
				attachContainer.addView(btn);
			} catch (MessagingException e) {
				e.printStackTrace();
			}
		}
		if(attachContainer.getChildCount() > 0){
			attachScroll.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns the saved-content directory, which stays null until a save succeeds unless the
	 * constructor supplied one.
	 */
	public String printWebpage() {
		return contentDir;
	}
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (pendingLoad) {
			saveTask = new LoadContentTask(this);
			saveTask.executeParallel();
			pendingLoad = false;
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		listener.showListDialog();
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		// Close hides all dialogs through the listener, while reselect returns to the list and
		// dismisses this view.
		case R.id.close:
			listener.hideDialogs();
			break;
		case R.id.btn_reselect:{
			listener.showListDialog();
			dismiss();
			break;
		}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The base layout's URL bar and progress bar are hidden, and the reselect button is shown
		// and routed to onClick.
		View view = findViewById(R.id.url_layout);
		view.setVisibility(View.GONE);
		
		view = findViewById(R.id.prg_layout);
		view.setVisibility(View.GONE);
		
		reselectButton = (Button) findViewById(R.id.btn_reselect);
		reselectButton.setVisibility(View.VISIBLE);
		reselectButton.setOnClickListener(this);
		
		attachScroll = (HorizontalScrollView) findViewById(R.id.scroll_attach);
		attachContainer = (LinearLayout) findViewById(R.id.container_attach);
	}
}
