/*
 * Displays the static manual layout and a banner ad below it. The ad's container is made visible
 * with a slide-in animation only once the ad has loaded.
 */
package pl.dortavia.chesscoordinatestraining;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ManualActivity extends AppCompatActivity {

    private AdView adView;

    public void end_trainer(@SuppressWarnings("UnusedParameters") View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual);

        adView = (AdView) this.findViewById(R.id.adView);
        // The listener casts the ad view's parent to RelativeLayout, so the layout must wrap the
        // ad in one; the container is revealed only on a successful load.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                RelativeLayout myLayout = (RelativeLayout) adView.getParent();
                myLayout.setVisibility(View.VISIBLE);
                myLayout.startAnimation(AnimationUtils.makeInChildBottomAnimation(adView.getContext()));
            }
        });

        // Builds the ad request with one device registered as a test device before loading it.
        AdRequest adRequest = new AdRequest.Builder()
            .addTestDevice("A4AB367F400E7BDBBE71B5BD742E4CC0")
            .build();

        adView.loadAd(adRequest);
    }
}
