/*
 * Drives the login, registration and third-party binding screens from the Me tab against the test
 * backend, then checks the app-wide user state the screens leave behind. Accounts and third-party
 * bindings are seeded straight into the backend's store, OAuth answers are set on the share SDK
 * beforehand, and SMS codes are read back from the backend with captcha. The private helpers walk
 * the screens in order, each returning the next activity. That lets a test start from the step it
 * checks: the login entry, the phone screen, the code screen or the sex screen.
 */
package love.yipai.yp.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NimServer;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;

import java.io.InputStream;
import java.util.Collections;
import java.util.Scanner;

import love.yipai.yp.AppTest;
import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.ui.login.BindingCodesActivity;
import love.yipai.yp.ui.login.BindingPhoneActivity;
import love.yipai.yp.ui.login.LoginActivity;
import love.yipai.yp.ui.login.LoginCodesActivity;
import love.yipai.yp.ui.login.LoginNickActivity;
import love.yipai.yp.ui.login.LoginPhoneActivity;
import love.yipai.yp.ui.login.LoginSexActivity;
import love.yipai.yp.ui.login.LoginThirdActivity;
import love.yipai.yp.ui.login.PrivacyActivity;
import love.yipai.yp.ui.main.MainActivity;
import love.yipai.yp.ui.me.CityListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A3 phone login, A4 registration, A5 third-party login, A6 binding a first third-party login to a phone,
 * A7 the privacy terms, L5 the city picker; from the Me tab's login entry.
 */
public class LoginTest extends AppTest {

    /**
     * Shared by every test and by sexScreen, which always types the code sent to this phone.
     */
    private static final String PHONE = "13912345678";

    @Test
    public void phoneLoginOfAnExistingAccount() {
        String userId = backend.store().addUser(PHONE, "Alice");
        startAppLoggedIn(PHONE);
        assertEquals("Alice", MyApplication.userInfo.getNickName());
        // The IM account is compared against the backend user id after lower-casing it.
        assertEquals(userId.toLowerCase(), NimServer.getAccount());
    }

    @Test
    public void phoneScreenNeedsAreaCodeAndPhone() {
        LoginPhoneActivity screen = phoneScreen();
        View next = screen.findViewById(R.id.login_next);
        // Next stays disabled until a phone is typed.
        assertFalse(next.isEnabled());
        type(screen, R.id.login_phone, PHONE);
        assertTrue(next.isEnabled());
        click(next);
        // With a phone typed but no area code, the area code is asked for.
        assertEquals(screen.getString(R.string.input_code), lastToast());
        type(screen, R.id.login_phone_code, "86");
        // A blank phone is refused on click, and no confirmation dialog may open.
        type(screen, R.id.login_phone, " ");
        click(next);
        assertEquals(screen.getString(R.string.input_phone), lastToast());
        assertFalse(hasDialog());
    }

    @Test
    public void codeScreenRefusesEmptyAndWrongCodes() {
        backend.store().addUser(PHONE, "Alice");
        LoginCodesActivity codes = codeScreen(PHONE);
        // The code field's hint and the empty-code toast use the same string.
        assertEquals(codes.getString(R.string.input_codes), ((TextView) codes.findViewById(R.id.login_codes)).getHint().toString());
        View confirm = codes.findViewById(R.id.login_confirm);
        assertFalse(confirm.isEnabled());
        type(codes, R.id.login_codes, " ");
        click(confirm);
        assertEquals(codes.getString(R.string.input_codes), lastToast());
        // The wrong code is whichever of two fixed codes differs from the one sent: if the backend
        // sent 000000, 111111 is typed, otherwise 000000.
        type(codes, R.id.login_codes, "000000".equals(captcha(PHONE)) ? "111111" : "000000");
        click(confirm);
        // The refusal is awaited rather than read at once; afterwards the app must still be
        // uninitialized and on this screen.
        idleUntil("the wrong code refused", () -> "验证码错误".equals(lastToast()));
        assertFalse(MyApplication.initialized);
        assertFalse(codes.isFinishing());
    }

    @Test
    public void registrationNeedsANicknameAndGoesOnWithoutACity() {
        // PHONE has no account in this test, so a correct code leads to registration's sex screen.
        LoginSexActivity sex = sexScreen(codeScreen(PHONE));
        click(sex, R.id.login_layout_female);
        click(sex, R.id.login_sex_next);
        LoginNickActivity nick = next(LoginNickActivity.class);
        // Going on without a city only warns: the toast shows, but the nickname screen still
        // opens.
        assertEquals(sex.getString(R.string.reg_city_null), lastToast());
        // Two spaces count as no nickname.
        type(nick, R.id.login_nick, "  ");
        click(nick, R.id.login_nick_next);
        assertEquals(nick.getString(R.string.input_nickname_hint), lastToast());
        type(nick, R.id.login_nick, "Bob");
        click(nick, R.id.login_nick_next);
        idleUntil("registration", nick::isFinishing);
        assertTrue(MyApplication.initialized);
        assertEquals("Bob", MyApplication.userInfo.getNickName());
        // Picking the female option registers sex "2".
        assertEquals("2", MyApplication.userInfo.getSex());
        back(MainActivity.class);
    }

    @Test
    public void cityPickedWhileRegistering() {
        LoginSexActivity sex = sexScreen(codeScreen(PHONE));
        click(sex, R.id.login_sex_city);
        CityListActivity cities = next(CityListActivity.class);
        // The city list loads before it can be tapped.
        idleUntil("the cities", () -> shows(cities, "北京"));
        clickText(cities, "北京");
        // The picked city comes back to the sex screen and fills its city field.
        sex = back(LoginSexActivity.class);
        assertEquals("北京", ((TextView) sex.findViewById(R.id.login_sex_city)).getText().toString());
        click(sex, R.id.login_sex_next);
        LoginNickActivity nick = next(LoginNickActivity.class);
        type(nick, R.id.login_nick, "Carol");
        click(nick, R.id.login_nick_next);
        idleUntil("registration", nick::isFinishing);
        assertEquals("北京", MyApplication.userInfo.getAreaName());
    }

    @Test
    public void boundWeChatAccountLogsIn() {
        String userId = backend.store().addUser(PHONE, "Dave");
        // Binds this openid to the seeded account; the stubbed OAuth answer below returns the same
        // openid, so the login needs no binding step.
        backend.store().bindThirdParty("wx", "wx-openid-1", userId);
        UMShareAPI.setOauthUser(SHARE_MEDIA.WEIXIN, Collections.singletonMap("openid", "wx-openid-1"));
        LoginThirdActivity third = thirdScreen();
        click(third, R.id.third_wx);
        idleUntil("the WeChat login", third::isFinishing);
        assertTrue(MyApplication.initialized);
        assertEquals("Dave", MyApplication.userInfo.getNickName());
        back(MainActivity.class);
    }

    @Test
    public void firstWeChatLoginBindsAnExistingPhone() {
        backend.store().addUser(PHONE, "Erin");
        // This openid is bound to nobody, so the app asks for a phone to bind it to.
        UMShareAPI.setOauthUser(SHARE_MEDIA.WEIXIN, Collections.singletonMap("openid", "wx-openid-2"));
        LoginThirdActivity third = thirdScreen();
        click(third, R.id.third_wx);
        idleUntil("the binding screen", () -> startedNext(BindingPhoneActivity.class));
        BindingPhoneActivity bind = next(BindingPhoneActivity.class);
        // Each missing field on the binding screen gets its own toast.
        type(bind, R.id.login_phone, " ");
        click(bind, R.id.login_next);
        assertEquals(bind.getString(R.string.input_phone), lastToast());
        type(bind, R.id.login_phone_code, " ");
        type(bind, R.id.login_phone, PHONE);
        click(bind, R.id.login_next);
        assertEquals(bind.getString(R.string.input_code), lastToast());
        type(bind, R.id.login_phone_code, "86");
        click(bind, R.id.login_next);
        idleUntil("the code screen", () -> startedNext(BindingCodesActivity.class));
        BindingCodesActivity codes = next(BindingCodesActivity.class);
        click(codes, R.id.login_un_sms);
        // After a resend the button counts down; its label first shows 30, formatted from the
        // resend string.
        idleUntil("resend locked for 31 s", () -> shows(codes, String.format(codes.getString(R.string.login_resend), 30)));
        // Waits for the resend request, so that the code typed below is the one sent last.
        idleUntilAnswered("the new code sent");
        type(codes, R.id.login_codes, captcha(PHONE));
        click(codes, R.id.login_confirm);
        idleUntil("binding and login", codes::isFinishing);
        assertTrue(MyApplication.initialized);
        // The existing account is logged in with its seeded nickname.
        assertEquals("Erin", MyApplication.userInfo.getNickName());
    }

    @Test
    public void firstQQLoginRegistersANewPhone() {
        UMShareAPI.setOauthUser(SHARE_MEDIA.QQ, Collections.singletonMap("openid", "qq-openid-3"));
        LoginThirdActivity third = thirdScreen();
        click(third, R.id.third_qq);
        idleUntil("the binding screen", () -> startedNext(BindingPhoneActivity.class));
        BindingPhoneActivity bind = next(BindingPhoneActivity.class);
        type(bind, R.id.login_phone_code, "86");
        type(bind, R.id.login_phone, PHONE);
        click(bind, R.id.login_next);
        idleUntil("the code screen", () -> startedNext(BindingCodesActivity.class));
        BindingCodesActivity codes = next(BindingCodesActivity.class);
        type(codes, R.id.login_codes, captcha(PHONE));
        click(codes, R.id.login_confirm);
        // A new phone goes on into registration after binding.
        idleUntil("the sex screen", () -> startedNext(LoginSexActivity.class));
        click(next(LoginSexActivity.class), R.id.login_sex_next);
        LoginNickActivity nick = next(LoginNickActivity.class);
        type(nick, R.id.login_nick, "Fay");
        click(nick, R.id.login_nick_next);
        // The third-party origin is cleared once registration, binding and login are through;
        // waiting on it keeps the assertions from running midway.
        idleUntil("registration, binding and login", () -> nick.isFinishing() && MyApplication.originType == null);
        assertTrue(MyApplication.initialized);
        assertNull(MyApplication.originUserId);
    }

    @Test
    public void privacyTermsFromThePhoneScreen() throws Exception {
        click(phoneScreen(), R.id.login_privacy);
        PrivacyActivity privacy = next(PrivacyActivity.class);
        WebView web = privacy.findViewById(R.id.mWebView);
        assertEquals("file:///android_asset/privacy.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream in = privacy.getAssets().open("privacy.html")) {
            // The delimiter \A matches only at the start of input, so next() returns the whole
            // asset as one string.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("用户协议"));
        }
    }

    private LoginActivity loginScreen() {
        MainActivity main = startApp();
        click(main.getMeTabButton());
        // The Me tab's logged-out header is the entry to the login screens.
        click(main, R.id.layout_un_login);
        return next(LoginActivity.class);
    }

    private LoginPhoneActivity phoneScreen() {
        click(loginScreen(), R.id.login_enter);
        return next(LoginPhoneActivity.class);
    }

    private LoginThirdActivity thirdScreen() {
        click(loginScreen(), R.id.login_third);
        return next(LoginThirdActivity.class);
    }

    private LoginCodesActivity codeScreen(String phone) {
        LoginPhoneActivity screen = phoneScreen();
        type(screen, R.id.login_phone_code, "86");
        type(screen, R.id.login_phone, phone);
        click(screen, R.id.login_next);
        // The code is sent only after the confirmation dialog is accepted.
        click(dialogView(R.id.code_confirm));
        LoginCodesActivity codes = next(LoginCodesActivity.class);
        // Waits until the backend holds a code for this phone, so callers can type it.
        idleUntil("the SMS code", () -> captcha(phone) != null);
        return codes;
    }

    private LoginSexActivity sexScreen(LoginCodesActivity codes) {
        // Always types PHONE's code, so the code screen must have been opened for PHONE.
        type(codes, R.id.login_codes, captcha(PHONE));
        click(codes, R.id.login_confirm);
        idleUntil("the sex screen", () -> startedNext(LoginSexActivity.class));
        return next(LoginSexActivity.class);
    }
}
