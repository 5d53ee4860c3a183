package adnetwork;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for an ad network's full-screen ad: it loads at once and closes a moment after it is
 * shown, as when its user leaves it, reporting both to its listener on the main thread.
 */
public class Interstitial {
    static final long CLOSE_DELAY_MILLIS = 500;

    public interface Listener {
        void onLoaded();

        void onClosed();
    }

    public final String adUnitId;
    private final Listener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loading;
    private boolean loaded;

    public Interstitial(String adUnitId, Listener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void load() {
        if (loading || loaded) return;
        loading = true;
        handler.post(() -> {
            loading = false;
            loaded = true;
            listener.onLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return loading;
    }

    public void show() {
        loaded = false;
        handler.postDelayed(listener::onClosed, CLOSE_DELAY_MILLIS);
    }
}
