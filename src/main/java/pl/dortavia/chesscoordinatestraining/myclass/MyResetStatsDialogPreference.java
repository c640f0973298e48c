/*
 * A dialog preference that, when its positive button is pressed, writes zero to every statistic
 * stored in the "game_result" preferences file. Four prefixes, wp, bp, wnp and bnp, each get the
 * same seven keys: five counters written as ints and the two "awg" values written as floats. The
 * context kept by the constructors is what lets onClick open that file. Any other button leaves
 * the stored data untouched.
 */
package pl.dortavia.chesscoordinatestraining.myclass;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import com.afollestad.materialdialogs.prefs.MaterialDialogPreference;

public class MyResetStatsDialogPreference extends MaterialDialogPreference implements DialogInterface.OnClickListener {

    private Context context;

    public MyResetStatsDialogPreference(Context context) {
        super(context);
        setContext(context);
    }

    public MyResetStatsDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public MyResetStatsDialogPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    public MyResetStatsDialogPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setContext(context);
    }

    /**
     * Every constructor calls this; onClick needs the stored context to open the "game_result"
     * file.
     */
    private void setContext(Context context) {
        this.context = context;
    }

    // Positive button resets all stored statistics
    @Override
    public void onClick(DialogInterface dialogInterface, int code) {
        // The superclass call comes first so the base preference still records which button was
        // pressed.
        super.onClick(dialogInterface, code);

        switch (code) {
            case DialogInterface.BUTTON_POSITIVE:
                // Keys are overwritten with zero rather than removed, so readers get 0 instead of
                // their own defaults.
                SharedPreferences gameResoult = context.getSharedPreferences("game_result", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = gameResoult.edit();

                // WP METHOD
                editor.putInt("wp_last_new", 0);
                editor.putInt("wp_last_wrong_new", 0);
                editor.putInt("wp_hight_new", 0);
                editor.putInt("wp_hight_wrong_new", 0);
                // The awg keys must stay floats: SharedPreferences throws ClassCastException when
                // a key is read with a type other than the one it was written with.
                editor.putFloat("wp_awg_new", 0);
                editor.putFloat("wp_awg_wrong_new", 0);
                editor.putInt("wp_num_new", 0);
                // BP METHOD
                editor.putInt("bp_last_new", 0);
                editor.putInt("bp_last_wrong_new", 0);
                editor.putInt("bp_hight_new", 0);
                editor.putInt("bp_hight_wrong_new", 0);
                editor.putFloat("bp_awg_new", 0);
                editor.putFloat("bp_awg_wrong_new", 0);
                editor.putInt("bp_num_new", 0);

                // ---------------------------------------------------------
                // WNP METHOD
                editor.putInt("wnp_last_new", 0);
                editor.putInt("wnp_last_wrong_new", 0);
                editor.putInt("wnp_hight_new", 0);
                editor.putInt("wnp_hight_wrong_new", 0);
                editor.putFloat("wnp_awg_new", 0);
                editor.putFloat("wnp_awg_wrong_new", 0);
                editor.putInt("wnp_num_new", 0);
                // BNP METHOD
                editor.putInt("bnp_last_new", 0);
                editor.putInt("bnp_last_wrong_new", 0);
                editor.putInt("bnp_hight_new", 0);
                editor.putInt("bnp_hight_wrong_new", 0);
                editor.putFloat("bnp_awg_new", 0);
                editor.putFloat("bnp_awg_wrong_new", 0);
                editor.putInt("bnp_num_new", 0);

                // commit writes the changes to storage synchronously before the dialog handling
                // continues.
                editor.commit();
                break;
            default:
                // Any other button, nothing to do
                break;
        }

    }
}
