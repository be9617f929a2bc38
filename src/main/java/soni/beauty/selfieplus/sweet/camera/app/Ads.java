package soni.beauty.selfieplus.sweet.camera.app;

import android.content.Context;
import android.content.Intent;

/**
 * Plain stand-in for the ad service, which is not rebuilt here: it shows no ad and starts the
 * intent at once from the context it was given.
 */
public class Ads {
    private final Context context;

    public Ads(Context context) {
        this.context = context;
    }

    public void showInterstitial(Intent intent) {
        // A non-activity context needs FLAG_ACTIVITY_NEW_TASK set on the intent to start it.
        context.startActivity(intent);
    }
}
