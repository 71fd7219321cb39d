package com.privilin.zgcw.ui;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.privilin.zgcw.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.privilin.zgcw.Support.started;
import static com.privilin.zgcw.Support.waitFor;
import static org.junit.Assert.assertEquals;

public class SearchTest extends CarsScreenTest {

    /**
     * Sets the keyword and fires the keyboard's search action, the same path as pressing search on
     * the soft keyboard.
     */
    private static void search(Search a, String keyword) {
        EditText edit = (EditText) a.findViewById(R.id.edt_search);
        edit.setText(keyword);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** A keyword finds its car, and its row opens the car's details. */
    @Test
    public void keywordFindsItsCar() throws Exception {
        Search a = Robolectric.buildActivity(Search.class).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.lv_preferentialcoupon);
        search(a, "雅阁");
        waitFor(() -> titles(list).size() == 1);
        assertEquals("雅阁 2014款 2.0L LX 舒适版", titles(list).get(0));
        // Position 1 is the row the assertions below tie to car 1002.
        list.performItemClick(null, 1, 0);
        Intent details = started(a);
        assertEquals("1002", details.getStringExtra("veId"));
        // The details intent carries type 1 when opened from search; the shop's list passes 0.
        assertEquals(1, details.getIntExtra("type", 0));
    }

    /** A keyword that finds nothing empties the list and hides the filters and the brand button. */
    @Test
    public void nothingFoundHidesTheFilters() throws Exception {
        Search a = Robolectric.buildActivity(Search.class).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.lv_preferentialcoupon);
        search(a, "宝马");
        // A first search that finds two cars makes sure the list has rows before the empty search
        // clears them.
        waitFor(() -> titles(list).size() == 2);
        search(a, "法拉利");
        waitFor(() -> titles(list).isEmpty());
        assertEquals("无数据", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.lv_navigation).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_brand).getVisibility());
    }
}
