package stubserver;

import static stubserver.StubServer.*;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class MemberEndpoints {
    public static final List<JSONObject> orders = new CopyOnWriteArrayList<>();

    static void register(StubServer server) {
        server.on("rights/list", request -> server.list("member_plans"));
        server.on("payment/createPayment", request -> createPayment(server, request));
        server.on("rights/activation", request -> {
            JSONObject user = server.user(request);
            synchronized (server) {
                JSONArray codes = server.list("member_codes");
                for (int i = 0; i < codes.length(); i++) {
                    JSONObject code = codes.getJSONObject(i);
                    if (code.getString("code").equalsIgnoreCase(request.param("code").trim()) && !code.optBoolean("used")) {
                        code.put("used", true);
                        user.put("vip", 1);
                        return new JSONObject().put("vip", 1);
                    }
                }
            }
            throw new Refused("激活码无效或已使用");
        });
    }

    /** An unpaid order of a member plan (orderType 1) or a course (2), and its payment request. */
    private static Object createPayment(StubServer server, Request request) throws Exception {
        JSONObject user = server.user(request);
        String id = request.param("id");
        int orderType = request.intParam("orderType", 1);
        String prefix = orderType == 1 ? "member-" : orderType == 2 ? "course-" : null;
        JSONObject item = prefix != null && id.startsWith(prefix) ? server.item(id) : null;
        if (item == null) {
            throw new Refused("没有这个商品");
        }
        int payType = request.intParam("payType", 0);
        if (payType != 1 && payType != 2) {
            throw new Refused("不支持的支付方式");
        }
        String orderNo = UUID.randomUUID().toString().replace("-", "");
        String price = item.optString("price", item.optString("discountPrice"));
        orders.add(new JSONObject().put("orderNo", orderNo).put("userId", user.getString("id")).put("id", id)
                .put("orderType", orderType).put("payType", payType).put("price", price).put("paid", false));
        if (payType == 1) {
            String aliPay = "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + orderNo
                    + "&subject=" + item.getString("title") + "&total_amount=" + price;
            // Alipay wants this string signed with the merchant's private key; here the sign is
            // only an upper-case MD5 hex of the string.
            return new JSONObject().put("aliPay", aliPay + "&sign=" + md5(aliPay));
        }
        JSONObject wx = new JSONObject().put("appid", "wx-stub").put("partnerid", "stub").put("prepayid", orderNo)
                .put("noncestr", UUID.randomUUID().toString().substring(0, 16))
                .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // WeChat Pay signs the sorted key=value pairs with the merchant's API key; this sign is
        // only an MD5 of the JSON text.
        return new JSONObject().put("wxPay", wx.put("sign", md5(wx.toString())).toString());
    }

    private static String md5(String text) throws Exception {
        return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
    }
}
