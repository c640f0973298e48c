/*
 * Shows stored training statistics for the white and black side, read from the "game_result"
 * preferences file, with two toggle buttons choosing between two sets of keys. onCreate binds the
 * fourteen result views, opens the preferences and fills the views from the keys prefixed "wp_"
 * and "bp_", the same set pieceClick loads; nopieceClick loads the "wnp_" and "bnp_" keys instead.
 * Each load copies one side's seven values into shared scratch fields, writes them to that side's
 * views, then reuses the fields for the other side. An ad view is requested on create, and its
 * container is revealed once an ad loads.
 */
package pl.dortavia.chesscoordinatestraining;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class StatActivity extends AppCompatActivity {

    private AdView adView;
    /**
     * Toggle pair: the selected one gets stat_button_on and the other stat_button, set by the two
     * click handlers; onCreate leaves both as the layout defines them.
     */
    private Button pieceButton, nopieceButton;

    private TextView whiteHighScoreText;
    private TextView whiteHighScoreWrongText;
    private TextView whiteAverageText;
    private TextView whiteAverageWrongText;
    private TextView whiteNumberText;
    private TextView whiteLastScoreText;
    private TextView whiteLastScoreWrongText;

    private TextView blackHighScoreText;
    private TextView blackHighScoreWrongText;
    private TextView blackAverageText;
    private TextView blackAverageWrongText;
    private TextView blackNumberText;
    private TextView blackLastScoreText;
    private TextView blackLastScoreWrongText;

    /**
     * Opened once in onCreate with MODE_PRIVATE; both click handlers read through it, so they
     * depend on onCreate having run first.
     */
    private SharedPreferences gameResultPrefs;

    /**
     * Scratch values shared by all three loaders: each load overwrites them with white figures,
     * renders them, then overwrites them with black ones, so after a load they hold the black
     * side's values and carry no meaning between loads.
     */
    private int gameCount = 0;
    private int highScore = 0;
    private int highScoreWrong = 0;
    private float average = 0;
    private float averageWrong = 0;
    private int lastScore = 0;
    private int lastScoreWrong = 0;

    /**
     * Closes the statistics screen, returning to the previous activity on the back stack.
     */
    public void end_trainer(View view) {
        finish();
    }

    /**
     * Switches the display to the "wnp_"/"bnp_" key set and marks its button as selected. Every
     * getInt/getFloat falls back to 0 for an absent key, so a side with no stored games shows "0"
     * for counts and "0.0" for averages.
     */
    public void nopieceClick (View view) {
        nopieceButton.setBackgroundResource(R.drawable.stat_button_on);
        pieceButton.setBackgroundResource(R.drawable.stat_button);

       // White results
        highScore = gameResultPrefs.getInt("wnp_hight_new", 0);
        highScoreWrong = gameResultPrefs.getInt("wnp_hight_wrong_new", 0);
        gameCount = gameResultPrefs.getInt("wnp_num_new", 0);
        average = gameResultPrefs.getFloat("wnp_awg_new", 0);
        averageWrong = gameResultPrefs.getFloat("wnp_awg_wrong_new", 0);
        lastScore = gameResultPrefs.getInt("wnp_last_new", 0);
        lastScoreWrong = gameResultPrefs.getInt("wnp_last_wrong_new", 0);

        whiteHighScoreText.setText(String.valueOf(highScore));
        whiteHighScoreWrongText.setText(String.valueOf(highScoreWrong));
        // %.1f rounds to one decimal using the default locale; for example, an average of 12.36
        // becomes "12.4", or "12,4" where the locale uses a decimal comma.
        whiteAverageText.setText(String.format("%.1f", average));
        whiteAverageWrongText.setText(String.format("%.1f", averageWrong));
        whiteNumberText.setText(String.valueOf(gameCount));
        whiteLastScoreText.setText(String.valueOf(lastScore));
        whiteLastScoreWrongText.setText(String.valueOf(lastScoreWrong));

       // Black results
        highScore = gameResultPrefs.getInt("bnp_hight_new", 0);
        highScoreWrong = gameResultPrefs.getInt("bnp_hight_wrong_new", 0);
        gameCount = gameResultPrefs.getInt("bnp_num_new", 0);
        average = gameResultPrefs.getFloat("bnp_awg_new", 0);
        averageWrong = gameResultPrefs.getFloat("bnp_awg_wrong_new", 0);
        lastScore = gameResultPrefs.getInt("bnp_last_new", 0);
        lastScoreWrong = gameResultPrefs.getInt("bnp_last_wrong_new", 0);

        blackHighScoreText.setText(String.valueOf(highScore));
        blackHighScoreWrongText.setText(String.valueOf(highScoreWrong));
        blackAverageText.setText(String.format("%.1f", average));
        blackAverageWrongText.setText(String.format("%.1f", averageWrong));
        blackNumberText.setText(String.valueOf(gameCount));
        blackLastScoreText.setText(String.valueOf(lastScore));
        blackLastScoreWrongText.setText(String.valueOf(lastScoreWrong));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which find nothing until the layout is
        // inflated.
        setContentView(R.layout.activity_stat);

        pieceButton = (Button) findViewById(R.id.piece_button);
        nopieceButton = (Button) findViewById(R.id.nopiece_button);

        whiteHighScoreText = (TextView) findViewById(R.id.w_high_score_result);
        whiteHighScoreWrongText = (TextView) findViewById(R.id.w_high_score_result_wrong);
        whiteAverageText = (TextView) findViewById(R.id.w_average_result);
        whiteAverageWrongText = (TextView) findViewById(R.id.w_average_result_wrong);
        whiteNumberText = (TextView) findViewById(R.id.w_number_result);
        whiteLastScoreText = (TextView) findViewById(R.id.w_last_score_result);
        whiteLastScoreWrongText = (TextView) findViewById(R.id.w_last_score_result_wrong);

        blackHighScoreText = (TextView) findViewById(R.id.b_high_score_result);
        blackHighScoreWrongText = (TextView) findViewById(R.id.b_high_score_result_wrong);
        blackAverageText = (TextView) findViewById(R.id.b_average_result);
        blackAverageWrongText = (TextView) findViewById(R.id.b_average_result_wrong);
        blackNumberText = (TextView) findViewById(R.id.b_number_result);
        blackLastScoreText = (TextView) findViewById(R.id.b_last_score_result);
        blackLastScoreWrongText = (TextView) findViewById(R.id.b_last_score_result_wrong);

        // Same file name the click handlers read; the initial fill below uses the same "wp_"/"bp_"
        // keys as pieceClick, so the screen opens on that set.
        gameResultPrefs = this.getSharedPreferences("game_result", MODE_PRIVATE);

        // White results
        highScore = gameResultPrefs.getInt("wp_hight_new", 0);
        highScoreWrong = gameResultPrefs.getInt("wp_hight_wrong_new", 0);
        gameCount = gameResultPrefs.getInt("wp_num_new", 0);
        average = gameResultPrefs.getFloat("wp_awg_new", 0);
        averageWrong = gameResultPrefs.getFloat("wp_awg_wrong_new", 0);
        lastScore = gameResultPrefs.getInt("wp_last_new", 0);
        lastScoreWrong = gameResultPrefs.getInt("wp_last_wrong_new", 0);

        whiteHighScoreText.setText(String.valueOf(highScore));
        whiteHighScoreWrongText.setText(String.valueOf(highScoreWrong));
        whiteAverageText.setText(String.format("%.1f", average));
        whiteAverageWrongText.setText(String.format("%.1f", averageWrong));
        whiteNumberText.setText(String.valueOf(gameCount));
        whiteLastScoreText.setText(String.valueOf(lastScore));
        whiteLastScoreWrongText.setText(String.valueOf(lastScoreWrong));

        // Black results
        highScore = gameResultPrefs.getInt("bp_hight_new", 0);
        highScoreWrong = gameResultPrefs.getInt("bp_hight_wrong_new", 0);
        gameCount = gameResultPrefs.getInt("bp_num_new", 0);
        average = gameResultPrefs.getFloat("bp_awg_new", 0);
        averageWrong = gameResultPrefs.getFloat("bp_awg_wrong_new", 0);
        lastScore = gameResultPrefs.getInt("bp_last_new", 0);
        lastScoreWrong = gameResultPrefs.getInt("bp_last_wrong_new", 0);

        blackHighScoreText.setText(String.valueOf(highScore));
        blackHighScoreWrongText.setText(String.valueOf(highScoreWrong));
        blackAverageText.setText(String.format("%.1f", average));
        blackAverageWrongText.setText(String.format("%.1f", averageWrong));
        blackNumberText.setText(String.valueOf(gameCount));
        blackLastScoreText.setText(String.valueOf(lastScore));
        blackLastScoreWrongText.setText(String.valueOf(lastScoreWrong));


        adView = (AdView) findViewById(R.id.adView);
        // The ad container is made visible only from onAdLoaded; if no ad loads, the parent keeps
        // whatever visibility the layout gives it. The cast requires the ad view's direct parent
        // to be a RelativeLayout.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                RelativeLayout parent = (RelativeLayout) adView.getParent();
                parent.setVisibility(View.VISIBLE);
                // Slides the container in from the bottom edge each time an ad finishes loading.
                parent.startAnimation( AnimationUtils.makeInChildBottomAnimation(adView.getContext()));
            }
        });
        // The request is built with the literal "YOUR_TEST_DEVICE_ID" passed to addTestDevice.
        adView.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
    }

    /**
     * Same load as onCreate's initial fill, plus the toggle highlight; it lets the user switch
     * back to the "wp_"/"bp_" figures after viewing the other set.
     */
    public void pieceClick (View view) {
        pieceButton.setBackgroundResource(R.drawable.stat_button_on);
        nopieceButton.setBackgroundResource(R.drawable.stat_button);

        // White results
        highScore = gameResultPrefs.getInt("wp_hight_new", 0);
        highScoreWrong = gameResultPrefs.getInt("wp_hight_wrong_new", 0);
        gameCount = gameResultPrefs.getInt("wp_num_new", 0);
        average = gameResultPrefs.getFloat("wp_awg_new", 0);
        averageWrong = gameResultPrefs.getFloat("wp_awg_wrong_new", 0);
        lastScore = gameResultPrefs.getInt("wp_last_new", 0);
        lastScoreWrong = gameResultPrefs.getInt("wp_last_wrong_new", 0);

        whiteHighScoreText.setText(String.valueOf(highScore));
        whiteHighScoreWrongText.setText(String.valueOf(highScoreWrong));
        whiteAverageText.setText(String.format("%.1f", average));
        whiteAverageWrongText.setText(String.format("%.1f", averageWrong));
        whiteNumberText.setText(String.valueOf(gameCount));
        whiteLastScoreText.setText(String.valueOf(lastScore));
        whiteLastScoreWrongText.setText(String.valueOf(lastScoreWrong));

        // Black results
        highScore = gameResultPrefs.getInt("bp_hight_new", 0);
        highScoreWrong = gameResultPrefs.getInt("bp_hight_wrong_new", 0);
        gameCount = gameResultPrefs.getInt("bp_num_new", 0);
        average = gameResultPrefs.getFloat("bp_awg_new", 0);
        averageWrong = gameResultPrefs.getFloat("bp_awg_wrong_new", 0);
        lastScore = gameResultPrefs.getInt("bp_last_new", 0);
        lastScoreWrong = gameResultPrefs.getInt("bp_last_wrong_new", 0);

        blackHighScoreText.setText(String.valueOf(highScore));
        blackHighScoreWrongText.setText(String.valueOf(highScoreWrong));
        blackAverageText.setText(String.format("%.1f", average));
        blackAverageWrongText.setText(String.format("%.1f", averageWrong));
        blackNumberText.setText(String.valueOf(gameCount));
        blackLastScoreText.setText(String.valueOf(lastScore));
        blackLastScoreWrongText.setText(String.valueOf(lastScoreWrong));

    }
}
