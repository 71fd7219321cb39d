/*
 * Server stand-in (not the real backend): the app API, POST http://api.example/app/<name> with a
 * JSON or multipart body, answered as {"code":1,"message":"...","data":...} (errors: HTTP 200,
 * code != 1). Works on in-memory data loaded from stubs/server/app-seed.json. The caller is the
 * user of the "token" header (login's data.token), else the most recent login. Uploaded files
 * stay in memory and are served at http://api.example/uploads/<id>.jpg (suffixes _102_71 / _big
 * give the same bytes). An SMS code is random, kept per phone, returned as data.code and logged.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import static stubserver.StubServer.copy;
import static stubserver.StubServer.now;
import static stubserver.StubServer.s;

/**
 * Every public method is synchronized on the class and all state is static, so requests run one at
 * a time and the private helpers read and change db and the maps without further locking. Errors
 * inside call travel as Fail, and handle turns them into the response.
 */
public class AppApi {
    /**
     * save builds upload URLs under UP. img and uploadVehicleImg insert SMALL or BIG before
     * ".jpg", and handle strips those suffixes again, so u5.jpg, u5_102_71.jpg and u5_big.jpg all
     * serve the same bytes.
     */
    static final String UP = "http://api.example/uploads/", SMALL = "_102_71", BIG = "_big";
    /**
     * Slot keys inside a car's images object. detail returns the EXT slots as externalImage and
     * the INT slots as internalImage, push accepts DOC, EXT and INT keys from the request, and
     * cover searches EXT then INT in array order.
     */
    static final String[] EXT = {"zqf", "td", "zq45d", "zcf", "zhf", "wd", "yh45d", "lt"};
    static final String[] INT = {"fdj", "mb", "qzcz", "ybp", "hzcz", "zktzz", "hbx"};
    static final String[] DOC = {"cksm", "xsz", "njzm"};
    /**
     * Car states. PUBLIC ones appear in the public car lists and count as online; OFF ones count
     * as offline in the manage lists and statistics. "已售出" belongs to neither list and is counted
     * on its own.
     */
    static final List<String> PUBLIC = Arrays.asList("已上架", "已预约");
    static final List<String> OFF = Arrays.asList("未上架", "待审核", "已停售", "已冻结", "已下架");
    /**
     * Pairs of stored code and display text, read by label; a code missing here is shown as
     * stored.
     */
    static final String[][] LABELS = {{"g2", "国2"}, {"g3", "国3"}, {"g4", "国4"}, {"g5", "国5"},
            {"shoudong", "手动"}, {"zidong", "自动"}, {"qiyou", "汽油"}, {"chaiyou", "柴油"}, {"dianli", "电力"},
            {"youdianhunhe", "油电混合"}, {"bai", "白色"}, {"yinhui", "银灰色"}, {"shenhui", "深灰色"}, {"hei", "黑色"},
            {"kafei", "咖啡色"}, {"xiangbing", "香槟色"}, {"hong", "红色"}, {"cheng", "橙色"}, {"huang", "黄色"},
            {"lv", "绿色"}, {"qing", "青色"}, {"lan", "蓝色"}, {"zi", "紫色"}, {"qita", "其它"},
            {"yunying", "营运"}, {"feiyunying", "非营运"}, {"dnby", "4S店保养"}, {"fdnby", "非4S店保养"}};
    /** 8x6 grey PNG served for the seed's picture URLs (uploads/seed-*). */
    static final byte[] PLACEHOLDER = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAGCAAAAADbboAnAAAADklEQVR42mPYAAUMpDAAe2MhAYhgurUAAAAASUVORK5CYII=");

    /**
     * Null until data() loads the seed, and again after reset. The helpers below read it directly,
     * so they only run after handle has called data().
     */
    private static JsonObject db;
    /**
     * Maps a token to its user, and that user is the same JsonObject as in db, so changes made
     * through me land in db. Each login adds a token without dropping earlier ones; loginOut
     * removes all of that user's entries.
     */
    private static final Map<String, JsonObject> tokens = new HashMap<>();
    /**
     * Maps a phone to its last SMS code. sms replaces the code; register and findBackPassword
     * remove it after use.
     */
    private static final Map<String, String> codes = new HashMap<>();
    /**
     * Phones that passed checkValidateCode. A new sms for the phone clears the mark and
     * findBackPassword consumes it, so each verification allows one password reset.
     */
    private static final Set<String> verified = new HashSet<>();
    /**
     * Maps an upload id to its bytes. reset clears this map but not seq, so ids issued after a
     * reset keep counting up and never reuse an earlier name.
     */
    private static final Map<String, byte[]> uploads = new HashMap<>();
    private static int seq;
    private static final Random RND = new Random();

    /**
     * Carries the envelope code along with the message: 0 by default, 2 for a duplicate VIN, and
     * 404, which handle answers with an HTTP 404 instead of the envelope.
     */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }

        Fail(String message) {
            this(0, message);
        }
    }

    /** Drops all changes: the next request reloads the seed. */
    public static synchronized void reset() {
        // The seed is not reloaded here; data(), which handle calls first on each request, reads
        // it again lazily.
        db = null;
        tokens.clear();
        codes.clear();
        verified.clear();
        uploads.clear();
    }

    /** The data the stand-in holds now (users, stores, cars, orders, messages, ...). */
    public static synchronized JsonObject data() {
        if (db == null) db = StubServer.seed("app-seed.json");
        return db;
    }

    /** The last SMS code sent to the phone (getCode / getCodeForRegister), or null. */
    public static synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    public static synchronized void handle(HttpExchange ex, String path) throws IOException {
        // Loads db before anything below reads it, including the first request after a reset.
        data();
        if (path.startsWith("/uploads/")) {
            // Drops the "/uploads/" prefix (9 characters) and any run of size suffixes before
            // ".jpg": "/uploads/u3_big.jpg" and "/uploads/u3_102_71.jpg" both give id "u3".
            String id = path.substring(9).replaceAll("((_102_71)|(_big))*\\.jpg$", "");
            byte[] b = uploads.get(id);
            // Seed picture ids have no stored bytes and share the placeholder. Saved uploads are
            // named "u" plus a number, so they never take this branch.
            if (b == null && id.startsWith("seed")) b = PLACEHOLDER;
            if (b == null) {
                StubServer.send(ex, 404, "{\"error\":\"no such file\"}");
                return;
            }
            // An identity comparison picks the content type: only the placeholder array is sent as
            // PNG.
            ex.getResponseHeaders().set("Content-Type", b == PLACEHOLDER ? "image/png" : "image/jpeg");
            StubServer.sendBytes(ex, 200, b);
            return;
        }
        // Copied into a mutable map so that read can add body fields; a body field overwrites a
        // query parameter of the same name.
        Map<String, String> p = new HashMap<>(StubServer.query(ex));
        byte[] file = read(ex, p);
        String t = ex.getRequestHeaders().getFirst("token");
        // A missing or unknown token header leaves me null; methods that call need then fail with
        // the login message.
        JsonObject me = tokens.get(t);
        JsonObject res = new JsonObject();
        try {
            // substring(5) drops the "/app/" prefix, so "/app/login" dispatches as "login". The
            // path is expected to start with that prefix.
            JsonElement data = call(path.substring(5), p, file, me);
            res.addProperty("code", 1);
            res.addProperty("message", "成功");
            // A method that returns null still yields data as an empty object.
            res.add("data", data == null ? new JsonObject() : data);
        } catch (Fail f) {
            // Only the unknown-method Fail becomes an HTTP error. Every other Fail is sent as HTTP
            // 200 with its code and message, and exceptions other than Fail are not caught here
            // and leave handle.
            if (f.code == 404) {
                StubServer.send(ex, 404, "{\"error\":\"" + f.getMessage() + "\"}");
                return;
            }
            res.addProperty("code", f.code);
            res.addProperty("message", f.getMessage());
        }
        StubServer.sendJson(ex, res);
    }

    /** Reads a JSON, urlencoded or multipart body into p; returns the bytes of the file part. */
    private static byte[] read(HttpExchange ex, Map<String, String> p) throws IOException {
        byte[] b = StubServer.body(ex);
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ct.contains("multipart/")) {
            // The boundary is taken from the Content-Type, with or without quotes, and prefixed by
            // "--" as it appears in the body.
            String boundary = "--" + ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            byte[] file = null;
            // ISO-8859-1 maps each byte to one char and back, so binary file parts survive the
            // split into strings unchanged.
            for (String part : new String(b, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                // Skips pieces that have no header block, such as the empty preamble and the
                // closing "--" tail.
                if (h < 0) continue;
                String head = part.substring(0, h);
                // The CRLF before the next boundary belongs to the delimiter, so it is cut from
                // the value.
                byte[] v = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length())
                        .getBytes(StandardCharsets.ISO_8859_1);
                // A part with a filename is the file, and if several are sent the last one wins.
                // Other parts become fields named by name="..." with their bytes read as UTF-8.
                if (head.contains("filename=")) file = v;
                else p.put(head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1"), new String(v, StandardCharsets.UTF_8));
            }
            return file;
        }
        String s = new String(b, StandardCharsets.UTF_8).trim();
        // JSON bodies are flattened into strings: null becomes "", primitives become their text,
        // and nested objects or arrays become their JSON, so {"a":1,"b":[2]} gives a="1" and
        // b="[2]".
        if (s.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(s).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                p.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } else if (ct.contains("urlencoded")) {
            p.putAll(StubServer.form(s));
        }
        return null;
    }

    private static JsonElement call(String name, Map<String, String> p, byte[] file, JsonObject me) {
        switch (name) {
            // ---- account ----
            case "login": {
                // Passwords are stored and compared as plain strings. Each success issues a fresh
                // token and also stores it on the user so profile can return it; older tokens stay
                // valid.
                JsonObject u = find("users", "phoneNum", v(p, "phoneNum"));
                if (u == null || !s(u, "passWord").equals(v(p, "passWord"))) throw new Fail("手机号或密码错误");
                // Masking with Long.MAX_VALUE clears the sign bit, so the hex part is that of a
                // non-negative number.
                String t = "tk" + Long.toHexString(RND.nextLong() & Long.MAX_VALUE);
                tokens.put(t, u);
                u.addProperty("token", t);
                return profile(u);
            }
            case "userMessage":
                return profile(need(me));
            case "loginOut":
                need(me);
                // Removes every token mapped to this user object, compared by identity, not just
                // the token that was sent.
                tokens.values().removeIf(u -> u == me);
                me.addProperty("token", "");
                return null;
            case "changePassword":
                // The old password is checked first. password() then throws on a bad length before
                // anything is stored.
                if (!s(need(me), "passWord").equals(v(p, "oldPassword"))) throw new Fail("原密码错误");
                me.addProperty("passWord", password(v(p, "newPassWord")));
                return null;
            case "changeUserImage":
                // save throws when no file was sent, so photoUrl stays unchanged on that failure.
                need(me).addProperty("photoUrl", save(file));
                return obj("imageUrl", s(me, "photoUrl"));
            case "getCode":
                // getCode serves registered phones and getCodeForRegister unregistered ones; both
                // return the code in data.
                if (find("users", "phoneNum", v(p, "phoneNum")) == null) throw new Fail("该手机号尚未注册");
                return sms(v(p, "phoneNum"));
            case "checkValidateCode": {
                String phone = v(p, "phoneNum");
                // An empty code is rejected even for a phone with no code on record, since
                // codes.get then gives null.
                if (v(p, "code").isEmpty() || !v(p, "code").equals(codes.get(phone))) throw new Fail("验证码错误");
                verified.add(phone);
                return null;
            }
            case "findBackPassword": {
                String phone = v(p, "phoneNum");
                JsonObject u = find("users", "phoneNum", phone);
                // Needs a prior checkValidateCode for this phone. The length check in password()
                // runs before the marks are removed, so a too-short password can be retried
                // without a new code.
                if (u == null || !verified.contains(phone)) throw new Fail("请先验证手机号");
                u.addProperty("passWord", password(v(p, "newPassWord")));
                verified.remove(phone);
                codes.remove(phone);
                return null;
            }
            case "getCodeForRegister":
                // Accepts "1" followed by exactly ten digits, e.g. 13800000000; other phones fail
                // before the registration check.
                if (!v(p, "phoneNum").matches("1\\d{10}")) throw new Fail("手机号格式不正确");
                if (find("users", "phoneNum", v(p, "phoneNum")) != null) throw new Fail("该手机号已注册");
                return sms(v(p, "phoneNum"));
            case "register":
                return register(p);
            case "updataImage":
                return obj("imageUrl", save(file));

            // ---- reference data ----
            case "getCity":
                // A type of "marketCitys" limits the list to cities that have a market.
                return obj("cityList", cities("marketCitys".equals(v(p, "type"))));
            case "allMarketList": {
                JsonArray a = new JsonArray();
                // Both sides lose a trailing "市" first, so "X市" and "X" name the same city.
                for (JsonObject m : all("markets"))
                    if (city(s(m, "city")).equals(city(v(p, "city")))) a.add(obj("marketId", s(m, "marketId"), "marketName", s(m, "marketName")));
                return obj("marketList", a);
            }
            case "getCarBrand": {
                JsonObject g = new JsonObject();
                // Brands are grouped by their initial in seed order; group creates each key's
                // array on first use.
                for (JsonObject b : all("brands")) group(g, s(b, "initial")).add(obj("brandId", s(b, "brandId"), "brandName", s(b, "brandName")));
                return obj("brandList", g);
            }
            case "getCarSeries": {
                JsonObject g = new JsonObject();
                JsonObject b = find("brands", "brandId", v(p, "brandId"));
                // An unknown brandId gives an empty seriesList instead of a failure.
                if (b != null) for (JsonElement e : b.getAsJsonArray("series")) {
                    JsonObject se = e.getAsJsonObject();
                    group(g, s(se, "group")).add(obj("seriesId", s(se, "seriesId"), "seriesName", s(se, "seriesName")));
                }
                return obj("seriesList", g);
            }
            case "getCarModel": {
                JsonObject g = new JsonObject();
                // The series is searched for in every brand, and its models are grouped under the
                // year plus "款".
                for (JsonObject b : all("brands"))
                    for (JsonElement se : b.getAsJsonArray("series"))
                        if (s(se.getAsJsonObject(), "seriesId").equals(v(p, "seriesId")))
                            for (JsonElement e : se.getAsJsonObject().getAsJsonArray("models")) {
                                JsonObject m = e.getAsJsonObject();
                                group(g, s(m, "year") + "款").add(obj("modelId", s(m, "modelId"), "modelName", s(m, "modelName"), "buyPrice", s(m, "buyPrice")));
                            }
                return obj("modelList", g);
            }
            case "getVersion":
                // A deep copy keeps db's version object out of the response tree.
                return db.get("version").deepCopy();

            // ---- car sources ----
            case "carSourceList":
            case "carSourceListOneStore": {
                // An empty storeId lists the cars of every store. Only PUBLIC states are shown,
                // with search's filters and sort applied.
                String store = v(p, "storeId");
                List<JsonObject> l = search(p, c -> PUBLIC.contains(s(c, "state")) && (store.isEmpty() || store.equals(s(c, "storeId"))));
                return obj("list", page(l, p, AppApi::carsource));
            }
            case "carSourceDetail":
                // me may be null here; detail then reports the car and the store as not collected.
                return detail(car(v(p, "veId")), me);
            case "validateVehicleVinCode": {
                String vin = v(p, "vinCode").trim();
                if (vin.isEmpty()) throw new Fail("请输入Vin码");
                // The car given by veId is left out, so re-checking a car's own VIN passes; a
                // clash fails with code 2.
                if (vinTaken(vin, v(p, "veId"))) throw new Fail(2, "vin码已存在");
                return null;
            }
            case "uploadVehicleImg": {
                // Strips ".jpg" from the saved URL to add size suffixes: ".../u5.jpg" gives
                // ".../u5_big.jpg" and ".../u5_102_71.jpg".
                String u = save(file), base = u.substring(0, u.length() - 4);
                return obj("bigImgUrl", base + BIG + ".jpg", "imgUrls", obj("fileName", u, "fileName_102_71", base + SMALL + ".jpg"));
            }
            case "pushcarSource":
                return push(p, need(me));
            case "carSourceListInStore": {
                need(me);
                // A storeId that is not a positive number means all cars the caller may manage. A
                // type of "zs" keeps PUBLIC states, "xiajia" keeps OFF states, "ys" keeps only
                // "已售出", and any other value keeps all.
                String store = n(v(p, "storeId")) > 0 ? v(p, "storeId") : "", type = v(p, "type");
                List<JsonObject> l = filter(all("cars"), c -> mine(me, c) && (store.isEmpty() || store.equals(s(c, "storeId")))
                        && ("zs".equals(type) ? PUBLIC.contains(s(c, "state")) : "xiajia".equals(type) ? OFF.contains(s(c, "state"))
                        : !"ys".equals(type) || "已售出".equals(s(c, "state"))));
                // Newest car id first.
                l.sort(Comparator.comparing((JsonObject c) -> n(s(c, "id"))).reversed());
                return obj("list", page(l, p, AppApi::manageRow));
            }
            case "updateCarSourceState":
                return changeState(myCar(me, v(p, "id")), v(p, "veStatus"));
            case "transferSub":
                // Requests a transfer through changeState's "guohu" case.
                return changeState(myCar(me, v(p, "veId")), "guohu");
            case "changeCarSourceEmployee": {
                JsonObject c = myCar(me, v(p, "carSourceId"));
                // An empty employeeId clears the car's employee; any other id must belong to the
                // car's store. The store's employee list is returned.
                String e = v(p, "employeeId");
                JsonObject emp = find("employees", "employeeId", e);
                if (!e.isEmpty() && (emp == null || !s(emp, "storeId").equals(s(c, "storeId")))) throw new Fail("员工不存在");
                c.addProperty("employeeId", e);
                return employees(s(c, "storeId"));
            }
            case "employeeList":
                return employees(v(p, "storeId"));
            case "stateOfTheRelevantDataForCarSource": {
                JsonObject c = find("cars", "id", v(p, "infoId"));
                // Unknown cars, and types other than "cysh" and "ghtz", give an empty string
                // instead of an object. stateIsReject needs a reject reason and a state outside
                // PUBLIC.
                if (c == null || !Arrays.asList("cysh", "ghtz").contains(v(p, "type"))) return new JsonPrimitive("");
                return obj("stateIsReject", !s(c, "rejectReason").isEmpty() && !PUBLIC.contains(s(c, "state")));
            }

            // ---- collections ----
            case "collection": {
                String type = v(p, "type"), id = v(p, "id");
                // carSource targets must exist (car throws); any other type is treated as a store
                // id and checked against the stores table.
                if ("carSource".equals(type)) car(id);
                else if (store(id) == null) throw new Fail("店铺不存在");
                if (collected(need(me), type, id)) throw new Fail("已收藏");
                // userId and id are stored as numbers from n.
                db.getAsJsonArray("collections").add(obj("userId", n(s(me, "id")), "type", type, "id", n(id)));
                return null;
            }
            case "cancleCollection": {
                need(me);
                // Removes the first matching entry only; when nothing matches, the call fails.
                if (!remove("collections", o -> same(o, "userId", s(me, "id")) && same(o, "type", v(p, "type")) && same(o, "id", v(p, "id"))))
                    throw new Fail("未收藏");
                return null;
            }
            case "collectionList": {
                need(me);
                boolean cars = "carSource".equals(v(p, "type"));
                List<JsonObject> l = new ArrayList<>();
                List<JsonObject> cs = all("collections");
                // Walks backwards so the newest collections come first. Entries whose car or store
                // is gone are skipped before paging.
                for (int i = cs.size() - 1; i >= 0; i--) {
                    JsonObject o = cs.get(i);
                    if (!same(o, "userId", s(me, "id")) || !same(o, "type", v(p, "type"))) continue;
                    JsonObject x = cars ? find("cars", "id", s(o, "id")) : store(s(o, "id"));
                    if (x != null) l.add(x);
                }
                return cars ? obj("carResourceList", page(l, p, AppApi::carsource))
                        : obj("storeList", page(l, p, st -> storeMsg(st, me)));
            }

            // ---- orders ----
            case "reservationBuy": {
                JsonObject c = buyable(me, v(p, "id"));
                // A preview only, so nothing is stored. The empty object stands in for the order,
                // leaving its order fields blank, and the buyer is the caller's store.
                return orderInfo(new JsonObject(), c, store(s(c, "storeId")), store(s(me, "photoId")));
            }
            case "buyerMakeSureReservationBuy": {
                JsonObject c = buyable(me, v(p, "id"));
                // Stores the order as "待处理" and marks the car "已预约". That keeps the car in PUBLIC
                // lists, but buyable then rejects further reservations.
                int id = nextId("orders");
                db.getAsJsonArray("orders").add(obj("id", id, "veId", n(s(c, "id")), "buyerStoreId", n(s(me, "photoId")),
                        "sellerStoreId", n(s(c, "storeId")), "orderCreatTime", now(), "processingMode", "待处理",
                        "processer", "", "processerPhoneNum", "", "processingTime", ""));
                c.addProperty("state", "已预约");
                // Tells the seller store's users.
                notifyStore(s(c, "storeId"), "ghtz", "车源 " + title(c) + " 已被预约，请等待过户", s(c, "id"), "待处理");
                return obj("orderId", id);
            }
            case "orderList": {
                // A type of "sellOrder" lists orders where the caller's store sells, and any other
                // type lists orders where it buys. A caller whose role is not 2 gets an empty
                // list.
                String mine = s(need(me), "photoId"), key = "sellOrder".equals(v(p, "type")) ? "sellerStoreId" : "buyerStoreId";
                return obj("orderList", page(orders(o -> role(me) == 2 && same(o, key, mine)), p, AppApi::orderRow));
            }
            case "reservationBuyWaitAuditList": {
                String type = v(p, "type");
                need(me);
                // For role 1 only: "waitAudit" keeps pending orders, "alreadyAudit" keeps handled
                // ones, and any other type keeps all the orders the caller can see.
                return obj("orderList", page(orders(o -> role(me) == 1 && seesOrder(me, o)
                        && ("waitAudit".equals(type) ? same(o, "processingMode", "待处理")
                        : !"alreadyAudit".equals(type) || !same(o, "processingMode", "待处理"))), p, AppApi::orderRow));
            }
            case "orderDetail": {
                JsonObject o = order(me, v(p, "id"));
                return orderInfo(o, find("cars", "id", s(o, "veId")), store(s(o, "sellerStoreId")), store(s(o, "buyerStoreId")));
            }
            case "updateOrderState":
                return updateOrder(order(me, v(p, "id")), v(p, "orderState"), me);

            // ---- messages ----
            case "messageList": {
                String uid = s(need(me), "id");
                // Newest first: time descending, then id descending for equal times, since
                // reversed turns the whole comparator.
                List<JsonObject> l = filter(all("messages"), m -> same(m, "userId", uid));
                l.sort(Comparator.comparing((JsonObject m) -> s(m, "time")).thenComparing(m -> n(s(m, "id"))).reversed());
                return obj("messageList", page(l, p, AppApi::messageRow));
            }
            case "readMessage":
            case "messageInfo": {
                // Both names mark the message read and return it; another user's message fails as
                // missing.
                JsonObject m = find("messages", "id", v(p, "id"));
                if (m == null || !same(m, "userId", s(need(me), "id"))) throw new Fail("消息不存在");
                m.addProperty("status", "read");
                return messageRow(m);
            }

            // ---- stores and join applications ----
            case "storeList": {
                // A positive marketId picks the market; otherwise the caller's photoId is used and
                // a login is needed. An empty search text matches every store name.
                String market = n(v(p, "marketId")) > 0 ? v(p, "marketId") : s(need(me), "photoId"), q = v(p, "searchContent").trim();
                List<JsonObject> l = filter(all("stores"), st -> same(st, "marketId", market) && s(st, "storeNmae").contains(q));
                return obj("storeList", page(l, p, st -> storeMsg(st, me)));
            }
            case "storeDetailMessage": {
                // Without a positive storeId, the caller's own photoId is used.
                JsonObject st = store(n(v(p, "storeId")) > 0 ? v(p, "storeId") : s(need(me), "photoId"));
                if (st == null) throw new Fail("店铺不存在");
                JsonObject r = copy(st, "storeImage storeNmae province city callNum userName userCardNum businessLicenseNum businessLicenseValidityTime");
                r.addProperty("marketName", marketName(st));
                r.addProperty("storeAddress", address(st));
                return r;
            }
            case "updataStoreCallNum": {
                JsonObject st = myStore(me, v(p, "storeId"));
                // Accepts 7 to 13 characters made of digits and dashes.
                if (!v(p, "newCallNum").matches("[0-9-]{7,13}")) throw new Fail("请输入正确的电话号码");
                st.addProperty("callNum", v(p, "newCallNum"));
                return null;
            }
            case "updataStoeImage": {
                JsonObject st = myStore(me, v(p, "storeId"));
                st.addProperty("storeImage", save(file));
                return obj("imageUrl", s(st, "storeImage"));
            }
            case "joinStoreWaitAuditList": {
                String type = v(p, "type");
                need(me);
                // "dcl" keeps pending applications, "ycl" keeps handled ones, and any other type
                // keeps all the caller can see; newest id first.
                List<JsonObject> l = filter(all("applications"), a -> seesApplication(me, a)
                        && ("dcl".equals(type) ? same(a, "processingMode", "待处理") : !"ycl".equals(type) || !same(a, "processingMode", "待处理")));
                l.sort(Comparator.comparing((JsonObject a) -> n(s(a, "id"))).reversed());
                return obj("list", page(l, p, AppApi::applicationRow));
            }
            case "joinStoreWaitAuditDetail": {
                JsonObject a = application(me, v(p, "id")), st = store(s(a, "storeId"));
                JsonObject r = copy(a, "creatTime processingMode processingTime processer processerPhoneNum phoneNum");
                r.addProperty("id", n(s(a, "id")));
                r.addProperty("marketName", marketName(a));
                for (String k : "callNum storeNmae province city businessLicenseNum businessLicenseImageUrl userName userCardNum frontCardImageUrl backCardImageUrl".split(" "))
                    r.addProperty(k, s(st, k));
                return r;
            }
            case "approveJoinStore": {
                JsonObject a = application(me, v(p, "id")), st = store(s(a, "storeId"));
                String r = v(p, "result");
                // The visibility check in application runs before this role check, so an unseen id
                // fails as missing even for role 1.
                if (role(me) != 1) throw new Fail("仅市场管理者可审核");
                if (!same(a, "processingMode", "待处理")) throw new Fail("该申请已处理");
                if (!"tg".equals(r) && !"bh".equals(r)) throw new Fail("请选择审核结果");
                // After processed, processingMode holds "通过" or "驳回", which the message text below
                // uses. Only an approval moves the store into the application's market.
                processed(a, "tg".equals(r) ? "通过" : "驳回", me);
                if ("tg".equals(r)) st.addProperty("marketId", n(s(a, "marketId")));
                notifyStore(s(st, "storeId"), "hyba", "加入 " + marketName(a) + " 的申请" + s(a, "processingMode"),
                        s(a, "id"), s(a, "processingMode"), marketName(a));
                return null;
            }
            default:
                throw new Fail(404, "unknown app method " + name);
        }
    }

    // ---- account helpers ----

    private static JsonObject profile(JsonObject u) {
        // Role 1 users hold a market id in photoId and role 2 users a store id, and the statistics
        // follow that. Pending reservations count the orders the market sees for role 1, and
        // orders where the store sells otherwise; totalStoreNum is the market's store count for
        // role 1 and 1 otherwise.
        int role = role(u);
        JsonObject place = role == 1 ? market(s(u, "photoId")) : store(s(u, "photoId"));
        List<JsonObject> cars = filter(all("cars"), c -> mine(u, c));
        JsonObject stats = obj("soldCarResourceNum", count(cars, c -> "已售出".equals(s(c, "state"))),
                "totalCarResourceNum", cars.size(),
                "onlineCarResourceNum", count(cars, c -> PUBLIC.contains(s(c, "state"))),
                "downlineCarResourceNum", count(cars, c -> OFF.contains(s(c, "state"))),
                "reservationBuyWaitAuditNum", orders(o -> same(o, "processingMode", "待处理")
                        && (role == 1 ? seesOrder(u, o) : same(o, "sellerStoreId", s(u, "photoId")))).size(),
                "joinStoreWaitAuditNum", count(all("applications"), a -> seesApplication(u, a) && same(a, "processingMode", "待处理")),
                "totalStoreNum", role == 1 ? count(all("stores"), st -> same(st, "marketId", s(u, "photoId"))) : 1,
                "orderNum", orders(o -> seesOrder(u, o)).size());
        // storeId is filled only for role 2 and is 0 otherwise.
        return obj("token", s(u, "token"), "userName", s(u, "userName"), "phoneNum", s(u, "phoneNum"),
                "photoUrl", s(u, "photoUrl"), "photoName", s(place, role == 1 ? "marketName" : "storeNmae"),
                "role", role, "photoId", n(s(u, "photoId")), "storeId", role == 2 ? n(s(u, "photoId")) : 0,
                "unreadMessageNum", count(all("messages"), m -> same(m, "userId", s(u, "id")) && same(m, "status", "unread")),
                "managementStatisticsMessage", stats);
    }

    private static String password(String pw) {
        // Allows 6 to 12 characters inclusive, so "abc12" (5) fails.
        if (pw.length() < 6 || pw.length() > 12) throw new Fail("密码长度为6-12位");
        return pw;
    }

    private static JsonElement sms(String phone) {
        // Six digits, zero padded, so 42 becomes "000042". The new code replaces any earlier one,
        // and the phone must be verified again.
        String code = String.format("%06d", RND.nextInt(1000000));
        codes.put(phone, code);
        verified.remove(phone);
        System.out.println("[stub sms] " + phone + " code " + code);
        return obj("code", code);
    }

    private static JsonElement register(Map<String, String> p) {
        String phone = v(p, "phoneNum");
        // Checks run in this order: phone free, SMS code, names present, password length. Nothing
        // is stored until all of them pass.
        if (find("users", "phoneNum", phone) != null) throw new Fail("该手机号已注册");
        if (v(p, "code").isEmpty() || !v(p, "code").equals(codes.get(phone))) throw new Fail("验证码错误");
        if (v(p, "stroeName").trim().isEmpty() || v(p, "userName").trim().isEmpty()) throw new Fail("请填写完整信息");
        String pw = password(v(p, "passWord"));
        // The market is optional; an unknown marketId just skips the join application.
        JsonObject market = find("markets", "marketId", v(p, "marketId"));
        int storeId = nextId("stores", "storeId");
        // The store starts with no market and joins one only when approveJoinStore accepts the
        // application made below.
        JsonObject st = obj("storeId", storeId, "storeNmae", v(p, "stroeName"), "marketId", "", "storeImage", "",
                "isAuthe", "", "businessLicenseValidityTime", "");
        for (String k : "province city storeAddress marketHouseNum callNum userName userCardNum businessLicenseNum businessLicenseImageUrl frontCardImageUrl backCardImageUrl".split(" "))
            st.addProperty(k, v(p, k));
        db.getAsJsonArray("stores").add(st);
        db.getAsJsonArray("users").add(obj("id", nextId("users"), "phoneNum", phone, "passWord", pw,
                "userName", v(p, "userName"), "role", 2, "photoId", storeId, "photoUrl", ""));
        codes.remove(phone);
        // Creates a pending application and messages each role 1 user of that market.
        if (market != null) {
            int id = nextId("applications");
            db.getAsJsonArray("applications").add(obj("id", id, "storeId", storeId, "marketId", n(s(market, "marketId")),
                    "phoneNum", phone, "creatTime", now(), "processingMode", "待处理", "processer", "", "processerPhoneNum", "", "processingTime", ""));
            for (JsonObject u : filter(all("users"), u -> role(u) == 1 && same(u, "photoId", s(market, "marketId"))))
                message(u, "hyba", v(p, "stroeName") + " 申请加入本市场", String.valueOf(id), "待处理", s(market, "marketName"));
        }
        return obj("storeId", storeId);
    }

    private static JsonObject need(JsonObject me) {
        if (me == null) throw new Fail("请先登录");
        return me;
    }

    private static int role(JsonObject u) {
        // A missing or non-numeric role reads as 0, which matches neither role 1 nor role 2.
        return n(s(u, "role"));
    }

    // ---- cars ----

    private static JsonObject car(String id) {
        JsonObject c = find("cars", "id", id);
        if (c == null) throw new Fail("车源不存在");
        return c;
    }

    /** Role 2 owns its store's cars, role 1 the cars of its market's stores. */
    private static boolean mine(JsonObject u, JsonObject c) {
        if (u == null) return false;
        if (role(u) == 2) return same(c, "storeId", s(u, "photoId"));
        JsonObject st = store(s(c, "storeId"));
        return role(u) == 1 && st != null && same(st, "marketId", s(u, "photoId"));
    }

    private static JsonObject myCar(JsonObject me, String id) {
        JsonObject c = car(id);
        if (!mine(need(me), c)) throw new Fail("无权操作该车源");
        return c;
    }

    private static boolean vinTaken(String vin, String veId) {
        // The comparison ignores case. An empty veId excludes no car, because same(c, "id", "") is
        // false.
        for (JsonObject c : all("cars")) if (s(c, "vinCode").equalsIgnoreCase(vin) && !same(c, "id", veId)) return true;
        return false;
    }

    /**
     * Returns brand, series and model as one array. An unknown id gives three empty objects, so
     * callers can index the result directly, and push detects the miss by m[2].size() == 0.
     */
    private static JsonObject[] model(String modelId) {
        for (JsonObject b : all("brands"))
            for (JsonElement se : b.getAsJsonArray("series"))
                for (JsonElement m : se.getAsJsonObject().getAsJsonArray("models"))
                    if (s(m.getAsJsonObject(), "modelId").equals(modelId)) return new JsonObject[]{b, se.getAsJsonObject(), m.getAsJsonObject()};
        return new JsonObject[]{new JsonObject(), new JsonObject(), new JsonObject()};
    }

    private static String title(JsonObject c) {
        JsonObject[] m = model(s(c, "modelId"));
        // Joins the series and model names; when both are empty, the VIN stands in.
        String t = (s(m[1], "seriesName") + " " + s(m[2], "modelName")).trim();
        return t.isEmpty() ? s(c, "vinCode") : t;
    }

    private static String label(String code) {
        for (String[] l : LABELS) if (l[0].equals(code)) return l[1];
        return code;
    }

    /** A picture of the car: the original URL with sfx ("", SMALL or BIG) before ".jpg". */
    private static String img(JsonObject c, String slot, String sfx) {
        // Only URLs ending in ".jpg" get the suffix, so ".../u5.jpg" with SMALL gives
        // ".../u5_102_71.jpg"; other values pass through unchanged.
        String u = s(c.getAsJsonObject("images"), slot);
        return u.endsWith(".jpg") ? u.substring(0, u.length() - 4) + sfx + ".jpg" : u;
    }

    private static String cover(JsonObject c) {
        // zq45d is tried first, then every EXT and INT slot in order. The first filled slot gives
        // its small size, or "" when none is filled.
        if (!img(c, "zq45d", "").isEmpty()) return img(c, "zq45d", SMALL);
        for (String k : concat(EXT, INT)) if (!img(c, k, "").isEmpty()) return img(c, k, SMALL);
        return "";
    }

    /** Age in years from a "yyyy-MM..." date, -1 if there is none. */
    private static double years(String date) {
        // Counts whole months between the date's year and month and the current ones: month 1 of
        // year Y seen in month 7 of Y+2 gives 30 / 12 = 2.5. Short dates or a year of 0 give -1.
        if (date.length() < 7 || n(date.substring(0, 4)) == 0) return -1;
        Calendar now = Calendar.getInstance();
        return (now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1 - n(date.substring(0, 4)) * 12 - n(date.substring(5, 7))) / 12.0;
    }

    /** carSourceList filters (brand/series/model ids, city, keyword, emission, mileage, age) and sort. */
    private static List<JsonObject> search(Map<String, String> p, Predicate<JsonObject> base) {
        String q = v(p, "searchContent").trim().toLowerCase(), city = city(v(p, "cityName")), miles = v(p, "carDrivingMiles"), age = v(p, "carAge");
        // Bucket bounds. "mileN" with N from 1 to 5 keeps mileage in [mb[N-1], mb[N]), so "mile2"
        // keeps 1 up to but not including 3. "ageN" keeps ages in (alo, ahi], except that a lower
        // bound of 0 becomes >= 0, which still drops cars without a date (-1). So "age4" keeps
        // over 3 up to 5 years, and "age1" keeps 0 to 1.
        double[] mb = {0, 1, 3, 6, 10, 1e9}, alo = {0, 0, 0, 3, 5}, ahi = {1, 2, 3, 5, 1e9};
        List<JsonObject> l = filter(all("cars"), c -> {
            JsonObject[] m = model(s(c, "modelId"));
            JsonObject st = store(s(c, "storeId"));
            double mi = d(s(c, "carDrivingMiles")), y = years(s(c, "listLicenseTime"));
            // A parameter that does not start with "mile" or "age", or that gives N outside 1..5,
            // switches that filter off.
            int mk = miles.startsWith("mile") ? n(miles.substring(4)) : 0, ak = age.startsWith("age") ? n(age.substring(3)) : 0;
            return base.test(c) && opt(p, "carEmissionsStandard", s(c, "carEmissionsStandard")) && opt(p, "brandId", s(m[0], "brandId"))
                    && opt(p, "seriesId", s(m[1], "seriesId")) && opt(p, "modelId", s(c, "modelId"))
                    && (city.isEmpty() || city.equals("全国") || city.equals(city(s(st, "city"))) || city.equals(city(s(c, "listLicenseCity"))))
                    && (q.isEmpty() || (title(c) + s(m[0], "brandName") + s(c, "vinCode") + s(c, "carNum") + s(st, "storeNmae")).toLowerCase().contains(q))
                    && (mk < 1 || mk > 5 || mi >= mb[mk - 1] && mi < mb[mk])
                    && (ak < 1 || ak > 5 || (y > alo[ak - 1] || alo[ak - 1] == 0 && y >= 0) && y <= ahi[ak - 1]);
        });
        Comparator<JsonObject> by;
        switch (v(p, "sortType")) {
            // sort1 to sort3 ascend by age, mileage and price, so cars without a date (-1) come
            // first under sort1; sort4 descends by price. The default is newest releaseTime first,
            // compared as strings, then highest id.
            case "sort1": by = Comparator.comparingDouble(c -> years(s(c, "listLicenseTime"))); break;
            case "sort2": by = Comparator.comparingDouble(c -> d(s(c, "carDrivingMiles"))); break;
            case "sort3": by = Comparator.comparingDouble(c -> d(s(c, "sellPrice"))); break;
            case "sort4": by = Comparator.comparingDouble((JsonObject c) -> d(s(c, "sellPrice"))).reversed(); break;
            default: by = Comparator.comparing((JsonObject c) -> s(c, "releaseTime")).thenComparing(c -> n(s(c, "id"))).reversed();
        }
        l.sort(by);
        return l;
    }

    private static boolean opt(Map<String, String> p, String key, String value) {
        // An empty or missing parameter means no filter.
        return v(p, key).isEmpty() || v(p, key).equals(value);
    }

    private static JsonObject carsource(JsonObject c) {
        // Prices and mileage go out as numbers and the emission standard as its label.
        return obj("id", n(s(c, "id")), "title", title(c), "sellPrice", d(s(c, "sellPrice")), "buyPrice", d(s(c, "buyPrice")),
                "imageUrl", cover(c), "isAuthe", s(store(s(c, "storeId")), "isAuthe"), "listLicenseCity", s(c, "listLicenseCity"),
                "listLicenseTime", s(c, "listLicenseTime"), "state", s(c, "state"), "carDrivingMiles", d(s(c, "carDrivingMiles")),
                "releaseTime", s(c, "releaseTime"), "carEmissionsStandard", label(s(c, "carEmissionsStandard")), "carLevel", s(c, "carLevel"));
    }

    private static JsonObject manageRow(JsonObject c) {
        // Adds the store name, transfer lock and employee name to the public row.
        JsonObject r = carsource(c), emp = find("employees", "employeeId", s(c, "employeeId"));
        r.addProperty("storeName", s(store(s(c, "storeId")), "storeNmae"));
        r.addProperty("isTransferLock", s(c, "isTransferLock"));
        r.addProperty("employeeName", s(emp, "employeeName"));
        return r;
    }

    private static JsonObject detail(JsonObject c, JsonObject me) {
        JsonObject[] m = model(s(c, "modelId"));
        JsonObject st = store(s(c, "storeId")), emp = find("employees", "employeeId", s(c, "employeeId"));
        JsonObject cm = copy(c, "carNum listLicenseTime carDrivingMiles listLicenseCity sellPrice buyPrice yearlyCheckDueTime insuranceDueTime"
                + " sellNum veRemark carLevel releaseTime engineCode modelId maintainMileage vinCode storeId maintainDate employeeId");
        for (String k : "carEmissionsStandard useNature maintainType transmission fuel carColor".split(" ")) cm.addProperty(k, label(s(c, k)));
        // canCollection and storeCanCollection are "0" when already collected and "1" while
        // collection is still possible.
        put(cm, "title", title(c), "veId", s(c, "id"), "carState", s(c, "state"), "canCollection", collected(me, "carSource", s(c, "id")) ? "0" : "1",
                "carType", s(m[2], "carType"), "brandName", s(m[0], "brandName"), "seriesName", s(m[1], "seriesName"),
                "modelName", s(m[2], "modelName"), "yearCarStyle", s(m[2], "year"), "emissionsNum", s(m[2], "liter"),
                "callNum", s(st, "callNum"), "storeCanCollection", collected(me, "store", s(c, "storeId")) ? "0" : "1",
                "marketId", s(st, "marketId"), "employeeName", s(emp, "employeeName"), "isAuthe", s(st, "isAuthe"),
                "carInstructionImage", img(c, "cksm", SMALL), "carInstructionImageBig", img(c, "cksm", BIG),
                "yearlyCheckImage", img(c, "njzm", SMALL), "yearlyCheckImageBig", img(c, "njzm", BIG), "xszImage", img(c, "xsz", SMALL),
                "veImgSize", SMALL, "veImgBigSize", BIG);
        // Every EXT and INT slot appears in the output, empty ones as img returns them.
        JsonObject ext = new JsonObject(), in = new JsonObject();
        for (String k : EXT) ext.addProperty(k, img(c, k, SMALL));
        for (String k : INT) in.addProperty(k, img(c, k, SMALL));
        return obj("carMessage", cm, "storeMessage", storeMsg(st, me), "externalImage", ext, "internalImage", in);
    }

    private static JsonElement push(Map<String, String> p, JsonObject me) {
        // A subType of "shangjia" publishes the car; anything else saves it as "未上架".
        boolean list = "shangjia".equals(v(p, "subType"));
        // A positive veId edits an existing car the caller owns; otherwise a new car is created
        // further down.
        JsonObject c = n(v(p, "veId")) > 0 ? myCar(me, v(p, "veId")) : null;
        // The store comes from the storeId parameter, then the edited car's store, then a role 2
        // caller's own store. Failing all of these there is no store, and the check below fails.
        String storeId = n(v(p, "storeId")) > 0 ? v(p, "storeId") : c != null ? s(c, "storeId") : role(me) == 2 ? s(me, "photoId") : "";
        JsonObject st = store(storeId);
        if (st == null) throw new Fail("请选择店铺");
        // mine is asked about a probe object carrying only storeId, so the car ownership rule
        // decides access to the store.
        if (!mine(me, obj("storeId", storeId))) throw new Fail("无权操作该店铺");
        String vin = v(p, "vinCode").trim();
        if (vin.isEmpty()) throw new Fail("请输入Vin码");
        if (vinTaken(vin, c == null ? "" : s(c, "id"))) throw new Fail(2, "vin码已存在");
        JsonObject emp = find("employees", "employeeId", v(p, "employeeId"));
        if (!v(p, "employeeId").isEmpty() && (emp == null || !same(emp, "storeId", storeId))) throw new Fail("员工不存在");
        // Only publishing needs a known model and a positive price; drafts skip this check.
        if (list && (model(v(p, "modelId"))[2].size() == 0 || d(v(p, "sellPrice")) <= 0)) throw new Fail("请选择车型并填写售价");
        if (c == null) {
            int id = nextId("cars");
            // New cars get carNum "ZG" plus their id, and an empty images object for the loop
            // below.
            c = obj("id", id, "carNum", "ZG" + id, "isTransferLock", "0", "releaseTime", "", "images", new JsonObject());
            db.getAsJsonArray("cars").add(c);
        }
        c.addProperty("storeId", n(storeId));
        // Only keys present in the request are written, so an edit can send a subset; a key sent
        // empty overwrites with "".
        for (String k : ("employeeId vinCode engineCode sellPrice modelId buyPrice carEmissionsStandard transmission fuel carColor veRemark"
                + " listLicenseCity listLicenseTime carLevel useNature sellNum maintainType carDrivingMiles yearlyCheckDueTime"
                + " insuranceDueTime maintainDate maintainMileage").split(" "))
            if (p.containsKey(k)) c.addProperty(k, v(p, k).trim());
        for (String k : concat(DOC, concat(EXT, INT))) {
            String val = v(p, k).trim();
            // A slot may hold a plain URL or the imgUrls object from uploadVehicleImg, whose
            // fileName is then used. Size suffixes are stripped so the original is kept:
            // ".../u5_102_71.jpg" is stored as ".../u5.jpg". Empty slots keep their previous
            // picture.
            if (val.startsWith("{")) val = s(JsonParser.parseString(val).getAsJsonObject(), "fileName");
            if (!val.isEmpty()) c.getAsJsonObject("images").addProperty(k, val.replaceAll("((_102_71)|(_big))+\\.jpg$", ".jpg"));
        }
        // Every save resets the state from subType and clears any reject reason; releaseTime moves
        // only when publishing.
        c.addProperty("state", list ? "已上架" : "未上架");
        c.addProperty("rejectReason", "");
        if (list) c.addProperty("releaseTime", now());
        return obj("veId", s(c, "id"));
    }

    private static JsonElement changeState(JsonObject c, String to) {
        // A frozen car rejects every change.
        if ("已冻结".equals(s(c, "state"))) throw new Fail("车源已冻结");
        switch (to) {
            case "shangjia":
                c.addProperty("state", "已上架");
                // Re-listing refreshes releaseTime, so the car sorts first in the default order.
                c.addProperty("releaseTime", now());
                break;
            case "xiajia": c.addProperty("state", "未上架"); break;
            case "shouchu": c.addProperty("state", "已售出"); break;
            case "tingshou": c.addProperty("state", "已停售"); break;
            case "guohu": {
                // A transfer can be requested once per car. The state is left as it is, and each
                // role 1 user of the store's market gets a message.
                if ("1".equals(s(c, "isTransferLock"))) throw new Fail("已申请过户");
                c.addProperty("isTransferLock", "1");
                JsonObject st = store(s(c, "storeId"));
                for (JsonObject u : filter(all("users"), u -> role(u) == 1 && same(u, "photoId", s(st, "marketId"))))
                    message(u, "ghtz", s(st, "storeNmae") + " 申请车源 " + title(c) + " 过户", s(c, "id"), "待处理", s(st, "storeNmae"));
                break;
            }
            default: throw new Fail("未知的操作");
        }
        return null;
    }

    private static JsonObject employees(String storeId) {
        JsonArray a = new JsonArray();
        for (JsonObject e : all("employees"))
            if (same(e, "storeId", storeId)) a.add(obj("employeeId", s(e, "employeeId"), "employeeName", s(e, "employeeName")));
        return obj("list", a);
    }

    // ---- stores ----

    private static JsonObject store(String id) {
        return find("stores", "storeId", id);
    }

    private static JsonObject market(String id) {
        return find("markets", "marketId", id);
    }

    private static String marketName(JsonObject o) {
        return s(market(s(o, "marketId")), "marketName");
    }

    private static String address(JsonObject st) {
        return s(st, "storeAddress").isEmpty() ? s(st, "marketHouseNum") : s(st, "storeAddress");
    }

    private static JsonObject myStore(JsonObject me, String storeId) {
        // A storeId that is not a positive number falls back to the caller's store. A store other
        // than the caller's own, or a caller without role 2, fails.
        JsonObject st = store(n(storeId) > 0 ? storeId : s(need(me), "photoId"));
        if (st == null || role(me) != 2 || !same(st, "storeId", s(me, "photoId"))) throw new Fail("无权修改该店铺");
        return st;
    }

    private static JsonObject storeMsg(JsonObject st, JsonObject me) {
        JsonObject r = copy(st, "storeNmae callNum province city isAuthe storeImage");
        put(r, "storeId", n(s(st, "storeId")), "storeAddress", address(st), "marketName", marketName(st),
                "storeCanCollection", collected(me, "store", s(st, "storeId")) ? "0" : "1",
                "sellingCarNum", String.valueOf(count(all("cars"), c -> same(c, "storeId", s(st, "storeId")) && PUBLIC.contains(s(c, "state")))));
        return r;
    }

    private static boolean collected(JsonObject me, String type, String id) {
        // False when there is no caller, so anonymous detail pages report everything as
        // collectable.
        return me != null && count(all("collections"), o -> same(o, "userId", s(me, "id")) && same(o, "type", type) && same(o, "id", id)) > 0;
    }

    private static boolean seesApplication(JsonObject u, JsonObject a) {
        // Role 1 sees applications to its market; any other role sees those of its own store.
        return role(u) == 1 ? same(a, "marketId", s(u, "photoId")) : same(a, "storeId", s(u, "photoId"));
    }

    private static JsonObject application(JsonObject me, String id) {
        JsonObject a = find("applications", "id", id);
        if (a == null || !seesApplication(need(me), a)) throw new Fail("申请不存在");
        return a;
    }

    private static JsonObject applicationRow(JsonObject a) {
        JsonObject st = store(s(a, "storeId"));
        JsonObject r = copy(st, "storeNmae province city userName");
        put(r, "id", n(s(a, "id")), "storeAddress", address(st), "marketName", marketName(a), "phoneNum", s(a, "phoneNum"),
                "time", s(a, "creatTime"), "state", s(a, "processingMode"));
        return r;
    }

    private static void processed(JsonObject o, String mode, JsonObject me) {
        // Stamps the outcome with the caller's name, phone and the time; used for both orders and
        // applications.
        put(o, "processingMode", mode, "processer", s(me, "userName"), "processerPhoneNum", s(me, "phoneNum"), "processingTime", now());
    }

    // ---- orders ----

    private static List<JsonObject> orders(Predicate<JsonObject> f) {
        List<JsonObject> l = filter(all("orders"), f);
        // Newest order id first.
        l.sort(Comparator.comparing((JsonObject o) -> n(s(o, "id"))).reversed());
        return l;
    }

    private static boolean seesOrder(JsonObject u, JsonObject o) {
        // Role 2 sees orders where its store buys or sells. Any other role sees orders where
        // either store belongs to the market in its photoId.
        if (role(u) == 2) return same(o, "buyerStoreId", s(u, "photoId")) || same(o, "sellerStoreId", s(u, "photoId"));
        return same(store(s(o, "sellerStoreId")), "marketId", s(u, "photoId")) || same(store(s(o, "buyerStoreId")), "marketId", s(u, "photoId"));
    }

    private static JsonObject order(JsonObject me, String id) {
        JsonObject o = find("orders", "id", id);
        if (o == null || !seesOrder(need(me), o)) throw new Fail("订单不存在");
        return o;
    }

    private static JsonObject buyable(JsonObject me, String veId) {
        JsonObject c = car(veId);
        // Checks run in order: the car exists, the caller is logged in with role 2, the car is
        // from another store, and its state is "已上架".
        if (role(need(me)) != 2) throw new Fail("仅店铺用户可预订");
        if (same(c, "storeId", s(me, "photoId"))) throw new Fail("不能预订本店的车源");
        if (!"已上架".equals(s(c, "state"))) throw new Fail("该车源当前不可预订");
        return c;
    }

    private static JsonObject orderRow(JsonObject o) {
        return obj("id", n(s(o, "id")), "title", title(find("cars", "id", s(o, "veId"))), "seller", s(store(s(o, "sellerStoreId")), "storeNmae"),
                "buyer", s(store(s(o, "buyerStoreId")), "storeNmae"), "time", s(o, "orderCreatTime"), "orderState", s(o, "processingMode"));
    }

    private static JsonObject orderInfo(JsonObject o, JsonObject c, JsonObject seller, JsonObject buyer) {
        // Order fields come from o, which is empty for the reservationBuy preview. Car fields
        // follow, with labels for emission and transmission, and then both parties.
        JsonObject r = copy(o, "processerPhoneNum processer orderCreatTime processingTime processingMode");
        put(r, "id", n(s(o, "id")), "title", title(c), "carNum", s(c, "carNum"), "listLicenseTime", s(c, "listLicenseTime"),
                "carDrivingMiles", d(s(c, "carDrivingMiles")), "carEmissionsStandard", label(s(c, "carEmissionsStandard")),
                "listLicenseCity", s(c, "listLicenseCity"), "sellPrice", d(s(c, "sellPrice")), "transmission", label(s(c, "transmission")),
                "buyerMessage", party(buyer), "sellerMessage", party(seller));
        return r;
    }

    private static JsonObject party(JsonObject st) {
        JsonObject r = copy(st, "province city callNum");
        put(r, "companyName", s(st, "storeNmae"), "username", s(st, "userName"), "marketName", marketName(st), "storeAddress", address(st));
        return r;
    }

    private static JsonElement updateOrder(JsonObject o, String to, JsonObject me) {
        // Only pending orders can change.
        if (!same(o, "processingMode", "待处理")) throw new Fail("订单已处理");
        JsonObject c = find("cars", "id", s(o, "veId"));
        if ("yhqx".equals(to)) {
            // The buyer store's role 2 user cancels with "yhqx"; role 1 finishes ("ghwc") or stops
            // ("zzgh") the transfer. order has already checked visibility.
            if (!same(o, "buyerStoreId", s(me, "photoId")) || role(me) != 2) throw new Fail("只有买家可以取消订单");
            processed(o, "用户取消", me);
        } else if ("ghwc".equals(to) || "zzgh".equals(to)) {
            if (role(me) != 1) throw new Fail("仅市场管理者可处理订单");
            processed(o, "ghwc".equals(to) ? "过户完成" : "终止过户", me);
        } else {
            throw new Fail("未知的订单状态");
        }
        // Finishing marks the car "已售出"; cancelling or stopping puts it back to "已上架" for sale.
        if (c != null) c.addProperty("state", "ghwc".equals(to) ? "已售出" : "已上架");
        String text = "车源 " + title(c) + " 订单" + s(o, "processingMode");
        // Both stores' users get the same text, carrying the new processing mode.
        notifyStore(s(o, "sellerStoreId"), "ghtz", text, s(o, "veId"), s(o, "processingMode"));
        notifyStore(s(o, "buyerStoreId"), "ghtz", text, s(o, "veId"), s(o, "processingMode"));
        return null;
    }

    // ---- messages ----

    /** A message to the users of a store (owner: the store unless given). */
    private static void notifyStore(String storeId, String type, String text, String infoId, String infoStatus, String... owner) {
        // Reaches every role 2 user of the store. The owner defaults to the store name when no
        // owner argument is given.
        for (JsonObject u : filter(all("users"), u -> role(u) == 2 && same(u, "photoId", storeId)))
            message(u, type, text, infoId, infoStatus, owner.length > 0 ? owner[0] : s(store(storeId), "storeNmae"));
    }

    private static void message(JsonObject u, String type, String text, String infoId, String infoStatus, String owner) {
        // The id is stored as a string and the message starts unread; messageList and messageInfo
        // return it without userId.
        db.getAsJsonArray("messages").add(obj("id", String.valueOf(nextId("messages")), "userId", n(s(u, "id")), "messageType", type,
                "status", "unread", "message", text, "time", now(), "infoStatus", infoStatus, "infoId", infoId, "owner", owner, "reason", ""));
    }

    private static JsonObject messageRow(JsonObject m) {
        // Works on a copy, so removing userId leaves db untouched.
        JsonObject r = m.deepCopy();
        r.remove("userId");
        return r;
    }

    // ---- cities ----

    private static String city(String name) {
        // Trims, then drops one trailing "市".
        return name.trim().replaceAll("市$", "");
    }

    private static JsonObject cities(boolean marketOnly) {
        Set<String> withMarket = new HashSet<>();
        for (JsonObject m : all("markets")) withMarket.add(city(s(m, "city")));
        JsonObject r = new JsonObject();
        // The seed's cities object maps group keys to arrays of names. With marketOnly, only names
        // whose city has a market, or that are "全国", stay, and groups left empty are dropped.
        for (Map.Entry<String, JsonElement> g : db.getAsJsonObject("cities").entrySet()) {
            JsonArray a = new JsonArray();
            for (JsonElement c : g.getValue().getAsJsonArray())
                if (!marketOnly || withMarket.contains(city(c.getAsString())) || "全国".equals(c.getAsString())) a.add(obj("cityName", c.getAsString()));
            if (a.size() > 0) r.add(g.getKey(), a);
        }
        return r;
    }

    // ---- small helpers ----

    private static String v(Map<String, String> p, String k) {
        // Missing parameters read as "", so callers compare and parse without null checks.
        String s = p.get(k);
        return s == null ? "" : s;
    }

    private static boolean same(JsonObject o, String k, String value) {
        String a = s(o, k);
        // An empty stored value never matches, not even "", so blank ids never link two records.
        return !a.isEmpty() && a.equals(value);
    }

    private static int n(String v) {
        try {
            // Parses as a double and truncates: "12.9" gives 12 and "1e3" gives 1000. Unparsable
            // text or null gives 0, since NumberFormatException and NullPointerException are both
            // RuntimeExceptions.
            return (int) Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double d(String v) {
        try {
            // Works like n without truncation; bad input gives 0.
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String[] concat(String[] a, String[] b) {
        String[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    private static List<JsonObject> all(String table) {
        List<JsonObject> l = new ArrayList<>();
        // A fresh list of the table's objects: reordering or filtering it leaves db alone, but
        // changes to the objects themselves write through.
        for (JsonElement e : db.getAsJsonArray(table)) l.add(e.getAsJsonObject());
        return l;
    }

    private static List<JsonObject> filter(List<JsonObject> l, Predicate<JsonObject> f) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : l) if (f.test(o)) r.add(o);
        return r;
    }

    private static int count(List<JsonObject> l, Predicate<JsonObject> f) {
        return filter(l, f).size();
    }

    private static JsonObject find(String table, String key, String value) {
        // Returns the first match only, or null when there is none.
        for (JsonObject o : all(table)) if (same(o, key, value)) return o;
        return null;
    }

    private static boolean remove(String table, Predicate<JsonObject> f) {
        JsonArray a = db.getAsJsonArray(table);
        // Stops after the first match.
        for (int i = 0; i < a.size(); i++) {
            if (f.test(a.get(i).getAsJsonObject())) {
                a.remove(i);
                return true;
            }
        }
        return false;
    }

    private static int nextId(String table) {
        return nextId(table, "id");
    }

    private static int nextId(String table, String key) {
        int max = 0;
        // One past the largest numeric key: ids 3 and 7 give 8, and an empty table gives 1.
        for (JsonObject o : all(table)) max = Math.max(max, n(s(o, key)));
        return max + 1;
    }

    private static String save(byte[] file) {
        // No file or an empty one fails. Ids run "u1", "u2", ... and become ".../uploads/u1.jpg".
        if (file == null || file.length == 0) throw new Fail("请选择图片");
        String id = "u" + (++seq);
        uploads.put(id, file);
        return UP + id + ".jpg";
    }

    /** The slice startIndex (or start) .. +size of l, each row made by f. */
    private static JsonArray page(List<JsonObject> l, Map<String, String> p, Function<JsonObject, JsonObject> f) {
        // startIndex wins over start, negatives clamp to 0, and a missing or non-positive size
        // means 10. With 25 rows and startIndex 20, the page holds rows 20 to 24.
        int from = Math.max(0, n(p.containsKey("startIndex") ? v(p, "startIndex") : v(p, "start"))), size = n(v(p, "size"));
        JsonArray a = new JsonArray();
        for (int i = from; i < l.size() && i < from + (size > 0 ? size : 10); i++) a.add(f.apply(l.get(i)));
        return a;
    }

    private static JsonArray group(JsonObject groups, String key) {
        if (!groups.has(key)) groups.add(key, new JsonArray());
        return groups.getAsJsonArray(key);
    }

    static JsonObject obj(Object... kv) {
        // Keys and values alternate; each key must be a String, and the list needs an even length.
        return put(new JsonObject(), kv);
    }

    private static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            // JsonElements are added as they are, numbers and booleans keep their JSON type, null
            // becomes "", and anything else becomes its toString.
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v == null ? "" : v.toString());
        }
        return o;
    }
}
