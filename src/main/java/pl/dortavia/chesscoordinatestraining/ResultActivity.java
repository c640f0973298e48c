/*
 * Shows the correct and wrong counts passed in from a finished session and folds them into
 * per-mode statistics in the game_result preferences. train_mode picks a key prefix (wp, bp, wnp
 * or bnp) under which the play count, running averages, best score and last score are kept. The
 * next_training button restarts TrainingActivity with the same game_mode, re-rolling the side for
 * the random modes, and finishes this screen. A banner ad is loaded the same way as on the manual
 * screen.
 */
package pl.dortavia.chesscoordinatestraining;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class ResultActivity extends AppCompatActivity {

    private int gameMode;
    private int trainMode;
    private int result;
    private int wrongResult;
    private int gameCount = 0;
    private int bestResult = 0;
    private int bestWrongResult = 0;
    private boolean shouldContinue = true;
    private TextView resultText;
    private TextView wrongResultText;
    private AdView adView;
    private float averageResult = 0;
    private float averageWrongResult = 0;

    /**
     * Finishing right after the launch keeps result screens from piling up between sessions.
     */
    private void startTraining(int side, int piece) {
        Intent intent = new Intent();
        intent.setClass(this, TrainingActivity.class);
        intent.putExtra("side", side);
        intent.putExtra("piece", piece);
        intent.putExtra("game_mode", gameMode);
        startActivity(intent);
        finish();
    }

    /**
     * Maps the mode codes from ChooseActivity back to side and piece: 1 and 4 white, 2 and 5
     * black, 3 and 6 a new random side, with 1 to 3 using pieces; any other code starts nothing.
     */
    private void startNextTraining() {

        Random random = new Random();

        switch(gameMode) {
            case 1:
                startTraining(0, 0);
                break;
            case 3:
                startTraining(random.nextInt(2), 0);
                break;
            case 2:
                startTraining(1, 0);
                break;
            case 4:
                startTraining(0, 1);
                break;
            case 6:
                startTraining(random.nextInt(2), 1);
                break;
            case 5:
                startTraining(1, 1);
                break;

        }
    }

    public void end_result(View view) {
        shouldContinue = false;
        finish();
    }

    public void next_training(View view) {
        shouldContinue = true;
        startNextTraining();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        Bundle bun = getIntent().getExtras();

        // Missing extras read as 0.
        result = bun.getInt("result");
        wrongResult = bun.getInt("wrong_result");
        gameMode = bun.getInt("game_mode");
        trainMode = bun.getInt("train_mode");

        resultText = (TextView) findViewById(R.id.resultText);
        wrongResultText = (TextView) findViewById(R.id.wrong_resultText);

        String resultString = String.valueOf(result);
        resultText.setText(resultString);
        String wrongResultString = String.valueOf(wrongResult);
        wrongResultText.setText(wrongResultString);

        // Every statistic lives in the private game_result file, and each key name carries the
        // mode prefix.
        SharedPreferences getData = getSharedPreferences("game_result", MODE_PRIVATE);
        SharedPreferences.Editor sendData = getData.edit();

        // Modes 1 to 4 map to prefixes wp, bp, wnp and bnp; any other value writes nothing, though
        // commit still runs.
        switch (trainMode) {

            case 1:
                gameCount = getData.getInt("wp_num_new", 0);
                sendData.putInt("wp_num_new", gameCount + 1);

                averageResult = getData.getFloat("wp_awg_new", 0);
                // Running mean: (old average * count + new) / (count + 1). With an average of 10.0
                // over 2 games and a result of 13, it becomes (20 + 13) / 3 = 11.0; the float
                // field keeps the division fractional.
                sendData.putFloat("wp_awg_new", ((averageResult * gameCount) + result) / (gameCount + 1));

                averageWrongResult = getData.getFloat("wp_awg_wrong_new", 0);
                sendData.putFloat("wp_awg_wrong_new", ((averageWrongResult * gameCount) + wrongResult) / (gameCount + 1));

                bestResult = getData.getInt("wp_hight_new", 0);
                bestWrongResult = getData.getInt("wp_hight_wrong_new", 0);

                // Best is ranked by net score, correct minus wrong: a stored 20/4 (net 16) is
                // replaced by 18/1 (net 17), while a tie keeps the stored pair. Both numbers are
                // written together so they stay a matching pair.
                if ((result - wrongResult) > (bestResult - bestWrongResult)) {
                    sendData.putInt("wp_hight_new", result);
                    sendData.putInt("wp_hight_wrong_new", wrongResult);
                }
                // The last score is overwritten on every result, whatever its rank.
                sendData.putInt("wp_last_new", result);
                sendData.putInt("wp_last_wrong_new", wrongResult);
                break;
            case 2:
                gameCount = getData.getInt("bp_num_new", 0);
                sendData.putInt("bp_num_new", gameCount + 1);

                averageResult = getData.getFloat("bp_awg_new", 0);
                sendData.putFloat("bp_awg_new", ((averageResult * gameCount) + result) / (gameCount + 1));

                averageWrongResult = getData.getFloat("bp_awg_wrong_new", 0);
                sendData.putFloat("bp_awg_wrong_new", ((averageWrongResult * gameCount) + wrongResult) / (gameCount + 1));

                bestResult = getData.getInt("bp_hight_new", 0);
                bestWrongResult = getData.getInt("bp_hight_wrong_new", 0);

                if ((result - wrongResult) > (bestResult - bestWrongResult)) {
                    sendData.putInt("bp_hight_new", result);
                    sendData.putInt("bp_hight_wrong_new", wrongResult);
                }
                sendData.putInt("bp_last_new", result);
                sendData.putInt("bp_last_wrong_new", wrongResult);
                break;
            case 3:
                gameCount = getData.getInt("wnp_num_new", 0);
                sendData.putInt("wnp_num_new", gameCount + 1);

                averageResult = getData.getFloat("wnp_awg_new", 0);
                sendData.putFloat("wnp_awg_new", ((averageResult * gameCount) + result) / (gameCount + 1));

                averageWrongResult = getData.getFloat("wnp_awg_wrong_new", 0);
                sendData.putFloat("wnp_awg_wrong_new", ((averageWrongResult * gameCount) + wrongResult) / (gameCount + 1));

                bestResult = getData.getInt("wnp_hight_new", 0);
                bestWrongResult = getData.getInt("wnp_hight_wrong_new", 0);

                if ((result - wrongResult) > (bestResult - bestWrongResult)) {
                    sendData.putInt("wnp_hight_new", result);
                    sendData.putInt("wnp_hight_wrong_new", wrongResult);
                }
                sendData.putInt("wnp_last_new", result);
                sendData.putInt("wnp_last_wrong_new", wrongResult);
                break;
            case 4:
                gameCount = getData.getInt("bnp_num_new", 0);
                sendData.putInt("bnp_num_new", gameCount + 1);

                averageResult = getData.getFloat("bnp_awg_new", 0);
                sendData.putFloat("bnp_awg_new", ((averageResult * gameCount) + result) / (gameCount + 1));

                averageWrongResult = getData.getFloat("bnp_awg_wrong_new", 0);
                sendData.putFloat("bnp_awg_wrong_new", ((averageWrongResult * gameCount) + wrongResult) / (gameCount + 1));

                bestResult = getData.getInt("bnp_hight_new", 0);
                bestWrongResult = getData.getInt("bnp_hight_wrong_new", 0);

                if ((result - wrongResult) > (bestResult - bestWrongResult)) {
                    sendData.putInt("bnp_hight_new", result);
                    sendData.putInt("bnp_hight_wrong_new", wrongResult);
                }
                sendData.putInt("bnp_last_new", result);
                sendData.putInt("bnp_last_wrong_new", wrongResult);
                break;
        }

        // commit writes all the edits above at once, synchronously, before the ad loads.
        sendData.commit();

        adView = (AdView) this.findViewById(R.id.adView);
        // Same reveal as in ManualActivity: the container appears only after a successful load and
        // must be a RelativeLayout.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                RelativeLayout myLayout = (RelativeLayout) adView.getParent();
                myLayout.setVisibility(View.VISIBLE);
                myLayout.startAnimation(AnimationUtils.makeInChildBottomAnimation(adView.getContext()));
            }
        });

        AdRequest adRequest = new AdRequest.Builder()
            .addTestDevice("A4AB367F400E7BDBBE71B5BD742E4CC0")
            .build();

        adView.loadAd(adRequest);
    }

    public void show_stat(@SuppressWarnings("UnusedParameters") View view) {
        Intent statIntent = new Intent();
        statIntent.setClass(this, StatActivity.class);
        startActivity(statIntent);
    }
}
