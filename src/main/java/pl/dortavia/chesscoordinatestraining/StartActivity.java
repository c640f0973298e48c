/*
 * Serves as the home screen, whose button handlers open the choice, credits, settings, manual and
 * statistics screens or close the app. rate_app tries the Play Store app first and falls back to
 * the store's web page, with tryStartActivity turning a missing handler into a false result. A
 * toast appears only when neither link can be opened.
 */
package pl.dortavia.chesscoordinatestraining;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

public class StartActivity extends AppCompatActivity {
	
	/**
	 * Returns true only if startActivity did not throw ActivityNotFoundException, letting callers
	 * try a fallback instead of crashing.
	 */
	private boolean tryStartActivity(Intent aIntent) {
		boolean tryStart = false;
		try {
			startActivity(aIntent);
			tryStart = true;
		} catch (ActivityNotFoundException e) {
			//Ignore the error.
		}
		return tryStart;
	}

	/**
	 * The training flow starts at the choice screen, which decides the mode.
	 */
	public void begin_training(@SuppressWarnings("UnusedParameters") View view) {
		
        Intent ChooseIntent = new Intent();
        ChooseIntent.setClass(this, ChooseActivity.class);
        startActivity(ChooseIntent);
	}

    public void exit_app(@SuppressWarnings("UnusedParameters") View view) {
        finish();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
    }

    public void show_credits(@SuppressWarnings("UnusedParameters") View view) {
        Intent creditIntent = new Intent();
        creditIntent.setClass(this, CreditsActivity.class);
        startActivity(creditIntent);
	}
    
    @SuppressWarnings("EmptyMethod")
    public void show_option(@SuppressWarnings("UnusedParameters") View view) {
    }

    public void show_setting(@SuppressWarnings("UnusedParameters") View view) {
        Intent settingIntent = new Intent();
        settingIntent.setClass(this, SettingActivity.class);
        startActivity(settingIntent);
    }

    public void show_manual(@SuppressWarnings("UnusedParameters") View view) {
        Intent manualIntent = new Intent();
        manualIntent.setClass(this, ManualActivity.class);
        startActivity(manualIntent);
    }

    public void show_stat(@SuppressWarnings("UnusedParameters") View view) {
        Intent statIntent = new Intent();
        statIntent.setClass(this, StatActivity.class);
        startActivity(statIntent);
    }

	@SuppressWarnings("unused")
	public void rate_app(View view) {
		// First tries the market: scheme, which opens the store app if one is installed.
		Intent rateIntent = new Intent(Intent.ACTION_VIEW);
		rateIntent.setData(Uri.parse("market://details?id=pl.dortavia.chesscoordinatestraining"));
		if (!tryStartActivity(rateIntent)) {
			// Falls back to the store's web address, which any browser can open; the same intent
			// is reused with only its data replaced.
			rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=pl.dortavia.chesscoordinatestraining"));
			if (!tryStartActivity(rateIntent)) {
				Toast.makeText(this, "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
