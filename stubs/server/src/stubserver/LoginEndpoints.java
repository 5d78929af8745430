package stubserver;

import org.json.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class LoginEndpoints {
    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final Random RANDOM = new Random();

    public static final Map<String, String> captchas = new ConcurrentHashMap<>();

    public static final Map<String, String> smsCodes = new ConcurrentHashMap<>();

    static void register(StubServer server) {
        server.on("captcha", LoginEndpoints::captcha);
        server.on("sms/check/code", LoginEndpoints::checkCode);
        server.on("user/sms/login", request -> {
            String phone = request.param("phone");
            String code = smsCodes.get(phone);
            if (code == null || !code.equals(request.param("code").trim())) {
                throw new StubServer.Refused("短信验证码错误");
            }
            smsCodes.remove(phone);
            return login(server, server.userByKey(phone, "用户" + phone.substring(phone.length() - 4)));
        });
        server.on("user/qq/login", request -> signIn(server, request, "qq:", "QQ用户"));
        server.on("user/weixin/login", request -> signIn(server, request, "wx:", "微信用户"));
    }

    private static Object captcha(StubServer.Request request) throws Exception {
        String key = request.param("randomKey");
        if (key.isEmpty()) {
            throw new StubServer.Refused("缺少randomKey");
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            text.append(LETTERS.charAt(RANDOM.nextInt(LETTERS.length())));
        }
        captchas.put(key, text.toString());
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, 100, 40);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 24));
        for (int i = 0; i < 4; i++) {
            g.setColor(new Color(RANDOM.nextInt(150), RANDOM.nextInt(150), RANDOM.nextInt(150)));
            g.drawString(String.valueOf(text.charAt(i)), 6 + i * 22, 28 + RANDOM.nextInt(8));
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new StubServer.Raw("image/png", out.toByteArray());
    }

    private static Object checkCode(StubServer.Request request) throws Exception {
        String phone = request.param("phone");
        if (!phone.matches("\\d{11}")) {
            throw new StubServer.Refused("手机号格式不正确");
        }
        String text = captchas.remove(request.param("randomKey"));
        if (text == null) {
            throw new StubServer.Refused("图形验证码已失效，请点击刷新");
        }
        if (!text.equalsIgnoreCase(request.param("code").trim())) {
            throw new StubServer.Refused("图形验证码错误，请点击刷新");
        }
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        smsCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return "";
    }

    private static Object signIn(StubServer server, StubServer.Request request, String prefix, String name) throws Exception {
        String openId = request.param("openId");
        if (openId.isEmpty() || request.param("accessToken").isEmpty()) {
            throw new StubServer.Refused("授权失败");
        }
        return login(server, server.userByKey(prefix + openId, name));
    }

    private static JSONObject login(StubServer server, JSONObject user) throws Exception {
        JSONObject fields = new JSONObject(user, new String[]{"id", "nickName", "sign", "avatar", "vip"});
        return new JSONObject().put("token", server.login(user)).put("user", fields);
    }
}
