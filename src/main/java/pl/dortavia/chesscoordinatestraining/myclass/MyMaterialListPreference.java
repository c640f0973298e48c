/*
 * A list preference whose row icon and dialog item icons are drawables looked up by name. The
 * constructors read a text array of drawable names from the ListPreference_ItemsIcons attributes,
 * setup resolves the stored value to a drawable for the row, and showDialog resolves every name
 * for the items of a single-choice MaterialDialog. Choosing an item marks the result positive and
 * writes the chosen index into ListPreference's private field by reflection, so the framework
 * saves that entry value when the dialog closes. onDismiss then re-reads the stored value and
 * updates the row icon, so stored values must equal drawable resource names for an icon to appear.
 */
package pl.dortavia.chesscoordinatestraining.myclass;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.prefs.MaterialListPreference;
import com.afollestad.materialdialogs.prefs.PrefUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;

import pl.dortavia.chesscoordinatestraining.R;

public class MyMaterialListPreference extends MaterialListPreference {

    private MaterialDialog dialog;
    private SharedPreferences preferences;
    private String currentValue;
    /**
     * Drawable ids resolved in showDialog from iconNames, in the same order, and handed to the
     * dialog as item icons; a name with no matching drawable yields id 0.
     */
    private ArrayList<Integer> iconIds = new ArrayList<>();
    private CharSequence[] iconNames;
    private Context context;

    public MyMaterialListPreference(Context context) {
        super(context);
        setup(context, null);
    }

    public MyMaterialListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ListPreference_ItemsIcons, 0, 0);
        // iconNames comes from the first attribute of ListPreference_ItemsIcons. It must be read
        // before recycle(); without the attribute it is null.
        iconNames= a.getTextArray(0);
        a.recycle();
        setup(context, attrs);
    }

    public MyMaterialListPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ListPreference_ItemsIcons, defStyle, 0);
        iconNames= a.getTextArray(0);
        a.recycle();
        setup(context, attrs);
    }

    public MyMaterialListPreference(Context context, AttributeSet attrs, int defStyle, int defTheme) {
        super(context, attrs, defStyle, defTheme);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ListPreference_ItemsIcons, defStyle, defTheme);
        iconNames= a.getTextArray(0);
        a.recycle();
        setup(context, attrs);
    }

    /**
     * Shared by every constructor and called only after iconNames has been read, so both the
     * fallback value and the initial row icon can use it.
     */
    private void setup(Context context, AttributeSet attrs) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // If the key has not been stored yet, the first icon name is the fallback, so the row
        // shows the first icon by default. Without icon names the row starts without an icon.
        if (iconNames == null)
            iconNames = new CharSequence[0];
        // Example: with iconNames starting "a_icon" and nothing stored under the key, currentValue
        // becomes "a_icon" and the next line looks up drawable a_icon in this package.
        currentValue= preferences.getString(getKey(), iconNames.length > 0 ? iconNames[0].toString() : "");
        // getIdentifier returns 0 when no drawable has that name.
        setIcon(context.getResources().getIdentifier(currentValue, "drawable", context.getPackageName()));
        PrefUtil.setLayoutResource(context, this, attrs);
        // On API level 10 and below the row is given no widget layout.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1)
            setWidgetLayoutResource(0);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super.onDismiss runs first because that is where ListPreference persists the chosen
        // value; reading the preference afterwards picks up the new value rather than the old one.
        super.onDismiss(dialog);
        // Refresh the icon from the stored value
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        currentValue= preferences.getString(getKey(), iconNames.length > 0 ? iconNames[0].toString() : "");
        setIcon(context.getResources().getIdentifier(currentValue, "drawable", context.getPackageName()));
    }

    @Override
    protected void showDialog(Bundle state) {
        // Same precondition the framework ListPreference enforces; the dialog items below come
        // from getEntries.
        if (getEntries() == null || getEntryValues() == null) {
            throw new IllegalStateException(
                    "ListPreference requires an entries array and an entryValues array.");
        }

        // Icons shown next to the dialog items
        for (int i = 0; i < iconNames.length; i++)
            iconIds.add(context.getResources().getIdentifier(iconNames[i].toString(), "drawable", context.getPackageName()));

        // findIndexOfValue gives -1 when the current value is not among the entry values.
        int preselect = findIndexOfValue(getValue());
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(getDialogTitle())
                .icon(getDialogIcon())
                .dismissListener(this)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        // Maps the dialog's button actions onto DialogInterface codes so the
                        // preference's own onClick records which button closed the dialog;
                        // POSITIVE and any other action count as positive.
                        switch (dialogAction) {
                            case NEUTRAL:
                                MyMaterialListPreference.this.onClick(materialDialog, DialogInterface.BUTTON_NEUTRAL);
                                break;
                            case NEGATIVE:
                                MyMaterialListPreference.this.onClick(materialDialog, DialogInterface.BUTTON_NEGATIVE);
                                break;
                            default:
                                MyMaterialListPreference.this.onClick(materialDialog, DialogInterface.BUTTON_POSITIVE);
                                break;
                        }
                    }
                })
                .negativeText(getNegativeButtonText())
                .cancelable(true)
                .itemsIcons(iconIds)
                .items(getEntries())
                .autoDismiss(true)
                .itemsCallbackSingleChoice(preselect, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog materialDialog, View view, int which, CharSequence text) {
                        // Marks the outcome positive so the closing dialog is treated as accepted
                        // rather than cancelled.
                        MyMaterialListPreference.this.onClick(null, DialogInterface.BUTTON_POSITIVE);
                        // which is the tapped position: tapping the third item gives 2, and
                        // ListPreference then saves getEntryValues()[2] when the dialog closes.
                        if (which >= 0 && MyMaterialListPreference.this.getEntryValues() != null) {
                            // ListPreference keeps the chosen index in a private field
                            try {
                                Field mClickedDialogEntryIndex = ListPreference.class.getDeclaredField("mClickedDialogEntryIndex");
                                mClickedDialogEntryIndex.setAccessible(true);
                                mClickedDialogEntryIndex.set(MyMaterialListPreference.this, which);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Returning true accepts the selection in the dialog.
                        return true;
                    }
                });

        // Create custom view if defined
        View contentView = onCreateDialogView();
        if (contentView != null) {
            onBindDialogView(contentView);
            builder.customView(contentView, false);
        } else {
            builder.content(getDialogMessage());
        }

        PrefUtil.registerOnActivityDestroyListener(this, this);

        dialog = builder.build();
        // Restores the dialog's saved state when the preference is being rebuilt from a bundle.
        if (state != null) {
            dialog.onRestoreInstanceState(state);
        }

        // Treat the dialog as cancelled until an item is chosen
        onClick(dialog, DialogInterface.BUTTON_NEGATIVE);

        dialog.show();
    }
}
