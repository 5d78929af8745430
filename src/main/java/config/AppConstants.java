/*
 * Central constants: the server base URL, the paging size, and the shared-preferences keys for
 * login, profile and UI flags.
 */
package config;

public class AppConstants {
    /**
     * Read once at class load from the lorvotra.base.url system property, otherwise the local
     * default. It should end with a slash, because CAPTCHA_URL appends captcha directly to it.
     */
    public static final String BASE_URL = System.getProperty("lorvotra.base.url", "http://127.0.0.1:8080/");
    public static final String CAPTCHA_URL = BASE_URL + "captcha";

    public static final int PAGE_SIZE = 10;

    public static final String TOKEN = "token";
    public static final String USER_NAME = "user_name";
    public static final String USER_ID = "user_id";
    public static final String USER_AVATAR = "user_avatar";
    public static final String USER_VIP = "user_vip";
    public static final String TUTOR_WECHAT = "tutor_wechat";
    public static final String WECHAT_ID = "wechat_id";
    public static final String WECHAT_TIP = "wechat_tip";
    public static final String SHOW_HINT = "show_hint";
    public static final String SHOW_FLOAT_WINDOW_KEY = "show_float_window";
    public static final String FIRST_REQUEST_PERMISSION = "first_request_permission";
}
