package stubserver;

import static stubserver.StubServer.*;

import org.json.JSONObject;

import java.awt.Color;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class LoginEndpoints {
    public static final Map<String, String> captchas = new ConcurrentHashMap<>();

    public static final Map<String, String> smsCodes = new ConcurrentHashMap<>();

    static void register(StubServer server) {
        server.on("captcha", LoginEndpoints::captcha);
        server.on("sms/check/code", LoginEndpoints::checkCode);
        server.on("user/sms/login", request -> {
            String phone = request.param("phone");
            String code = smsCodes.get(phone);
            if (code == null || !code.equals(request.param("code").trim())) {
                throw new Refused("短信验证码错误");
            }
            smsCodes.remove(phone);
            return login(server, server.userByKey(phone, "用户" + phone.substring(phone.length() - 4)));
        });
        server.on("user/qq/login", request -> signIn(server, request, "qq:", "QQ用户"));
        server.on("user/weixin/login", request -> signIn(server, request, "wx:", "微信用户"));
    }

    private static Object captcha(Request request) throws Exception {
        String key = request.param("randomKey");
        if (key.isEmpty()) {
            throw new Refused("缺少randomKey");
        }
        String text = UUID.randomUUID().toString().substring(0, 4).toUpperCase();
        captchas.put(key, text);
        return png(100, 40, new Color(0xF2F2F2), text);
    }

    private static Object checkCode(Request request) throws Exception {
        String phone = request.param("phone");
        if (!phone.matches("\\d{11}")) {
            throw new Refused("手机号格式不正确");
        }
        String text = captchas.remove(request.param("randomKey"));
        if (text == null) {
            throw new Refused("图形验证码已失效，请点击刷新");
        }
        if (!text.equalsIgnoreCase(request.param("code").trim())) {
            throw new Refused("图形验证码错误，请点击刷新");
        }
        String code = String.valueOf(100000 + new Random().nextInt(900000));
        smsCodes.put(phone, code);
        // Nothing is sent to the phone, unlike a real SMS code service, which texts the code: the
        // six-digit code, from 100000 to 999999, only goes to this process's standard output.
        System.out.println("SMS code for " + phone + ": " + code);
        return "";
    }

    private static Object signIn(StubServer server, Request request, String prefix, String name) throws Exception {
        if (request.param("openId").isEmpty() || request.param("accessToken").isEmpty()) {
            throw new Refused("授权失败");
        }
        return login(server, server.userByKey(prefix + request.param("openId"), name));
    }

    private static JSONObject login(StubServer server, JSONObject user) throws Exception {
        JSONObject fields = new JSONObject(user, new String[]{"id", "nickName", "sign", "avatar", "vip"});
        return new JSONObject().put("token", server.login(user)).put("user", fields);
    }
}
