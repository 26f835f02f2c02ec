/*
 * Full-screen dialog that runs the mail login and then browses folders and their messages. The
 * first attach shows a login progress dialog and runs LoginTask with the saved address and access
 * token; later attaches and the refresh button reselect the current folder. Selecting a folder
 * replaces the CachedMessageLoader and its wrapping adapter, and MailStatusObserver watches each
 * loader to update the state line above the list. The layout decides between a folder list beside
 * the mails and a folder button that opens a picker, and the selected folder index survives
 * instance state saves.
 */
package com.soldarix.contents.impl.gmail;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import com.a.a.c.a_2;
import com.soldarix.lib.auth.AuthSession;
import com.soldarix.lib.auth.util.AuthScopes;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.imap.ImapMailCache;
import com.soldarix.lib.imap.MailFolder;
import com.soldarix.lib.imap.MailMessage;
import com.soldarix.lib.imap.MailSyncCache;
import com.soldarix.lib.dialog.BaseDialog;
import com.soldarix.starprint.AppUtils;
import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.R;

public class GmailBrowserDialog extends BaseDialog implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	final static String TAG = GmailBrowserDialog.class.getSimpleName();
	private static final String SELECT_FOLDER_KEY = "select_folder";
	/**
	 * Run when the account button is pressed; set by GmailContent, and while null the button does
	 * nothing.
	 */
	private LoadCallback accountAction;
	/**
	 * Set by startLogin when the stored account differs from the address used for this login.
	 */
	boolean accountChanged = false;
	FolderListAdapter folderAdapter;
	private LoginTask loginTask;
	FolderListTask folderTask;
	AlertDialog retryDialog;
	ProgressDialog loginProgress;
	private AlertDialog folderDialog;

	ViewGroup browserLayout;
	private boolean dualPane = false;
	/**
	 * When true, cancelPendingTasks neither dismisses the dialogs nor tells the retry listener to,
	 * and reselects the current folder.
	 */
	private boolean folderReloadPending = false;
	private a_2 folderWrapperAdapter = null;
	/**
	 * Index into folderAdapter of the shown folder; -1 means none, which selectFolder ignores.
	 */
	int selectedFolder = -1;
	private MainActivity mainActivity = null;
	/**
	 * True until the first attach to a window, which starts the login; later attaches only
	 * reselect the folder.
	 */
	private boolean firstAttach = false;
	a_2 mailAdapter = null;
	CachedMessageLoader mailLoader = null;
	TextView mailStateView = null;
	MailSyncCache syncCache = null;
	/**
	 * One observer shared by every loader, so cancelMailLoader can unregister it from the old one.
	 */
	private DataSetObserver mailObserver = new MailStatusObserver(this);
	GmailViewListener viewListener;
	Button accountButton;
	private Button folderButton;
	private ListView mailList;
	private ViewGroup mailHeader;
	private ListView folderList;
	private ViewGroup folderHeader;
	TextView folderHeaderText;
	String accountLabel;
	ImapMailCache mailCache;

	/**
	 * Inflates two separate copies of the state layout, one as mail list header and one as folder
	 * list header, because a view can have only one parent.
	 */
	@SuppressLint("InflateParams")
	public GmailBrowserDialog(ImapMailCache mailCache, MainActivity context, GmailViewListener listener) {
		super(context, R.style.full_screen_dialog);
		mainActivity = context;
		viewListener = listener;

		firstAttach = true;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mailHeader = (ViewGroup) inflater.inflate(R.layout.layout_mail_state,
				null);
		mailStateView = (TextView) mailHeader.findViewById(R.id.text_mail_state);

		folderHeader = (ViewGroup) inflater.inflate(R.layout.layout_mail_state,
				null);
		folderHeaderText = (TextView) folderHeader
				.findViewById(R.id.text_mail_state);
		
		this.mailCache = mailCache;
		syncCache = new MailSyncCache(getContext(), mailCache);
	}

	/**
	 * Cancels login and folder loading. On failure it shows a non-cancelable error with an OK
	 * button; otherwise it asks the listener to dismiss every dialog unless a folder reload is
	 * pending, in which case the folder is selected again and the flag cleared.
	 */
	void cancelPendingTasks(boolean withFailure) {
		boolean loginCancelled = AppUtils.cancelTask(loginTask);
		LogUtil.logDebug(TAG, "cancel mLoginTask=" + loginCancelled);

		boolean folderReloadCancelled = AppUtils.cancelTask(folderTask);
		LogUtil.logDebug(TAG, "cancel mLoadFolderTask="
				+ folderReloadCancelled);

		// Captured before folderReloadPending is cleared below, so the retry listener gets the
		// value of this call.
		boolean dismissDialog = !folderReloadPending;
		if (withFailure) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
					.setMessage(R.string.msg_err_mail_login_fail)
					.setTitle(R.string.caption_gmail_login_error)
					.setNegativeButton(android.R.string.ok,
							new ConfirmRetryListener(this, dismissDialog))
					.setCancelable(false);

			retryDialog = builder.create();
			retryDialog.show();
		} else if (dismissDialog) {
			viewListener.dismissAll();
		}

		if (folderReloadPending) {
			selectFolder(selectedFolder);
			folderReloadPending = false;
		}
	}

	/**
	 * Rebuilds the mail list for one folder: stops the previous loader, creates a new loader over
	 * an empty MailListAdapter, registers the status observer and puts the loader and the hidden
	 * state header into a fresh wrapper. Positions outside 0 to count-1 do nothing, for example -1
	 * before any folder is chosen or 5 with five folders.
	 */
	final void selectFolder(int position) {
		if (position >= 0 && position < folderAdapter.getCount()) {
			cancelMailLoader();
			selectedFolder = position;
			mailLoader = new CachedMessageLoader(mailCache, new MailListAdapter(
					getContext(), new ArrayList<MailMessage>()),
					R.layout.progress_layout, folderAdapter.getItem(selectedFolder));
			mailLoader.registerDataSetObserver(mailObserver);
			mailAdapter = new a_2();
			mailAdapter.a(mailLoader);
			mailStateView.setVisibility(View.GONE);
			mailAdapter.a(mailHeader);
			mailList.setAdapter(mailAdapter);
			if (dualPane) {
				folderList.setItemChecked(position, true);
			} else {
				MailFolder folder = folderAdapter.getItem(selectedFolder);
				folderButton.setText(folder.getName());
			}

			accountButton.setText(accountLabel);
		}
	}

	/**
	 * Unregisters before reload so the old loader no longer updates the state view, then drops the
	 * reference.
	 */
	final void cancelMailLoader() {
		if (mailLoader != null) {
			mailLoader.unregisterDataSetObserver(mailObserver);
			mailLoader.reload();
			mailLoader = null;
		}
	}

	/**
	 * Runs before each login (LoginTask.onPreExecute): drops the old folder's loader and selection
	 * and hides the browser until a successful login shows it again.
	 */
	final void resetState() {
		cancelMailLoader();
		selectedFolder = -1;
		browserLayout.setVisibility(View.GONE);
	}

	/**
	 * The folder adapter starts empty and is wrapped with its own header. Only the views of the
	 * current mode are bound, so folderList stays null in single pane and folderButton stays null
	 * in dual pane.
	 */
	private void bindViews() {
		mailList = (ListView) findViewById(R.id.list_mail);
		mailList.setOnItemClickListener(this);

		accountButton = (Button) findViewById(R.id.btn_account);
		accountButton.setOnClickListener(this);
		findViewById(R.id.btn_refresh).setOnClickListener(this);

		folderAdapter = new FolderListAdapter(mainActivity,
				new ArrayList<MailFolder>());
		folderWrapperAdapter = new a_2();
		folderWrapperAdapter.a(folderAdapter);
		folderWrapperAdapter.a(folderHeader);
		if (dualPane) {
			folderList = (ListView) findViewById(R.id.list_folder);
			folderList.setAdapter(folderWrapperAdapter);
			folderList.setOnItemClickListener(this);
			folderList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		} else {
			folderButton = (Button) findViewById(R.id.btn_folder);
			folderButton.setOnClickListener(this);
		}
	}

	/**
	 * Shows a non-cancelable progress dialog whose cancel button is handled by
	 * DismissLoginDialogListener, then runs LoginTask in parallel with the saved address and
	 * access token as its two parameters. accountChanged is set when a non-empty stored account
	 * differs from that address.
	 */
	private void startLogin() {
		Context context = getContext();

		loginProgress = new ProgressDialog(context);
		loginProgress.setMessage(context.getString(R.string.message_logging_in));
		loginProgress.setCanceledOnTouchOutside(false);
		loginProgress.setCancelable(false);
		loginProgress.setButton(Dialog.BUTTON_NEGATIVE,
				context.getString(android.R.string.cancel),
				new DismissLoginDialogListener(this));
		loginProgress.show();

		AuthSession session = AuthSession.getInstance();

		String mail = session.getSavedEmail(mainActivity,
				AuthScopes.mailTypeCode());
		String token = session.getAuthResult().getAccessToken();

		String savedMail = MailPrefs.getPref(mainActivity, MailPrefs.ACCOUNT_KEY);
		if (!TextUtils.isEmpty(savedMail) && !savedMail.equals(mail)) {
			accountChanged = true;
		}

		loginTask = new LoginTask(this);
		loginTask.executeParallel(new String[] {
				mail,
				token
		});
	}

	void setAccountAction (LoadCallback callback) {
		accountAction = callback;
	}
	
	/**
	 * A retry dialog from an earlier failure is hidden and shown again each time the browser is
	 * about to show.
	 */
	@Override
	public void onBeforeShow() {
		super.onBeforeShow();
		if (retryDialog != null) {
			retryDialog.hide();
			retryDialog.show();
		}
	}

	/**
	 * Cancels a running login and dismisses its progress dialog; loginProgress is cleared only
	 * when it was still showing.
	 */
	@Override
	public void onDismissed() {
		super.onDismissed();

		boolean loginCancelled = AppUtils.cancelTask(loginTask);

		if (loginProgress != null) {
			if (loginProgress.isShowing()) {
				loginProgress.dismiss();
				loginProgress = null;
			}
		}

		LogUtil.logDebug(TAG, "onDestroyActivity cancel mLoginTask="
				+ loginCancelled);
	}

	/**
	 * The first attach starts the login; each later one rebuilds the selected folder's list, which
	 * does nothing while no folder is selected.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		if (firstAttach) {
			startLogin();
			firstAttach = false;
		} else {
			selectFolder(selectedFolder);
		}
	}

	/**
	 * Stops and closes the current loader before the dialog goes away.
	 */
	@Override
	public void onBackPressed() {
		cancelMailLoader();
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_account:
			if (accountAction != null) {
				accountAction.execute();				
			}
			break;
		case R.id.btn_folder:
			// The picker is built once over the same wrapped adapter as the folder list, so
			// folders loaded later appear in it.
			if (folderDialog == null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setTitle(R.string.caption_gmail_select_folder);
				builder.setAdapter(folderWrapperAdapter,
						new AccountSelectListener(this));
				folderDialog = builder.create();
			}

			folderDialog.show();
			break;
		case R.id.btn_refresh:
			// Refresh builds a new loader for the same folder, so the folder syncs again.
			selectFolder(selectedFolder);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_gmail_browser);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		// Restores the folder index stored by onSaveInstanceState; -1 when none was saved.
		if (savedInstanceState != null) {
			selectedFolder = savedInstanceState.getInt(SELECT_FOLDER_KEY, -1);
		}

		// The layout's tag is "1" when the folder list is shown beside the mail list
		browserLayout = (ViewGroup) findViewById(R.id.layout_mail_browser);
		String sw = (String) browserLayout.getTag();
		dualPane = (sw != null) ? sw.equals("1") : false;

		// Must follow the dualPane check, since bindViews binds views by mode.
		bindViews();
	}

	@Override
	public void onItemClick(AdapterView<?> listView, View itemView,
			int position, long id) {
		switch (listView.getId()) {
		case R.id.list_mail:
			MailMessage message = (MailMessage) mailLoader.getItem(position);
			// Only a non-null message is passed to the listener, which opens it.
			if (message != null) {
				viewListener.onMailSelected(message);
			}
			break;
		case R.id.list_folder:
			selectFolder(position);
			break;
		default:
			break;
		}
	}

	@Override
	public Bundle onSaveInstanceState() {
		Bundle ret = super.onSaveInstanceState();
		ret.putInt(SELECT_FOLDER_KEY, selectedFolder);

		return ret;
	}

	@Override
	protected void onStart() {
		super.onStart();
		setHeight(LayoutParams.MATCH_PARENT);
		setWidth(LayoutParams.MATCH_PARENT);
	}

}
