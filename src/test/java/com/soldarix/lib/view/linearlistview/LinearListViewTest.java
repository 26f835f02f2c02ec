/*
 * Checks that LinearListView makes one child view per adapter item and rebuilds them when its
 * adapter reports a change. After setAdapter with a new adapter, changes on the old one must be
 * ignored.
 */
package com.soldarix.lib.view.linearlistview;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinearListViewTest {

    @Test
    public void fillsFromItsAdapterAndFollowsOnlyTheCurrentOne() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> dots = new ArrayList<String>(Arrays.asList("1", "0"));
        ArrayAdapter<String> first = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, dots);
        LinearListView list = new LinearListView(context);

        list.setAdapter(first);
        assertEquals(2, list.getChildCount());
        assertEquals("1", ((TextView) list.getChildAt(0)).getText().toString());

        // The backing list becomes "0", "0", "1"; after the notify, the view must show three
        // children with the new texts.
        dots.set(0, "0");
        dots.add("1");
        first.notifyDataSetChanged();
        assertEquals(3, list.getChildCount());
        assertEquals("0", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("1", ((TextView) list.getChildAt(2)).getText().toString());

        // After the adapter is replaced, a change on the old adapter must not bring back its three
        // rows; only the single "x" remains.
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new String[] {"x"}));
        first.notifyDataSetChanged();
        assertEquals(1, list.getChildCount());
        assertEquals("x", ((TextView) list.getChildAt(0)).getText().toString());
    }
}
