// Replaces the app's backend, old API (Constant.baseUrl, /v1/): the .act endpoints, computed from Data.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import backend.BackendServer.Request;
import backend.Data.Order;
import backend.Data.Place;
import backend.Data.Refusal;
import backend.Data.Rider;

final class OldApi {

    private static final List<String> RUNNING = Arrays.asList("2", "3", "4", "10");

    private final Data data;

    OldApi(BackendServer server) {
        this.data = server.data;
        server.publicPaths.add("v1/client/common/getLatestVersion.act");
        server.publicPaths.add("v1/client/common/getAdvertising.act");
        server.oldRoutes.put("client/common/getLatestVersion.act", this::latestVersion);
        server.oldRoutes.put("client/common/getAdvertising.act", this::advertising);
        server.oldRoutes.put("client/houseman/statistics.act", this::statistics);
        server.oldRoutes.put("client/houseman/center/myInformation.act", this::myInformation);
        server.oldRoutes.put("client/location/updateLocation.act", this::updateLocation);
        server.oldRoutes.put("client/login/userExit.act", this::userExit);
        server.oldRoutes.put("client/houseman/housemanOrderList.act", this::orderList);
        server.oldRoutes.put("client/houseman/selectOrder.act", this::selectOrder);
        server.oldRoutes.put("client/houseman/myUnderWayOrder.act", this::underWay);
        server.oldRoutes.put("client/houseman/getOrderStatusCode.act", this::orderStatus);
        server.oldRoutes.put("client/houseman/arriveSender.act", this::arriveSender);
        server.oldRoutes.put("client/houseman/reachDelivery.act", this::reachDelivery);
        server.oldRoutes.put("client/houseman/newUserSignOrder.act", this::sign);
        server.oldRoutes.put("client/houseman/gatNewHering.act", this::fees);
        server.oldRoutes.put("client/houseman/orderDetail.act", this::orderDetail);
        server.oldRoutes.put("client/houseman/center/updateInformation.act", this::updateInformation);
        server.oldRoutes.put("client/houseman/myOrder.act", this::myOrder);
        server.oldRoutes.put("client/houseman/center/incomeHistory.act", this::incomeHistory);
        server.oldRoutes.put("client/common/pay/getPayInfomation.act", this::payInformation);
        server.oldRoutes.put("client/common/pay/updatePayInfomation.act", this::updatePayInformation);
        server.oldRoutes.put("client/common/pay/clearWxPayInfomation.act", this::clearWx);
        server.oldRoutes.put("client/common/pay/clearAliPayInfomation.act", this::clearAli);
        server.oldRoutes.put("client/common/pay/wechatCodeUrl.act", this::wechatCodeUrl);
        server.oldRoutes.put("client/common/pay/withdrawMoneyToAli.act", (r, me) -> withdraw(r, me, true));
        server.oldRoutes.put("client/common/pay/withdrawMoneyToWX.act", (r, me) -> withdraw(r, me, false));
    }

    private static JsonObject ok(String message, JsonElement content) {
        return BackendServer.oldReply(0, message, content);
    }

    // ---- version, ads, profile, position, session ----

    private JsonObject latestVersion(Request r, Rider me) {
        JsonObject latest = data.config.getAsJsonObject("latestVersion");
        int versionCode = Integer.parseInt(r.need("versioncode"));
        if (versionCode >= Data.num(latest, "versionCode", 0)) throw new Refusal(1, "当前版本为最新版本");
        JsonObject content = new JsonObject();
        content.addProperty("versioncode", String.valueOf((int) Data.num(latest, "versionCode", 0)));
        content.addProperty("versionname", Data.str(latest, "versionName", ""));
        content.addProperty("description", Data.str(latest, "description", ""));
        content.addProperty("forceUpdate", Data.str(latest, "forceUpdate", "0"));
        content.addProperty("url", Data.str(latest, "url", ""));
        return ok("发现新版本", content);
    }

    private JsonObject advertising(Request r, Rider me) {
        JsonArray ads = new JsonArray();
        for (JsonElement text : Data.array(data.config, "ads")) {
            JsonObject ad = new JsonObject();
            ad.addProperty("advertisingMessage", text.getAsString());
            ads.add(ad);
        }
        return ok("获取成功", ads);
    }

    private JsonObject statistics(Request r, Rider me) {
        long from = Data.time(r.need("fromTime"));
        int received = 0, finished = 0, cancelled = 0;
        long earned = 0;
        for (Order order : data.orders.values()) {
            if (!me.phone.equals(order.rider)) continue;
            if (order.grabTime >= from) {
                received++;
                if ("5".equals(order.state)) finished++;
            }
            if ("5".equals(order.state) && order.finishTime >= from) earned += data.commissionCents(order);
            if ("0".equals(order.state) && order.cancelTime >= from) cancelled++;
        }
        JsonObject content = new JsonObject();
        content.addProperty("FinishMoney", Data.money(earned));
        content.addProperty("ReceiveCount", String.valueOf(received));
        content.addProperty("cancelNumber", String.valueOf(cancelled));
        content.addProperty("successPercent", received == 0 ? "0" : String.valueOf(Math.round(finished * 10000.0 / received) / 10000.0));
        return ok("获取成功", content);
    }

    private JsonObject myInformation(Request r, Rider me) {
        JsonObject level = Data.array(data.config, "scaleLevels").get(data.levelIndex(me.points)).getAsJsonObject();
        JsonObject content = new JsonObject();
        content.addProperty("userName", me.userName);
        if (me.photo != null) content.addProperty("userPhoto", me.photo);
        content.addProperty("scalePicture", "picture/scale/" + (data.levelIndex(me.points) + 1) + ".png");
        content.addProperty("scaleName", Data.str(level, "scaleName", ""));
        content.add("commentScore", number(me.commentScore));
        content.addProperty("status", String.valueOf(me.status));
        content.addProperty("userBirthday", me.birthday);
        content.addProperty("sex", me.sex);
        content.addProperty("mobileNo", me.phone);
        return ok("获取成功", content);
    }

    static JsonPrimitive number(double value) {
        return value == Math.rint(value) ? new JsonPrimitive((long) value) : new JsonPrimitive(value);
    }

    private JsonObject updateLocation(Request r, Rider me) {
        double latitude = Double.parseDouble(r.need("latitude")), longitude = Double.parseDouble(r.need("longitude"));
        // 0,0 is the app's position before its first fix (it sends the mode at once): keep the last known one.
        if (latitude != 0 || longitude != 0) {
            me.latitude = latitude;
            me.longitude = longitude;
        }
        if (r.param("currentMode") != null) me.currentMode = r.param("currentMode");
        return ok("位置更新成功", null);
    }

    private JsonObject userExit(Request r, Rider me) {
        data.byToken.remove(me.token);
        me.token = null;
        return ok("退出成功", null);
    }

    private JsonObject updateInformation(Request r, Rider me) {
        BackendServer.Part photo = r.files.get("userFile");
        String birthday = r.param("userBirthday"), sex = r.param("userSex");
        if (photo == null && birthday == null && sex == null) throw new Refusal(1, "没有要修改的信息");
        if (birthday != null) {
            if (!birthday.matches("\\d{4}-\\d{2}-\\d{2}")) throw new Refusal(1, "出生日期格式应为yyyy-MM-dd");
            try {
                Data.time(birthday + " 00:00:00");
            } catch (IllegalArgumentException e) {
                throw new Refusal(1, "出生日期无效");
            }
        }
        if (sex != null && !sex.equals("0") && !sex.equals("1")) throw new Refusal(1, "性别只能是0或1");
        if (photo != null && photo.bytes.length == 0) throw new Refusal(1, "头像文件为空");
        if (birthday != null) me.birthday = birthday;
        if (sex != null) me.sex = sex;
        if (photo != null) me.photo = data.storeFile(photo.contentType, photo.bytes, extension(photo));
        return ok(photo != null ? "头像修改成功" : "修改成功", null);
    }

    static String extension(BackendServer.Part part) {
        int dot = part.fileName == null ? -1 : part.fileName.lastIndexOf('.');
        if (dot >= 0) return part.fileName.substring(dot).toLowerCase();
        return part.contentType.contains("png") ? ".png" : part.contentType.contains("jp") ? ".jpg" : "";
    }

    // ---- orders ----

    private Order order(Request r) {
        Order order = data.orders.get(r.need("orderId"));
        if (order == null) throw new Refusal(1, "订单不存在");
        return order;
    }

    private Order mine(Request r, Rider me) {
        Order order = order(r);
        if (!me.phone.equals(order.rider)) throw new Refusal(1, "这不是您的订单");
        return order;
    }

    private JsonObject orderList(Request r, Rider me) {
        double lat = Double.parseDouble(r.need("lat")), lng = Double.parseDouble(r.need("lng"));
        if (lat == 0 && lng == 0) {
            lat = me.latitude;
            lng = me.longitude;
        }
        final double atLat = lat, atLng = lng;
        double radius = Data.num(data.config, "hallRadiusKm", 10);
        List<Order> near = new ArrayList<>();
        for (Order order : data.orders.values()) {
            if ("1".equals(order.state) && Data.km(atLat, atLng, order.sender.lat, order.sender.lng) <= radius) near.add(order);
        }
        near.sort(Comparator.comparingDouble(o -> Data.km(atLat, atLng, o.sender.lat, o.sender.lng)));
        JsonArray list = new JsonArray();
        for (Order order : page(near, r)) {
            JsonObject o = new JsonObject();
            o.addProperty("orderId", order.id);
            o.addProperty("allPrice", Data.money(order.allPriceCents()));
            o.addProperty("expressTime", order.expressTime);
            o.addProperty("goodsDescription", order.goods);
            o.addProperty("ordertype", order.orderType);
            o.addProperty("senderAddress", order.sender.address);
            o.addProperty("receiveAddress", order.receivers.get(0).address);
            o.addProperty("receiveAddress2", order.receivers.size() > 1 ? order.receivers.get(1).address : "");
            o.addProperty("isSubscribe", order.isSubscribe);
            o.addProperty("score", order.score == 0 ? "" : String.valueOf(order.score));
            o.addProperty("isCall", order.isCall);
            list.add(o);
        }
        JsonObject content = new JsonObject();
        content.add("orderlist", list);
        return ok("获取成功", content);
    }

    static <T> List<T> page(List<T> all, Request r) {
        int size = r.intParam("pageSize", 10), current = r.intParam("currentPage", 1);
        if (size < 1 || current < 1) throw new IllegalArgumentException("page");
        int from = Math.min(all.size(), (current - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    static int totalPage(int count, Request r) {
        int size = r.intParam("pageSize", 10);
        return (count + size - 1) / size;
    }

    private JsonObject selectOrder(Request r, Rider me) {
        Order order = order(r);
        if ("0".equals(order.state)) throw new Refusal(1, "该订单已被取消");
        if (!"1".equals(order.state)) throw new Refusal(1, "手慢了,该订单已被抢走");
        order.rider = me.phone;
        order.state = "2";
        order.grabTime = System.currentTimeMillis();
        return ok("抢单成功", null);
    }

    private JsonObject underWay(Request r, Rider me) {
        List<Order> running = new ArrayList<>();
        for (Order order : data.orders.values()) {
            if (me.phone.equals(order.rider) && RUNNING.contains(order.state)) running.add(order);
        }
        running.sort(Comparator.comparingLong((Order o) -> o.grabTime).reversed());
        JsonArray list = new JsonArray();
        for (Order order : running) list.add(row(order));
        return ok("获取成功", list);
    }

    /** The row of the running orders and the order history. */
    private static JsonObject row(Order order) {
        JsonObject o = new JsonObject();
        o.addProperty("orderId", order.id);
        o.addProperty("orderType", order.orderType);
        o.addProperty("senderAddress", order.sender.address);
        o.addProperty("receiverAddress", order.receivers.get(0).address);
        o.addProperty("receiverAddress2", order.receivers.size() > 1 ? order.receivers.get(1).address : "");
        o.addProperty("goodsDescription", order.goods);
        o.addProperty("allPrice", Data.money(order.allPriceCents()));
        o.addProperty("createTime", Data.format(order.createTime));
        o.addProperty("isCall", order.isCall);
        return o;
    }

    private static String paymentStatus(Order order) {
        if ("0".equals(order.payType)) return "1";
        return order.current().paid || "5".equals(order.state) ? "1" : "0";
    }

    private JsonObject orderStatus(Request r, Rider me) {
        Order order = mine(r, me);
        JsonObject content = new JsonObject();
        content.addProperty("orderStatus", order.state);
        content.addProperty("paymentStatus", paymentStatus(order));
        content.addProperty("allPrice", Data.money(order.legPriceCents()));
        return ok("获取成功", content);
    }

    private static void requireState(Order order, String state) {
        if ("0".equals(order.state)) throw new Refusal(1, "订单已被取消");
        if (!state.equals(order.state)) throw new Refusal(1, "订单当前状态不能进行此操作");
    }

    private JsonObject arriveSender(Request r, Rider me) {
        Order order = mine(r, me);
        requireState(order, "2");
        order.state = "3";
        return ok("已到达取货地点,请取货", null);
    }

    private JsonObject reachDelivery(Request r, Rider me) {
        Order order = mine(r, me);
        if (!"4".equals(order.state) && !"10".equals(order.state)) {
            requireState(order, "3");
            order.state = "4";
        }
        JsonObject content = new JsonObject();
        content.addProperty("allPrice", Data.money(order.legPriceCents()));
        boolean collect = "1".equals(order.payType);
        String link = "v1/client/customer/pay.act?orderId=" + order.id + "&receiver=" + order.leg + "&channel=";
        // The pay codes are links to this server's own pay page, not payment codes issued by
        // WeChat Pay or Alipay.
        content.addProperty("wxQrcode", collect ? r.link(link + "wx") : "");
        content.addProperty("alipayQrcode", collect ? r.link(link + "ali") : "");
        return ok("已到达收货地点", content);
    }

    private JsonObject sign(Request r, Rider me) {
        Order order = mine(r, me);
        if ("1".equals(order.payType) && "4".equals(order.state)) throw new Refusal(1, "收货人尚未付款");
        requireState(order, "1".equals(order.payType) ? "10" : "4");
        BackendServer.Part signature = r.files.get("signFile");
        if (signature == null || signature.bytes.length == 0) throw new Refusal(1, "请上传签名");
        order.current().signFile = data.storeFile(signature.contentType, signature.bytes, extension(signature));
        JsonObject content = new JsonObject();
        if (order.leg < order.receivers.size()) {
            order.leg++;
            order.state = "3";
            content.addProperty("orderStatus", order.state);
            content.addProperty("endLat", String.valueOf(order.current().lat));
            content.addProperty("endLng", String.valueOf(order.current().lng));
            return ok("签收成功,请前往下一个收货地点", content);
        }
        order.state = "5";
        order.finishTime = System.currentTimeMillis();
        data.credit(me, order, true);
        content.addProperty("orderStatus", order.state);
        content.addProperty("endLat", "");
        content.addProperty("endLng", "");
        return ok("签收成功,订单已完成", content);
    }

    private JsonObject fees(Request r, Rider me) {
        Order order = mine(r, me);
        JsonObject content = new JsonObject();
        for (String fee : new String[]{"startingPrice", "mileageFee", "valueFee", "serviceCharge", "nightCharge", "rewardMoney"}) {
            Long cents = order.fees.get(fee);
            content.addProperty(fee, Data.money(cents == null ? 0 : cents));
        }
        content.addProperty("allPrice", Data.money(order.allPriceCents()));
        content.addProperty("paymentType", "0".equals(order.payType) ? order.senderPaymentType : order.current().paymentType);
        return ok("获取成功", content);
    }

    private JsonObject orderDetail(Request r, Rider me) {
        Order order = order(r);
        if (!"1".equals(order.state) && !me.phone.equals(order.rider)) throw new Refusal(1, "这不是您的订单");
        JsonObject o = new JsonObject();
        o.addProperty("orderId", order.id);
        o.addProperty("orderStatus", order.state);
        o.addProperty("payType", order.payType);
        o.addProperty("allPrice", Data.money(order.allPriceCents()));
        o.addProperty("legPrice", Data.money(order.legPriceCents()));
        o.addProperty("paymentStatus", paymentStatus(order));
        o.addProperty("receiverIndex", String.valueOf(order.leg));
        o.addProperty("receiverCount", String.valueOf(order.receivers.size()));
        o.addProperty("ordertype", order.orderType);
        o.addProperty("isSubscribe", order.isSubscribe);
        o.addProperty("isCall", order.isCall);
        o.addProperty("score", order.score == 0 ? "" : String.valueOf(order.score));
        o.addProperty("expressTime", order.expressTime);
        o.addProperty("createTime", Data.format(order.createTime));
        o.addProperty("goodsDescription", order.goods);
        o.addProperty("senderName", order.sender.name);
        o.addProperty("senderPhone", order.sender.phone);
        o.addProperty("senderAddress", order.sender.address);
        o.addProperty("startLat", String.valueOf(order.sender.lat));
        o.addProperty("startLng", String.valueOf(order.sender.lng));
        for (int i = 0; i < 2; i++) {
            Place p = i < order.receivers.size() ? order.receivers.get(i) : null;
            String suffix = i == 0 ? "" : "2";
            o.addProperty("receiverName" + suffix, p == null ? "" : p.name);
            o.addProperty("receiverPhone" + suffix, p == null ? "" : p.phone);
            o.addProperty("receiverAddress" + suffix, p == null ? "" : p.address);
            o.addProperty("endLat" + suffix, p == null ? "" : String.valueOf(p.lat));
            o.addProperty("endLng" + suffix, p == null ? "" : String.valueOf(p.lng));
        }
        return ok("获取成功", o);
    }

    private JsonObject myOrder(Request r, Rider me) {
        List<Order> finished = new ArrayList<>();
        long gross = 0, total = 0;
        for (Order order : data.orders.values()) {
            if (me.phone.equals(order.rider) && "5".equals(order.state)) {
                finished.add(order);
                gross += data.commissionCents(order);
                total += order.allPriceCents();
            }
        }
        finished.sort(Comparator.comparingLong((Order o) -> o.finishTime).reversed());
        JsonArray list = new JsonArray();
        for (Order order : page(finished, r)) list.add(row(order));
        JsonObject sums = new JsonObject();
        sums.addProperty("grossCommission", Data.money(gross));
        sums.addProperty("totalCost", Data.money(total));
        JsonObject content = new JsonObject();
        content.add("allOrder", list);
        content.add("commissionTotalCot", sums);
        return ok("获取成功", content);
    }

    // ---- wallet ----

    private static boolean isWithdrawal(Data.Record record) {
        return record.type.contains("提现") && !record.type.contains("返现");
    }

    private JsonObject incomeHistory(Request r, Rider me) {
        List<Data.Record> records = new ArrayList<>(me.records);
        records.sort(Comparator.comparingLong((Data.Record x) -> x.time).reversed());
        long income = 0;
        for (Data.Record record : records) if (!isWithdrawal(record)) income += record.amountCents;
        JsonArray list = new JsonArray();
        for (Data.Record record : page(records, r)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", record.id);
            o.addProperty("transactionType", record.type);
            o.addProperty("orderId", record.orderId);
            o.addProperty("createTime", Data.format(record.time));
            o.addProperty("transactionAmount", Data.moneyNumber(record.amountCents));
            list.add(o);
        }
        JsonObject content = new JsonObject();
        content.addProperty("totalAmount", Data.moneyNumber(income));
        content.addProperty("totalPage", totalPage(records.size(), r));
        content.addProperty("pageSize", r.intParam("pageSize", 10));
        content.addProperty("currentPage", r.intParam("currentPage", 1));
        content.add("resultList", list);
        return ok("获取成功", content);
    }

    private JsonObject payInformation(Request r, Rider me) {
        JsonObject content = new JsonObject();
        content.addProperty("openId", me.openId);
        content.addProperty("wxNickName", me.wxNickName);
        content.addProperty("wxpayRealName", me.wxpayRealName);
        content.addProperty("alipayAccount", me.alipayAccount);
        content.addProperty("alipayRealName", me.alipayRealName);
        content.addProperty("money", Data.moneyNumber(me.moneyCents));
        content.addProperty("reservedBalance", Data.moneyNumber(me.reservedCents));
        return ok("获取成功", content);
    }

    private JsonObject updatePayInformation(Request r, Rider me) {
        String account = r.param("alipayAccount"), name = r.param("alipayRealName"), wxName = r.param("wxpayRealName");
        if (account == null && name == null && wxName == null) throw new Refusal(1, "没有要修改的信息");
        if (account != null) me.alipayAccount = account.trim();
        if (name != null) me.alipayRealName = name.trim();
        if (wxName != null) me.wxpayRealName = wxName.trim();
        return ok("修改成功", null);
    }

    private JsonObject clearWx(Request r, Rider me) {
        me.openId = "";
        me.wxNickName = "";
        me.wxpayRealName = "";
        return ok("解绑微信成功", null);
    }

    private JsonObject clearAli(Request r, Rider me) {
        me.alipayAccount = "";
        me.alipayRealName = "";
        return ok("解绑支付宝成功", null);
    }

    private JsonObject wechatCodeUrl(Request r, Rider me) {
        // The authorization address points at this server's own page, not at WeChat's
        // authorization page, so no WeChat login or consent takes place.
        String ticket = Data.hex(12);
        data.wechatTickets.put(ticket, me.phone);
        JsonObject content = new JsonObject();
        content.addProperty("authorizationUrl", r.link("v1/client/common/pay/wechatAuthorize.act?state=" + ticket));
        return ok("获取成功", content);
    }

    private JsonObject withdraw(Request r, Rider me, boolean alipay) {
        if (alipay ? me.alipayAccount.isEmpty() : me.openId.isEmpty()) throw new Refusal(1, alipay ? "未绑定支付宝" : "未绑定微信");
        long amount = Data.cents(r.need("transactionAmount"));
        if (amount <= 100) throw new Refusal(1, "提现金额必须大于1元");
        if (amount > me.moneyCents - me.reservedCents) throw new Refusal(1, "可提现金额不足");
        long fee = Math.min(2500, Math.max(100, Math.round(amount * 0.005)));
        // Only the stored balance drops and a record is added; unlike a real withdrawal to Alipay
        // or WeChat, no transfer is sent to either service.
        me.moneyCents -= amount;
        data.addRecord(me, alipay ? "提现到支付宝" : "提现到微信", "", amount, System.currentTimeMillis());
        return ok("提现成功,手续费" + Data.money(fee) + "元,预计到账" + Data.money(amount - fee) + "元", null);
    }
}
