package pl.dortavia.chesscoordinatestraining;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen: coordinates position, board colour, piece set and the statistics reset, all
 * stored in the default shared preferences.
 */
public class SettingActivity extends PreferenceActivity {

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call is deprecated on PreferenceActivity, hence the suppression above.
        addPreferencesFromResource(R.xml.settings);
    }
}
