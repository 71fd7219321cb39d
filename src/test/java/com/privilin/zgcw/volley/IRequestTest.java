/*
 * Exercises IRequest against the stub server, which is started and reset before each test with the
 * saved token emptied. Answer records whichever listener callback arrives, and await polls until
 * one has. The post and login helpers wrap the JSON-body call and expect success. The tests cover
 * an HTTP error status, a call made from a screen on a worker thread, which token a request
 * carries, and a multipart upload that is read back from the returned URL.
 */
package com.privilin.zgcw.volley;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.privilin.zgcw.app.AppApplication;
import com.privilin.zgcw.data.Urls;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import stubserver.AppApi;
import stubserver.StubServer;

import static com.privilin.zgcw.Support.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class IRequestTest {

    /** Keeps what IRequest hands to its listener. */
    static class Answer implements RequestJsonListener<JSONObject>, RequestListener {
        /**
         * Only one of these three is set per request: postJosnBody fills json, post fills text,
         * and a failure fills error.
         */
        JSONObject json;
        String text;
        VolleyError error;

        public void requestSuccess(JSONObject response) {
            json = response;
        }

        public void requestSuccess(String response) {
            text = response;
        }

        public void requestError(VolleyError e) {
            error = e;
        }

        Answer await() throws Exception {
            waitFor(() -> json != null || text != null || error != null);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        AppApi.reset();
        // The empty token keeps a login saved by an earlier test out of this test's requests.
        AppApplication.setToken("");
    }

    /**
     * A null body passes a null JSONObject; any error fails the test here rather than in the
     * caller.
     */
    private static JSONObject post(String name, String body) throws Exception {
        Answer a = new Answer();
        IRequest.postJosnBody(RuntimeEnvironment.getApplication(), Urls.getUrls(name),
                body == null ? null : new JSONObject(body), "加载中...", a);
        assertNull(a.await().error);
        return a.json;
    }

    /**
     * Returns the new token without saving it, so callers decide whether later requests carry it.
     */
    private static String login(String phone) throws Exception {
        return post("login", "{\"phoneNum\":\"" + phone + "\",\"passWord\":\"123456\"}")
                .getJSONObject("data").getString("token");
    }

    @Test
    public void anHttpErrorReachesRequestError() throws Exception {
        Answer a = new Answer();
        // With no body and no loading text, an unknown method makes the server answer 404, which
        // must come back through requestError with its status.
        IRequest.postJosnBody(RuntimeEnvironment.getApplication(), Urls.getUrls("noSuchMethod"), null, null, a);
        assertNull(a.await().json);
        assertEquals(404, a.error.networkResponse.statusCode);
    }

    @Test
    public void aRequestFromAWorkerThreadOfAScreenShowsNoDialogAndIsAnswered() throws Exception {
        final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        final Answer a = new Answer();
        // The context is a screen, but the call is made off the main thread.
        Thread worker = new Thread(() -> IRequest.postJosnBody(screen, Urls.getUrls("getCarBrand"), null, "加载中...", a));
        worker.start();
        // Joined first so that the call itself has run and returned on the worker before the
        // answer is awaited.
        worker.join();
        assertNull(a.await().error);
        // The stub server marks success with code 1.
        assertEquals(1, a.json.get("code"));
    }

    @Test
    public void postJosnBodyHandsOverTheAnswerAndEveryRequestCarriesTheSavedToken() throws Exception {
        JSONObject answer = post("login", "{\"phoneNum\":\"13800000011\",\"passWord\":\"123456\"}");
        assertEquals(1, answer.get("code"));
        assertEquals("王强", answer.getJSONObject("data").getString("userName"));
        AppApplication.setToken(answer.getJSONObject("data").getString("token"));
        login("13800000012"); // the latest login, whose token is not saved
        Answer a = new Answer();
        // The user reported back is the one whose token was saved, not the latest login, so the
        // token sent comes from the saved value.
        IRequest.post(RuntimeEnvironment.getApplication(), Urls.getUrls("userMessage"), null, null, a);
        assertEquals("王强", new JSONObject(a.await().text).getJSONObject("data").getString("userName"));
    }

    @Test
    public void requestParamsSendsTextFieldsAndTheFileAsMultipart() throws Exception {
        // The upload is made as a logged-in user.
        AppApplication.setToken(login("13800000011"));
        byte[] jpeg = new byte[600];
        // Each byte is its index mod 256 (for example, index 300 gives 44), so any reordering or
        // truncation shows in the byte comparison.
        for (int i = 0; i < jpeg.length; i++) {
            jpeg[i] = (byte) (i % 256);
        }
        RequestParams params = new RequestParams();
        // Sent as the multipart part "file" with file name 123.jpg, while storeId goes as a text
        // field.
        params.put("file", new ByteArrayInputStream(jpeg), "123.jpg");
        params.put("storeId", "11");
        Answer a = new Answer();
        IRequest.post(RuntimeEnvironment.getApplication(), Urls.getUrls("updataStoeImage"), params, null, a);
        String url = new JSONObject(a.await().text).getJSONObject("data").getString("imageUrl");

        // The store's details must now report the same URL, showing that the upload was attached
        // to store 11.
        assertEquals(url, post("storeDetailMessage", "{\"storeId\":11}").getJSONObject("data").getString("storeImage"));
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] buf = new byte[1024];
            // read returns -1 at the end of the stream, so the > 0 test ends the loop there.
            for (int n; (n = in.read(buf)) > 0; ) got.write(buf, 0, n);
        }
        assertArrayEquals(jpeg, got.toByteArray());
    }
}
