// Replaces the app's backend, new API (Constant.jiekou, /website/): login, upload, verification,
// wallet and deposit, points and invitation, computed from Data.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import backend.BackendServer.Request;
import backend.Data.Refusal;
import backend.Data.Rider;

final class NewApi {

    private static final long CODE_LIFETIME = 2 * 60 * 60 * 1000L;

    private final Data data;

    NewApi(BackendServer server) {
        this.data = server.data;
        server.publicPaths.add("website/app/invoker/sendCode/auth");
        server.publicPaths.add("website/app/invoker/login/auth");
        server.newRoutes.put("app/invoker/sendCode/auth", this::sendCode);
        server.newRoutes.put("app/invoker/login/auth", this::login);
        server.newRoutes.put("file/upload.do", this::upload);
        server.newRoutes.put("app/invoker/HorsemanService/submitFileAudit", this::submitFileAudit);
        server.newRoutes.put("app/invoker/HorsemanService/getHorsemanMoney", this::money);
        server.newRoutes.put("app/invoker/HorsemanService/horsemanMoneyList", this::moneyList);
        server.newRoutes.put("app/invoker/HorsemanService/horsemanDealCashPledge", this::pledgeTiers);
        server.newRoutes.put("app/invoker/HorsemanService/horsemanPayCashPledge", this::payPledge);
        server.newRoutes.put("app/invoker/HorsemanScaleScoreService/scaleScoreMessage", this::scale);
        server.newRoutes.put("app/invoker/HorsemanScaleScoreService/userScaleScoreRecordList", this::pointRecords);
        server.newRoutes.put("app/invoker/HorsemanService/horsemanInviteFriend", this::invite);
    }

    private static JsonObject ok(String message, JsonObject content) {
        return BackendServer.newReply(0, message, content);
    }

    // ---- login ----

    private JsonObject sendCode(Request r, Rider me) {
        String phone = r.need("userId");
        if (!phone.matches("1\\d{10}")) throw new Refusal(1, "请输入正确的电话号码");
        String code = String.format("%06d", Data.RANDOM.nextInt(1000000));
        data.codes.put(phone, code);
        data.codeExpiry.put(phone, System.currentTimeMillis() + CODE_LIFETIME);
        data.lastCodes.put(phone, code);
        BackendServer.sms(phone, code);
        return ok("验证码已发送", null);
    }

    private JsonObject login(Request r, Rider me) {
        String phone = r.need("userId"), code = r.need("userPwd");
        if (!"5".equals(r.param("userType"))) throw new Refusal(1, "用户类型错误");
        String sent = data.codes.get(phone);
        if (sent == null) throw new Refusal(1, "请先获取验证码");
        if (System.currentTimeMillis() > data.codeExpiry.get(phone)) throw new Refusal(1, "验证码已过期,请重新获取");
        if (!sent.equals(code)) throw new Refusal(1, "验证码错误");
        Rider rider = data.riders.get(phone);
        if (rider == null) {
            String inviteCode = r.param("inviteCode");
            if (inviteCode != null && !inviteCode.trim().isEmpty() && !data.riders.containsKey(inviteCode.trim())) {
                throw new Refusal(1, "邀请码不存在");
            }
            rider = new Rider();
            rider.phone = phone;
            rider.userId = String.valueOf(data.nextUserId++);
            data.riders.put(phone, rider);
        }
        data.codes.remove(phone);
        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("userId", rider.userId);
        userInfo.addProperty("role", rider.role);
        JsonObject content = new JsonObject();
        content.addProperty("Token", data.newToken(rider));
        content.add("userInfo", userInfo);
        JsonObject body = ok("登录成功", content);
        body.addProperty("Token", rider.token);
        body.add("userInfo", userInfo);
        return body;
    }

    // ---- verification ----

    private JsonObject upload(Request r, Rider me) {
        BackendServer.Part picture = r.files.get("pictureFile");
        if (picture == null || picture.bytes.length == 0) throw new Refusal(1, "未收到文件");
        JsonObject content = new JsonObject();
        content.addProperty("fileUrl", data.storeFile(picture.contentType, picture.bytes, OldApi.extension(picture)));
        return ok("上传成功", content);
    }

    private JsonObject submitFileAudit(Request r, Rider me) {
        if (me.status != 1 && me.status != 4) throw new Refusal(1, me.status == 2 ? "认证资料正在审核中" : "您已通过实名认证");
        JsonObject audit = new JsonObject();
        for (String name : new String[]{"userName", "userCardNo", "provinceId", "cityId", "areaId",
                "identityCardFrontalView", "backOfIdCard", "handIdentityCard"}) {
            audit.addProperty(name, r.need(name));
        }
        for (String picture : new String[]{"identityCardFrontalView", "backOfIdCard", "handIdentityCard"}) {
            if (!data.files.containsKey(audit.get(picture).getAsString())) throw new Refusal(1, "图片未上传:" + picture);
        }
        me.audit = audit;
        me.userName = audit.get("userName").getAsString();
        me.status = 2;
        return ok("提交成功,请等待审核", null);
    }

    // ---- wallet and deposit ----

    private JsonObject money(Request r, Rider me) {
        JsonObject content = new JsonObject();
        content.addProperty("cashPledgeMessage", pledgeMessage(me));
        content.addProperty("hoesemanMoney", Data.money(me.moneyCents));
        return ok("获取成功", content);
    }

    private String pledgeMessage(Rider me) {
        for (JsonElement tier : Data.array(data.config, "cashPledgeTiers")) {
            if (Data.str(tier.getAsJsonObject(), "cashPledge", "").equals(me.cashPledge)) {
                return Data.str(tier.getAsJsonObject(), "cashPledgeContent", "");
            }
        }
        return "未缴纳押金";
    }

    private JsonObject moneyList(Request r, Rider me) {
        JsonObject content = new JsonObject();
        content.addProperty("hoesemanMoney", Data.money(me.moneyCents));
        return ok("获取成功", content);
    }

    private JsonObject pledgeTiers(Request r, Rider me) {
        JsonArray tiers = new JsonArray();
        for (JsonElement tier : Data.array(data.config, "cashPledgeTiers")) {
            JsonObject t = new JsonObject();
            t.addProperty("cashPledge", Data.str(tier.getAsJsonObject(), "cashPledge", ""));
            t.addProperty("cashPledgeContent", Data.str(tier.getAsJsonObject(), "cashPledgeContent", ""));
            tiers.add(t);
        }
        JsonObject content = new JsonObject();
        content.add("cashPledgeMessageList", tiers);
        return ok("获取成功", content);
    }

    /** The payment data for the chosen tier; the deposit stays unpaid until a provider confirms it. */
    private JsonObject payPledge(Request r, Rider me) {
        String payType = r.need("payType"), amount = r.need("cashPledge");
        boolean known = false;
        for (JsonElement tier : Data.array(data.config, "cashPledgeTiers")) {
            known |= Data.str(tier.getAsJsonObject(), "cashPledge", "").equals(amount);
        }
        if (!known) throw new Refusal(1, "押金档位不存在");
        JsonObject pay = data.config.getAsJsonObject("payment");
        String key = Data.str(pay, "signKey", "");
        String tradeNo = "CP" + System.currentTimeMillis() + (data.sequence++);
        String total = Data.money(Data.cents(amount));
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, String> fields = new TreeMap<>();
        JsonObject content = new JsonObject();
        if ("1".equals(payType)) {
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", tradeNo);
            biz.addProperty("total_amount", total);
            biz.addProperty("subject", "骑手押金" + total + "元");
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            fields.put("app_id", Data.str(pay, "alipayAppId", ""));
            fields.put("method", "alipay.trade.app.pay");
            fields.put("charset", "utf-8");
            fields.put("sign_type", "MD5");
            fields.put("timestamp", Data.format(System.currentTimeMillis()));
            fields.put("version", "1.0");
            fields.put("biz_content", biz.toString());
            String sign = sign(fields, key);
            StringBuilder payInfo = new StringBuilder();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                payInfo.append(field.getKey()).append('=').append(encode(field.getValue())).append('&');
            }
            content.addProperty("payInfo", payInfo.append("sign=").append(sign).toString());
        } else if ("2".equals(payType)) {
            fields.put("appid", Data.str(pay, "wechatAppId", ""));
            fields.put("partnerid", Data.str(pay, "wechatPartnerId", ""));
            // The prepay id is made up here from the time and random hex, whereas WeChat Pay
            // issues a prepay id only from its own order call, so this one names no order that
            // WeChat knows of.
            fields.put("prepayid", "wx" + timestamp + Data.hex(8));
            fields.put("package", "Sign=WXPay");
            fields.put("noncestr", Data.hex(16));
            fields.put("timestamp", timestamp);
            for (Map.Entry<String, String> field : fields.entrySet()) content.addProperty(field.getKey(), field.getValue());
            content.addProperty("sign", sign(fields, key));
        } else {
            throw new Refusal(1, "支付方式错误");
        }
        return ok("获取支付数据成功", content);
    }

    /** MD5 over the fields in name order, then "&key=", upper-case hex (the pay providers' MD5 rule). */
    private static String sign(Map<String, String> fields, String key) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) text.append(field.getKey()).append('=').append(field.getValue()).append('&');
        text.append("key=").append(key);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- points and invitation ----

    private JsonObject scale(Request r, Rider me) {
        int index = data.levelIndex(me.points);
        JsonObject level = Data.array(data.config, "scaleLevels").get(index).getAsJsonObject();
        JsonObject content = new JsonObject();
        content.addProperty("scaleName", Data.str(level, "scaleName", ""));
        content.addProperty("scalePicture", "picture/scale/" + (index + 1) + ".png");
        content.addProperty("scaleScore", me.points);
        content.add("commentScore", OldApi.number(me.commentScore));
        content.addProperty("scaleScoreMin", (int) Data.num(level, "scaleScoreMin", 0));
        content.addProperty("scaleScoreMax", (int) Data.num(level, "scaleScoreMax", 0));
        return ok("获取成功", content);
    }

    private JsonObject pointRecords(Request r, Rider me) {
        List<Data.PointRecord> records = new ArrayList<>(me.pointRecords);
        records.sort(Comparator.comparingLong((Data.PointRecord x) -> x.time).reversed());
        JsonArray list = new JsonArray();
        for (Data.PointRecord record : OldApi.page(records, r)) {
            JsonObject o = new JsonObject();
            o.addProperty("recordId", record.id);
            o.addProperty("recordDescription", record.description);
            o.addProperty("recordScore", (record.score > 0 ? "+" : "") + record.score);
            o.addProperty("createTime", Data.format(record.time));
            list.add(o);
        }
        JsonObject content = new JsonObject();
        content.addProperty("totalPage", OldApi.totalPage(records.size(), r));
        content.addProperty("pageSize", r.intParam("pageSize", 10));
        content.addProperty("currentPage", r.intParam("currentPage", 1));
        content.add("recordList", list);
        return ok("获取成功", content);
    }

    private JsonObject invite(Request r, Rider me) {
        JsonObject content = new JsonObject();
        content.addProperty("userPhoto", me.photo == null ? "" : me.photo);
        content.addProperty("userName", me.userName);
        content.addProperty("userMobileNo", me.phone);
        content.addProperty("horsemanInvitePicture", "picture/invite.png");
        content.addProperty("horsemanInviteUrl", "web/html/invite.html");
        return ok("获取成功", content);
    }
}
