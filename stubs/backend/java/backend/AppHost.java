package backend;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host here, Robolectric (not a test of a job; plain `mvn test` leaves it out):
 * the backend stand-in runs on loopback with yp.server pointing at it, the manifest's launcher activity is
 * created, and every screen the app then starts is created in turn until it settles. Prints the screen it reached
 * (activity and visible texts) and writes a PNG of it to target/app-start.png.
 *
 *     mvn -q -B test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {

    private static final long SETTLE_MS = 3000;
    private static final long DEADLINE_MS = 30000;

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start(0);
        System.setProperty("yp.server", backend.url());
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ActivityController<? extends Activity>> screens = new ArrayList<>();
            screens.add(create(launch));
            long end = System.currentTimeMillis() + DEADLINE_MS;
            long quietSince = System.currentTimeMillis();
            while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < SETTLE_MS) {
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null) {
                    screens.get(screens.size() - 1).pause();
                    screens.add(create(next));
                    quietSince = System.currentTimeMillis();
                }
                Thread.sleep(20);
            }
            Activity top = screens.get(screens.size() - 1).get();
            for (int i = screens.size() - 1; i >= 0 && top.isFinishing(); i--) {
                top = screens.get(i).get();
            }
            View decor = top.getWindow().getDecorView();
            List<String> texts = new ArrayList<>();
            collectTexts(decor, texts);
            System.out.println("Screen: " + top.getClass().getName());
            System.out.println("Texts: " + String.join(" | ", texts));

            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/app-start.png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("PNG: " + png + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        } finally {
            backend.stop();
            System.clearProperty("yp.server");
        }
    }

    private static ActivityController<? extends Activity> create(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
