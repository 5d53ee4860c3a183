package adnetwork;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for an ad network's banner: an empty view that shows no ad. It remembers whether the
 * screen has it running, paused or destroyed.
 */
public class BannerView extends View {
    public final String adUnitId;
    public boolean running;
    public boolean destroyed;

    public BannerView(Context context, String adUnitId) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void loadAd() {
        running = true;
    }

    public void resume() {
        running = true;
    }

    public void pause() {
        running = false;
    }

    public void destroy() {
        running = false;
        destroyed = true;
    }
}
