/*
 * Exercises HttpUtil.doRequest against the stub ERP server and checks the time sign from
 * DateUtil.MD5. The request helper sends a GET with request code 1001 and waits until the Recorder
 * reports either callback, and the tests then read its fields. A signed login reaches the success
 * path, while an unknown path reaches the failure path with its HTTP status. The sign test checks
 * the time and digest format directly.
 */
package com.privilin.zgcw.utils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.MessageDigest;

import stubserver.ErpApi;
import stubserver.StubServer;

import static com.privilin.zgcw.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    /** Records what doRequest hands to its RequestCallback. */
    static class Recorder implements RequestCallback {
        /**
         * statusCode keeps 0 on failure and error stays null on success; both callbacks set done,
         * which ends the wait in request.
         */
        String result;
        int statusCode;
        int requestCode;
        HttpException error;
        boolean done;

        public void success(String result, int statusCode, int requsetCode) {
            this.result = result;
            this.statusCode = statusCode;
            this.requestCode = requsetCode;
            done = true;
        }

        public void faied(String result, HttpException e, int requsetCode) {
            this.result = result;
            this.error = e;
            this.requestCode = requsetCode;
            done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        ErpApi.reset();
    }

    private static Recorder request(String url) throws Exception {
        Recorder r = new Recorder();
        // The params carry the charset and a JSON content type header, and request code 1001 must
        // come back unchanged in either callback.
        RequestParams params = new RequestParams("utf-8");
        params.addHeader("Content-Type", "application/json");
        new HttpUtil().doRequest(HttpRequest.HttpMethod.GET, url, params, 1001, r);
        waitFor(() -> r.done);
        return r;
    }

    private static String signed(String url) {
        // DateUtil.MD5 returns the time and the sign joined by a dash. The URL must already have a
        // query, since the pair is appended with ampersands.
        String[] p = DateUtil.MD5().split("-");
        return url + "&time=" + p[0] + "&sign=" + p[1];
    }

    @Test
    public void loginOfSeedUserReachesSuccessWithBody() throws Exception {
        Recorder r = request(signed("http://erp.example/api/api_userlist/login?username=dealer01&password=abc12345"));
        assertEquals(null, r.error);
        assertEquals(200, r.statusCode);
        assertEquals(1001, r.requestCode);
        JSONObject body = new JSONObject(r.result);
        assertEquals(1, body.getInt("status"));
        assertEquals("dealer01", body.getJSONObject("result").getJSONObject("member").getString("username"));
    }

    @Test
    public void httpErrorStatusGoesToFaiedWithCode() throws Exception {
        // The unknown path is sent unsigned and must fail with HTTP 404 as the exception code.
        Recorder r = request("http://erp.example/no/such/path");
        assertNotNull(r.error);
        assertEquals(404, r.error.getExceptionCode());
        assertEquals(1001, r.requestCode);
    }

    @Test
    public void timeSignIsUnixSecondsAndMd5OfThem() throws Exception {
        String[] p = DateUtil.MD5().split("-");
        // Exactly two parts means neither the time nor the sign contains a dash.
        assertEquals(2, p.length);
        // The time is in Unix seconds, within two seconds of now to allow for the call.
        assertTrue(Math.abs(Long.parseLong(p[0]) - System.currentTimeMillis() / 1000) <= 2);
        byte[] md5 = MessageDigest.getInstance("MD5").digest(p[0].getBytes("UTF-8"));
        // The sign is the MD5 of the time's UTF-8 bytes as 32 lowercase hex digits. %032x
        // zero-pads, so a digest with a leading zero byte still gives 32 digits.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), p[1]);
    }
}
