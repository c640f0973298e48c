/*
 * Runs one timed drill in which a square name is shown and the user taps that square on the board.
 * onCreate picks one of four board layouts from the "side" and "piece" extras, places the
 * coordinate text and progress bar according to the "coordinates_position" preference, and binds
 * the squares; onStart then begins a three-step countdown on handlers tied to the UI thread. When
 * the countdown ends, a 30-second timer runs while square_press counts correct and wrong taps and
 * flashes colour feedback, and finishGame passes the counts and modes to ResultActivity. Pausing
 * removes the pending callbacks and finishes the activity, so an interrupted drill produces no
 * result.
 */
package pl.dortavia.chesscoordinatestraining;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Random;

import pl.dortavia.chesscoordinatestraining.views.ChessSquare;

public class TrainingActivity extends AppCompatActivity {

    private ProgressBar progressBar;
    /**
     * Milliseconds since the timer started, fed straight to the progress bar, so the bar's maximum
     * decides how full it is at 30000.
     */
    private int progress;

    private TextView playText;

    private TextView coordinateText;
    private TextView resultText;
    private TextView wrongResultText;

    private int gameMode;
    /**
     * Set to 1 to 4 by the piece/side switch in onCreate and passed to ResultActivity together
     * with gameMode, which is only forwarded from the launching intent.
     */
    private int trainMode;

    /**
     * Index into squares of the square the user must tap; meaningful only once countdownDone is
     * true.
     */
    public int currentSquare;

    /**
     * startTime is reused: it first marks the countdown start, then is reset to mark the timer
     * start. pressTime marks the latest tap and drives the feedback fade.
     */
    private long startTime, pressTime;
    private long feedbackElapsed, elapsed;

    private ChessSquare[] squares = new ChessSquare[64];

    /**
     * The handlers are created on the activity's thread, so their runnables run on the UI thread
     * and can touch views directly.
     */
    private Handler countdownHandler = new Handler();
    private Handler timerHandler = new Handler();
    private Handler spareHandler = new Handler();
    private Handler feedbackHandler = new Handler();

    private boolean timeExpired = false;
    private boolean countdownDone = false;

    private int countdown = 3;
    /**
     * 70 lies outside 0..63, so the first square pickNewSquare draws is always accepted.
     */
    private int previousSquare = 70;

    private int correctCount = 0;
    private int wrongCount = 0;

    /**
     * Posted at once by startCountdown and then every second: the first run shows "3", the next
     * "2", then "1". The run that finds 3000 ms or more elapsed since startTime hides playText,
     * resets countdown, draws the first target, restarts startTime and starts the timer.
     */
    private Runnable countdownRunnable = new Runnable() {

        public void run() {

            elapsed = System.currentTimeMillis() - startTime;

            if (elapsed >= 3000L) {
                countdownDone = true;
                playText.setVisibility(View.GONE);
                countdown = 3;
                countdownHandler.removeCallbacks(countdownRunnable);
                timerHandler.removeCallbacks(timerRunnable);
                // Order matters: countdownDone is set first so square_press starts accepting taps,
                // and the target is drawn before startTime is reset, so the 30 seconds run from
                // the first shown square.
                pickNewSquare();
                startTime = System.currentTimeMillis();
                timerHandler.postDelayed(timerRunnable, 0);
            } else {
                String str = String.valueOf(countdown);
                coordinateText.setText(str);
                countdown--;
                countdownHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Reposts itself with a 1 ms delay, so the bar updates about as often as the message queue
     * allows. Once more than 30000 ms have passed since startTime, it stops reposting and ends the
     * game.
     */
    private Runnable timerRunnable = new Runnable() {

        public void run() {

            elapsed = System.currentTimeMillis() - startTime;
            progress = (int) elapsed;
            progressBar.setProgress(progress);

            if (elapsed > 30000L) {
                timeExpired = true;

                timerHandler.removeCallbacks(timerRunnable);
                finishGame();
            } else {
                timeExpired = false;
                timerHandler.postDelayed(this, 1L);
            }
        }
    };

    /**
     * Posted on each tap: it polls every 100 ms and, once 500 ms have passed since pressTime,
     * returns the coordinate text to white and both counters to their resting grey. A later tap
     * moves pressTime forward, so the newest tap's colour always lasts its full 500 ms.
     */
    private Runnable feedbackRunnable = new Runnable() {

        public void run() {

            feedbackElapsed = System.currentTimeMillis() - pressTime;

            if (feedbackElapsed >= 500L) {
                coordinateText.setTextColor(Color.WHITE);
                resultText.setTextColor(0xffe6e6e6);
                wrongResultText.setTextColor(0xffe6e6e6);
                feedbackHandler.removeCallbacks(countdownRunnable);
            } else {
                feedbackHandler.postDelayed(this, 100);
            }
        }
    };

    /**
     * Draws uniformly from 0..63 and recurses until the result differs from the previous target,
     * so the same square never appears twice in a row; each retry has only a 1 in 64 chance, which
     * keeps the recursion shallow. The square's content description is the text the user reads.
     */
    private void pickNewSquare() {
        Random r = new Random();
        currentSquare = r.nextInt(64);
        if (currentSquare != previousSquare) {
            coordinateText.setText(squares[currentSquare].getContentDescription());
            previousSquare = currentSquare;
        } else {
            pickNewSquare();
        }
    }

    /**
     * Counts and modes travel as the extras "result", "wrong_result", "game_mode" and
     * "train_mode". Callbacks are removed before finish so no queued tick runs against the
     * finished activity.
     */
    private void finishGame() {
        Intent intent = new Intent();
        intent.setClass(this, ResultActivity.class);
        intent.putExtra("result", correctCount);
        intent.putExtra("wrong_result", wrongCount);
        intent.putExtra("game_mode", gameMode);
        intent.putExtra("train_mode", trainMode);
        correctCount = 0;
        startActivity(intent);
        countdownHandler.removeCallbacks(countdownRunnable);
        timerHandler.removeCallbacks(timerRunnable);
        finish();
    }

    /**
     * Clears any pending countdown first, so a repeated start cannot run two countdown chains at
     * once.
     */
    private void startCountdown() {
        countdownHandler.removeCallbacks(countdownRunnable);
        startTime = System.currentTimeMillis();
        countdownHandler.postDelayed(countdownRunnable, 0);
    }

    /**
     * Each index is file*8 + (rank-1), with files a..h as 0..7; for example, e4 gives 4*8 + 3 =
     * 35. pickNewSquare and square_press rely on every slot being filled, and this can only run
     * after setContentView.
     */
    private void bindSquares() {
        squares[0] = ((ChessSquare) findViewById(R.id.a1));
        squares[1] = ((ChessSquare) findViewById(R.id.a2));
        squares[2] = ((ChessSquare) findViewById(R.id.a3));
        squares[3] = ((ChessSquare) findViewById(R.id.a4));
        squares[4] = ((ChessSquare) findViewById(R.id.a5));
        squares[5] = ((ChessSquare) findViewById(R.id.a6));
        squares[6] = ((ChessSquare) findViewById(R.id.a7));
        squares[7] = ((ChessSquare) findViewById(R.id.a8));

        squares[8] = ((ChessSquare) findViewById(R.id.b1));
        squares[9] = ((ChessSquare) findViewById(R.id.b2));
        squares[10] = ((ChessSquare) findViewById(R.id.b3));
        squares[11] = ((ChessSquare) findViewById(R.id.b4));
        squares[12] = ((ChessSquare) findViewById(R.id.b5));
        squares[13] = ((ChessSquare) findViewById(R.id.b6));
        squares[14] = ((ChessSquare) findViewById(R.id.b7));
        squares[15] = ((ChessSquare) findViewById(R.id.b8));

        squares[16] = ((ChessSquare) findViewById(R.id.c1));
        squares[17] = ((ChessSquare) findViewById(R.id.c2));
        squares[18] = ((ChessSquare) findViewById(R.id.c3));
        squares[19] = ((ChessSquare) findViewById(R.id.c4));
        squares[20] = ((ChessSquare) findViewById(R.id.c5));
        squares[21] = ((ChessSquare) findViewById(R.id.c6));
        squares[22] = ((ChessSquare) findViewById(R.id.c7));
        squares[23] = ((ChessSquare) findViewById(R.id.c8));

        squares[24] = ((ChessSquare) findViewById(R.id.d1));
        squares[25] = ((ChessSquare) findViewById(R.id.d2));
        squares[26] = ((ChessSquare) findViewById(R.id.d3));
        squares[27] = ((ChessSquare) findViewById(R.id.d4));
        squares[28] = ((ChessSquare) findViewById(R.id.d5));
        squares[29] = ((ChessSquare) findViewById(R.id.d6));
        squares[30] = ((ChessSquare) findViewById(R.id.d7));
        squares[31] = ((ChessSquare) findViewById(R.id.d8));

        squares[32] = ((ChessSquare) findViewById(R.id.e1));
        squares[33] = ((ChessSquare) findViewById(R.id.e2));
        squares[34] = ((ChessSquare) findViewById(R.id.e3));
        squares[35] = ((ChessSquare) findViewById(R.id.e4));
        squares[36] = ((ChessSquare) findViewById(R.id.e5));
        squares[37] = ((ChessSquare) findViewById(R.id.e6));
        squares[38] = ((ChessSquare) findViewById(R.id.e7));
        squares[39] = ((ChessSquare) findViewById(R.id.e8));

        squares[40] = ((ChessSquare) findViewById(R.id.f1));
        squares[41] = ((ChessSquare) findViewById(R.id.f2));
        squares[42] = ((ChessSquare) findViewById(R.id.f3));
        squares[43] = ((ChessSquare) findViewById(R.id.f4));
        squares[44] = ((ChessSquare) findViewById(R.id.f5));
        squares[45] = ((ChessSquare) findViewById(R.id.f6));
        squares[46] = ((ChessSquare) findViewById(R.id.f7));
        squares[47] = ((ChessSquare) findViewById(R.id.f8));

        squares[48] = ((ChessSquare) findViewById(R.id.g1));
        squares[49] = ((ChessSquare) findViewById(R.id.g2));
        squares[50] = ((ChessSquare) findViewById(R.id.g3));
        squares[51] = ((ChessSquare) findViewById(R.id.g4));
        squares[52] = ((ChessSquare) findViewById(R.id.g5));
        squares[53] = ((ChessSquare) findViewById(R.id.g6));
        squares[54] = ((ChessSquare) findViewById(R.id.g7));
        squares[55] = ((ChessSquare) findViewById(R.id.g8));

        squares[56] = ((ChessSquare) findViewById(R.id.h1));
        squares[57] = ((ChessSquare) findViewById(R.id.h2));
        squares[58] = ((ChessSquare) findViewById(R.id.h3));
        squares[59] = ((ChessSquare) findViewById(R.id.h4));
        squares[60] = ((ChessSquare) findViewById(R.id.h5));
        squares[61] = ((ChessSquare) findViewById(R.id.h6));
        squares[62] = ((ChessSquare) findViewById(R.id.h7));
        squares[63] = ((ChessSquare) findViewById(R.id.h8));
    }

    public void end_trainer(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // "side" and "piece" must each be 0 or 1 for the switch below to set a layout and
        // trainMode.
        Bundle extras = getIntent().getExtras();
        int side = extras.getInt("side");
        int piece = extras.getInt("piece");
        gameMode = extras.getInt("game_mode");

        // piece 0 gives the white_side or black_side layout with trainMode 1 or 2; piece 1 gives
        // the no_piece layouts with trainMode 3 or 4.
        switch (piece) {
            case 0:
                switch (side) {
                    case 0:
                        setContentView(R.layout.white_side);
                        trainMode = 1;
                        break;
                    case 1:
                        setContentView(R.layout.black_side);
                        trainMode = 2;
                        break;
                }
                break;
            case 1:
                switch (side) {
                    case 0:
                        setContentView(R.layout.white_side_no_piece);
                        trainMode = 3;
                        break;
                    case 1:
                        setContentView(R.layout.black_side_no_piece);
                        trainMode = 4;
                        break;
                }
        }
        //Get height of the device
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int h = size.y;

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String coordinatesPosition = prefs.getString("coordinates_position", "middle");
        resultText = (TextView) findViewById(R.id.resultText2);
        wrongResultText = (TextView) findViewById(R.id.wrong_resultText2);
        // Any value other than "down" or "up", including the "middle" default, keeps the layout's
        // standard coordinate view; the other two hide it and show an alternative view sized to
        // the screen.
        if (coordinatesPosition.equals("down")) {
            findViewById(R.id.text_coordinate).setVisibility(View.GONE);
            coordinateText = (TextView) findViewById(R.id.text_coordinate2);
            coordinateText.setVisibility(View.VISIBLE);
            // Text size is 8% of the screen height in pixels. For example, h=1920 gives 153, using
            // integer division.
            coordinateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, h * 8 / 100 );
        }else if (coordinatesPosition.equals("up")) {
            findViewById(R.id.text_coordinate).setVisibility(View.GONE);
            coordinateText = (TextView) findViewById(R.id.text_coordinate_above);
            coordinateText.setVisibility(View.VISIBLE);
            coordinateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, h * 8 / 100 );
            // With the coordinate shown above the board, the progress bar moves below it; the
            // field is re-pointed so timerRunnable updates the visible bar.
            progressBar.setVisibility(View.GONE);
            progressBar = (ProgressBar) findViewById(R.id.progressBar_below);
            progressBar.setVisibility(View.VISIBLE);
        } else
            coordinateText = (TextView) findViewById(R.id.text_coordinate);

        //Keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        playText = (TextView) findViewById(R.id.play_Text);
        // Must follow setContentView, since the square views exist only in the layout chosen
        // above.
        bindSquares();
    }

    /**
     * Removes queued ticks so none runs against a destroyed activity.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        countdownHandler.removeCallbacks(countdownRunnable);
        timerHandler.removeCallbacks(timerRunnable);
    }

    /**
     * Leaving the screen ends the drill outright: pending ticks are dropped and the activity
     * finishes without opening ResultActivity, so the partial counts are discarded.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onPause() {
        super.onPause();
        countdownHandler.removeCallbacks(countdownRunnable);
        timerHandler.removeCallbacks(timerRunnable);
        finish();
    }

    /**
     * The countdown starts each time the activity becomes visible; startCountdown resets startTime
     * before posting the first run.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onStart() {
        super.onStart();
        startCountdown();
    }

    public void square_press(View v) {
        // Taps are ignored until the countdown has drawn the first target.
        if (!countdownDone) {
            return;
        }
        // A tap counts as correct only if it is the exact view stored at currentSquare. A correct
        // tap turns the text green and draws a new target; a wrong tap turns it red and keeps the
        // same target, so the user must keep trying for it.
        if (v.equals(squares[currentSquare])) {
            correctCount++;
            String resultStr = String.valueOf(correctCount);
            resultText.setText(resultStr);
            coordinateText.setTextColor(Color.GREEN);
            resultText.setTextColor(Color.GREEN);
            pressTime = System.currentTimeMillis();
            feedbackHandler.postDelayed(feedbackRunnable, 0);
            pickNewSquare();
        } else {
            wrongCount++;
            String wrongResultStr = String.valueOf(wrongCount);
            wrongResultText.setText(wrongResultStr);
            coordinateText.setTextColor(Color.RED);
            wrongResultText.setTextColor(Color.RED);
            pressTime = System.currentTimeMillis();
            feedbackHandler.postDelayed(feedbackRunnable, 0);
        }
    }
}
