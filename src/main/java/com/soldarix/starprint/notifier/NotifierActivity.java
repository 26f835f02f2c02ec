/*
 * Shows the stored push messages as a list. Tapping a row launches its action, swiping removes it,
 * and a button clears them all. On opening, the screen reads the dot flag kept by PushNotifier and
 * resets it to GONE. If the flag was VISIBLE, the action bar dot shows briefly and a delayed
 * callback on a main-looper Handler hides it. The activity registers with NotifierRegistry under
 * its tag, so a new-message event reloads the list. onDestroy unregisters it and drops any pending
 * callbacks.
 */
package com.soldarix.starprint.notifier;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.util.DisplayUtils;
import com.soldarix.starprint.AppPreferences;
import com.soldarix.starprint.R;
import com.soldarix.starprint.view.ActionBarView;
import com.soldarix.starprint.view.HintPopup;
import com.soldarix.starprint.view.SwipeDismissTouchListener;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class NotifierActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, NotifierEmptyListener,
        PropertyChangeListener {
    /**
     * Also the key in NotifierRegistry, so a later instance registering replaces the earlier one.
     */
    private static String tag = NotifierActivity.class.getSimpleName();

    /**
     * How long the dot stays visible, in milliseconds, before HideDotRunnable hides it.
     */
    private static long hideDelayMillis = 3500;
    /**
     * Created lazily by whichever of scheduleHideDot or onAttachedToWindow runs first. It is
     * shared by the dot-hide and hint callbacks and emptied in onDestroy.
     */
    private Handler hideHandler = null;

    /**
     * Application context, set in onCreate before initViews reads the dot flag through it, and set
     * to null in onDestroy.
     */
    Context context;
    ListView listView;
    NotifierAdapter adapter;
    Button clearButton;
    ActionBarView actionBar;

    private void initViews() {
        listView = (ListView) findViewById(R.id.listNotification);
        adapter = new NotifierAdapter(getApplicationContext(), this);
        listView.setAdapter(adapter);
        // A tapped notification opens the inbox at its message.
        int position = adapter.findPosition(getIntent().getLongExtra(NotifierConstants.EXTRA_NOTIFICATION_ID, -1));
        if (position >= 0) {
            listView.setSelection(position);
        }

        if (DisplayUtils.isSwipeSupported()) {
            // Swiping a list item away deletes the message.
            SwipeDismissTouchListener touchListener = new SwipeDismissTouchListener(listView,
                    new NotifierSelectionHandler(this));
            listView.setOnTouchListener(touchListener);
            listView.setOnScrollListener(touchListener.createScrollListener());
        }
        listView.setOnItemClickListener(this);
        actionBar = (ActionBarView) findViewById(R.id.actionBar);
        actionBar.setNotifyDotVisibility(View.GONE);
        actionBar.setActionBarListener(new NotifierActionBarListener(this));
        // The flag is read before it is reset, so a pending dot shows once. For example, flag
        // VISIBLE: the dot is shown, GONE is stored, and the dot is hidden 3500 ms later.
        int dotState = PushNotifier.getNotificationFlag(context);
        PushNotifier.setNotificationFlag(context, View.GONE);
        if (dotState == View.VISIBLE) {
            actionBar.setNotifyDotVisibility(dotState);
            scheduleHideDot();
        }

        clearButton = (Button) findViewById(R.id.btnClearMessage);
        clearButton.setOnClickListener(this);
        boolean hasMessages = adapter.getCount() > 0;
        // The clear button starts disabled when there is nothing to clear.
        clearButton.setEnabled(hasMessages);

    }

    /**
     * Each call posts its own HideDotRunnable, and earlier posts stay queued.
     */
    private void scheduleHideDot() {
        if (hideHandler == null) {
            hideHandler = new Handler(Looper.getMainLooper());
        }
        hideHandler.postDelayed(new HideDotRunnable(this), hideDelayMillis);
    }

    /**
     * Anchors the hint on the content text of the first visible row. It does so only when
     * AppPreferences allows it, no hint popup is showing and the list has rows. The counter is
     * then incremented so AppPreferences can limit repeats. Exceptions are logged and not thrown
     * out of the Handler callback.
     */
    final synchronized void showDeleteHint() {
        try {
            boolean allowHint = AppPreferences.shouldShowNfrHint(this)
                    && !HintPopup.isShowing() && listView.getCount() != 0;

            if (allowHint) {
                // Returns null while no row is laid out, and then no hint is shown.
                View v = listView.getChildAt(0);
                if (v != null && v instanceof NotifierItemView) {
                    HintPopup.show(((NotifierItemView) v).getCentralView(),
                            getString(R.string.msg_hint_delete_notifier));
                    AppPreferences.incrementNfrHint(this);
                }
            }
        } catch (Exception e) {
            LogUtil.logError(tag, e);
        }
    }

    /**
     * Called by the adapter after clearAll, or when removeAt takes out the last message.
     */
    @Override
    public void onListEmpty() {
        clearButton.setEnabled(false);
    }

    /**
     * Schedules the delete hint 600 ms after attach, only where swipe deletion is enabled. If no
     * row is laid out by then, showDeleteHint shows nothing.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (DisplayUtils.isSwipeSupported()) {
            if (hideHandler == null) {
                hideHandler = new Handler(Looper.getMainLooper());
            }
            Runnable toRun = new HintRunnable(this);
            hideHandler.postDelayed(toRun, 600);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving with back also clears the dot flag, as the action bar notifier button does.
        PushNotifier.setNotificationFlag(context, View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClearMessage:
                adapter.clearAll();
                break;
            default:
                // nothing to do
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notifier_layout);
        context = getApplicationContext();
        // Requires the layout set and the context assigned first.
        initViews();

        // Registered only after initViews, so propertyChange always finds the adapter and views.
        NotifierRegistry.register(tag, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotifierRegistry.unregister(tag);
        if (hideHandler != null) {
            // Removes pending dot-hide and hint callbacks so none of them touch the destroyed
            // activity.
            hideHandler.removeCallbacksAndMessages(null);
            hideHandler = null;
        }
        context = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        switch (parent.getId()) {
            case R.id.listNotification:
                // Passes the list position on to the adapter, which launches that message's
                // action.
                adapter.markRead(position);
                break;
            default:
                // nothing to do
        }

    }

    /**
     * Fired through NotifierRegistry when a message arrives. It refreshes only while the stored
     * flag is not GONE. runOnUiThread keeps the view updates on the main thread whatever thread
     * fires the event. The dot that RefreshRunnable shows is hidden again after hideDelayMillis.
     */
    @Override
    public void propertyChange(PropertyChangeEvent event) {
        if (event != null) {
            String propName = event.getPropertyName();

            if (propName.equals(NotifierRegistry.LAST_TIME_RECEIVED)
                    && PushNotifier.getNotificationFlag(context) != View.GONE) {
                runOnUiThread(new RefreshRunnable(this));
                scheduleHideDot();
            }
        }
    }
}
