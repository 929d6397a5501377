/*
 * Every password these handlers compare is the plain text decrypted from the request, stored in
 * the in-memory account and compared as a string; a parameter that fails to decrypt gives null,
 * and equals(null) is false, so such a request always fails the check.
 */
package com.nordania.xinan.server;

import com.google.gson.JsonObject;
import com.nordania.xinan.app.config.AppConfig;
import com.nordania.xinan.server.StandInServer.Reply;
import com.nordania.xinan.server.StandInServer.Request;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Accounts: the image captcha (a page the app loads in a WebView, keyed by the device id it sends as
 * "facility"), SMS codes (by phone), password and SMS login, personal and enterprise registration,
 * password reset and change, cancelling an account and logging out. Issued codes are printed to the
 * log and kept in State.captchas / State.smsCodes, where tests read them. Passwords arrive
 * RSA-encrypted by CryptoUtils.
 */
class AccountEndpoints {

    private static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final State state;
    /** Phones whose account was cancelled (writtenOff). */
    private final Set<String> cancelled = new HashSet<>();

    private AccountEndpoints(StandInServer server) {
        this.state = server.state;
    }

    static void register(final StandInServer server) {
        AccountEndpoints a = new AccountEndpoints(server);
        // the captcha page (getCodePath and PIC_VCODE_PATH are the same page)
        server.onUnsigned(AppConfig.getCodePath, a::captchaPage);
        server.on(AppConfig.checkCodePath, r -> a.captchaMatches(r, false)
                ? Reply.ok("验证码正确", null) : Reply.fail("图形验证码错误"));
        server.on(AppConfig.loginPath, a::login);
        server.on(AppConfig.smsCodeApp2Path, r -> a.sendSms(r, false, true));   // SMS login
        server.on(AppConfig.phoneLoginPath, a::phoneLogin);
        server.on(AppConfig.phoneCheckPath, a::phoneFree);                       // personal registration
        server.on(AppConfig.mobilePhoneCheckPath, a::phoneFree);                 // enterprise registration
        server.on(AppConfig.smsCodeAppPath, r -> a.sendSms(r, true, false));    // registration
        server.on(AppConfig.smsCodePath, r -> a.sendSms(r, true, true));        // reset, cancel
        server.on(AppConfig.registerPath, r -> a.register(r, 1));
        server.on(AppConfig.mobileRegisterPath, r -> a.register(r, 2));
        server.on(AppConfig.resetPasswordPath, a::resetPassword);
        server.on(AppConfig.updatePasswordPath, a::updatePassword);
        server.on(AppConfig.writtenOffPath, a::writtenOff);
        server.on(AppConfig.logoutPath, a::logout);
    }

    /** A new 4-character code for the facility, drawn as an image in a small page. */
    private Reply captchaPage(Request request) {
        String facility = request.get("facility");
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(CAPTCHA_CHARS.charAt(RANDOM.nextInt(CAPTCHA_CHARS.length())));
        }
        state.captchas.put(facility, code.toString());
        System.out.println("[stand-in] captcha for facility '" + facility + "': " + code);
        StringBuilder svg = new StringBuilder("<svg xmlns='http://www.w3.org/2000/svg' width='120' height='40'>"
                + "<rect width='120' height='40' fill='#eef2f7'/>");
        for (int i = 0; i < 4; i++) {
            svg.append("<line x1='").append(RANDOM.nextInt(120)).append("' y1='").append(RANDOM.nextInt(40))
                    .append("' x2='").append(RANDOM.nextInt(120)).append("' y2='").append(RANDOM.nextInt(40))
                    .append("' stroke='#9aa5b1'/>");
            svg.append("<text x='").append(12 + i * 26).append("' y='29' font-size='24' font-family='monospace'"
                    + " fill='#2d5a9e' transform='rotate(").append(RANDOM.nextInt(31) - 15).append(' ')
                    .append(20 + i * 26).append(" 20)'>").append(code.charAt(i)).append("</text>");
        }
        svg.append("</svg>");
        String page = "<html><body style='margin:0'><img alt='captcha' src='data:image/svg+xml;base64,"
                + Base64.getEncoder().encodeToString(svg.toString().getBytes(StandardCharsets.UTF_8))
                + "'/></body></html>";
        return Reply.raw(page.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    /** Whether CheckCode is the captcha last shown to the facility; used up unless only checking. */
    private boolean captchaMatches(Request request, boolean useUp) {
        String issued = state.captchas.get(request.get("facility"));
        // CheckCode is trimmed and compared ignoring case; the code stays valid until a call with
        // useUp removes it or a new captchaPage for the same facility replaces it, so
        // checkCodePath, which passes false, leaves it in place for the login or SMS request that
        // follows.
        boolean matches = issued != null && issued.equalsIgnoreCase(request.get("CheckCode").trim());
        if (useUp) {
            state.captchas.remove(request.get("facility"));
        }
        return matches;
    }

    /** Sends an SMS code: registration wants an unregistered phone, the other uses a registered one. */
    private Reply sendSms(Request request, boolean needsCaptcha, boolean registered) {
        String phone = request.get("phone");
        if (!phone.matches("^1[3-9]\\d{9}$")) {
            return Reply.fail("手机号码格式不正确");
        }
        if (needsCaptcha && !captchaMatches(request, true)) {
            return Reply.fail("图形验证码错误");
        }
        if (registered && state.accounts.get(phone) == null) {
            return Reply.fail(cancelled.contains(phone) ? "该账号已注销" : "该手机号未注册");
        }
        if (!registered && state.accounts.get(phone) != null) {
            return Reply.fail("该手机号已注册");
        }
        // %06d keeps leading zeros, so a draw of 4217 becomes "004217"; no message reaches the
        // phone, and a second request for the same phone overwrites the earlier code.
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        state.smsCodes.put(phone, code);
        System.out.println("[stand-in] SMS to " + phone + ": 您的验证码是" + code);
        return Reply.ok("验证码已发送", null);
    }

    /** Whether the code is the one last sent to the phone; a matching code is used up. */
    private boolean smsMatches(String phone, String code) {
        String issued = state.smsCodes.get(phone);
        if (issued == null || !issued.equals(code.trim())) {
            return false;
        }
        state.smsCodes.remove(phone);
        return true;
    }

    private Reply phoneFree(Request request) {
        String phone = request.get("phone");
        if (!phone.matches("^1[3-9]\\d{9}$")) {
            return Reply.fail("手机号码格式不正确");
        }
        return state.accounts.get(phone) != null ? Reply.fail("该手机号已注册") : Reply.ok("该手机号可以注册", null);
    }

    private Reply login(Request request) {
        if (!captchaMatches(request, true)) {
            return Reply.fail("图形验证码错误");
        }
        String account = request.get("account");
        JsonObject user = state.accounts.get(account);
        if (user == null && cancelled.contains(account)) {
            return Reply.fail("该账号已注销");
        }
        if (user == null || !user.get("password").getAsString().equals(password(request, "password"))) {
            return Reply.fail("账号或密码错误");
        }
        return loggedIn(user, "登录成功");
    }

    private Reply phoneLogin(Request request) {
        String phone = request.get("phone");
        JsonObject user = state.accounts.get(phone);
        if (user == null) {
            return Reply.fail(cancelled.contains(phone) ? "该账号已注销" : "该手机号未注册");
        }
        if (!smsMatches(phone, request.get("smsmcode"))) {
            return Reply.fail("短信验证码错误");
        }
        return loggedIn(user, "登录成功");
    }

    private Reply register(Request request, int usertype) {
        String phone = request.get("phone");
        String nickname = request.get("nickname").trim();
        String password = password(request, "password");
        if (!phone.matches("^1[3-9]\\d{9}$")) {
            return Reply.fail("手机号码格式不正确");
        }
        if (state.accounts.get(phone) != null) {
            return Reply.fail("该手机号已注册");
        }
        if (usertype == 2 && nickname.isEmpty()) {
            return Reply.fail("请输入企业名称");
        }
        if (password == null || password.length() < 8) {
            return Reply.fail("密码长度不能少于8位");
        }
        if (!smsMatches(phone, request.get("smscode"))) {
            return Reply.fail("短信验证码错误");
        }
        JsonObject user = new JsonObject();
        user.addProperty("nickname", nickname);
        user.addProperty("sex", "");
        user.addProperty("headimgurl", "");
        user.addProperty("relname", "");
        user.addProperty("type", String.valueOf(usertype));
        user.addProperty("phone", phone);
        user.addProperty("selfdom", "");
        user.addProperty("isverify", 1);
        user.addProperty("address", "");
        user.addProperty("canteen_id", "");
        user.addProperty("classify", "");
        user.addProperty("is_advnced", false);
        user.addProperty("is_home_card", false);
        JsonObject account = new JsonObject();
        account.addProperty("account", phone);
        account.addProperty("password", password);
        account.addProperty("usertype", usertype);
        account.addProperty("is_fuwu", "0");
        account.addProperty("longitude", request.get("longitude"));
        account.addProperty("latitude", request.get("latitude"));
        account.add("user", user);
        state.accounts.put(phone, account);
        cancelled.remove(phone);
        return loggedIn(account, "注册成功");
    }

    private Reply resetPassword(Request request) {
        String phone = request.get("phone");
        JsonObject account = state.accounts.get(phone);
        if (account == null) {
            return Reply.fail("该手机号未注册");
        }
        String password = password(request, "password");
        if (password == null || password.length() < 8) {
            return Reply.fail("密码长度不能少于8位");
        }
        if (!smsMatches(phone, request.get("smscode"))) {
            return Reply.fail("短信验证码错误");
        }
        account.addProperty("password", password);
        signOut(account);
        return Reply.ok("密码已重置，请重新登录", null);
    }

    private Reply updatePassword(Request request) {
        JsonObject account = state.account(request);
        if (account == null) {
            return State.tokenLost();
        }
        if (!captchaMatches(request, true)) {
            return Reply.fail("图形验证码错误");
        }
        if (!account.get("password").getAsString().equals(password(request, "password"))) {
            return Reply.fail("原密码错误");
        }
        String newPassword = password(request, "newpassword");
        if (newPassword == null || newPassword.length() < 8) {
            return Reply.fail("密码长度不能少于8位");
        }
        account.addProperty("password", newPassword);
        signOut(account);
        return Reply.ok("密码修改成功，请重新登录", null);
    }

    private Reply writtenOff(Request request) {
        String phone = request.get("phone");
        JsonObject account = state.accounts.get(phone);
        if (account == null) {
            return Reply.fail(cancelled.contains(phone) ? "该账号已注销" : "该手机号未注册");
        }
        if (!smsMatches(phone, request.get("smscode"))) {
            return Reply.fail("短信验证码错误");
        }
        if (!account.get("password").getAsString().equals(password(request, "password"))) {
            return Reply.fail("密码错误");
        }
        state.accounts.remove(phone);
        cancelled.add(phone);
        signOut(account);
        System.out.println("[stand-in] account " + phone + " cancelled");
        return Reply.ok("账号已注销", null);
    }

    private Reply logout(Request request) {
        state.tokens.remove(request.get("token"));
        return Reply.ok("已退出登录", null);
    }

    /** A new session: data{token, tokentime, usertype}. */
    private Reply loggedIn(JsonObject account, String msg) {
        JsonObject data = new JsonObject();
        data.addProperty("token", state.login(account));
        // The expiry is only reported: it is 30L*24*3600*1000 ms, thirty days, after now in the
        // default time zone, and nothing in this class reads it back.
        data.addProperty("tokentime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000)));
        data.add("usertype", account.get("usertype"));
        return Reply.ok(msg, data);
    }

    /** Ends every session of the account: its tokens are no longer accepted. */
    private void signOut(JsonObject account) {
        state.tokens.values().removeIf(a -> a == account);
    }

    /** The plain password CryptoUtils encrypted into the parameter, or null when it doesn't decrypt. */
    private static String password(Request request, String key) {
        try {
            return StandInServer.decrypt(request.get(key));
        } catch (Exception e) {
            return null;
        }
    }
}
