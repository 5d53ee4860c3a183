package adnetwork;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for an ad network's banner: it shows no ad, only a plain grey strip of a banner's size
 * (the width it is given, 50dp high). It remembers whether the screen has it running, paused or
 * destroyed.
 */
public class BannerView extends View {
    public final String adUnitId;
    public boolean running;
    public boolean destroyed;

    public BannerView(Context context, String adUnitId) {
        super(context);
        this.adUnitId = adUnitId;
        setBackgroundColor(Color.LTGRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                Math.round(50 * getResources().getDisplayMetrics().density));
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
