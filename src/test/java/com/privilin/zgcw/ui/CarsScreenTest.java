package com.privilin.zgcw.ui;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.privilin.zgcw.bean.Carsource;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.AppApi;
import stubserver.StubServer;

/** The car screens against the server stand-in with its seed data, signed out. */
@RunWith(RobolectricTestRunner.class)
public abstract class CarsScreenTest {

    @Before
    public void startServer() throws Exception {
        StubServer.start();
        AppApi.reset();
    }

    /** The titles of the cars a list shows. */
    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Carsource) {
                titles.add(((Carsource) adapter.getItem(i)).getTitle());
            }
        }
        return titles;
    }
}
