/*
 * Runs the app's own start-up under Robolectric after SoLoader.setInTestMode(), which must come
 * before super.onCreate() because SoLoader.init needs a native library folder Robolectric does not
 * give.
 */
package love.yipai.yp;

import com.facebook.soloader.SoLoader;

import love.yipai.yp.application.MyApplication;

/**
 * The app's Application under Robolectric (robolectric.properties): the app's own start-up, with Fresco's native
 * library loader in its test mode first (Robolectric gives the app no native library folder, which SoLoader.init
 * needs).
 */
public class TestApp extends MyApplication.App {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
