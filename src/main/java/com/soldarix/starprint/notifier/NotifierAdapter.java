/*
 * List adapter over the messages loaded from NotifierDatabase, newest first. Every removal cancels
 * the message's system notification, deletes its row, updates the in-memory list and then calls
 * notifyDataSetChanged. It reports an empty list through NotifierEmptyListener. Row views are
 * cached per position in a SparseArray, and convertView is not used.
 */
package com.soldarix.starprint.notifier;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class NotifierAdapter extends BaseAdapter {
    private Context context;
    private List<PushMessage> items;
    /**
     * Item views keyed by list position. The cache is emptied by clearAll and reload, and removeAt
     * drops the entry of the removed position.
     */
    private SparseArray<NotifierItemView> viewCache = null;

    private NotifierDatabase database;
    private NotifierEmptyListener listener;

    public NotifierAdapter(Context c, NotifierEmptyListener listener) {
        super();
        context = c;
        viewCache = new SparseArray<NotifierItemView>();
        database = new NotifierDatabase(context);
        items = database.loadAll();
        this.listener = listener;
    }

    /**
     * get the data in the position.
     *
     * @return Item
     */
    public PushMessage getItemAt(int position) {
        return items.get(position);
    }

    /**
     * @return the position of the message received at the given time, or -1
     */
    public int findPosition(long receivedAt) {
        // Linear scan that returns the first message whose receipt time matches. That time also
        // serves as its database id.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null && items.get(i).receivedAt == receivedAt) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Cancels each message's system notification before deleting the rows. The listener is
     * notified even if the list was already empty.
     */
    public void clearAll() {
        for (PushMessage item : items) {
            PushNotifier.cancelNotification(context, item.receivedAt);
        }
        database.deleteAll();
        items.clear();
        viewCache.clear();
        notifyDataSetChanged();
        listener.onListEmpty();
    }

    /**
     * Replaces the list with a fresh load. Clearing the cache makes getView build new rows.
     */
    public void reload() {
        items.clear();
        viewCache.clear();
        items = database.loadAll();

        notifyDataSetChanged();
    }

    /**
     * Out-of-range or null entries are ignored. For example, with 3 items, removeAt(1) leaves 2.
     * Removing the final remaining item calls onListEmpty.
     */
    public void removeAt(int position) {
        if (position >= 0 && position < getCount()) {
            PushMessage msg = items.get(position);
            if (msg != null) {
                PushNotifier.cancelNotification(context, msg.receivedAt);
                database.deleteById(msg.receivedAt);
                items.remove(position);
                viewCache.remove(position);

                notifyDataSetChanged();

                if (items.size() == 0) {
                    listener.onListEmpty();
                }
            }
        }
    }

    /**
     * Launches the message's action through PushNotifier. Out-of-range positions and null entries
     * do nothing.
     */
    public void markRead(int position) {
        if (position >= 0 && position < getCount()) {
            PushMessage msg = items.get(position);
            if (msg != null) {
                PushNotifier.launchAction(context, msg);
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift after a removal.
        return position;
    }

    /**
     * Reuses the cached view for this position or creates and caches a new one, then binds the
     * message every time.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PushMessage item = getItemAt(position);
        NotifierItemView view = viewCache.get(position);

        if (view == null) {
            view = new NotifierItemView(this, context);
            viewCache.put(position, view);
        }
        view.setupData(item);

        return view;
    }
}
