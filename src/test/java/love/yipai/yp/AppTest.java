/*
 * Gives tests a way to drive the app's real screens under Robolectric and to talk to a local
 * backend over HTTP as another phone would. Setup hooks RxJava's scheduling so pending app work
 * can be counted, and clears the app's static state; teardown waits out pending requests, destroys
 * the open screens newest first and stops the backend. The lists screens and intents form a back
 * stack that create, next and back push and pop in step. All waiting goes through idleUntil, which
 * runs the paused main looper and polls a condition until a deadline.
 */
package love.yipai.yp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.NimServer;
import com.pingplusplus.android.Pingpp;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import backend.Backend;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.http.RetrofitClient;
import love.yipai.yp.ui.login.LoginActivity;
import love.yipai.yp.ui.login.LoginCodesActivity;
import love.yipai.yp.ui.login.LoginNickActivity;
import love.yipai.yp.ui.login.LoginPhoneActivity;
import love.yipai.yp.ui.login.LoginSexActivity;
import love.yipai.yp.ui.main.MainActivity;
import love.yipai.yp.ui.vip.MyVipActivity;
import love.yipai.yp.ui.vip.VipPurchaseActivity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's Robolectric tests: each test runs against its own backend stand-in (yp.server points at it)
 * and drives the app from its launcher through the screens the app itself starts.
 *
 * Robolectric starts no activity by itself: next(cls) takes the intent the app just started and creates that
 * screen (pausing the one below); back(cls) returns to a screen below once the ones above have finished,
 * delivering their results. The main looper is paused: network answers arrive only while idleUntil runs it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Started before each test on a free port; yp.server points at it. */
    protected Backend backend;

    /**
     * Wall-clock limit for each single idleUntil wait, not for the whole test.
     */
    private static final long DEADLINE_MS = 15000;

    /**
     * Work the app handed to RxJava's schedulers that has not run yet (a request about to go out on an io thread, an
     * answer on its way to the main thread), with when it was handed; work dropped unrun is forgotten after a while.
     */
    private static final Map<Runnable, Long> SCHEDULED = new ConcurrentHashMap<>();

    /** The screens created in this test, oldest first, with the intent each was started with. */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /**
     * intents.get(i) is the intent screens.get(i) was created with; every method that changes one
     * list changes the other the same way, which back relies on to hand each result to the right
     * request.
     */
    private final List<Intent> intents = new ArrayList<>();

    @Before
    public final void startBackend() throws Exception {
        // The map is static and shared by all tests, so work left unrun by an earlier test is
        // dropped before it could make this test look busy.
        SCHEDULED.clear();
        // Each piece of work is wrapped so it is recorded with its hand-over time and removed when
        // it finishes, even by throwing; the one-element array lets the wrapper remove itself, and
        // the wrapper is returned so the scheduler runs it.
        RxJavaPlugins.setScheduleHandler(work -> {
            Runnable[] counted = new Runnable[1];
            counted[0] = () -> {
                try {
                    work.run();
                } finally {
                    SCHEDULED.remove(counted[0]);
                }
            };
            SCHEDULED.put(counted[0], System.currentTimeMillis());
            return counted[0];
        });
        backend = Backend.start(0);
        System.setProperty("yp.server", backend.url());
        clearAppMemory();
        // Every SHARE_MEDIA platform gets a null OAuth user, so none carries over from an earlier
        // test.
        for (SHARE_MEDIA platform : SHARE_MEDIA.values()) {
            UMShareAPI.setOauthUser(platform, null);
        }
        // ButterKnife's click debouncing is one static flag, re-armed by a post to the clicked view
        java.lang.reflect.Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        // Re-enabled at every start, so a click whose re-arming post never ran in an earlier test
        // does not swallow this test's first click.
        clicks.setBoolean(null, true);
    }

    @After
    public final void stopBackend() {
        // A timeout here is caught so teardown still destroys the screens and stops the backend.
        try {
            // the test's last answers land in it, on its screens, not in the next test
            idleUntilAnswered("the test's last requests");
        } catch (AssertionError stillBusy) {
            // a failed test's
        }
        // Newest first, the order in which a back stack unwinds.
        for (int i = screens.size() - 1; i >= 0; i--) {
            destroy(screens.get(i));
        }
        screens.clear();
        intents.clear();
        // A backend the test already stopped throws here, which is ignored.
        try {
            backend.stop();
        } catch (RuntimeException ignored) {
            // stopped by the test
        }
        System.clearProperty("yp.server");
    }

    /**
     * Ends the app's process as far as a test can: every open screen is destroyed and what the app holds in memory
     * is cleared, while its saved files (preferences) and the backend stay. Then starts the app again.
     */
    protected MainActivity restartApp() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            destroy(screens.get(i));
        }
        screens.clear();
        intents.clear();
        // Intents started by the destroyed screens but never taken are dropped, so next after the
        // restart cannot pick up a screen from before it.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        try {
            clearAppMemory();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return startApp();
    }

    private static void clearAppMemory() throws ReflectiveOperationException {
        // the app's static state outlives a test in Robolectric's class loader
        MyApplication.userInfo = MyApplication.loginUser = null;
        MyApplication.initialized = MyApplication.isLogin = MyApplication.isLoggedIn = MyApplication.isInitialized = false;
        MyApplication.token = MyApplication.userId = MyApplication.originType = MyApplication.originUserId = null;
        MyApplication.followUserIds = null;
        NimServer.logout();
        java.lang.reflect.Field firstRun = Class.forName("love.yipai.yp.ui.login.WelcomeActivity").getDeclaredField("isFirstRun");
        firstRun.setAccessible(true);
        firstRun.setBoolean(null, true);
    }

    /** The manifest's launcher activity, followed to MainActivity (the version check answered). */
    protected MainActivity startApp() {
        launch();
        // The launcher reaches MainActivity only after answers from the backend, so this polls
        // with idleUntil instead of a single idle.
        idleUntil("the launcher starting MainActivity", () -> startedNext(MainActivity.class));
        return next(MainActivity.class);
    }

    /** The manifest's launcher activity, created and resumed (nothing followed). */
    protected Activity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("no launcher activity in the manifest", launch);
        try {
            // The launch intent's component names the activity class, which is loaded by name so
            // Robolectric can build that activity with the same intent.
            return create(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Starts the app and logs in with phone and SMS code through the app's own login screens (Me tab, login,
     * phone, code); a new phone registers as a man with the nickname "user" + its last four digits and no city.
     * Returns MainActivity, resumed and logged in.
     */
    protected MainActivity startAppLoggedIn(String phone) {
        MainActivity main = startApp();
        click(main.getMeTabButton());
        click(main, R.id.layout_un_login);
        click(next(LoginActivity.class), R.id.login_enter);
        LoginPhoneActivity phoneScreen = next(LoginPhoneActivity.class);
        // Country code, the same value register sends to /v1/captcha.
        type(phoneScreen, R.id.login_phone_code, "86");
        type(phoneScreen, R.id.login_phone, phone);
        click(phoneScreen, R.id.login_next);
        // Confirming the phone shows a dialog; its confirm button leads on to the code screen and
        // to the backend issuing a code.
        click(dialogView(R.id.code_confirm));
        LoginCodesActivity codes = next(LoginCodesActivity.class);
        // The backend holds a code only once the app's request has reached it, so this waits
        // rather than reading at once.
        idleUntil("the SMS code for " + phone, () -> captcha(phone) != null);
        type(codes, R.id.login_codes, captcha(phone));
        click(codes, R.id.login_confirm);
        // The code screen finishing is the sign that the login answer has been handled.
        idleUntil("the login answer", codes::isFinishing);
        // Only a phone the backend does not know yet leads on to the sex screen; a known phone
        // skips the registration steps.
        if (startedNext(LoginSexActivity.class)) {
            // The sex screen's default is taken unchanged.
            click(next(LoginSexActivity.class), R.id.login_sex_next);
            LoginNickActivity nick = next(LoginNickActivity.class);
            // Nickname from the last four digits: 13800001234 gives user1234.
            type(nick, R.id.login_nick, "user" + phone.substring(phone.length() - 4));
            click(nick, R.id.login_nick_next);
            idleUntil("registration and login", nick::isFinishing);
        }
        assertTrue("not logged in", MyApplication.initialized);
        // Pops the finished login screens, passing their results down, and resumes MainActivity.
        back(MainActivity.class);
        // the login's follow-ups (its pushed notices toast) land before the test goes on
        idleUntilAnswered("the login's follow-ups");
        return main;
    }

    /**
     * Buys a membership through the app, logged in: the Me tab's membership entry, the first product, the payment
     * dialog, Ping++ set to answer success (its stand-in posts the webhook; the backend marks the order paid).
     * Returns MainActivity, resumed.
     */
    protected MainActivity buyMembership(MainActivity main) {
        click(main.getMeTabButton());
        click(main, R.id.me_vip);
        MyVipActivity vip = next(MyVipActivity.class);
        click(vip, R.id.update_vip);
        VipPurchaseActivity purchase = next(VipPurchaseActivity.class);
        RecyclerView products = purchase.findViewById(R.id.swipe_target);
        // The product list fills only after the backend answers, so this waits for its first row.
        idleUntil("the membership products", () -> products.getChildCount() > 0);
        click(products.getChildAt(0).findViewById(R.id.tv_open));
        idleUntil("the payment dialog", () -> hasDialog() && ShadowDialog.getLatestDialog().findViewById(R.id.payment_confirm) != null);
        // Set before confirming, so the payment started by the click ends in success.
        Pingpp.setNextPayResult("success");
        click(dialogView(R.id.payment_confirm));
        idleUntil("the payment's end", purchase::isFinishing);
        // The membership screen is finished by hand so back can pop it together with the purchase
        // screen and reach MainActivity.
        vip.finish();
        return back(MainActivity.class);
    }

    /** The captcha the backend issued to this phone and did not spend yet (null when none). */
    protected String captcha(String phone) {
        return backend.store().captchaFor(phone);
    }

    /** The user logged in to the app, for the API. */
    protected JsonObject appUser() {
        // Holds exactly the two fields request reads to add the token and id headers.
        JsonObject me = new JsonObject();
        me.addProperty("token", MyApplication.getToken());
        me.addProperty("userId", MyApplication.getUserId());
        return me;
    }

    /** Another phone's account, registered over the API as the app registers (captcha, sign-in) in 北京: {userId, token, ...}. */
    protected JsonObject register(String phone, String nickName, String sex) {
        // Each step goes through call, so a failing step stops the test; the code issued by the
        // first request is read from the backend's store for the second.
        call("POST", "/v1/captcha", "{\"mobile\":\"" + phone + "\",\"code\":\"86\"}", null);
        call("GET", "/v1/captcha?mobile=" + phone + "&verifyCode=" + captcha(phone), null, null);
        return call("POST", "/v1/user/signIn", "{\"userName\":\"" + phone + "\",\"nickName\":\"" + nickName + "\",\"sex\":\""
                + sex + "\",\"ypAreaId\":\"110100\"}", null).getAsJsonObject("data");
    }

    /** A request to the backend as this user (its token and userId), as another phone makes it; it must succeed. */
    protected JsonObject call(String method, String path, String body, JsonObject user) {
        JsonObject answer = request(method, path, body, user);
        // An empty object, from a plain-text answer, passes; any JSON answer must have success
        // true. Example: a reply of OK yields {} and passes.
        assertTrue(path + ": " + answer, answer.size() == 0 || answer.get("success").getAsBoolean());
        return answer;
    }

    /** The backend's answer (empty when plain text): a body starting with "{" or "[" goes as JSON, another as a form. */
    protected JsonObject request(String method, String path, String body, JsonObject user) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
            c.setRequestMethod(method);
            if (user != null) {
                // The user's token and userId travel as the token and id headers.
                c.setRequestProperty("token", user.get("token").getAsString());
                c.setRequestProperty("id", user.get("userId").getAsString());
            }
            if (body != null) {
                c.setDoOutput(true);
                // Example: {"a":1} is sent as JSON, a=1&b=2 as a form.
                c.setRequestProperty("Content-Type", body.startsWith("{") || body.startsWith("[")
                        ? "application/json" : "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // HttpURLConnection throws an IOException from getInputStream for an error status,
            // which surfaces as an AssertionError naming the path.
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                // The \A delimiter reads the whole body as one token; an empty body gives an empty
                // string.
                String answer = s.useDelimiter("\\A").hasNext() ? s.next() : "";
                // Only an object is parsed; an array or any text gives an empty object.
                return answer.startsWith("{") ? JsonParser.parseString(answer).getAsJsonObject() : new JsonObject();
            }
        } catch (IOException e) {
            throw new AssertionError(path, e);
        }
    }

    /**
     * The activity the app just started: the oldest started intent not yet taken is for cls (others before it are
     * skipped), created and resumed; the screen below is paused. An intent with FLAG_ACTIVITY_CLEAR_TOP for a
     * screen still open returns to that screen instead: the ones above it are destroyed and it gets the intent.
     */
    protected <T extends Activity> T next(Class<T> cls) {
        // Runs posted work first, so starts the app posted to the main looper have happened.
        idle();
        Intent intent;
        // Consumes intents until one names cls; intents for other screens, and ones with no
        // component, are thrown away, and running out fails the test.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                fail("the app started no " + cls.getSimpleName() + " (top: " + describeTop() + ")");
            }
        } while (intent.getComponent() == null || !cls.getName().equals(intent.getComponent().getClassName()));
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            // Searches newest first for an open cls. Example: with Main, Login, Phone, Codes open
            // and a CLEAR_TOP intent for Main, Codes, Phone and Login are destroyed and Main gets
            // the intent through newIntent.
            for (int i = screens.size() - 1; i >= 0; i--) {
                Activity a = screens.get(i).get();
                if (cls.isInstance(a) && !a.isFinishing() && !a.isDestroyed()) {
                    while (screens.size() > i + 1) {
                        destroy(screens.remove(screens.size() - 1));
                        intents.remove(intents.size() - 1);
                    }
                    @SuppressWarnings("unchecked")
                    ActivityController<T> c = (ActivityController<T>) screens.get(i);
                    c.newIntent(intent);
                    resume(c);
                    idle();
                    return c.get();
                }
            }
        }
        // Without the flag, or with no open cls, a new screen is pushed even if one of that class
        // is already open.
        return create(cls, intent);
    }

    /**
     * Returns to the screen below once the screens above it have finished: each finished screen's result goes to
     * the one below it, the finished screens are destroyed, and the top one left (which must be a cls) is resumed.
     */
    protected <T extends Activity> T back(Class<T> cls) {
        idle();
        // Only finished screens are popped, from the top down; the first unfinished one stops the
        // loop.
        while (!screens.isEmpty() && screens.get(screens.size() - 1).get().isFinishing()) {
            ActivityController<? extends Activity> done = screens.remove(screens.size() - 1);
            Intent intent = intents.remove(intents.size() - 1);
            if (!screens.isEmpty()) {
                try {
                    // The popped intent is the request, so the result reaches the screen below
                    // only if that screen started it for a result; otherwise receiveResult throws
                    // and the result is dropped.
                    shadowOf(screens.get(screens.size() - 1).get()).receiveResult(intent,
                            shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // started without startActivityForResult
                }
            }
            destroy(done);
        }
        // If every screen had finished, nothing is left to return to.
        assertTrue("no screen left open", !screens.isEmpty());
        Activity top = screens.get(screens.size() - 1).get();
        assertTrue("expected " + cls.getSimpleName() + " on top, was " + describeTop(), cls.isInstance(top));
        // The top may already be resumed; resume ignores that.
        resume(screens.get(screens.size() - 1));
        idle();
        return cls.cast(top);
    }

    /** Runs the main looper (and waits for answers from other threads) until done, failing after a deadline. */
    protected void idleUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + DEADLINE_MS;
        while (true) {
            idle();
            // The condition is checked after each idle, so one already true returns without
            // sleeping.
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + " (top: " + describeTop() + ", toast: " + lastToast() + ")");
            }
            try {
                // The sleep gives the app's network and io threads time to deliver answers onto
                // the looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper until no request of the app is in flight or about to go out, nor its answer on the way
     * (twice in a row, an idling apart).
     */
    protected void idleUntilAnswered(String what) {
        int[] quiet = {0};
        idleUntil(what, () -> {
            // Work handed over more than 2 s ago is ignored, so work that was dropped unrun cannot
            // keep the wait busy until the deadline.
            long recent = System.currentTimeMillis() - 2000;
            boolean busy = RetrofitClient.httpClient().dispatcher().runningCallsCount() > 0
                    || SCHEDULED.values().stream().anyMatch(handed -> handed > recent);
            // Two quiet checks in a row are needed, so an answer that at once starts another
            // request is seen. Example: quiet, busy, quiet, quiet counts 1, 0, 1, 2 and returns on
            // the fourth check.
            quiet[0] = busy ? 0 : quiet[0] + 1;
            return quiet[0] > 1;
        });
    }

    /** Runs what the main looper has to do now. */
    protected void idle() {
        // Runs only tasks due at the looper's current time; it does not advance the clock, so
        // delayed posts stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the oldest started intent not yet taken (screens of the app, not system ones) is for cls. */
    protected boolean startedNext(Class<? extends Activity> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            // e.g. a permission request
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        }
        return intent != null && cls.getName().equals(intent.getComponent().getClassName());
    }

    /** The text of the last toast shown (the app's toasts carry their text in a custom view), or null. */
    protected String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            // The custom view's remind_info text wins over the text given to the toast itself.
            TextView info = toast.getView().findViewById(R.id.remind_info);
            if (info != null) {
                return info.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks the view and runs what the click posted (ButterKnife takes one click at a time until then). */
    protected void click(View view) {
        assertNotNull("no such view", view);
        view.performClick();
        idle();
    }

    /** Clicks the activity's view with this id. */
    protected void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Types text into a text field of the activity (replacing what it held). */
    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    /** Whether a shown view of the activity's window has this text. */
    protected boolean shows(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text) != null;
    }

    /** Clicks the shown view with this text (or its nearest clickable parent) in the activity's window. */
    protected void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the shown view with this text (or its nearest clickable parent) under root. */
    protected void clickText(View root, String text) {
        idle();
        View view = findText(root, text);
        assertNotNull("no view shows \"" + text + "\" in " + root, view);
        // Climbs to the nearest clickable ancestor, e.g. a clickable row around a label; with
        // none, it ends at the topmost View and clicks that.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** The shown view under root with this text, or null. */
    protected static View findText(View view, String text) {
        // A hidden view hides its whole subtree. The search is depth first in child order, and the
        // text must match exactly.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a dialog is showing (the last one shown). */
    protected boolean hasDialog() {
        // Only the latest dialog counts; an older one still showing beneath a dismissed one is not
        // seen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    /** A view of the dialog shown last (it must be showing). */
    protected View dialogView(int id) {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        assertTrue("the last dialog is not showing", dialog.isShowing());
        View view = dialog.findViewById(id);
        assertNotNull("the last dialog has no such view", view);
        return view;
    }

    private <T extends Activity> T create(Class<T> cls, Intent intent) {
        if (!screens.isEmpty()) {
            ActivityController<? extends Activity> below = screens.get(screens.size() - 1);
            // A screen without a window or already finishing is not paused; one never resumed
            // throws IllegalStateException, which is ignored.
            if (below.get().getWindow() != null && !below.get().isFinishing()) {
                try {
                    below.pause();
                } catch (IllegalStateException alreadyPaused) {
                    // not resumed
                }
            }
        }
        // setup takes the new screen through create, start and resume and makes it visible.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        screens.add(c);
        intents.add(intent);
        // Runs what the new screen posted while starting.
        idle();
        return c.get();
    }

    private static void resume(ActivityController<? extends Activity> c) {
        try {
            c.resume();
        } catch (IllegalStateException alreadyResumed) {
            // resumed
        }
    }

    private static void destroy(ActivityController<? extends Activity> c) {
        // An already destroyed screen is left alone, so teardown can pass every listed screen
        // here.
        if (c.get().isDestroyed()) {
            return;
        }
        try {
            // The full lifecycle is tried first; if a step is not allowed from the screen's state,
            // only destroy is attempted.
            c.pause().stop().destroy();
        } catch (RuntimeException e) {
            try {
                c.destroy();
            } catch (RuntimeException ignored) {
                // already torn down
            }
        }
    }

    private String describeTop() {
        // Names the top screen in failure messages.
        return screens.isEmpty() ? "none" : screens.get(screens.size() - 1).get().getClass().getSimpleName();
    }
}
