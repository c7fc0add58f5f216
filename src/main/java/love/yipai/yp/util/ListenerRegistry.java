/*
 * Holds a duplicate-free list of NetworkListener instances, compared by equals; addListener
 * ignores one already registered and removeListener drops it.
 */
package love.yipai.yp.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面登记在这里（MyApplication.appInitializer），以便统一回调分享
 */
public class ListenerRegistry {

    private final List<NetworkListener> listeners = new ArrayList<>();

    public void addListener(NetworkListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(NetworkListener listener) {
        listeners.remove(listener);
    }

    public interface NetworkListener {

        void showShareDialog(String text);
    }
}
