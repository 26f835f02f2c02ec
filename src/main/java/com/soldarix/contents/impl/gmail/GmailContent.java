/*
 * Content entry that signs into mail through AuthController and shows the mail browser and message
 * dialogs. onCreateContent checks the network and starts login with request code 3, which
 * onActivityResult forwards back to the controller. A non-null credential opens a new
 * GmailBrowserDialog over an ImapMailCache created on demand in the app's private mail directory.
 * Choosing a mail opens GmailContentView, whose FileCallback stores the page path used as the
 * title. Stopping drops visible dialogs, dismissAll also closes the mail store, and reopening
 * either shows the kept views again or logs in anew.
 */
package com.soldarix.contents.impl.gmail;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.google.api.client.auth.oauth2.Credential;
import com.soldarix.contents.impl.webpage.WebPageFileCallback;
import com.soldarix.contents.model.BaseContent;
import com.soldarix.contents.model.ContentInfo;
import com.soldarix.contents.model.ContentListener;
import com.soldarix.lib.auth.AuthController;
import com.soldarix.lib.auth.AuthListener;
import com.soldarix.lib.auth.AuthSession;
import com.soldarix.lib.auth.util.AuthScopes;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.imap.ImapMailCache;
import com.soldarix.lib.imap.MailMessage;
import com.soldarix.lib.imap.cache.oauth.ImapStoreFactory;
import com.soldarix.lib.net.NetworkUtils;
import com.soldarix.lib.views.ToastUtils;
import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.R;

public class GmailContent extends BaseContent implements GmailViewListener, AuthListener {
	private static final String TAG = GmailContent.class.getSimpleName();

	AuthController authorizer;
	String accountName;
	AccountCallback accountCallback;
	GmailBrowserDialog listDialog = null;
	GmailContentView detailDialog = null;
	/**
	 * Absolute path of the last page file from FileCallback; returned as the title, and null until
	 * one is ready.
	 */
	String cachedFilePath;
	private ImapMailCache mailStore = null;
	private WebPageFileCallback fileCallback = new FileCallback(this);
	private String cachePath;
	private MailMessage currentMail;

	/**
	 * Registers the IMAP store provider and resolves the private mail cache directory; failing to
	 * get it aborts construction with a RuntimeException.
	 */
	public GmailContent(ContentInfo ci, Activity activity,
			ContentListener listener) {
		super(ci, activity, listener);

		ImapStoreFactory.registerProvider();

		try {
			cachePath = activity.getDir("mail", Activity.MODE_PRIVATE).getAbsolutePath();
		} catch (Exception e) {
			LogUtil.logError(null, "Can't initialize mail cached path!");
			throw new RuntimeException("Can't initialize mail cached path!");
		}
		LogUtil.logDebug(null, "Cached path: " + cachePath);
	}

	/**
	 * Creates the controller and accountCallback together on first use; later calls return the
	 * existing controller and ignore the arguments.
	 */
	private AuthController getAuthorizer(Activity host, AuthListener listener) {
		if (authorizer == null) {
			authorizer = new AuthController(host, listener);
			accountCallback = new AccountCallback(this);
		}

		return authorizer;
	}

	/**
	 * Reuses the open mail store if there is one, so dialogs share the cache until closeMailStore
	 * runs.
	 */
	private GmailBrowserDialog newListDialog () {
		if (mailStore == null) {
			mailStore = new ImapMailCache(cachePath);
		}
		
		return new GmailBrowserDialog(mailStore, (MainActivity) activity, this);
	}

	private void closeMailStore () {
		if (mailStore != null) {
			mailStore.closeStores();
			mailStore = null;
		}
	}

	/**
	 * Request code 3 must match the case in onActivityResult, or the auth result never reaches the
	 * controller.
	 */
	private void startLogin() {
		AuthSession authSession = AuthSession.getInstance();

		authSession.configure(AuthScopes.mailTypeCode(),
				AuthScopes.mailScopes(), 0);
		authSession.setRequestCode(3);
		authorizer = getAuthorizer(activity, this);

		authorizer.start(authSession);
	}

	/**
	 * Does nothing before the first login has created the controller.
	 */
	final void refreshAccount () {
		if (authorizer != null) {
			authorizer.switchUser(AuthScopes.mailTypeCode());
		}
	}
	@Override
	public void onAuthResult(Credential authResult) {
		if (authResult == null) {
			Toast.makeText(activity, activity.getString(R.string.login_fail),
					Toast.LENGTH_SHORT).show();
		} else {
			if (listDialog != null) {
				listDialog.dismiss();
				listDialog = null;
			}
			listDialog = newListDialog();
			listDialog.setAccountAction(accountCallback);
			listDialog.show();
		}
	}

	@Override
	public void onMailSelected(MailMessage mail) {
		currentMail = mail;
		detailDialog = new GmailContentView(activity, mailStore, mail, fileCallback, this, null);
		detailDialog.show();
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.logDebug(TAG, "onActivityResult: reqCode = " + requestCode + " --> " + resultCode);
		boolean ret = true;

		switch (requestCode) {
		case 3:
			if (authorizer != null) {
				authorizer.forwardActivityResult(requestCode, resultCode, data);
			}
			break;

		default:
			ret = false;
			break;
		}

		return ret;
	}

	@Override
	public void onCreateContent() {
		if (!NetworkUtils.isOnline(activity)) {
			ToastUtils.showToast(activity, R.string.msg_err_mail_login_fail,
					Toast.LENGTH_SHORT);
		} else {
			startLogin();
		}
	}

	@Override
	public void onReopenContent() {
		// onStop drops a browser that was showing; a new login opens it again.
		if (listDialog == null) {
			onCreateContent();
			return;
		}
		// Shows the browser again and rebuilds the detail view for the remembered mail, this time
		// passing accountName.
		listDialog.show();
		detailDialog = new GmailContentView(activity, mailStore, currentMail, fileCallback, this, accountName);		
		detailDialog.show();
	}

	@Override
	public void onStop () {
		super.onStop();
		
		if (listDialog != null && listDialog.isShowing()) {
			listDialog.onDismissed();
			listDialog.dismiss();
			listDialog = null;
		}

		if (detailDialog != null && detailDialog.isShowing()) {
			detailDialog.onDismissed();
			detailDialog.dismiss();
			detailDialog = null;
		}

		LogUtil.logDebug(TAG, "onDestroyActivity GmailContent");	
	}
	
	@Override
	public void onResume () {
		super.onResume();

		if (listDialog != null && listDialog.isShowing()) {
			listDialog.onBeforeShow();
		}

		if (detailDialog != null && detailDialog.isShowing()) {
			detailDialog.onBeforeShow();
		}
	}
	
	@Override
	public String getTitle () {
		return cachedFilePath;
	}
	
	@Override
	public String getDescription () {
		String ret = getCurrentMail().getSubject();
		
		return ret;
	}
	

	@Override
	public void showListDialog() {
		if (listDialog == null) {
			listDialog = new GmailBrowserDialog(mailStore, (MainActivity) activity, this);
		}
		listDialog.show();
	}

	@Override
	public void dismissAll() {
		if (listDialog != null && listDialog.isShowing()) {
			listDialog.cancel();
			listDialog = null;
		}

		if (detailDialog != null && detailDialog.isShowing()) {
			detailDialog.cancel();
			detailDialog = null;
		}

		closeMailStore();		
	}

	public MailMessage getCurrentMail () {
		return currentMail;
	}

	@Override
	public void hideDialogs() {
		if (listDialog != null) {
			listDialog.hide();
		}
		
		if (detailDialog != null) {
			detailDialog.hide();
		}
	}
}
