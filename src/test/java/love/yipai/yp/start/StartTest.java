/*
 * Covers the launch path. The first activity asks the backend for the app version and then either
 * goes on to MainActivity or shows an update prompt. The prompt's cancel button is honoured only
 * when setAppVersion's second argument is "0" (optional), not "1" (required). A stopped backend
 * still lets the app reach the tabs, with a network-error toast. The last test checks that the
 * publish tab first sends a logged-out user to LoginActivity and, once logged in, offers a choice
 * whose second item opens LaunchSampleActivity.
 */
package love.yipai.yp.start;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import love.yipai.yp.AppTest;
import love.yipai.yp.R;
import love.yipai.yp.ui.launch.LaunchSampleActivity;
import love.yipai.yp.ui.login.LoginActivity;
import love.yipai.yp.ui.main.MainActivity;
import love.yipai.yp.util.UserPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A1: the launcher checks the app version with the server and reaches the tabs.
 */
public class StartTest extends AppTest {

    @Test
    public void launcherReachesTheTabs() {
        // After launch, the home tab is selected and the view pager sits on page 0.
        MainActivity main = startApp();
        assertTrue(main.getHomeTabButton().isSelected());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void noAnswerAtTheVersionCheckStillReachesTheTabs() {
        // With the backend stopped, the version check fails, yet startApp still returns the tabs;
        // only the toast reports the failure.
        backend.stop();
        MainActivity main = startApp();
        assertEquals(main.getString(R.string.network_error), lastToast());
    }

    @Test
    public void optionalUpdateCanBePutOff() {
        backend.store().setAppVersion("5.0", "0");
        // The first activity is kept so the test can check that it finishes once the update is put
        // off.
        Activity welcome = launch();
        idleUntil("the update prompt", this::hasDialog);
        assertEquals("发现新版本 5.0", ((TextView) dialogView(R.id.version)).getText().toString());
        click(dialogView(R.id.negative_btn));
        next(MainActivity.class);
        assertTrue(welcome.isFinishing());
        // Putting the update off stores the offered version name, 5.0, in UserPrefs.
        assertEquals("5.0", UserPrefs.getVersionName(welcome));
    }

    @Test
    public void requiredUpdateCannotBePutOff() {
        backend.store().setAppVersion("5.0", "1");
        Activity welcome = launch();
        idleUntil("the update prompt", this::hasDialog);
        click(dialogView(R.id.negative_btn));
        // idle() lets any pending activity start run, so the negative check below cannot pass only
        // because the start is still queued.
        idle();
        assertFalse(startedNext(MainActivity.class));
        assertFalse(welcome.isFinishing());
    }

    @Test
    public void publishEntryAsksForALoginFirst() {
        // Logged out, the publish tab leads to the login page instead of the choice.
        click(startApp().findViewById(R.id.main_tab_publish));
        next(LoginActivity.class);
        MainActivity main = startAppLoggedIn("13600002222");
        click(main.findViewById(R.id.main_tab_publish));
        // idle() lets the choice dialog show before ShadowDialog's latest dialog is read.
        idle();
        // the entry offers a demand or works: works
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        next(LaunchSampleActivity.class);
        // publishing is not a page: the tab shown before stays selected
        assertTrue(main.getMeTabButton().isSelected());
    }
}
