/*
 * Runs Google account sign-in. When shown, it creates the account client and a timeout, reads the
 * device accounts, and then reuses the saved email, takes the only account, or asks the user to
 * choose. selectAccount starts a GoogleTokenTask with a 15-second timeout, and the timeout reports
 * failure only if the task has not returned by then. authInProgress is the flag shared by the task
 * and the timeout. Recovery and registration activities come back through handleActivityResult,
 * which restarts the flow.
 */
package com.soldarix.lib.auth;

import android.accounts.Account;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.soldarix.lib.LayoutRes;
import com.soldarix.lib.StringResources;
import com.soldarix.lib.StyleResources;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.util.TimeoutHandler;

import java.util.ArrayList;
import java.util.List;

public class GoogleAccountDialog extends BaseAuthDialog{

	com.google.b.a.c.e.a.b.a.a_2 authClient;
	private GoogleTokenTask tokenTask;
	private Account[] accounts;
	private TimeoutHandler timeoutTask;
	/**
	 * False while a token request is pending. The task sets it to true when it returns, which
	 * stops TimeoutTask from reporting failure.
	 */
	boolean authInProgress = false;
	static final  String TAG2 = GoogleAccountDialog.class.getSimpleName();

	public GoogleAccountDialog(Activity activity, AuthListener listener) {
		super(activity, StyleResources.full_screen_dialog, listener);
	}

	/**
	 * Joins the scopes with single spaces, so [a, b] becomes "a b". A null or empty list gives
	 * null.
	 */
	private String joinScopes(List<String> scopes){
		String scopeStr = null;
		if (scopes != null && !scopes.isEmpty()) {
			StringBuilder builder = new StringBuilder();
			builder.append(scopes.get(0));
			for(int i=1;i < scopes.size();i++){
				builder.append(" "+scopes.get(i));
			}
			scopeStr = builder.toString();
		}
		return scopeStr;
	}

	/**
	 * Looks for the device account whose name equals email. An unknown name, such as a saved email
	 * whose account was removed, falls back to the picker.
	 */
	void selectAccount(String email){
		Account willChoose=null;
		Account[] candidates = accounts;
		int count = candidates.length;

		for(int index = 0; index < count; ++index) {
			Account account = candidates[index];
			if(account.name.equals(email)) {
				willChoose = account;
				break;
			}
		}

		if(willChoose == null) {
			LogUtil.logError(TAG2, "Can\'t find account with name: " + email);
			chooseAccount();
		} else {
			// Cleared so that TimeoutTask fails this request if no token arrives within 15000 ms.
			authInProgress = false;
			timeoutTask.setTimeoutMillis(15000L);
			timeoutTask.restart();
			tokenTask = new GoogleTokenTask(this);
			tokenTask.executeParallel(email);
		}
	}

	/**
	 * Shown when the device has no account. Register starts an activity through
	 * RegisterClickListener, and cancel closes the sign-in dialog.
	 */
	private void showNoAccountDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(activity.getString(StringResources.msg_no_google_account))
		.setPositiveButton(activity.getString(StringResources.btn_register),new RegisterClickListener(this))
		.setNegativeButton(android.R.string.cancel, new CancelClickListener(this))
		.setOnCancelListener(new GoogleCancelListener(this));
		final AlertDialog dialog = builder.show();
		dialog.setCanceledOnTouchOutside(false);
	}

	@Override
	public void handleActivityResult(int requestCode, int responseCode, Intent intent){
		// Only results that carry the session's request code belong to this flow.
		if (requestCode == AuthSession.getInstance().getRequestCode()){
			// A declined or failed activity forgets the saved email, so the restarted flow asks
			// for an account instead of trying the same one again.
			if (responseCode != Activity.RESULT_OK){
				AuthPrefs.clearSavedEmail(activity,session.getClientName());
			}
			// Restarts the flow. After a successful recovery, the email saved by GoogleTokenTask
			// is tried again.
			updateWidth();
		}
	}

	@Override
	public void showForAccount(String curAccount){
		super.showForAccount(curAccount);
		chooseAccount();
	}

	/**
	 * Called by the token task or by the timeout. An empty email or token reports null, which
	 * ControllerListener turns into web sign-in.
	 */
	void authenticate(String email,String accessToken){
		Credential resultCredit = null;
		if (TextUtils.isEmpty(email) || TextUtils.isEmpty(accessToken)){
			notifyResult(null);
		}
		else{
			LogUtil.logDebug(GoogleAccountDialog.TAG2, email);
			GoogleCredential.Builder builder = new GoogleCredential.Builder();
			resultCredit = builder
					.setJsonFactory(new GsonFactory())
					.setTransport(new com.google.api.client.http.javanet.NetHttpTransport()).setClientSecrets("YOUR_CLIENT_ID.apps.googleusercontent.com","")
					.build();
			// Only the access token is set, so this credential carries no refresh token.
			resultCredit.setAccessToken(accessToken);
			session.setEmail(email);
			session.setAuthResult(resultCredit);
			// Saved so that later sign-ins select this account without asking.
			AuthPrefs.saveEmail(activity,session.getClientName(), email);
			notifyResult(resultCredit);

		}

	}

	@Override
	public void updateWidth(){
		// Must come first, because the first show runs onCreate, which creates authClient and
		// timeoutTask.
		super.updateWidth();
		accounts = authClient.d();
		// With no account at all, the no-account alert is shown instead of a picker.
		if (accounts == null || accounts.length == 0){
			showNoAccountDialog();
		}
		else{
			String savedEmail = session.getSavedEmail(activity,session.getClientName());
			LogUtil.logInfo(TAG2, "login as ["+savedEmail+"] service: "+session.getClientName());
			if (!TextUtils.isEmpty(savedEmail)){
				selectAccount(savedEmail);
			}
			else{
				chooseAccount();
			}
		}
	}

	/**
	 * A single account is used without asking. Otherwise a list of every account name is shown,
	 * and touching outside it does not close it.
	 */
	public void chooseAccount(){
		accounts = authClient.d();
		if(accounts.length == 1) {
			selectAccount(accounts[0].name);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			final ArrayAdapter adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, new ArrayList<String>());
			Account[] candidates = accounts;
			int count = candidates.length;

			for(int index = 0; index < count; ++index) {
				Account account = candidates[index];
				adapter.add(account.name);
			}

			builder.setTitle(StringResources.switch_accounts)
			.setAdapter(adapter,new AccountClickListener(this,adapter));
			// Cancelling the list closes the sign-in dialog without reporting a result.
			builder.setOnCancelListener(new AccountCancelListener(this));
			final AlertDialog dialog = builder.show();
			dialog.setCanceledOnTouchOutside(false);
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.gps_authen_dialog);
		// Built from the scopes on the session at the time the dialog is first created.
		authClient = com.google.b.a.c.e.a.b.a.a_2.a(activity, session.getScopes());
		timeoutTask = new TimeoutTask(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels pending work so that neither the task nor the timeout calls back into a stopped
		// dialog.
		if (tokenTask != null) tokenTask.cancel(true);
		if (timeoutTask != null) timeoutTask.stop();
	}
}
