package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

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
            throw new StubServer.Refused("激活码无效或已使用");
        });
    }

    private static Object createPayment(StubServer server, StubServer.Request request) throws Exception {
        JSONObject user = server.user(request);
        String id = request.param("id");
        int orderType = request.intParam("orderType", 1);
        JSONObject item = null;
        if (orderType == 1) {
            JSONArray plans = server.list("member_plans");
            for (int i = 0; i < plans.length(); i++) {
                if (id.equals(plans.getJSONObject(i).getString("id"))) {
                    item = plans.getJSONObject(i);
                }
            }
        } else if (orderType == 2 && id.startsWith("course-")) {
            item = server.item(id);
        }
        if (item == null) {
            throw new StubServer.Refused("没有这个商品");
        }
        int payType = request.intParam("payType", 0);
        if (payType != 1 && payType != 2) {
            throw new StubServer.Refused("不支持的支付方式");
        }
        String orderNo = UUID.randomUUID().toString().replace("-", "");
        String price = item.optString("price", item.optString("discountPrice"));
        JSONObject order = new JSONObject().put("orderNo", orderNo).put("userId", user.getString("id"))
                .put("id", id).put("orderType", orderType).put("payType", payType).put("price", price)
                .put("channelName", request.param("channelName")).put("paid", false);
        orders.add(order);
        if (payType == 1) {
            String aliPay = "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + orderNo
                    + "&subject=" + item.getString("title") + "&total_amount=" + price;
            return new JSONObject().put("aliPay", aliPay + "&sign=" + md5(aliPay));
        }
        String nonce = UUID.randomUUID().toString().substring(0, 16);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        JSONObject wx = new JSONObject().put("appid", "wx-stub").put("partnerid", "stub").put("prepayid", orderNo)
                .put("noncestr", nonce).put("timestamp", timestamp);
        wx.put("sign", md5(wx.toString()));
        return new JSONObject().put("wxPay", wx.toString());
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
