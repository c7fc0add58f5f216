/*
 * Drives the Me tab's settings page through the shared AppTest harness. Each test launches the
 * app, logged out or logged in with PHONE, and reaches SettingsActivity through the private
 * settings helper. It then clicks a row and checks toasts, dialogs, the stored login flag,
 * MyApplication.initialized and the IM account held by NimServer. The update test changes
 * backend.store() between two clicks on the same button so that one screen gives both answers. The
 * kick-out and returning-user tests rely on asynchronous answers, so they wait with idleUntil
 * before asserting.
 */
package love.yipai.yp.start;

import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.sdk.NimServer;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

import love.yipai.yp.AppTest;
import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.ui.main.MainActivity;
import love.yipai.yp.ui.me.AboutActivity;
import love.yipai.yp.ui.me.SettingsActivity;
import love.yipai.yp.util.UserPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * From the Me tab's settings: L1 check for an update, L2 clear the cache, L3 about, A8 log out; A9 the kick-out
 * notice when another client logs in with the account; A2 a returning user is still logged in.
 */
public class SettingsTest extends AppTest {

    /**
     * Account number shared by the three logged-in tests: logOut, the kick-out and the returning
     * user.
     */
    private static final String PHONE = "13700001111";

    @Test
    public void updateCheckFromSettings() {
        // The backend's default version is not newer, so the first check ends in the remind_update
        // toast and opens no dialog. The answer arrives asynchronously, which is why the test
        // waits for the toast.
        SettingsActivity settings = settings(startApp());
        click(settings, R.id.setUpdate);
        idleUntil("the answer", () -> settings.getString(R.string.remind_update).equals(lastToast()));
        assertFalse(hasDialog());
        // The second argument "0" marks the update as optional, as StartTest shows with "1" for a
        // required one. After this call the same button opens the update prompt instead of the
        // toast.
        backend.store().setAppVersion("5.0", "0");
        click(settings, R.id.setUpdate);
        idleUntil("the update prompt", this::hasDialog);
        // The prompt's title carries the version name set just above, 5.0.
        assertEquals("发现新版本 5.0", ((TextView) dialogView(R.id.version)).getText().toString());
    }

    @Test
    public void clearTheCache() throws Exception {
        MainActivity main = startApp();
        // The file is written before settings opens, so the page reads a known size when it shows:
        // 4096 bytes / 1024 = 4.00KB.
        try (FileOutputStream out = new FileOutputStream(new File(main.getCacheDir(), "cached.jpg"))) {
            out.write(new byte[4096]);
        }
        SettingsActivity settings = settings(main);
        TextView size = settings.findViewById(R.id.cache_data);
        assertEquals("4.00KB", size.getText().toString());
        // Clearing asks for confirmation first, so the dialog's OK button must be clicked before
        // the size changes.
        click(settings, R.id.setCache);
        click(dialogView(R.id.mAlertOk));
        // After clearing, the same TextView reads 0.0Byte and the file itself is deleted from
        // getCacheDir().
        assertEquals("0.0Byte", size.getText().toString());
        assertFalse(new File(main.getCacheDir(), "cached.jpg").exists());
    }

    @Test
    public void about() {
        click(settings(startApp()), R.id.setAbout);
        AboutActivity about = next(AboutActivity.class);
        // The about page shows the app's version name.
        assertTrue(shows(about, "V4.9"));
    }

    @Test
    public void logOut() {
        MainActivity main = startAppLoggedIn(PHONE);
        SettingsActivity settings = settings(main);
        click(settings, R.id.setLogout);
        click(dialogView(R.id.alert_base_ok));
        // Logging out brings back the existing MainActivity instance rather than a new one;
        // assertSame checks identity.
        assertSame(main, next(MainActivity.class));
        // Logging out resets the application flag, the stored login and the IM account together.
        assertFalse(MyApplication.initialized);
        assertFalse(UserPrefs.isLogin(main));
        assertNull(NimServer.getAccount());
        // When settings is reopened as a logged-out user, the log-out row is hidden.
        assertEquals(View.GONE, settings(main).findViewById(R.id.setLogout).getVisibility());
    }

    @Test
    public void anotherClientKicksTheAccountOut() {
        MainActivity main = startAppLoggedIn(PHONE);
        // Type 4 is the client kind the app labels as the desktop client. The assertion below
        // formats kickout_content with that label.
        NimServer.loginFromOtherClient(4);
        idleUntil("the kick-out notice", this::hasDialog);
        assertEquals(String.format(main.getString(R.string.kickout_content), "电脑端"),
                ((TextView) dialogView(R.id.alertContent)).getText().toString());
        // The app state is already reset while the notice is still showing, before the user
        // confirms it.
        assertFalse(MyApplication.initialized);
        click(dialogView(R.id.alertConfirm));
        assertFalse(hasDialog());
    }

    @Test
    public void returningUserIsStillLoggedIn() {
        startAppLoggedIn(PHONE);
        // The user id is read before the restart so it can be compared after the restart.
        String userId = MyApplication.getUserId();
        restartApp();
        assertTrue(MyApplication.initialized);
        assertEquals(userId, MyApplication.getUserId());
        // The IM login after the restart is asynchronous, and its account is the user id in lower
        // case.
        idleUntil("the IM login", () -> userId.toLowerCase().equals(NimServer.getAccount()));
    }

    /**
     * Opens the Me tab, then its settings entry; next() returns the SettingsActivity that was
     * started.
     */
    private SettingsActivity settings(MainActivity main) {
        click(main.getMeTabButton());
        click(main, R.id.settings);
        return next(SettingsActivity.class);
    }
}
