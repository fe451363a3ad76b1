// Replaces the app's backend, GET side: the web pages the app opens (H5 pages, about us, pricing
// rules, invitation), the customer's pay and cancel links, the WeChat authorization link, uploaded
// files and the pictures and package file the API hands out. Served under /v1/ and /website/ alike,
// so a relative address the API returns resolves against either base.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import backend.BackendServer.Request;
import backend.BackendServer.Response;
import backend.Data.Order;
import backend.Data.Place;

final class Pages {

    private final Data data;

    Pages(Data data) {
        this.data = data;
    }

    Response serve(Request r) {
        if (!"v1".equals(r.prefix) && !"website".equals(r.prefix)) return null;
        String path = r.path;
        JsonObject texts = data.config.has("pages") ? data.config.getAsJsonObject("pages") : new JsonObject();
        if (path.equals("web/html/index.html")) return html(index(texts));
        if (path.equals("web/html/invite.html")) return html(invitation(r, texts));
        if (path.equals("express/html/priceStandard/index_prod.html")) return html(priceRules(texts));
        if (path.equals("client/customer/pay.act")) return html(pay(r));
        if (path.equals("client/customer/cancelOrder.act")) return html(cancel(r));
        if (path.equals("client/common/pay/wechatAuthorize.act")) return html(authorize(r));
        if (data.files.containsKey(path)) {
            Data.StoredFile file = data.files.get(path);
            return new Response(200, file.contentType, file.bytes);
        }
        if (path.matches("picture/scale/\\d+\\.png")) {
            int index = Integer.parseInt(path.replaceAll("\\D", "")) - 1;
            if (index < 0 || index >= Data.array(data.config, "scaleLevels").size()) return null;
            return new Response(200, "image/png", png(Data.str(Data.array(data.config, "scaleLevels").get(index).getAsJsonObject(), "color", "#888888")));
        }
        if (path.equals("picture/invite.png")) return new Response(200, "image/png", png(Data.str(texts, "invitePictureColor", "#3f7fd8")));
        JsonObject latest = data.config.getAsJsonObject("latestVersion");
        if (path.equals(Data.str(latest, "url", "").replaceAll("^/", ""))) return new Response(200, "application/vnd.android.package-archive", packageFile(latest));
        return null;
    }

    // ---- pages ----

    private String index(JsonObject texts) {
        StringBuilder help = new StringBuilder();
        for (JsonElement item : Data.array(texts, "helpCenter")) {
            help.append("<h3>").append(escape(Data.str(item.getAsJsonObject(), "question", ""))).append("</h3><p>")
                    .append(escape(Data.str(item.getAsJsonObject(), "answer", ""))).append("</p>");
        }
        StringBuilder levels = new StringBuilder("<table><tr><th>等级</th><th>积分</th></tr>");
        for (JsonElement level : Data.array(data.config, "scaleLevels")) {
            JsonObject l = level.getAsJsonObject();
            levels.append("<tr><td>").append(escape(Data.str(l, "scaleName", ""))).append("</td><td>")
                    .append((int) Data.num(l, "scaleScoreMin", 0)).append(" - ").append((int) Data.num(l, "scaleScoreMax", 0)).append("</td></tr>");
        }
        levels.append("</table><p>每完成一单,获得该订单标注的积分。</p>");
        String body = section("aboutUs", "关于我们", "<p>" + escape(Data.str(texts, "aboutUs", "")) + "</p><p>版本:<span id=\"versions\"></span></p>")
                + section("helpCenter", "帮助中心", help.toString())
                + section("integralGrade", "等级服务规则", levels.toString())
                + section("examSystem", "在线考试", "<p>" + escape(Data.str(texts, "examSystem", "")) + "</p>")
                + section("addMobile", "骑手管理", "<p>" + escape(Data.str(texts, "addMobile", "")) + "</p>")
                + section("invite", "邀请", "<p>" + escape(Data.str(texts, "invite", "")) + "</p>")
                // The app names the page in the address's fragment (#/aboutUs, #/helpCenter ...): show that section only.
                + "<script>(function(){var m=location.hash.match(/^#\\/([^?]*)/);if(!m)return;"
                // The shared invite link (#/invite?inviteRoot=APP&inviteId=...) goes on to the inviter's page.
                + "if(m[1]=='invite'){location.replace('invite.html'+location.hash.substring(m[0].length));return;}"
                + "var s=document.getElementsByTagName('section');for(var i=0;i<s.length;i++)"
                + "{s[i].style.display=s[i].id==m[1]?'':'none';}})();</script>";
        return page("骑手服务", body);
    }

    private static String section(String id, String title, String content) {
        return "<section id=\"" + id + "\"><h2>" + title + "</h2>" + content + "</section>";
    }

    private String priceRules(JsonObject texts) {
        StringBuilder rules = new StringBuilder("<ul>");
        for (JsonElement rule : Data.array(texts, "priceRules")) rules.append("<li>").append(escape(rule.getAsString())).append("</li>");
        return page("计价规则", rules.append("</ul>").toString());
    }

    private String invitation(Request r, JsonObject texts) {
        Data.Rider inviter = data.riderByUserId(String.valueOf(r.param("inviteId")));
        if (inviter == null) return page("邀请", "<p>邀请链接无效</p>");
        String name = inviter.userName.isEmpty() ? "骑手" : inviter.userName;
        return page("邀请", "<p>" + escape(name) + "邀请你成为骑手。</p><p>邀请码:<b>" + escape(inviter.phone)
                + "</b></p><p>" + escape(Data.str(texts, "invite", "")) + "</p>");
    }

    /** The customer pays the receiver's part of an order collected on delivery. */
    private String pay(Request r) {
        Order order = data.orders.get(String.valueOf(r.param("orderId")));
        if (order == null) return page("付款", "<p>订单不存在</p>");
        if (!"1".equals(order.payType)) return page("付款", "<p>该订单由寄件人支付,无需付款</p>");
        if ("0".equals(order.state)) return page("付款", "<p>订单已取消</p>");
        int receiver = Data.parseIntOr(String.valueOf(r.param("receiver")), 0);
        if (receiver < 1 || receiver > order.receivers.size()) return page("付款", "<p>付款链接无效</p>");
        Place place = order.receivers.get(receiver - 1);
        if (place.paid) return page("付款", "<p>该订单已支付</p>");
        if (receiver != order.leg || !"4".equals(order.state)) return page("付款", "<p>骑手尚未送达,暂不能付款</p>");
        boolean wechat = "wx".equals(r.param("channel"));
        if (!wechat && !"ali".equals(r.param("channel"))) return page("付款", "<p>付款链接无效</p>");
        // Opening the link marks this receiver's part paid at once, with no charge made through
        // WeChat Pay or Alipay, which confirm a payment only after the payer completes it.
        place.paid = true;
        place.paymentType = wechat ? "2" : "3";
        order.state = "10";
        return page("付款", "<p>支付成功</p><p>已通过" + (wechat ? "微信" : "支付宝") + "支付 ¥"
                + Data.money(order.legPriceCents()) + "(订单 " + escape(order.id) + ")</p>");
    }

    /** The customer cancels an order that nobody has paid for or signed yet. */
    private String cancel(Request r) {
        Order order = data.orders.get(String.valueOf(r.param("orderId")));
        if (order == null) return page("取消订单", "<p>订单不存在</p>");
        boolean open = Arrays.asList("1", "2", "3", "4").contains(order.state) && order.leg == 1 && !order.current().paid;
        if (!open) return page("取消订单", "<p>订单当前状态不能取消</p>");
        order.state = "0";
        order.cancelTime = System.currentTimeMillis();
        return page("取消订单", "<p>订单 " + escape(order.id) + " 已取消</p>");
    }

    /** Opening the authorization link binds the rider's WeChat account, as WeChat's authorization would. */
    private String authorize(Request r) {
        String phone = data.wechatTickets.remove(String.valueOf(r.param("state")));
        if (phone == null) return page("微信授权", "<p>授权链接无效或已使用</p>");
        Data.Rider rider = data.riders.get(phone);
        // The openId is made up here from random hex, while WeChat issues the openId itself once
        // the user consents in WeChat.
        rider.openId = "o" + Data.hex(14);
        rider.wxNickName = "微信用户";
        return page("微信授权", "<p>授权成功,微信提现账户已绑定</p>");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>"
                + title + "</title></head><body>" + body + "</body></html>";
    }

    private static Response html(String page) {
        return new Response(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- files ----

    /** A 96 x 96 PNG of one colour ("#rrggbb"): the placeholder picture of a level or the invitation. */
    static byte[] png(String color) {
        int rgb = Integer.parseInt(color.substring(1), 16), size = 96;
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflate = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < size; y++) {
                    deflate.write(0);
                    for (int x = 0; x < size; x++) {
                        deflate.write(rgb >> 16);
                        deflate.write(rgb >> 8);
                        deflate.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] content) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(content);
        out.write(ByteBuffer.allocate(4).putInt(content.length).array());
        out.write(name);
        out.write(content);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** The latest version's package: a placeholder archive naming the version, since no real build ships here. */
    private static byte[] packageFile(JsonObject latest) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("version.txt"));
                zip.write((Data.str(latest, "versionName", "") + "\n" + Data.str(latest, "description", "")).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
