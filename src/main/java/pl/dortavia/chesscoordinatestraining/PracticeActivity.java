/*
 * Reads the side, piece and game_mode extras, inflates one of four board layouts, and places the
 * prompt text where the coordinates_position preference asks. onStart runs the countdown, which
 * then draws the first target square; from then on square_press compares each tapped view with
 * squares[targetIndex]. Four Handlers on the main thread drive the countdown and the half-second
 * colour feedback through shared timestamps. The countdownDone flag gates taps so they count only
 * once a target exists.
 */
package pl.dortavia.chesscoordinatestraining;

import android.annotation.SuppressLint;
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

/**
 * Untimed trainer: shows a 3-2-1 countdown, then a random square name, and counts correct and
 * wrong taps on the 64 squares.
 */
public class PracticeActivity extends AppCompatActivity {

    /**
     * All four Handlers are created on the main thread, so their runnables touch views safely;
     * only timerHandler and feedbackHandler are posted to in this class.
     */
    private Handler timerHandler = new Handler();
    private Handler pauseHandler = new Handler();
    private Handler hintHandler = new Handler();
    private Handler feedbackHandler = new Handler();

    /**
     * Start times and elapsed values are wall-clock milliseconds; each runnable recomputes elapsed
     * from its start time on every run instead of counting ticks.
     */
    private long countdownStartTime;
    private long feedbackStartTime;
    private long feedbackElapsed;
    private long countdownElapsed;

    private TextView coordinateText;
    private TextView resultText;
    private TextView wrongResultText;
    private TextView playText;
    private ProgressBar progressBar;

    /**
     * Index into squares of the square the player must find, always in 0..63 once pickNextSquare
     * has run.
     */
    public int targetIndex;

    /**
     * Index is file * 8 + (rank - 1), filled by bindSquares: e4 is 4 * 8 + 3 = 35.
     */
    private ChessSquare[] squares = new ChessSquare[64];

    private boolean started = false;
    private boolean countdownDone = false;

    private int countdown = 3;
    /**
     * 1 white with pieces, 2 black with pieces, 3 white without pieces, 4 black without pieces,
     * set together with the layout in onCreate.
     */
    private int sideType;
    private int gameMode;

    /**
     * Starts outside 0..63, so the first draw always differs from it and is accepted.
     */
    private int previousTargetIndex = 70;
    private int correctCount = 0;
    private int wrongCount = 0;

    /**
     * Posted with zero delay it shows "3", then re-posts every second to show "2" and "1"; on the
     * run at about 3000 ms the elapsed check passes, the play text hides and the first target is
     * drawn.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {

            countdownElapsed = System.currentTimeMillis() - countdownStartTime;

            if (countdownElapsed >= 3000) {
                countdownDone = true;
                playText.setVisibility(View.GONE);
                // Restoring 3 readies the counter for the next startCountdown.
                countdown = 3;
                timerHandler.removeCallbacks(countdownRunnable);
                pickNextSquare();
            } else {
                String countText = String.valueOf(countdown);
                coordinateText.setText(countText);
                countdown--;
                timerHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Polls every 100 ms until 500 ms have passed since feedbackStartTime, then restores the
     * normal text colours; a tap inside that window resets the shared start time, so the colour
     * lasts 500 ms from the latest tap.
     */
    private Runnable feedbackRunnable = new Runnable() {
        @Override
        public void run() {
            feedbackElapsed = System.currentTimeMillis() - feedbackStartTime;
            if (feedbackElapsed >= 500){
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
     * Redraws until the index differs from the previous target, so the same square never comes
     * twice in a row; each retry has a 1 in 64 chance of another repeat.
     */
    private void pickNextSquare() {
        Random rand = new Random();
        targetIndex = rand.nextInt(64);

        if (targetIndex != previousTargetIndex) {
            // The prompt is the square's content description, so the layout's descriptions are the
            // square names the player sees.
            coordinateText.setText(squares[targetIndex].getContentDescription());
            previousTargetIndex = targetIndex;
        } else {
            pickNextSquare();
        }
    }

    private void startCountdown() {
        // Clearing any pending countdown first keeps two countdown loops from running when onStart
        // fires again.
        timerHandler.removeCallbacks(countdownRunnable);
        countdownDone = false;
        countdown = 3;
        countdownStartTime = System.currentTimeMillis();
        timerHandler.postDelayed(countdownRunnable, 0);
    }

    /**
     * Order must match the file * 8 + (rank - 1) layout that targetIndex relies on.
     */
    private void bindSquares() {
        squares[0] = (ChessSquare) findViewById(R.id.a1);
        squares[1] = (ChessSquare) findViewById(R.id.a2);
        squares[2] = (ChessSquare) findViewById(R.id.a3);
        squares[3] = (ChessSquare) findViewById(R.id.a4);
        squares[4] = (ChessSquare) findViewById(R.id.a5);
        squares[5] = (ChessSquare) findViewById(R.id.a6);
        squares[6] = (ChessSquare) findViewById(R.id.a7);
        squares[7] = (ChessSquare) findViewById(R.id.a8);

        squares[8] = (ChessSquare) findViewById(R.id.b1);
        squares[9] = (ChessSquare) findViewById(R.id.b2);
        squares[10] = (ChessSquare) findViewById(R.id.b3);
        squares[11] = (ChessSquare) findViewById(R.id.b4);
        squares[12] = (ChessSquare) findViewById(R.id.b5);
        squares[13] = (ChessSquare) findViewById(R.id.b6);
        squares[14] = (ChessSquare) findViewById(R.id.b7);
        squares[15] = (ChessSquare) findViewById(R.id.b8);

        squares[16] = (ChessSquare) findViewById(R.id.c1);
        squares[17] = (ChessSquare) findViewById(R.id.c2);
        squares[18] = (ChessSquare) findViewById(R.id.c3);
        squares[19] = (ChessSquare) findViewById(R.id.c4);
        squares[20] = (ChessSquare) findViewById(R.id.c5);
        squares[21] = (ChessSquare) findViewById(R.id.c6);
        squares[22] = (ChessSquare) findViewById(R.id.c7);
        squares[23] = (ChessSquare) findViewById(R.id.c8);

        squares[24] = (ChessSquare) findViewById(R.id.d1);
        squares[25] = (ChessSquare) findViewById(R.id.d2);
        squares[26] = (ChessSquare) findViewById(R.id.d3);
        squares[27] = (ChessSquare) findViewById(R.id.d4);
        squares[28] = (ChessSquare) findViewById(R.id.d5);
        squares[29] = (ChessSquare) findViewById(R.id.d6);
        squares[30] = (ChessSquare) findViewById(R.id.d7);
        squares[31] = (ChessSquare) findViewById(R.id.d8);

        squares[32] = (ChessSquare) findViewById(R.id.e1);
        squares[33] = (ChessSquare) findViewById(R.id.e2);
        squares[34] = (ChessSquare) findViewById(R.id.e3);
        squares[35] = (ChessSquare) findViewById(R.id.e4);
        squares[36] = (ChessSquare) findViewById(R.id.e5);
        squares[37] = (ChessSquare) findViewById(R.id.e6);
        squares[38] = (ChessSquare) findViewById(R.id.e7);
        squares[39] = (ChessSquare) findViewById(R.id.e8);

        squares[40] = (ChessSquare) findViewById(R.id.f1);
        squares[41] = (ChessSquare) findViewById(R.id.f2);
        squares[42] = (ChessSquare) findViewById(R.id.f3);
        squares[43] = (ChessSquare) findViewById(R.id.f4);
        squares[44] = (ChessSquare) findViewById(R.id.f5);
        squares[45] = (ChessSquare) findViewById(R.id.f6);
        squares[46] = (ChessSquare) findViewById(R.id.f7);
        squares[47] = (ChessSquare) findViewById(R.id.f8);

        squares[48] = (ChessSquare) findViewById(R.id.g1);
        squares[49] = (ChessSquare) findViewById(R.id.g2);
        squares[50] = (ChessSquare) findViewById(R.id.g3);
        squares[51] = (ChessSquare) findViewById(R.id.g4);
        squares[52] = (ChessSquare) findViewById(R.id.g5);
        squares[53] = (ChessSquare) findViewById(R.id.g6);
        squares[54] = (ChessSquare) findViewById(R.id.g7);
        squares[55] = (ChessSquare) findViewById(R.id.g8);

        squares[56] = (ChessSquare) findViewById(R.id.h1);
        squares[57] = (ChessSquare) findViewById(R.id.h2);
        squares[58] = (ChessSquare) findViewById(R.id.h3);
        squares[59] = (ChessSquare) findViewById(R.id.h4);
        squares[60] = (ChessSquare) findViewById(R.id.h5);
        squares[61] = (ChessSquare) findViewById(R.id.h6);
        squares[62] = (ChessSquare) findViewById(R.id.h7);
        squares[63] = (ChessSquare) findViewById(R.id.h8);
    }

    public void end_trainer(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras come from ChooseActivity: piece 0 or 1, side 0 or 1.
        Bundle bun = getIntent().getExtras();

        int side = bun.getInt("side");
        int piece = bun.getInt("piece");
        gameMode = bun.getInt("game_mode");

        switch(piece) {
            case 0:
                switch(side) {
                    case 0:
                        setContentView(R.layout.white_side);
                        sideType = 1;
                        break;
                    case 1:
                        setContentView(R.layout.black_side);
                        sideType = 2;
                        break;
                }
                break;
            case 1:
                switch(side) {
                    case 0:
                        setContentView(R.layout.white_side_no_piece);
                        sideType = 3;
                        break;
                    case 1:
                        setContentView(R.layout.black_side_no_piece);
                        sideType = 4;
                        break;
                }
                break;
        }

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Screen height in pixels, used to scale the prompt when it sits above or below the board.
        int screenHeight = size.y;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Any value other than "down" or "up", including the "middle" default, uses the middle
        // text view and hides the other two.
        String coordinatesPosition = prefs.getString("coordinates_position", "middle");

        if (coordinatesPosition.equals("down")) {
            findViewById(R.id.text_coordinate).setVisibility(View.GONE);
            coordinateText = (TextView) findViewById(R.id.text_coordinate2);
            coordinateText.setVisibility(View.VISIBLE);
            // Size is 8 % of screen height in pixels with integer division: a 1920 px screen gives
            // 15360 / 100 = 153 px.
            coordinateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((screenHeight * 8) / 100));
        }
        else if (coordinatesPosition.equals("up")) {
            findViewById(R.id.text_coordinate).setVisibility(View.GONE);
            coordinateText = (TextView) findViewById(R.id.text_coordinate_above);
            coordinateText.setVisibility(View.VISIBLE);
            coordinateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((screenHeight * 8) / 100));
        }
        else {
            findViewById(R.id.text_coordinate2).setVisibility(View.GONE);
            findViewById(R.id.text_coordinate_above).setVisibility(View.GONE);
            findViewById(R.id.text_coordinate).setVisibility(View.VISIBLE);
            coordinateText = (TextView) findViewById(R.id.text_coordinate);
        }

        // Keeps the display awake during the session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Both progress bars are hidden in this mode; the field is left pointing at the lower one.
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        progressBar = (ProgressBar) findViewById(R.id.progressBar_below);
        progressBar.setVisibility(View.GONE);

        playText = (TextView) findViewById(R.id.play_Text);
        resultText = (TextView) findViewById(R.id.resultText2);
        wrongResultText = (TextView) findViewById(R.id.wrong_resultText2);

        bindSquares();
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onDestroy() {
        super.onDestroy();
        timerHandler.removeCallbacks(countdownRunnable);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onStart() {
        // Running the countdown from onStart restarts it every time the screen becomes visible
        // again, and the tap gate closes until it ends.
        super.onStart();
        startCountdown();
    }

    /**
     * Handler bound to every square in the layout; the view argument is the tapped ChessSquare.
     */
    @SuppressWarnings("unused")
	public void square_press(View view) {
        // Taps are ignored until the countdown has drawn the first target.
        if (!countdownDone) {
            return;
        }
        // A correct tap turns the prompt and score green and draws a new target; a wrong tap turns
        // them red and keeps the same target, so the player retries it.
        if (view.equals(squares[targetIndex])) {
            correctCount = correctCount + 1;
            String resultString = String.valueOf(correctCount);
            resultText.setText(resultString);
            coordinateText.setTextColor(Color.GREEN);
            resultText.setTextColor(Color.GREEN);
            feedbackStartTime = System.currentTimeMillis();
            feedbackHandler.postDelayed(feedbackRunnable, 0);
            pickNextSquare();
        }
        else {
            wrongCount = wrongCount + 1;
            String resultWrongString = String.valueOf(wrongCount);
            wrongResultText.setText(resultWrongString);
            coordinateText.setTextColor(Color.RED);
            wrongResultText.setTextColor(Color.RED);
            feedbackStartTime = System.currentTimeMillis();
            feedbackHandler.postDelayed(feedbackRunnable, 0);
        }
    }
}
