/*
 * Changes a shop's photo through the album and checks that the stub stores an uploaded image for
 * the shop. The test waits for the shop name to load, opens the photo sheet and picks the album
 * option. It then answers the pick with a real PNG served by the content resolver and waits for
 * the success toast before reading the stub.
 */
package com.privilin.zgcw.ui.my.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privilin.zgcw.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import stubserver.AppApi;
import stubserver.StubServer;

import static com.privilin.zgcw.Support.appLogin;
import static com.privilin.zgcw.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopManageTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        AppApi.reset();
        appLogin("13800000011");
    }

    @Test
    public void shopPhotoIsChangedFromTheAlbum() throws Exception {
        final ShopManage screen = Robolectric.buildActivity(ShopManage.class).setup().get();
        // The shop name appears once the details load, and the photo button is used only after
        // that.
        waitFor(() -> "诚信车行".equals(((TextView) screen.findViewById(R.id.shop_name_tv)).getText().toString()));
        screen.findViewById(R.id.change_pic_iv).performClick();
        // The sheet is the first child of the latest dialog's content view; its second child is
        // the album option, as the started ACTION_PICK intent confirms.
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        sheet.getChildAt(1).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 40 by 30 PNG is needed because the screen reads the picked image's bytes through
        // the content resolver.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Mounted storage and the URI's stream are both set before receiveResult, which hands the
        // picked URI to the screen.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(screen.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored value is also the assertion message, so a failure shows what the stub holds.
        assertTrue(storeImage(), storeImage().startsWith("http://api.example/uploads/u"));
    }

    /**
     * Reads the image field of the first store in the stub's data; it throws if the field is
     * absent.
     */
    private static String storeImage() {
        return AppApi.data().getAsJsonArray("stores").get(0).getAsJsonObject().get("storeImage").getAsString();
    }
}
