// Replaces the app's backend (state part): the in-memory state of the backend replacement,
// seeded from the JSON data file (see stubs/server/data.json for the shape).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Data {

    /** A request the state refuses; the envelope carries code and message. */
    static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class Rider {
        String phone, userId, userName = "", role = "骑手", sex = "", birthday = "", photo;
        int status = 1;
        double commentScore;
        int points;
        long moneyCents, reservedCents;
        String cashPledge = "";
        String alipayAccount = "", alipayRealName = "", openId = "", wxNickName = "", wxpayRealName = "";
        double latitude, longitude;
        String currentMode = "";
        String token;
        JsonObject audit;
        final List<Record> records = new ArrayList<>();
        final List<PointRecord> pointRecords = new ArrayList<>();
    }

    static final class Record {
        String id, type, orderId = "";
        long amountCents, time;
    }

    static final class PointRecord {
        String id, description;
        int score;
        long time;
    }

    static final class Place {
        String name, phone, address;
        double lat, lng;
        Long priceCents;
        boolean paid;
        String paymentType = "", signFile = "";
    }

    static final class Order {
        String id, state, payType, orderType, isSubscribe, isCall, goods, expressTime, senderPaymentType;
        int score;
        long createTime, grabTime, finishTime, cancelTime;
        final Map<String, Long> fees = new LinkedHashMap<>();
        Place sender;
        final List<Place> receivers = new ArrayList<>();
        String rider;
        int leg = 1;

        long allPriceCents() {
            long sum = 0;
            for (long fee : fees.values()) sum += fee;
            return sum;
        }

        Place current() {
            return receivers.get(leg - 1);
        }

        /** The amount due at the current receiver: its own price, else an even share of the total. */
        long legPriceCents() {
            Place place = current();
            if (place.priceCents != null) return place.priceCents;
            long all = allPriceCents();
            int count = receivers.size();
            return leg < count ? all / count : all - all / count * (count - 1);
        }
    }

    static final class StoredFile {
        final String contentType;
        final byte[] bytes;

        StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    static final SecureRandom RANDOM = new SecureRandom();
    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    final JsonObject config;
    final Map<String, Rider> riders = new LinkedHashMap<>();
    final Map<String, Rider> byToken = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, StoredFile> files = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Long> codeExpiry = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final Map<String, String> wechatTickets = new HashMap<>();
    int nextUserId = 1001;
    int sequence = 1;

    Data(JsonObject config) {
        this.config = config;
        for (JsonElement element : array(config, "riders")) {
            JsonObject o = element.getAsJsonObject();
            Rider r = new Rider();
            r.phone = str(o, "phone", "");
            r.userId = str(o, "userId", String.valueOf(nextUserId));
            r.userName = str(o, "userName", "");
            r.role = str(o, "role", "骑手");
            r.status = (int) num(o, "status", 1);
            r.sex = str(o, "sex", "");
            r.birthday = str(o, "birthday", "");
            r.commentScore = num(o, "commentScore", 0);
            r.points = (int) num(o, "points", 0);
            r.moneyCents = cents(str(o, "money", "0"));
            r.reservedCents = cents(str(o, "reservedBalance", "0"));
            r.cashPledge = str(o, "cashPledge", "");
            r.alipayAccount = str(o, "alipayAccount", "");
            r.alipayRealName = str(o, "alipayRealName", "");
            r.openId = str(o, "openId", "");
            r.wxNickName = str(o, "wxNickName", "");
            r.latitude = num(o, "latitude", 0);
            r.longitude = num(o, "longitude", 0);
            for (JsonElement e : array(o, "records")) {
                JsonObject x = e.getAsJsonObject();
                addRecord(r, str(x, "transactionType", ""), str(x, "orderId", ""),
                        cents(str(x, "transactionAmount", "0")), time(str(x, "createTime", "")));
            }
            for (JsonElement e : array(o, "pointRecords")) {
                JsonObject x = e.getAsJsonObject();
                addPoints(r, str(x, "recordDescription", ""), (int) num(x, "recordScore", 0),
                        time(str(x, "createTime", "")));
            }
            nextUserId = Math.max(nextUserId, parseIntOr(r.userId, 0) + 1);
            riders.put(r.phone, r);
        }
        for (JsonElement element : array(config, "orders")) {
            JsonObject o = element.getAsJsonObject();
            Order order = new Order();
            order.id = str(o, "orderId", "");
            order.state = str(o, "state", "1");
            order.payType = str(o, "payType", "0");
            order.orderType = str(o, "orderType", "0");
            order.isSubscribe = str(o, "isSubscribe", "0");
            order.isCall = str(o, "isCall", "0");
            order.goods = str(o, "goodsDescription", "");
            order.expressTime = str(o, "expressTime", "");
            order.senderPaymentType = str(o, "senderPaymentType", "");
            order.score = (int) num(o, "score", 0);
            order.createTime = time(str(o, "createTime", ""));
            order.grabTime = time(str(o, "grabTime", ""));
            order.finishTime = time(str(o, "finishTime", ""));
            order.cancelTime = time(str(o, "cancelTime", ""));
            for (Map.Entry<String, JsonElement> fee : o.getAsJsonObject("fees").entrySet()) {
                order.fees.put(fee.getKey(), cents(fee.getValue().getAsString()));
            }
            order.sender = place(o.getAsJsonObject("sender"));
            for (JsonElement e : array(o, "receivers")) order.receivers.add(place(e.getAsJsonObject()));
            order.rider = str(o, "rider", null);
            order.leg = (int) num(o, "leg", 1);
            orders.put(order.id, order);
            // A finished order of the data file pays its rider as a finished order does now.
            if ("5".equals(order.state) && riders.containsKey(order.rider)) {
                credit(riders.get(order.rider), order, false);
            }
        }
    }

    private static Place place(JsonObject o) {
        Place p = new Place();
        p.name = str(o, "name", "");
        p.phone = str(o, "phone", "");
        p.address = str(o, "address", "");
        p.lat = num(o, "lat", 0);
        p.lng = num(o, "lng", 0);
        p.priceCents = o.has("price") ? cents(o.get("price").getAsString()) : null;
        p.paid = o.has("paid") && o.get("paid").getAsBoolean();
        p.paymentType = str(o, "paymentType", "");
        return p;
    }

    // ---- behaviour shared by the endpoints ----

    Rider riderByToken(String token) {
        return token == null ? null : byToken.get(token);
    }

    Rider riderByUserId(String userId) {
        for (Rider r : riders.values()) if (r.userId.equals(userId)) return r;
        return null;
    }

    String newToken(Rider rider) {
        if (rider.token != null) byToken.remove(rider.token);
        rider.token = hex(16);
        byToken.put(rider.token, rider);
        return rider.token;
    }

    long commissionCents(Order order) {
        return new BigDecimal(order.allPriceCents()).multiply(new BigDecimal(str(config, "commissionRate", "1")))
                .setScale(0, RoundingMode.HALF_UP).longValue();
    }

    /** The rider's share of a finished order: an income record, and the order's points. */
    void credit(Rider rider, Order order, boolean toBalance) {
        long commission = commissionCents(order);
        if (toBalance) rider.moneyCents += commission;
        addRecord(rider, "订单收入", order.id, commission, order.finishTime);
        if (order.score != 0) {
            if (toBalance) rider.points += order.score;
            addPoints(rider, "完成订单" + order.id, order.score, order.finishTime);
        }
    }

    void addRecord(Rider rider, String type, String orderId, long amountCents, long time) {
        Record record = new Record();
        record.id = "R" + (sequence++);
        record.type = type;
        record.orderId = orderId;
        record.amountCents = amountCents;
        record.time = time;
        rider.records.add(record);
    }

    void addPoints(Rider rider, String description, int score, long time) {
        PointRecord record = new PointRecord();
        record.id = "P" + (sequence++);
        record.description = description;
        record.score = score;
        record.time = time;
        rider.pointRecords.add(record);
    }

    /** The scale level (from the data's scaleLevels) the points fall in; index into the array. */
    int levelIndex(int points) {
        JsonArray levels = array(config, "scaleLevels");
        for (int i = 0; i < levels.size(); i++) {
            if (points < num(levels.get(i).getAsJsonObject(), "scaleScoreMax", 0)) return i;
        }
        return levels.size() - 1;
    }

    String storeFile(String contentType, byte[] bytes, String extension) {
        String path = "upload/" + hex(16) + extension;
        files.put(path, new StoredFile(contentType, bytes));
        return path;
    }

    // ---- small helpers ----

    static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    static String str(JsonObject o, String key, String fallback) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : fallback;
    }

    static double num(JsonObject o, String key, double fallback) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : fallback;
    }

    static int parseIntOr(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** "12.5" → 1250; throws NumberFormatException on anything that is not a number. */
    static long cents(String amount) {
        return new BigDecimal(amount.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact();
    }

    static String money(long cents) {
        return new BigDecimal(cents).movePointLeft(2).setScale(2, RoundingMode.UNNECESSARY).toPlainString();
    }

    static double moneyNumber(long cents) {
        return new BigDecimal(cents).movePointLeft(2).doubleValue();
    }

    static String format(long millis) {
        return millis == 0 ? "" : new SimpleDateFormat(TIME).format(new Date(millis));
    }

    /** Parses "yyyy-MM-dd HH:mm:ss"; "" gives 0, anything else unparsable throws. */
    static long time(String text) {
        if (text == null || text.isEmpty()) return 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat(TIME);
            format.setLenient(false);
            return format.parse(text).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("time not in " + TIME + ": " + text);
        }
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** Distance in km between two positions (haversine). */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
