/*
 * Drives the car release screen against the stub server. The tests cover publishing a fully filled
 * car with its nine photos and then editing it, uploading a photo from the camera screen and from
 * the gallery, and the order of checks before saving. They also cover a manager saving into a
 * chosen shop, the input limits of price and mileage, and the rating rules page. Helpers fill the
 * form as a user would: pick turns a field's popup wheels, brand answers the brand screen, photo
 * runs the camera screen with a real JPEG, and car with fields read back what the stub stored.
 */
package com.privilin.zgcw.ui.release;

import static com.privilin.zgcw.Support.appLogin;
import static com.privilin.zgcw.Support.clickDialog;
import static com.privilin.zgcw.Support.text;
import static com.privilin.zgcw.Support.type;
import static com.privilin.zgcw.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.privilin.zgcw.CarLvActivity;
import com.privilin.zgcw.R;
import com.privilin.zgcw.app.AppApplication;
import com.privilin.zgcw.camera2.Camera2BasicFragment;
import com.privilin.zgcw.squarecamera.CustomCamera;
import com.privilin.zgcw.ui.BrandActivity;
import com.privilin.zgcw.ui.ChangeCityActivity;
import com.privilin.zgcw.ui.my.options.SearchShop;
import com.privilin.zgcw.view.timePicker.WheelView;
import com.privilin.zgcw.webrequset.DataUtil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartcarActivityTest {
    /** A photo's bytes. */
    private static byte[] JPEG;
    /**
     * These are the nine photo slots the publishing test fills before listing, and the stub must
     * then hold nine images for the car.
     */
    private static final int[] REQUIRED = {R.id.driving_license_iv, R.id.img_zqfs, R.id.img_zq45ds, R.id.img_zcfs,
            R.id.img_zhfs, R.id.img_yh45ds, R.id.img_fdjs, R.id.img_zktzzs, R.id.img_hbxs};

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        AppApi.reset();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An 8 by 6 black JPEG made with the desktop image library and rebuilt before each test.
        // Uploads and downloads are compared byte for byte against it.
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "jpg", out);
        JPEG = out.toByteArray();
    }

    private static String read(InputStream in) {
        // The \A delimiter makes the whole stream one token, and ISO-8859-1 maps each byte to one
        // char, so getBytes with the same charset returns the exact bytes. An empty stream makes
        // next throw.
        return new Scanner(in, "ISO-8859-1").useDelimiter("\\A").next();
    }

    private static StartcarActivity start(Intent intent) throws Exception {
        StartcarActivity a = Robolectric.buildActivity(StartcarActivity.class, intent).setup().get();
        // Waits until the last photo slot and the yearly check field can be found, so callers can
        // use the form at once.
        waitFor(() -> a.findViewById(R.id.img_hbxs) != null && a.findViewById(R.id.tv_yearlyCheckDueTime) != null);
        return a;
    }

    /**
     * Collects every WheelView under v depth first, in child order; pick relies on this order to
     * match its items to wheels.
     */
    private static void wheels(View v, List<WheelView> found) {
        if (v instanceof WheelView) {
            found.add((WheelView) v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            wheels(((ViewGroup) v).getChildAt(i), found);
        }
    }

    /** Opens the picker of a field, turns its wheels to the items and confirms. */
    private static void pick(Activity a, int field, int... items) {
        a.findViewById(field).performClick();
        // The popup is the latest one the application recorded, so the field's click must open
        // exactly one.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        List<WheelView> found = new ArrayList<>();
        wheels(pop, found);
        // Item i turns wheel i, and any wheels without an item keep their position. With no items
        // the field is confirmed at its defaults, as for fuel and the dates, while more items than
        // wheels throws.
        for (int i = 0; i < items.length; i++) {
            found.get(i).setCurrentItem(items[i]);
        }
        pop.findViewById(R.id.tv_sure).performClick();
    }

    /** The model the brand picker answers with (result 101). */
    private static void brand(Activity a) {
        a.findViewById(R.id.rl_brand).performClick();
        Intent brand = shadowOf(a).getNextStartedActivity();
        assertEquals(BrandActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals(1, brand.getIntExtra("type", 0));
        // The answer uses result code 101, not RESULT_OK, and carries ids and names for one model.
        // Model id 10101 is what the publishing test later finds stored as modelId.
        shadowOf(a).receiveResult(brand, 101, new Intent().putExtra("brandId", "1").putExtra("seriesId", "101")
                .putExtra("modelId", "10101").putExtra("brandName", "奥迪").putExtra("seriesName", "奥迪A4L")
                .putExtra("modelName", "2016款").putExtra("buyPrice", "30.5"));
    }

    /** Takes a photo for a slot on the camera screen that the slot starts; the slot uploads it. */
    private static Intent photo(StartcarActivity a, int slot) throws Exception {
        Thread.sleep(800); // ReleasePic drops a click within 800 ms of the one before
        a.findViewById(slot).performClick();
        // Chooses the camera option on the slot's sheet.
        clickDialog("拍照");
        Intent camera = shadowOf(a).getNextStartedActivity();
        // The camera screen is built from the intent the slot started, so it sees the slot's type
        // and frame extras.
        CustomCamera c = Robolectric.buildActivity(Camera2BasicFragment.class, camera).setup().get();
        c.findViewById(R.id.camera_shutter).performClick();
        // The shutter must finish the camera screen with a result.
        assertTrue(c.isFinishing());
        Intent taken = shadowOf(c).getResultIntent();
        // The result holds the picture's file URI inside a bundle extra.
        Uri file = taken.getBundleExtra("bundle").getParcelable("uri");
        new FileOutputStream(file.getPath()).write(JPEG); // Robolectric's camera takes empty pictures
        // The result is forwarded with the camera screen's own result code, as on a real return.
        shadowOf(a).receiveResult(camera, shadowOf(c).getResultCode(), taken);

        // Waits for the slot's tag to turn TRUE before returning, so the next photo starts only
        // after this one is done.
        waitFor(() -> Boolean.TRUE.equals(a.findViewById(slot).getTag()));
        // Returns the camera intent so a test can check the extras the slot sent.
        return camera;
    }

    /**
     * Finds the stub car with this VIN by a linear scan and returns null when there is none, which
     * makes fields throw.
     */
    private static JsonObject car(String vin) {
        for (JsonElement c : AppApi.data().getAsJsonArray("cars")) {
            if (vin.equals(c.getAsJsonObject().get("vinCode").getAsString())) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Joins the named fields in the given order, each followed by '|'. For example, names "storeId
     * sellPrice state" on a car with 11, 9.9 and state s give "11|9.9|s|". A missing name throws.
     */
    private static String fields(JsonObject car, String names) {
        StringBuilder s = new StringBuilder();
        for (String n : names.split(" ")) {
            s.append(car.get(n).getAsString()).append('|');
        }
        return s.toString();
    }

    @Test
    public void publishesANewCarWithPhotosAndEditsIt() throws Exception {
        appLogin("13800000011");
        StartcarActivity a = start(new Intent());
        // The employee list must be loaded before its picker is opened.
        waitFor(() -> a.p1.employeeStrings != null);
        pick(a, R.id.rl_employeeId, 1);
        brand(a);
        type(a, R.id.et_vinCode, "LTEST000000000001");
        type(a, R.id.et_sellPrice, "20.5");
        pick(a, R.id.tv_carEmissionsStandard, 1);
        pick(a, R.id.tv_transmission, 1);
        // Item 7 of the body type wheel is the one shown as SUV.
        pick(a, R.id.tv_externalCarType, 7);
        assertEquals("SUV", text(a, R.id.tv_externalCarType));
        pick(a, R.id.tv_carColor, 3);
        pick(a, R.id.tv_fuel);
        a.findViewById(R.id.tv_listLicenseCity).performClick();
        Intent city = shadowOf(a).getNextStartedActivity();
        assertEquals(ChangeCityActivity.class.getName(), city.getComponent().getClassName());
        // The city result carries no data, so the city is put into the screen's preferences under
        // that key before the result is delivered.
        DataUtil.putSP(a, "hourse_sp", "_key_city", "合肥");
        shadowOf(a).receiveResult(city, Activity.RESULT_OK, new Intent());
        pick(a, R.id.tv_listLicenseTime);
        // The level picker has two wheels, and each is turned to item 1.
        pick(a, R.id.tv_carLevel, 1, 1);
        pick(a, R.id.tv_useNature, 1);
        pick(a, R.id.tv_sellNum, 3);
        pick(a, R.id.tv_maintainType, 1);
        type(a, R.id.et_carDrivingMiles, "5.6");
        pick(a, R.id.tv_yearlyCheckDueTime);
        pick(a, R.id.tv_insuranceDueTime);
        // Each required slot gets a photo; photo sleeps before every click, so this loop takes
        // several seconds.
        for (int slot : REQUIRED) {
            photo(a, slot);
        }
        // The orange button lists the car once its dialog is confirmed, and listing closes the
        // screen.
        a.findViewById(R.id.orange_btn).performClick();
        clickDialog("发布");
        waitFor(a::isFinishing); // listing closes the screen
        JsonObject car = car("LTEST000000000001");
        // Traced from the steps above: storeId 11 is the same value the plain save in another test
        // gets for this account, and 501 is the employee at picker item 1. The price is 20.5 as
        // typed, 10101 is the model from brand, and hei is the code of colour item 3. The city is
        // the one stored in preferences, 3 comes from sell count item 3, and 5.6 is the typed
        // mileage.
        assertEquals("11|501|20.5|10101|g4|zidong|hei|qiyou|合肥|B+|yunying|3|fdnby|5.6|已上架|", fields(car,
                "storeId employeeId sellPrice modelId carEmissionsStandard transmission carColor fuel listLicenseCity"
                        + " carLevel useNature sellNum maintainType carDrivingMiles state"));
        assertEquals(9, car.getAsJsonObject("images").size());

        // edit: opened with the car's id, as the stock lists open it
        StartcarActivity e = start(new Intent().putExtra("veId", car.get("id").getAsInt()));
        // The edit screen fills from the stored car, showing the price as typed and the colour by
        // its display name.
        assertEquals("20.5", text(e, R.id.et_sellPrice));
        assertEquals("黑色", text(e, R.id.tv_carColor));
        type(e, R.id.et_sellPrice, "18.8");
        // The red button saves without listing. The state becomes the value a plain save gets in
        // the check test, while the employee, the codes and the nine images stay.
        e.findViewById(R.id.red_btn).performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Here car is the object read before the edit, so this holds only if the stub updates its
        // stored object in place.
        assertEquals("18.8|501|g4|zidong|hei|B+|未上架|", fields(car,
                "sellPrice employeeId carEmissionsStandard transmission carColor carLevel state"));
        assertEquals(9, car.getAsJsonObject("images").size());
    }

    @Test
    public void photoFromTheCameraScreenIsUploadedForItsSlot() throws Exception {
        appLogin("13800000011");
        StartcarActivity a = start(new Intent());
        Intent camera = photo(a, R.id.img_zqfs);
        assertEquals(Camera2BasicFragment.class.getName(), camera.getComponent().getClassName());
        // The slot tells the camera screen its photo type and frame through string extras.
        assertEquals("zqf|0", camera.getStringExtra("type") + "|" + camera.getStringExtra("screentype"));
        // The slot's upload result is kept as JSON in AppApplication, and the file at its fileName
        // is fetched back and must equal the JPEG written for the shutter.
        String url = new JSONObject(AppApplication.zqfs).getString("fileName");
        assertTrue(Arrays.equals(JPEG, read(new URL(url).openStream()).getBytes("ISO-8859-1")));
        // the condition report asks for the upright frame
        assertEquals("1", photo(a, R.id.instructions_iv).getStringExtra("screentype"));
        // The toast after the second photo confirms its upload.
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        // from the gallery: the picked picture comes back to the slot the same way
        File picked = new File(a.getCacheDir(), "picked.jpg");
        new FileOutputStream(picked).write(JPEG);
        // Waits out the slot's 800 ms click guard since the last photo.
        Thread.sleep(800);
        a.findViewById(R.id.img_zcfs).performClick();
        clickDialog("从相册选择");
        Intent gallery = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK + "|image/*", gallery.getAction() + "|" + gallery.getType());
        // Storage is marked mounted before the gallery result is delivered.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> Boolean.TRUE.equals(a.findViewById(R.id.img_zcfs).getTag()));
        // The gallery upload is stored in this slot's own AppApplication field.
        assertTrue(AppApplication.zcfs.contains("fileName_102_71"));
    }

    @Test
    public void checksBeforeSendingAndSavesOneCarWhenSavedTwice() throws Exception {
        appLogin("13800000011");
        StartcarActivity a = start(new Intent());
        // Takes the stub's car count before any save, to show that the two saves below add only
        // one car.
        int cars = AppApi.data().getAsJsonArray("cars").size();
        a.findViewById(R.id.red_btn).performClick();
        assertEquals("请输入Vin码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_vinCode, "LFV2A28K5G3000001"); // car 1001's
        a.findViewById(R.id.red_btn).performClick();
        // The VIN check asks the stub, so its toast arrives later and is waited for.
        waitFor(() -> "vin码已存在".equals(ShadowToast.getTextOfLatestToast()));
        type(a, R.id.et_vinCode, "LTEST000000000002");
        a.findViewById(R.id.red_btn).performClick();
        waitFor(() -> "请选择品牌车系".equals(ShadowToast.getTextOfLatestToast()));
        brand(a);
        type(a, R.id.et_sellPrice, "9.9");
        a.findViewById(R.id.orange_btn).performClick(); // listing wants every field and photo
        // The emission standard is the first missing field that listing reports here.
        waitFor(() -> "请输入排放标准".equals(ShadowToast.getTextOfLatestToast()));
        for (int i = 0; i < 2; i++) {
            // Clearing toasts makes each wait see this save's toast, not the previous one.
            ShadowToast.reset();
            a.findViewById(R.id.red_btn).performClick(); // saving wants a model only
            waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        }
        // Two saves add one car, so the second updates the car the first created.
        assertEquals(cars + 1, AppApi.data().getAsJsonArray("cars").size());
        assertEquals("11|9.9|未上架|", fields(car("LTEST000000000002"), "storeId sellPrice state"));
    }

    @Test
    public void marketManagerSavesIntoTheShopHePicks() throws Exception {
        appLogin("13800000001");
        StartcarActivity a = start(new Intent());
        // For this account the employee row is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.rl_employeeId).getVisibility());
        brand(a);
        type(a, R.id.et_vinCode, "LTEST000000000003");
        pick(a, R.id.tv_carColor, 13); // the last colour, sent by its code
        a.findViewById(R.id.red_btn).performClick();
        // The missing shop is reported at once, before any request.
        assertEquals("请选择商铺", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.btnRight).performClick();
        Intent shop = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchShop.class.getName() + "|yincang", shop.getComponent().getClassName() + "|" + shop.getStringExtra("type"));
        // The search answers with result code 103, the shop's id and its title, which then
        // replaces the screen title.
        shadowOf(a).receiveResult(shop, 103, new Intent().putExtra("storeId", 12).putExtra("title", "顺达汽车"));
        assertEquals("顺达汽车", text(a, R.id.tv_title));
        a.findViewById(R.id.red_btn).performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The chosen shop id is stored, and colour item 13 is sent as its code.
        assertEquals("12|qita|", fields(car("LTEST000000000003"), "storeId carColor"));
    }

    @Test
    public void priceAndMileageKeepTheirFormat() throws Exception {
        appLogin("13800000011");
        StartcarActivity a = start(new Intent());
        // Each pair is the typed text and the text the price field keeps. The field allows at most
        // two decimals, nothing after a leading zero, nothing after a leading point and at most
        // four whole digits.
        String[][] cases = {{"12.345", "12.34"}, {"05", "0"}, {".5", "."}, {"10000", "1000"}};
        for (String[] c : cases) {
            type(a, R.id.et_sellPrice, c[0]);
            assertEquals(c[1], text(a, R.id.et_sellPrice));
        }
        type(a, R.id.et_carDrivingMiles, "100");
        // Mileage keeps at most two whole digits, so 100 becomes 10.
        assertEquals("10", text(a, R.id.et_carDrivingMiles));
    }

    @Test
    public void ratingRulesShowTheBundledPage() throws Exception {
        appLogin("13800000011");
        StartcarActivity a = start(new Intent());
        a.findViewById(R.id.car_lv_tv).performClick();
        Intent rules = shadowOf(a).getNextStartedActivity();
        CarLvActivity lv = Robolectric.buildActivity(CarLvActivity.class, rules).setup().get();
        // The rules screen loads a page bundled in the app's assets, and that asset, read
        // directly, must mention the A++ level.
        String url = shadowOf((WebView) lv.findViewById(R.id.webView1)).getLastLoadedUrl();
        assertEquals("file:///android_asset/car_lv_export/carrankrules.html", url);
        assertTrue(read(lv.getAssets().open("car_lv_export/carrankrules.html")).contains("A++"));
    }
}
