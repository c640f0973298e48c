/*
 * Opens the settings screen, clicks preference rows by key to open their dialogs, and checks what
 * each button or list choice stores and shows. The colour test follows one choice all the way to
 * the board: the stored value, the preference's icon, and a pixel of a square drawn on a practice
 * screen built afterwards, which needs native graphics mode. The reset test seeds game_result
 * values and checks that only the positive button zeroes them.
 */
package pl.dortavia.chesscoordinatestraining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import pl.dortavia.chesscoordinatestraining.myclass.MyMaterialListPreference;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingActivityTest {

    private SettingActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @SuppressWarnings("deprecation")
    private Dialog openDialog(String key) {
        // The child at adapter position i is passed as the clicked row, which matches only while
        // the list shows from position 0. If no row has the key, the returned dialog is an older
        // one or null.
        ListView rows = activity.getListView();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (key.equals(((Preference) rows.getAdapter().getItem(i)).getKey())) {
                rows.performItemClick(rows.getChildAt(i), i, i);
            }
        }
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Depth-first search that returns the first ListView in a view tree, or null if there is none.
     */
    private static ListView itemsOf(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = itemsOf(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    @SuppressWarnings("deprecation")
    public void choosingAColourStoresItChangesTheIconAndRecoloursTheBoard() {
        Preference colour = activity.findPreference("chessboard_color");
        // Before any choice the icon is the default colour's drawable.
        assertEquals(R.drawable.default_square_color, shadowOf(colour.getIcon()).getCreatedFromResId());

        AlertDialog dialog = (AlertDialog) openDialog("chessboard_color");
        // Draining the main looper after the negative button lets any change land; the icon must
        // stay as it was.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.default_square_color, shadowOf(colour.getIcon()).getCreatedFromResId());

        dialog = (AlertDialog) openDialog("chessboard_color");
        ListView items = itemsOf(dialog.getWindow().getDecorView());
        // The stored default is checked at row 0, and clicking row 1 picks green.
        assertEquals(0, items.getCheckedItemPosition());
        items.performItemClick(items.getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper();

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals("green_square_color", settings.getString("chessboard_color", null));
        assertEquals(R.drawable.green_square_color, shadowOf(colour.getIcon()).getCreatedFromResId());

        Intent board = new Intent().putExtra("side", 0).putExtra("piece", 0).putExtra("game_mode", 1);
        // Built after the choice so that the board reads the stored colour. a3 is a dark square,
        // so its pixel at (1, 1) must equal b_green_square_color.
        View a3 = Robolectric.buildActivity(PracticeActivity.class, board).setup().get().findViewById(R.id.a3);
        Bitmap drawn = Bitmap.createBitmap(a3.getWidth(), a3.getHeight(), Bitmap.Config.ARGB_8888);
        a3.draw(new Canvas(drawn));
        assertEquals(activity.getColor(R.color.b_green_square_color), drawn.getPixel(1, 1));
    }

    @Test
    public void resetZeroesTheStatisticsOnlyOnThePositiveButton() {
        SharedPreferences results = activity.getSharedPreferences("game_result", Context.MODE_PRIVATE);
        // One int key and one float key with nonzero values make a reset visible for both types.
        results.edit().putInt("bnp_num_new", 3).putFloat("wp_awg_new", 12.5f).commit();

        ((AlertDialog) openDialog("reset_stats")).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, results.getInt("bnp_num_new", -1));

        ((AlertDialog) openDialog("reset_stats")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, results.getInt("bnp_num_new", -1));
        // A delta of 0 means the reset must store exactly zero.
        assertEquals(0f, results.getFloat("wp_awg_new", -1), 0f);
    }

    @Test
    public void aListPreferenceWithoutIconNamesStartsWithoutAnIcon() {
        // Built with no attributes, so no icon names are given and getIcon must be null.
        assertNull(new MyMaterialListPreference(activity).getIcon());
    }
}
