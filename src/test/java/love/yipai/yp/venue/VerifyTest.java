package love.yipai.yp.venue;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;

import love.yipai.yp.AppTest;
import love.yipai.yp.R;
import love.yipai.yp.ui.discover.BannerDetailActivity;
import love.yipai.yp.ui.main.MainActivity;
import love.yipai.yp.ui.me.CreditActivity;
import love.yipai.yp.ui.me.CreditAuthActivity;
import love.yipai.yp.ui.verify.PhotographerVerifyActivity;
import love.yipai.yp.ui.verify.VerifyAreaActivity;
import love.yipai.yp.util.PreferenceStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * H3 binding Zhima credit; from the Me tab's verification entry, through the verify flow to its ready page.
 */
public class VerifyTest extends AppTest {

    private static final String PHONE = "13900000301";

    @Test
    public void bindZhimaCreditAndSeeTheScore() {
        PhotographerVerifyActivity verify = readyPage(startAppLoggedIn(PHONE), "北京", "城市人像套系");
        CreditActivity credit = creditForm(verify);
        type(credit, R.id.et_name, "张三");
        type(credit, R.id.et_idcard, "11010519491231002X");
        click(credit, R.id.mLaunchBtn);
        idleUntil("the Zhima authorization page", () -> startedNext(BannerDetailActivity.class));
        BannerDetailActivity page = next(BannerDetailActivity.class);
        WebView web = (WebView) page.findViewById(R.id.wv_banner_detail);
        String authorize = shadowOf(web).getLastLoadedUrl();
        assertTrue(authorize, authorize.startsWith(backend.url() + "/zmxy/authorize?params="));

        // the authorization page redirects to the score URL, which the app intercepts
        String redirect = backend.url() + "/v1/zmxy/zmscore?" + authorize.substring(authorize.indexOf("params="));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect));
        idleUntil("the score", () -> startedNext(CreditAuthActivity.class));
        CreditAuthActivity dial = next(CreditAuthActivity.class);
        String score = PreferenceStore.getInstance(dial).getString("ZM_SCORE");
        assertTrue(score, Integer.parseInt(score) >= 350 && Integer.parseInt(score) <= 950);

        dial.finish();
        page.finish();
        credit.finish();
        verify = back(PhotographerVerifyActivity.class);
        assertEquals("已绑定芝麻信用", text(verify, R.id.tv_credit));
    }

    @Test
    public void creditFormChecksNameAndIdNumber() {
        CreditActivity credit = creditForm(readyPage(startAppLoggedIn(PHONE), "北京", "城市人像套系"));
        click(credit, R.id.mLaunchBtn);
        assertEquals("请输入姓名", lastToast());
        type(credit, R.id.et_name, "张三");
        click(credit, R.id.mLaunchBtn);
        assertEquals("请输入身份证号", lastToast());
        type(credit, R.id.et_idcard, "11010519491231002X");
        type(credit, R.id.et_name, "张三张三张三张三张三张三张三张三张三张三张");
        click(credit, R.id.mLaunchBtn);
        assertEquals("请输入真实姓名", lastToast());
        type(credit, R.id.et_name, "张三");
        type(credit, R.id.et_idcard, "1101051949123100");
        click(credit, R.id.mLaunchBtn);
        assertEquals("身份证号码不正确", lastToast());
        idle();
        assertFalse(startedNext(BannerDetailActivity.class));
    }

    /** Me tab, verification, intro, the city picked, the set picked, its detail: the ready page. */
    private PhotographerVerifyActivity readyPage(MainActivity main, String city, String set) {
        click(main.getMeTabButton());
        click(main, R.id.me_verify);
        PhotographerVerifyActivity verify = next(PhotographerVerifyActivity.class);
        click(verify, R.id.mLaunchBtn);
        assertFalse("Next waits for an area", verify.findViewById(R.id.mLaunchBtn).isEnabled());
        click(verify, R.id.tv_operate);
        VerifyAreaActivity areas = next(VerifyAreaActivity.class);
        idleUntil("the verification cities", () -> shows(areas, city));
        clickText(areas, city);
        verify = back(PhotographerVerifyActivity.class);
        assertEquals(city, text(verify, R.id.tv_area));
        click(verify, R.id.mLaunchBtn);
        PhotographerVerifyActivity list = verify;
        idleUntil("the sets of " + city, () -> shows(list, set));
        clickText(verify, set);
        click(verify, R.id.mLaunchBtn);
        idle();
        return verify;
    }

    private CreditActivity creditForm(PhotographerVerifyActivity verify) {
        click(verify, R.id.ll_credit);
        return next(CreditActivity.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
