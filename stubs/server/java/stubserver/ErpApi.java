/*
 * Server stand-in (not the real backend): the ERP API family (GET /api/..., /webservice/...) plus
 * the update check POST /app/updateVesion, the APK it names, placeholder images under /img/ and the
 * plain H5 pages the app's web screens load (car details, car forms under /wap/car/, plate form,
 * repayment calculator and valuation).
 * Works on its own data held in memory in {@link #db}, loaded from stubs/server/erp-seed.json.
 * Business errors come back as HTTP 200 with the failure code and msg the app reads.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.copy;
import static stubserver.StubServer.now;
import static stubserver.StubServer.s;

/**
 * Every handler is static and is reached only through handle, which is synchronized with reset, so
 * requests run one at a time against db. Changes a request makes to db rows (passwords, car and
 * plate statuses, collections, inserted rows) are seen by every later request until reset reloads
 * the seed. Table rows are compared through their string values, so ids such as "3" in the query
 * match the seed's "3".
 */
public class ErpApi {
    /** The data the stand-in works on; tests may read or change it (reset() reloads the seed). */
    public static JsonObject db;

    /** Request status code, car ve_status, count key of getSumByStatus, label on the H5 pages. */
    private static final String[][] STATUS = {{"dbl", "daibulu", "dbq", "待补全"}, {"dfb", "daifabu", "wsj", "未上架"},
            {"dsh", "daishenhe", "dsh", "审核中"}, {"zs", "shangjia", "ysj", "已上架"}, {"ysc", "shouchu", "ysc", "已售出"},
            {"ybh", "yibohui", "shwtg", "已驳回"}, {"yxj", "xiajia", "yxj", "已下架"}};
    /** Car fields the H5 pages show and the car forms save, with their labels. */
    private static final String[][] FIELDS = {{"vin_code", "VIN"}, {"car_brand", "品牌"}, {"car_series", "车系"},
            {"car_model", "车型"}, {"card_date", "上牌日期"}, {"mileage", "里程(万公里)"}, {"sell_price", "售价(万元)"},
            {"car_emission_standard", "排放标准"}, {"province", "省份"}, {"city", "城市"}};
    /** Filter codes 1..n of vehicleList as [from, to) ranges: car age in years, mileage and price in 万. */
    private static final double[][] AGE = {{0, 1}, {0, 2}, {0, 3}, {3, 5}, {5, 1e9}};
    /**
     * Mileage filter codes, in 万公里: code 2 keeps cars from 1 up to but not including 3. A car with
     * mileage "2.5" passes code 2 and fails code 4 (6 to 10). The 1e9 upper bound makes the last
     * code open-ended.
     */
    private static final double[][] MILEAGE = {{0, 1}, {1, 3}, {3, 6}, {6, 10}, {10, 1e9}};
    /**
     * Price filter codes, in 万元: seven codes, so code 7 keeps everything from 50 up and code 8 or
     * higher switches the filter off (see in).
     */
    private static final double[][] PRICE = {{0, 5}, {5, 10}, {10, 15}, {15, 20}, {20, 30}, {30, 50}, {50, 1e9}};

    /**
     * Synchronized like handle, so a reset from a test never lands in the middle of a request that
     * is reading or changing db.
     */
    public static synchronized void reset() {
        db = StubServer.seed("erp-seed.json");
    }

    /**
     * Dispatches on the exact path, so any other path, including one with a trailing slash, falls
     * through to files. files serves the APK, the /img/ images or a 404. q holds the request's
     * parameters as StubServer.query gives them. Every lookup goes through g, so an absent
     * parameter and an empty one behave alike.
     */
    public static synchronized void handle(HttpExchange ex, String path) throws IOException {
        // Loads the seed lazily when no test has called reset before the first request.
        if (db == null) reset();
        Map<String, String> q = StubServer.query(ex);
        switch (path) {
            case "/api/api_userlist/login": login(ex, q); break;
            case "/api/api_userlist/uppass": upPass(ex, q); break;
            case "/api/api_msg/getmsglist": msgList(ex, q); break;
            case "/api/api_msg/getinfo": msgInfo(ex, q); break;
            case "/api/api_area/getProArea": StubServer.sendJson(ex, db.get("areas")); break;
            case "/api/api_car/getBrand": brands(ex); break;
            // Series of one brand, grouped by maker. The models call below groups the models of
            // one series by model_year in the same way.
            case "/api/api_Brand/getSeries": grouped(ex, "series", "brand_id", g(q, "id"), "maker"); break;
            case "/api/api_Brand/getModels": grouped(ex, "models", "series_id", g(q, "id"), "model_year"); break;
            case "/webservice/search/vehicleList": vehicleList(ex, q); break;
            case "/webservice/search/vehicleListMy": vehicleListMy(ex, q); break;
            case "/webservice/search/getSumByStatus": sumByStatus(ex, q); break;
            case "/webservice/vehicle/drop": changeStatus(ex, q, true); break;
            case "/webservice/vehicle/sold": changeStatus(ex, q, false); break;
            case "/api/api_Collection/getCollectadd": collectAdd(ex, q); break;
            case "/api/api_Collection/getCollectdel": collectDel(ex, q); break;
            case "/api/api_Collection/getCollectcha": collectList(ex, q); break;
            case "/api/api_carplate/getInfocp": plates(ex, q); break;
            case "/api/api_car/addcar": plateOff(ex, q); break;
            case "/api/api_people/getPeopleList": people(ex, q); break;
            case "/api/api_Checkout/getCheckoutadd": checkoutAdd(ex, q); break;
            case "/api/api_Checkout/getcheckcancel": checkoutCancel(ex, q, "1"); break;
            case "/api/api_Checkout/getTranscancel": checkoutCancel(ex, q, "2"); break;
            case "/app/updateVesion": version(ex); break;
            case "/webservice/search/vehicleInfoPage": carInfo(ex, q); break;
            // path.substring(9) drops the nine characters "/wap/car/", so act becomes modify, add,
            // publish or gather.
            case "/wap/car/modify": case "/wap/car/add": case "/wap/car/publish": case "/wap/car/gather":
                carForm(ex, q, path.substring(9), false); break;
            // On save the action comes from the do parameter, which the form from the case above
            // writes as a hidden field.
            case "/wap/car/save": carForm(ex, q, g(q, "do"), true); break;
            case "/wap/car/manage": plateForm(ex, q, false); break;
            case "/wap/car/save/plate": plateForm(ex, q, true); break;
            // The server only sends the form. The browser computes the level monthly payment m =
            // p·r·(1+r)^n / ((1+r)^n − 1), where r = annual percent / 1200, and uses p/n when the
            // rate is 0. With the defaults (100000, 4.9, 36) that is about 2993 元 a month.
            case "/wap/Repayment/hklist.html": calculator(ex, "还款计算", new String[][]{{"p", "贷款金额(元)", "100000"},
                    {"r", "年利率(%)", "4.9"}, {"n", "期数(月)", "36"}}, "var r=v('r')/1200,n=+v('n'),p=+v('p'),"
                    + "m=r?p*r*Math.pow(1+r,n)/(Math.pow(1+r,n)-1):p/n;"
                    + "o(p>0&&n>0,'月供 '+m.toFixed(2)+' 元，总利息 '+(m*n-p).toFixed(2)+' 元');"); break;
            // The estimate is e = p · 0.85^y · max(0.5, 1 − 0.02k). For example, p 10, y 1 and k
            // 10 give 10 · 0.85 · 0.8 = 6.80 万元. The mileage factor stops falling at 0.5 once k
            // reaches 25.
            case "/wap/Guprice/priceadd.html": calculator(ex, "车辆估价", new String[][]{{"p", "购入价(万元)", ""},
                    {"y", "车龄(年)", ""}, {"k", "里程(万公里)", ""}}, "var p=+v('p'),y=+v('y'),k=+v('k'),"
                    + "e=p*Math.pow(0.85,y)*Math.max(0.5,1-0.02*k);o(p>0&&y>=0&&k>=0,'估价 '+e.toFixed(2)+' 万元');"); break;
            default: files(ex, path);
        }
    }

    // ---- users and messages ----

    private static void login(HttpExchange ex, Map<String, String> q) throws IOException {
        // A missing user and a wrong password both get the same message. The password is compared
        // as plain text with whatever upPass last stored.
        JsonObject u = find("users", "username", g(q, "username"));
        if (u == null || !s(u, "password").equals(g(q, "password"))) {
            fail(ex, "用户名或密码错误");
            return;
        }
        // The user's subtab record supplies the phone fields, the subtab block, gather_id and
        // is_lpr. Support.erpLogin reads each of these keys with getString, so the seed's subtab
        // must carry them.
        JsonObject t = find("subtabs", "id", s(u, "subtab"));
        StubServer.sendJson(ex, obj("status", 1, "msg", "登录成功", "result", obj(
                "member", copy(u, "id username tag mid groupid"),
                "trans_loantel", copy(t, "transfer_tel loan_tel test_tel loan_pic"),
                "subtab", copy(t, "id power name contact_name"),
                "gather_id", s(t, "gather_id"), "is_lpr", s(t, "is_lpr"))));
    }

    /**
     * The checks run in order: user, old password, then non-empty new password. A successful
     * change is kept in db, so the next login must use the new password.
     */
    private static void upPass(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject u = find("users", "username", g(q, "username"));
        if (u == null) fail(ex, "用户不存在");
        else if (!s(u, "password").equals(g(q, "oldpass"))) fail(ex, "原密码错误");
        else if (g(q, "newpass").isEmpty()) fail(ex, "新密码不能为空");
        else {
            u.addProperty("password", g(q, "newpass"));
            StubServer.sendJson(ex, obj("status", 1, "msg", "修改成功"));
        }
    }

    /**
     * Only messages for accept_id are listed, newest send_time first. The times are compared as
     * strings, which orders them correctly as long as they all share one format. page defaults to
     * 1.
     */
    private static void msgList(HttpExchange ex, Map<String, String> q) throws IOException {
        List<JsonObject> rows = where("messages", "accept_id", g(q, "accept_id"));
        rows.sort(Comparator.comparing((JsonObject m) -> s(m, "send_time")).reversed());
        StubServer.sendJson(ex, obj("status", 1, "result", laravel(rows, num(g(q, "page"), 1), pageSize())));
    }

    /**
     * Opening a message marks it read in db itself, so later message lists show read_state "1" for
     * it.
     */
    private static void msgInfo(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject m = find("messages", "msgid", g(q, "id"));
        if (m == null) {
            fail(ex, "消息不存在");
            return;
        }
        m.addProperty("read_state", "1");
        StubServer.sendJson(ex, obj("status", 1, "result", m));
    }

    // ---- brands ----

    private static void brands(HttpExchange ex) throws IOException {
        // Brands are sorted by the string value of brand_initial, so the app gets them in letter
        // order.
        List<JsonObject> rows = rows("brands");
        rows.sort(Comparator.comparing((JsonObject b) -> s(b, "brand_initial")));
        StubServer.sendJson(ex, obj("status", 1, "result", rows));
    }

    /** Rows of a table whose key equals the id, as an array of arrays grouped by one field. */
    private static void grouped(HttpExchange ex, String table, String key, String id, String group) throws IOException {
        // The LinkedHashMap keeps groups in the order their first row appears. Rows with makers A,
        // B, A give [[A1, A2], [B1]], an array of arrays once obj serializes the values.
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject r : where(table, key, id)) groups.computeIfAbsent(s(r, group), k -> new JsonArray()).add(r);
        StubServer.sendJson(ex, obj("status", 1, "result", groups.values()));
    }

    // ---- cars ----

    private static void vehicleList(HttpExchange ex, Map<String, String> q) throws IOException {
        // noShi lets a query city "广州市" match a car stored as "广州". The keyword is lowercased and
        // an empty one matches every car. em codes starting with g name an emission standard, so
        // "g6" asks for "国6".
        String city = noShi(g(q, "city")), keyword = g(q, "keyword").toLowerCase(), em = g(q, "emission");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : rows("cars")) {
            // Only on-sale cars are listed. Each filter applies only when its parameter is
            // non-empty, and the city "全国" means any city. dbl and age give −1 for unreadable
            // values, so such a car fails every range filter that is set, because each range
            // starts at 0.
            if (!s(c, "ve_status").equals("shangjia")
                    || !g(q, "is_recommended").isEmpty() && !s(c, "is_recommended").equals("1")
                    || !g(q, "brand").isEmpty() && !s(c, "car_brand").equals(g(q, "brand"))
                    || !g(q, "series").isEmpty() && !s(c, "car_series").equals(g(q, "series"))
                    || !(s(c, "car_brand") + s(c, "car_series") + s(c, "car_model") + s(c, "vin_code")).toLowerCase().contains(keyword)
                    || !city.isEmpty() && !city.equals("全国") && !city.equals(noShi(s(c, "city"))) && !city.equals(noShi(s(c, "mksort_title")))
                    || em.startsWith("g") && !s(c, "car_emission_standard").equals("国" + em.substring(1))
                    || !in(age(c), g(q, "age"), AGE) || !in(dbl(s(c, "mileage")), g(q, "mileage"), MILEAGE)
                    || !in(dbl(s(c, "sell_price")), g(q, "price"), PRICE)) continue;
            rows.add(c);
        }
        Comparator<JsonObject> order;
        // The orders are: latest by push_date, youngest by card_date, laziest by lowest mileage,
        // and smart with recommended cars ("1" before "0") first, each group newest push_date
        // first. Anything else orders by id compared as strings, descending.
        switch (g(q, "order_type")) {
            case "latest": order = Comparator.comparing((JsonObject c) -> s(c, "push_date")).reversed(); break;
            case "youngest": order = Comparator.comparing((JsonObject c) -> s(c, "card_date")).reversed(); break;
            case "laziest": order = Comparator.comparingDouble(c -> dbl(s(c, "mileage"))); break;
            case "smart": order = Comparator.comparing((JsonObject c) -> s(c, "is_recommended") + s(c, "push_date")).reversed(); break;
            default: order = Comparator.comparing((JsonObject c) -> s(c, "id")).reversed();
        }
        rows.sort(order);
        // per_page falls back to the seed's page size. carPage adds the collection and shop fields
        // for userid.
        carPage(ex, rows, g(q, "userid"), num(g(q, "page"), 1), num(g(q, "per_page"), pageSize()), "");
    }

    /**
     * The request's status code is mapped to a car ve_status through STATUS, so "zs" lists
     * "shangjia" cars. An empty status lists all of the user's cars, and an unknown code fails.
     * The vin filter is a case-insensitive substring match.
     */
    private static void vehicleListMy(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject u = find("users", "id", g(q, "userid"));
        String st = g(q, "status"), ve = null, vin = g(q, "vin").toUpperCase();
        for (String[] row : STATUS) if (row[0].equals(st)) ve = row[1];
        if (u == null || !st.isEmpty() && ve == null) {
            failWs(ex, u == null ? "用户不存在" : "状态参数错误");
            return;
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : myCars(u, shopParam(q)))
            if ((ve == null || s(c, "ve_status").equals(ve)) && s(c, "vin_code").toUpperCase().contains(vin)) rows.add(c);
        rows.sort(Comparator.comparing((JsonObject c) -> s(c, "created_at")).reversed());
        // Unlike vehicleList, this sorts newest created_at first. When nothing matches, it sends
        // the "未找到相关车辆" message with an empty page.
        carPage(ex, rows, s(u, "id"), num(g(q, "page"), 1), pageSize(), rows.isEmpty() ? "未找到相关车辆" : "");
    }

    /**
     * Each status count goes under the STATUS third-column key. A user with two on-sale cars and
     * one sold car gets all 3, ysj 2, ysc 1 and 0 for the rest. shop_id narrows the cars counted
     * but not the shop_list.
     */
    private static void sumByStatus(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject u = find("users", "id", g(q, "userid"));
        if (u == null) {
            failWs(ex, "用户不存在");
            return;
        }
        List<JsonObject> cars = myCars(u, shopParam(q));
        JsonArray shops = new JsonArray();
        // shop_list holds only id and name for each of the user's shops, in the order of the
        // user's shops array.
        for (JsonElement id : u.getAsJsonArray("shops")) shops.add(copy(find("shops", "id", id.getAsString()), "id name"));
        JsonObject counts = obj("all", cars.size());
        for (String[] row : STATUS) {
            int n = 0;
            for (JsonObject c : cars) if (s(c, "ve_status").equals(row[1])) n++;
            counts.addProperty(row[2], n);
        }
        // without shop_id (CarManagerActivity) the app shows data itself as the total
        StubServer.sendJson(ex, obj("status", "success", "msg", "", "shop_list", shops,
                "data", q.containsKey("shop_id") ? counts : counts.get("all")));
    }

    /** drop: on-sale car to taken down; sold: any car not sold or rejected to sold. */
    private static void changeStatus(HttpExchange ex, Map<String, String> q, boolean drop) throws IOException {
        // Ownership is checked against all of the user's shops (shop ""), whatever shop_id the
        // request names.
        JsonObject u = find("users", "id", g(q, "userid")), c = find("cars", "id", g(q, "id"));
        String st = c == null ? "" : s(c, "ve_status");
        // A missing user, a missing car and a car outside the user's shops all give the same
        // message.
        if (u == null || c == null || !myCars(u, "").contains(c)) failWs(ex, "车辆不存在或无权操作");
        else if (drop && !st.equals("shangjia")) failWs(ex, "只有在售车辆可以下架");
        else if (!drop && (st.equals("shouchu") || st.equals("yibohui"))) failWs(ex, "该车辆当前状态不能售出");
        else {
            // drop moves an on-sale car to xiajia, which vehicleList no longer lists. sold moves a
            // car to shouchu, which blocks later sold, drop and modify requests.
            c.addProperty("ve_status", drop ? "xiajia" : "shouchu");
            c.addProperty("updated_at", now());
            StubServer.sendJson(ex, obj("status", "success", "msg", drop ? "下架成功" : "售出成功"));
        }
    }

    // ---- collections ----

    private static void collectAdd(HttpExchange ex, Map<String, String> q) throws IOException {
        // Only existing users may collect, and only on-sale cars. A second collection of the same
        // car is refused, so each user-car pair has at most one record.
        String uid = g(q, "user_id"), carId = g(q, "car_id");
        JsonObject c = find("cars", "id", carId);
        if (find("users", "id", uid) == null) fail(ex, "请先登录");
        else if (c == null || !s(c, "ve_status").equals("shangjia")) fail(ex, "车辆不存在或已下架");
        else if (collection(uid, carId) != null) fail(ex, "已收藏该车辆");
        else {
            insert("collections", obj("user_id", uid, "car_id", carId, "created", now()));
            StubServer.sendJson(ex, obj("status", 1, "msg", "收藏成功"));
        }
    }

    /** id is the car id at every live call site; a collection-record id is accepted too. */
    private static void collectDel(HttpExchange ex, Map<String, String> q) throws IOException {
        // The id is tried first as a car id of this user's collections. Only after that is it
        // tried as a collection-record id, and then only if that record belongs to the same user.
        String uid = g(q, "user_id"), id = g(q, "id");
        JsonObject c = collection(uid, id);
        if (c == null) {
            c = find("collections", "id", id);
            if (c != null && !s(c, "user_id").equals(uid)) c = null;
        }
        if (c == null) {
            fail(ex, "未找到该收藏");
            return;
        }
        // The element removed from db's array is the very row found above, since rows() hands out
        // db's own objects.
        db.getAsJsonArray("collections").remove(c);
        StubServer.sendJson(ex, obj("status", 1, "msg", "已取消收藏"));
    }

    private static void collectList(HttpExchange ex, Map<String, String> q) throws IOException {
        List<JsonObject> rows = new ArrayList<>();
        // The mid parameter is the user id here. Every one of the user's collections is listed,
        // including those whose car is gone or no longer on sale.
        for (JsonObject co : where("collections", "user_id", g(q, "mid"))) {
            JsonObject c = find("cars", "id", s(co, "car_id"));
            // When the car no longer exists, the row carries only the collection's own fields
            // below.
            JsonObject r = c == null ? new JsonObject() : copy(c, "city car_model mileage card_date sell_price zq45d_oss");
            r.addProperty("id", s(co, "id"));
            r.addProperty("car_id", s(co, "car_id"));
            r.addProperty("created", s(co, "created"));
            // state is "1" only while the car is on sale, so a dropped or sold car stays in the
            // list with state "0".
            r.addProperty("state", c != null && s(c, "ve_status").equals("shangjia") ? "1" : "0");
            rows.add(r);
        }
        rows.sort(Comparator.comparing((JsonObject r) -> s(r, "created")).reversed());
        StubServer.sendJson(ex, obj("status", 1, "result", laravel(rows, num(g(q, "page"), 1), pageSize())));
    }

    // ---- plates, people, inspection / transfer ----

    /** over_car_count = free slots (capacity minus active plates). merDiff=1 gives the summary only. */
    private static void plates(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject t = find("subtabs", "id", g(q, "merchant_code"));
        if (t == null) {
            fail(ex, "商户不存在");
            return;
        }
        List<JsonObject> rows = activePlates(s(t, "id"));
        rows.sort(Comparator.comparing((JsonObject p) -> s(p, "create_time")).reversed());
        // A missing or unreadable capacity counts as 0. Capacity 5 with 3 active plates gives
        // over_car_count 2. With 3 active plates and capacity 2, Math.max keeps it at 0.
        int all = num(s(t, "car_parkinglot_count"), 0);
        JsonObject merchant = obj("car_parkinglot_count", all, "over_car_count", Math.max(0, all - rows.size()));
        if (g(q, "merDiff").equals("1")) {
            StubServer.sendJson(ex, obj("status", 1, "data", merchant));
            return;
        }
        JsonObject page = laravel(rows, num(g(q, "page"), 1), pageSize());
        // remove moves the row array out of the paging object, so data holds the rows and pages
        // keeps total, per_page, current_page and last_page.
        StubServer.sendJson(ex, obj("status", 1, "data", page.remove("data"), "pages", page, "merchant", merchant));
    }

    private static void plateOff(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject p = find("plates", "id", g(q, "id"));
        // Only an active plate (status "1") can be taken down. A second call on the same plate
        // fails.
        if (p == null || !s(p, "status").equals("1")) {
            fail(ex, "该车辆不存在或已下架");
            return;
        }
        // Any status other than "1" drops the plate from activePlates, which frees a slot for
        // plateForm and raises over_car_count.
        p.addProperty("status", g(q, "status").isEmpty() ? "0" : g(q, "status"));
        p.addProperty("revise_admin", g(q, "revise_admin"));
        StubServer.sendJson(ex, obj("status", 1, "msg", "下架成功"));
    }

    /** Empty pagesize returns everyone on one page. */
    private static void people(HttpExchange ex, Map<String, String> q) throws IOException {
        List<JsonObject> rows = new ArrayList<>();
        // The cname match is a substring match on name, so an empty cname keeps every person of
        // that mid.
        for (JsonObject p : where("people", "mid", g(q, "mid"))) if (s(p, "name").contains(g(q, "cname"))) rows.add(p);
        // With no pagesize, the page size is the row count. The floor of 1 keeps laravel from
        // dividing by zero when no one matches.
        int per = num(g(q, "pagesize"), Math.max(1, rows.size()));
        StubServer.sendJson(ex, obj("status", 1, "data", laravel(rows, num(g(q, "page"), 1), per)));
    }

    private static void checkoutAdd(HttpExchange ex, Map<String, String> q) throws IOException {
        // tag_state 1 and 2 are the two application types. checkoutCancel takes "1" from
        // getcheckcancel and "2" from getTranscancel, so each cancel path only cancels its own
        // type.
        String tag = g(q, "tag_state");
        if (find("cars", "id", g(q, "car_id")) == null || find("users", "id", g(q, "user_id")) == null) fail(ex, "车辆或用户不存在");
        else if (!tag.equals("1") && !tag.equals("2")) fail(ex, "申请类型错误");
        else {
            JsonObject r = insert("checkouts", obj("car_id", g(q, "car_id"), "user_id", g(q, "user_id"),
                    "tag_state", tag, "state", "1", "created", now()));
            // The new record's id goes back as insertid, which a later cancel call passes as id.
            StubServer.sendJson(ex, obj("status", 1, "insertid", s(r, "id"), "msg", "申请成功"));
        }
    }

    private static void checkoutCancel(HttpExchange ex, Map<String, String> q, String tag) throws IOException {
        JsonObject r = find("checkouts", "id", g(q, "id"));
        // The record must be of this cancel path's type, belong to the user and still be open. A
        // second cancel of the same record therefore fails.
        if (r == null || !s(r, "tag_state").equals(tag) || !s(r, "user_id").equals(g(q, "user_id")) || !s(r, "state").equals("1")) {
            fail(ex, "申请不存在或已取消");
            return;
        }
        // Cancelling keeps the record and only closes it with state "0".
        r.addProperty("state", "0");
        StubServer.sendJson(ex, obj("status", 1, "msg", "已取消"));
    }

    // ---- H5 pages ----

    private static void carInfo(HttpExchange ex, Map<String, String> q) throws IOException {
        // The car id is taken from id, carid or vehicle_id, whichever comes first with a value.
        // The collected line appears only when a user id is given.
        JsonObject c = find("cars", "id", any(q, "id", "carid", "vehicle_id"));
        String uid = any(q, "userid", "user_id");
        if (c == null) html(ex, "车辆不存在", "");
        else html(ex, s(c, "car_model"), (s(c, "zq45d_oss").isEmpty() ? "" : "<img src=\"" + esc(s(c, "zq45d_oss")) + "\" width=\"100%\">")
                + table(c) + "<p>门店：" + esc(s(find("shops", "id", s(c, "shop_id")), "name"))
                + (uid.isEmpty() ? "" : "<br>" + (collection(uid, s(c, "id")) == null ? "未收藏" : "已收藏")) + "</p>");
    }

    /**
     * modify / add (complete a 待补全 car, then 未上架) / publish (未上架 or 下架 to on sale) / gather (a new
     * 待补全 car in the user's shop, shop_id or the first). The form submits to /wap/car/save?do=ACT.
     */
    private static void carForm(HttpExchange ex, Map<String, String> q, String act, boolean save) throws IOException {
        // The user and car ids come under either of two parameter names, as in carInfo.
        JsonObject u = find("users", "id", any(q, "userid", "user_id"));
        JsonObject c = act.equals("gather") ? null : find("cars", "id", any(q, "id", "carid", "vehicle_id"));
        String uid = any(q, "userid", "user_id"), st = s(c, "ve_status"), shop = shopParam(q), err = null;
        // gather needs a user with at least one shop. A shop_id that is not one of the user's
        // shops, including an empty one, is replaced by the first shop.
        if (act.equals("gather")) {
            if (u == null || u.getAsJsonArray("shops").size() == 0) err = "用户不存在或没有门店";
            else if (!u.getAsJsonArray("shops").contains(new JsonPrimitive(shop))) shop = u.getAsJsonArray("shops").get(0).getAsString();
        } else if (!act.equals("modify") && !act.equals("add") && !act.equals("publish")) err = "操作错误";
        else if (c == null || !uid.isEmpty() && (u == null || !myCars(u, "").contains(c))) err = "车辆不存在或无权操作";
        else if (act.equals("modify") ? st.equals("shouchu")
                : act.equals("add") ? !st.equals("daibulu") : !st.equals("daifabu") && !st.equals("xiajia"))
            err = "该车辆当前状态不能" + title(act);
        // The same checks run again on save, so a form submitted after the car's status changed is
        // refused. dbl gives −1 for an empty mileage, so save needs a mileage of 0 or more. Every
        // action but gather also needs a price above 0.
        if (err == null && save) {
            if (g(q, "vin_code").isEmpty() || g(q, "car_model").isEmpty()) err = "VIN和车型不能为空";
            else if (dbl(g(q, "mileage")) < 0 || !act.equals("gather") && dbl(g(q, "sell_price")) <= 0) err = "里程或售价格式错误";
        }
        if (err != null) {
            html(ex, err, "");
            return;
        }
        // On display, the form is filled from the car's current fields. The hidden inputs carry
        // the action, car, user and shop to /wap/car/save.
        if (!save) {
            StringBuilder b = new StringBuilder("<form action=\"/wap/car/save\" method=\"get\">" + hidden("do", act)
                    + hidden("id", s(c, "id")) + hidden("userid", uid) + hidden("shop_id", shop));
            for (String[] f : FIELDS) b.append("<p>").append(f[1]).append("<br><input name=\"").append(f[0])
                    .append("\" value=\"").append(esc(s(c, f[0]))).append("\"></p>");
            html(ex, title(act), b.append("<button type=\"submit\">提交</button></form>").toString());
            return;
        }
        // gather creates the car only now, on save, as a new daibulu car in the chosen shop.
        if (c == null) c = insert("cars", obj("shop_id", shop, "ve_status", "daibulu", "is_recommended", "0",
                "zq45d_oss", "", "created_at", now(), "push_date", ""));
        // Only the fields present in the query overwrite the car, so a partial save keeps the
        // others.
        for (String[] f : FIELDS) if (q.containsKey(f[0])) c.addProperty(f[0], g(q, f[0]));
        // The city is also written to mksort_title, which vehicleList's city filter matches as
        // well.
        if (q.containsKey("city")) c.addProperty("mksort_title", g(q, "city"));
        c.addProperty("updated_at", now());
        if (act.equals("publish")) c.addProperty("push_date", now());
        // add moves the car to daifabu and publish to shangjia. A modify of a yibohui (rejected)
        // car sends it back to daishenhe for review. Any other modify, and gather, keep the
        // status.
        String to = act.equals("add") ? "daifabu" : act.equals("publish") ? "shangjia" : st.equals("yibohui") ? "daishenhe" : "";
        if (!to.isEmpty()) c.addProperty("ve_status", to);
        html(ex, title(act) + "成功", table(c));
    }

    /** Add a plate car to the merchant's free slots, or (id/carid of a plate) move it to another VIN / plate number. */
    private static void plateForm(HttpExchange ex, Map<String, String> q, boolean save) throws IOException {
        // The merchant is taken from merchant_code, subtab_id or mid, and otherwise from the
        // user's own subtab.
        String uid = any(q, "userid", "user_id"), id = any(q, "id", "carid"), err = null;
        JsonObject t = find("subtabs", "id", any(q, "merchant_code", "subtab_id", "mid"));
        if (t == null) t = find("subtabs", "id", s(find("users", "id", uid), "subtab"));
        JsonObject p = id.isEmpty() ? null : find("plates", "id", id);
        List<JsonObject> active = t == null ? new ArrayList<>() : activePlates(s(t, "id"));
        // An id must name an active plate of this merchant. Without an id, a free slot is needed:
        // capacity 3 with 3 active plates is refused.
        if (t == null) err = "商户不存在";
        else if (!id.isEmpty() && (p == null || !active.contains(p))) err = "该车辆不存在或已下架";
        else if (p == null && active.size() >= num(s(t, "car_parkinglot_count"), 0)) err = "车位不足，无法添加！";
        else if (save && g(q, "vin").isEmpty()) err = "VIN不能为空";
        else if (save) for (JsonObject o : active) if (o != p && s(o, "vin").equalsIgnoreCase(g(q, "vin"))) err = "该VIN已在车位中";
        if (err != null) {
            html(ex, err, "");
        } else if (!save) {
            html(ex, p == null ? "添加车牌车辆" : "转移车牌车辆", "<form action=\"/wap/car/save/plate\" method=\"get\">"
                    + hidden("merchant_code", s(t, "id")) + hidden("userid", uid) + hidden("id", id)
                    + "<p>VIN<br><input name=\"vin\" value=\"" + esc(s(p, "vin")) + "\"></p><p>车牌号<br><input name=\"licensePlate\" value=\""
                    + esc(s(p, "licensePlate")) + "\"></p><button type=\"submit\">提交</button></form>");
        } else {
            // A new plate starts active (status "1") and takes a slot. A move keeps the plate's id
            // and records who changed it in revise_admin.
            if (p == null) p = insert("plates", obj("merchant_code", s(t, "id"), "create_time", now(), "status", "1"));
            else p.addProperty("revise_admin", uid);
            // The VIN is stored uppercased, so later duplicate checks and vehicleListMy's vin
            // filter see one form.
            p.addProperty("vin", g(q, "vin").toUpperCase());
            p.addProperty("licensePlate", g(q, "licensePlate"));
            html(ex, "保存成功", "<p>" + esc(s(p, "vin")) + " " + esc(s(p, "licensePlate")) + "</p>");
        }
    }

    /** A static form whose inline script computes from the inputs: v(id) reads one, o(ok, text) shows the result. */
    private static void calculator(HttpExchange ex, String title, String[][] inputs, String js) throws IOException {
        // Each input is a number field with its default value. Submitting runs calc in the browser
        // and returns false, so the page is never sent to the server.
        StringBuilder b = new StringBuilder("<form onsubmit=\"return calc()\">");
        for (String[] i : inputs) b.append("<p>").append(i[1]).append("<br><input id=\"").append(i[0])
                .append("\" type=\"number\" step=\"any\" value=\"").append(i[2]).append("\"></p>");
        html(ex, title, b + "<button type=\"submit\">计算</button></form><p id=\"out\"></p><script>"
                + "function v(id){return document.getElementById(id).value}"
                + "function o(ok,t){document.getElementById('out').textContent=ok?t:'请输入有效数值'}"
                + "function calc(){" + js + "return false}</script>");
    }

    private static String table(JsonObject c) {
        StringBuilder b = new StringBuilder("<table>");
        // One row per FIELDS entry, then a 状态 row with the STATUS label when ve_status is one of
        // the known statuses.
        for (String[] f : FIELDS) b.append("<tr><td>").append(f[1]).append("</td><td>").append(esc(s(c, f[0]))).append("</td></tr>");
        for (String[] row : STATUS) if (row[1].equals(s(c, "ve_status"))) b.append("<tr><td>状态</td><td>").append(row[3]).append("</td></tr>");
        return b.append("</table>").toString();
    }

    private static String title(String act) {
        return act.equals("add") ? "补全车辆" : act.equals("publish") ? "发布车辆" : act.equals("gather") ? "采集车辆" : "修改车辆";
    }

    private static String hidden(String k, String v) {
        return "<input type=\"hidden\" name=\"" + k + "\" value=\"" + esc(v) + "\">";
    }

    private static void html(HttpExchange ex, String title, String body) throws IOException {
        // Every page, including error pages whose title is the error message, goes out with status
        // 200.
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
        StubServer.sendBytes(ex, 200, page.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String v) {
        // & is replaced first so the entities added by the later replacements are not escaped
        // again: "<a&b>" becomes "&lt;a&amp;b&gt;".
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- update check, APK and images ----

    /** updateType of the seed applies while the app's version header is older than newVersion. */
    private static void version(HttpExchange ex) throws IOException {
        // The copy keeps db's version record unchanged when updateType is zeroed for an up-to-date
        // app.
        JsonObject v = db.getAsJsonObject("version").deepCopy();
        if (!older(ex.getRequestHeaders().getFirst("version"), s(v, "newVersion"))) v.addProperty("updateType", 0);
        StubServer.sendJson(ex, obj("message", "ok", "code", 1, "isError", 0, "remark", "", "data", v));
    }

    private static boolean older(String have, String latest) {
        // Parts are compared as numbers, missing or non-numeric parts count as 0. "1.2" is older
        // than "1.10" because 2 < 10. "1.2.0" against "1.2" is equal, so it is not older. A
        // request with no version header counts as 0, older than any version with a non-zero part.
        String[] a = (have == null ? "" : have).split("\\."), b = latest.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? num(a[i], 0) : 0, y = i < b.length ? num(b[i], 0) : 0;
            if (x != y) return x < y;
        }
        return false;
    }

    /** The APK named by the version record (plain bytes, no signed package) and plain images. */
    private static void files(HttpExchange ex, String path) throws IOException {
        // The APK path is the path part of updateUrl, so it must match whatever host the seed
        // names.
        if (path.equals(URI.create(s(db.getAsJsonObject("version"), "updateUrl")).getPath())) {
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            StubServer.sendBytes(ex, 200, "stand-in update file, not a signed package".getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/img/")) {
            BufferedImage img = new BufferedImage(233, 162, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics gr = img.getGraphics();
            // The colour comes from the path's hash, so one image path always gets the same flat
            // colour. The mask keeps each RGB channel at 127 or below.
            gr.setColor(new Color(path.hashCode() & 0x7f7f7f));
            gr.fillRect(0, 0, 233, 162);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            ex.getResponseHeaders().set("Content-Type", "image/png");
            StubServer.sendBytes(ex, 200, out.toByteArray());
        } else {
            StubServer.send(ex, 404, StubServer.GSON.toJson(obj("error", "no such path " + path)));
        }
    }

    // ---- helpers ----

    private static void carPage(HttpExchange ex, List<JsonObject> rows, String userid, int page, int per, String msg) throws IOException {
        // per is forced to at least 1 before it divides total_page: 11 rows at 10 a page give (11
        // + 9) / 10 = 2.
        per = Math.max(1, per);
        JsonArray data = new JsonArray();
        for (JsonObject c : slice(rows, page, per)) {
            // Each row is a deep copy, so the per-user fields added below never reach db.
            JsonObject r = c.deepCopy(), co = collection(userid, s(c, "id")), shop = find("shops", "id", s(c, "shop_id"));
            r.addProperty("is_collected", co == null ? "0" : "1");
            r.addProperty("collect_id", co == null ? "" : s(co, "id"));
            r.addProperty("shop_name", s(shop, "name"));
            r.addProperty("market_title", s(shop, "name"));
            r.addProperty("market_id", s(c, "shop_id"));
            r.addProperty("local_ve_id", s(c, "id"));
            data.add(r);
        }
        StubServer.sendJson(ex, obj("status", "success", "msg", msg, "total_count", rows.size(),
                "total_page", (rows.size() + per - 1) / per, "current_page", page, "per_page", per, "data", data));
    }

    /** The user's cars: those of the user's shops, or of one of them when shop is set. */
    private static List<JsonObject> myCars(JsonObject u, String shop) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : rows("cars"))
            if (u.getAsJsonArray("shops").contains(c.get("shop_id")) && (shop.isEmpty() || shop.equals(s(c, "shop_id")))) out.add(c);
        return out;
    }

    private static String shopParam(Map<String, String> q) {
        String shop = g(q, "shop_id");
        // The literal text "null" for shop_id counts as no shop.
        return shop.equals("null") ? "" : shop;
    }

    private static List<JsonObject> activePlates(String merchant) {
        List<JsonObject> rows = new ArrayList<>();
        // Only status "1" plates occupy a slot. plateOff's other statuses free it.
        for (JsonObject p : where("plates", "merchant_code", merchant)) if (s(p, "status").equals("1")) rows.add(p);
        return rows;
    }

    private static JsonObject collection(String uid, String carId) {
        // The first collection of this user for the car. collectAdd keeps at most one per pair.
        for (JsonObject co : where("collections", "user_id", uid)) if (s(co, "car_id").equals(carId)) return co;
        return null;
    }

    private static JsonObject laravel(List<JsonObject> rows, int page, int per) {
        // last_page is at least 1 even with no rows. 25 rows at 10 a page give 3.
        return obj("total", rows.size(), "per_page", per, "current_page", page,
                "last_page", Math.max(1, (rows.size() + per - 1) / per), "data", slice(rows, page, per));
    }

    private static List<JsonObject> slice(List<JsonObject> rows, int page, int per) {
        // A page of 0 or less starts at the first row. A page past the end gives an empty list
        // rather than an error.
        int from = Math.max(0, (page - 1) * per);
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + per));
    }

    private static boolean in(double v, String code, double[][] ranges) {
        int k = num(code, 0);
        // A missing code, 0 or one above the table's size switches the filter off. Otherwise v
        // must lie in [from, to). For example, age 2.5 with code 4 fails, because code 4 starts at
        // 3.
        return k < 1 || k > ranges.length || v >= ranges[k - 1][0] && v < ranges[k - 1][1];
    }

    private static double age(JsonObject c) {
        String d = s(c, "card_date");
        try {
            // A year-month date "2019-05" is read as the first of that month. Longer dates use
            // their first 10 characters. Anything unreadable gives −1.
            LocalDate from = LocalDate.parse(d.length() == 7 ? d + "-01" : d.substring(0, 10));
            // Whole days since that date divided by 365.25 give the age in years.
            return ChronoUnit.DAYS.between(from, LocalDate.now()) / 365.25;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static JsonObject insert(String table, JsonObject row) {
        int max = 0;
        // The new id is one above the largest numeric id in the table: ids 1, 2 and 7 give "8",
        // and an empty table gives "1".
        for (JsonObject r : rows(table)) max = Math.max(max, num(s(r, "id"), 0));
        row.addProperty("id", String.valueOf(max + 1));
        db.getAsJsonArray(table).add(row);
        return row;
    }

    private static List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        // The list is new, but its objects are db's own rows, so changing a returned row changes
        // db.
        for (JsonElement e : db.getAsJsonArray(table)) out.add(e.getAsJsonObject());
        return out;
    }

    private static List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> out = rows(table);
        // Rows are kept only when the key's string value equals value exactly, so matching is
        // case-sensitive.
        for (Iterator<JsonObject> it = out.iterator(); it.hasNext(); ) if (!s(it.next(), key).equals(value)) it.remove();
        return out;
    }

    private static JsonObject find(String table, String key, String value) {
        List<JsonObject> found = where(table, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        // kv alternates key and value. Each value goes through GSON, so numbers stay numbers and
        // lists become arrays.
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], StubServer.GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static void fail(HttpExchange ex, String msg) throws IOException {
        // The ERP /api family signals failure with numeric status 0. failWs below sends the
        // /webservice family's string "fail".
        StubServer.sendJson(ex, obj("status", 0, "msg", msg));
    }

    private static void failWs(HttpExchange ex, String msg) throws IOException {
        StubServer.sendJson(ex, obj("status", "fail", "msg", msg));
    }

    /** The first non-empty of several parameter names. */
    private static String any(Map<String, String> q, String... keys) {
        for (String k : keys) if (!g(q, k).isEmpty()) return g(q, k);
        return "";
    }

    private static String g(Map<String, String> q, String k) {
        String v = q.get(k);
        // A missing parameter reads as "". Values are trimmed, so " 3 " matches id "3".
        return v == null ? "" : v.trim();
    }

    private static int num(String v, int def) {
        try {
            // A null or non-numeric value falls back to def, because trimming null throws inside
            // the try as well.
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static double dbl(String v) {
        try {
            // A null or unreadable value gives −1, which callers treat as invalid for mileage,
            // price and ranges.
            return Double.parseDouble(v);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static int pageSize() {
        // The seed's page_size, or 10 when it is missing or not a number.
        return num(s(db, "page_size"), 10);
    }

    private static String noShi(String city) {
        // Drops one trailing 市, so "上海市" and "上海" compare equal.
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }
}
