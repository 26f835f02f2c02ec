// Stand-in for an endless adapter (an outside list-adapter library, obfuscated as com.a.a.b.b,
// not served). It shows the wrapped adapter's rows (a()) and, while appending goes on, one pending
// row more, inflated from the layout id given. When the pending row is shown, b()
// (cacheInBackground) runs on a background thread, then c() (appendCachedData) on the main
// thread, and the list is refreshed; appending stops when b() returns false, or when it throws and
// a(View, Exception) (onException, by default: log, false) returns false. e() (restartAppending)
// turns appending on again; i() is the context given.
package com.a.a.b;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

public abstract class b extends BaseAdapter {
    private static final String TAG = "EndlessAdapter";

    private final Context context;
    private final ListAdapter wrapped;
    private final int pendingResource;
    private boolean keepOnAppending = true;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private View pendingView = null;

    public b(Context context, ListAdapter wrapped, int pendingResource) {
        this.context = context;
        this.wrapped = wrapped;
        this.pendingResource = pendingResource;
        wrapped.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    /** cacheInBackground: runs off the main thread; true while there is more to append. */
    protected abstract boolean b() throws Exception;

    /** appendCachedData: runs on the main thread after b(). */
    protected abstract void c();

    /** onException: returns whether appending goes on. */
    protected boolean a(View pendingView, Exception e) {
        Log.e(TAG, "Exception in cacheInBackground()", e);
        return false;
    }

    /** getContext */
    protected Context i() {
        return context;
    }

    /** getWrappedAdapter */
    public ListAdapter a() {
        return wrapped;
    }

    /** restartAppending */
    public void e() {
        keepOnAppending = true;
    }

    private boolean isPendingRow(int position) {
        return keepOnAppending && position == wrapped.getCount();
    }

    @Override
    public int getCount() {
        return wrapped.getCount() + (keepOnAppending ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return position >= wrapped.getCount() ? null : wrapped.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position >= wrapped.getCount() ? -1 : wrapped.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return wrapped.hasStableIds();
    }

    @Override
    public int getViewTypeCount() {
        return wrapped.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position >= wrapped.getCount() ? IGNORE_ITEM_VIEW_TYPE : wrapped.getItemViewType(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return position < wrapped.getCount() && wrapped.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isPendingRow(position)) {
            if (pendingView == null) {
                pendingView = LayoutInflater.from(context).inflate(pendingResource, parent, false);
                startAppending(pendingView);
            }
            return pendingView;
        }
        return wrapped.getView(position, convertView, parent);
    }

    private void startAppending(final View pending) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean more = false;
                Exception failure = null;
                try {
                    more = b();
                } catch (Exception e) {
                    failure = e;
                }
                final boolean appendMore = more;
                final Exception error = failure;
                // The row count changes only here, on the main thread, right before the list is
                // told, so the list never sees a count it was not notified of.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error == null) {
                            keepOnAppending = appendMore;
                            c();
                        } else {
                            keepOnAppending = a(pending, error);
                        }
                        pendingView = null;
                        notifyDataSetChanged();
                    }
                });
            }
        }, TAG).start();
    }
}
