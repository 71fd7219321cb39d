package com.privilin.zgcw;

import android.content.Intent;
import android.os.Looper;

import com.privilin.zgcw.activity.MainActivity;
import com.privilin.zgcw.entity.Model;
import com.privilin.zgcw.entity.UserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import stubserver.ErpApi;
import stubserver.StubServer;

import static com.privilin.zgcw.Support.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** Screens against the server stand-in with its seed data and no saved login. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    @Before
    public void startServer() throws Exception {
        StubServer.start();
        ErpApi.reset();
        Model.mUserBean = null;
        // ButterKnife ignores clicks until a runnable it posts turns them on again, and that
        // runnable is dropped when a test ends right after a click.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Lets answers still on their way arrive in this test rather than in the next one. */
    @After
    public void drain() throws Exception {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    /** The main screen that a login started, once its own new login of that user has answered (a late one would replace the next user). */
    public static MainActivity mainScreen(Intent loggedIn) throws Exception {
        final UserBean user = Model.mUserBean;
        MainActivity main = Robolectric.buildActivity(MainActivity.class, loggedIn).setup().get();
        waitFor(() -> Model.mUserBean != user);
        return main;
    }
}
