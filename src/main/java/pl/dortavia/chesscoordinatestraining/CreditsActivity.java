/*
 * Shows the activity_credits layout; end_trainer ignores the view passed to it and finishes the
 * activity, which closes the screen.
 */
package pl.dortavia.chesscoordinatestraining;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Credits screen with a close button.
 */
public class CreditsActivity extends AppCompatActivity {

    public void end_trainer(@SuppressWarnings("UnusedParameters") View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credits);
    }
}
