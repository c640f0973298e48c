/*
 * Lets the player choose whether the board shows pieces, which side faces them and whether to play
 * the timed round, then starts the matching session screen. The two radio groups and the check box
 * are looked up once in onCreate, and begin and launchActivity read them on each tap. begin turns
 * the pair of choices into a game-mode code from 1 to 6 and passes it on with the side and piece
 * flags as intent extras. The remaining handlers open the manual, settings and statistics screens
 * or close this one.
 */
package pl.dortavia.chesscoordinatestraining;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.util.Random;

public class ChooseActivity extends AppCompatActivity {

    private Toast toast;
    private RadioGroup radioGroupPiece;
    private RadioGroup radioGroupSide;
    private CheckBox timeCheckBox;
    /**
     * Mode code for the current choice: 1 to 3 for pieces with white, black or random side, 4 to 6
     * for the same sides without pieces; it is set in begin just before launchActivity reads it.
     */
    private int gameMode;

    /**
     * Sends side (0 white, 1 black) and piece (0 with pieces, 1 without) along with gameMode; a
     * checked time box routes to PracticeActivity, otherwise to TrainingActivity.
     */
    private void launchActivity(int side, int piece) {
        Intent intent = new Intent();
        if (timeCheckBox.isChecked())
        {
            intent.setClass(this, PracticeActivity.class);
        } else {
            intent.setClass(this, TrainingActivity.class);
        }
        intent.putExtra("side", side);
        intent.putExtra("piece", piece);
        intent.putExtra("game_mode", gameMode);
        startActivity(intent);
    }

    /**
     * Outer switch picks the piece flag, inner switch picks the side; if either group has no
     * checked button, no case matches and nothing is launched.
     */
    @SuppressWarnings("unused")
    public void begin(View view) {

        Random random = new Random();

        int choseMode = radioGroupPiece.getCheckedRadioButtonId();
        int choseSide = radioGroupSide.getCheckedRadioButtonId();

        switch(choseMode) {
            case R.id.chose_piece:
                switch(choseSide) {
                    case R.id.chose_white:
                        gameMode = 1;
                        launchActivity(0, 0);
                        break;
                    case R.id.chose_black:
                        gameMode = 2;
                        launchActivity(1, 0);
                        break;
                    case R.id.chose_random:
                        gameMode = 3;
                        // Random side: nextInt(2) yields 0 or 1, so white and black are equally
                        // likely, while gameMode 3 still records that the side was random.
                        launchActivity(random.nextInt(2), 0);
                        break;
                }
                break;
            case R.id.chose_nopiece:
                switch(choseSide) {
                    case R.id.chose_white:
                        gameMode = 4;
                        launchActivity(0, 1);
                        break;
                    case R.id.chose_black:
                        gameMode = 5;
                        launchActivity(1, 1);
                        break;
                    case R.id.chose_random:
                        gameMode = 6;
                        launchActivity(random.nextInt(2), 1);
                        break;
                }
                break;
        }
    }

    public void end_trainer(@SuppressWarnings("UnusedParameters") View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose);

        radioGroupPiece = (RadioGroup) findViewById(R.id.chose_group_piece);
        radioGroupSide = (RadioGroup) findViewById(R.id.chose_group_side);
        timeCheckBox = (CheckBox) findViewById(R.id.check_time);
    }

    /**
     * Shows the tapped option's content description as a short toast, so each option's help text
     * lives in the layout.
     */
    @SuppressWarnings("unused")
    public void onOption_click(View view) {
        toast = Toast.makeText(getApplicationContext(), view.getContentDescription(), Toast.LENGTH_SHORT);
        toast.show();
    }

    public void show_manual(@SuppressWarnings("UnusedParameters") View view) {
        Intent manualIntent = new Intent();
        manualIntent.setClass(this, ManualActivity.class);
        startActivity(manualIntent);
    }

    public void show_setting(@SuppressWarnings("UnusedParameters") View view) {
        Intent settingIntent = new Intent();
        settingIntent.setClass(this, SettingActivity.class);
        startActivity(settingIntent);
    }

    public void show_stat(@SuppressWarnings("UnusedParameters") View view) {
        Intent statIntent = new Intent();
        statIntent.setClass(this, StatActivity.class);
        startActivity(statIntent);
    }
}
