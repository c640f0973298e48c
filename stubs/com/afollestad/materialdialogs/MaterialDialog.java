/*
 * Stand-in for the material-dialogs library's MaterialDialog (served only as .aar files that need
 * the unserved Android support libraries), built on the framework's AlertDialog with only the
 * builder calls that the app makes.
 */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class MaterialDialog extends AlertDialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    protected MaterialDialog(final Builder builder) {
        super(builder.context);
        setTitle(builder.title);
        setIcon(builder.icon);
        setCancelable(builder.cancelable);
        setOnDismissListener(builder.dismissListener);
        if (builder.content != null) {
            setMessage(builder.content);
        }
        if (builder.negativeText != null) {
            // This button always dismisses the dialog on click, as AlertDialog buttons do, even
            // after autoDismiss(false); in the library, autoDismiss(false) keeps the dialog open
            // after a button click.
            setButton(BUTTON_NEGATIVE, builder.negativeText, (dialog, which) -> {
                if (builder.onAny != null) {
                    builder.onAny.onClick(this, DialogAction.NEGATIVE);
                }
            });
        }
        if (builder.items != null) {
            setView(itemsList(builder));
        } else if (builder.customView != null) {
            setView(builder.customView);
        }
    }

    /**
     * The items as a single-choice list, each row with its icon and the preselected row checked.
     */
    private ListView itemsList(final Builder builder) {
        ListView list = new ListView(builder.context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<CharSequence>(builder.context,
                android.R.layout.simple_list_item_single_choice, builder.items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                int icon = builder.itemsIcons != null && position < builder.itemsIcons.size()
                        ? builder.itemsIcons.get(position) : 0;
                row.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
                row.setCompoundDrawablePadding(row.getPaddingLeft());
                return row;
            }
        });
        if (builder.selectedIndex >= 0) {
            list.setItemChecked(builder.selectedIndex, true);
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (builder.singleChoiceCallback != null) {
                builder.singleChoiceCallback.onSelection(this, view, position, builder.items[position]);
            }
            if (builder.autoDismiss) {
                dismiss();
            }
        });
        return list;
    }

    public static class Builder {

        protected final Context context;
        protected CharSequence title;
        protected Drawable icon;
        protected CharSequence content;
        protected CharSequence negativeText;
        protected CharSequence[] items;
        protected ArrayList<Integer> itemsIcons;
        protected View customView;
        protected boolean cancelable = true;
        protected boolean autoDismiss = true;
        protected int selectedIndex = -1;
        protected DialogInterface.OnDismissListener dismissListener;
        protected SingleButtonCallback onAny;
        protected ListCallbackSingleChoice singleChoiceCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder icon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Builder dismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder onAny(SingleButtonCallback callback) {
            this.onAny = callback;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * The icons' drawable ids, row by row; the library has no such call.
         */
        public Builder itemsIcons(ArrayList<Integer> icons) {
            this.itemsIcons = icons;
            return this;
        }

        public Builder items(CharSequence[] items) {
            this.items = items;
            return this;
        }

        public Builder autoDismiss(boolean dismiss) {
            this.autoDismiss = dismiss;
            return this;
        }

        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            this.singleChoiceCallback = callback;
            return this;
        }

        /**
         * wrapInScrollView is ignored in this stub; in the library, true puts the custom view
         * inside a ScrollView.
         */
        public Builder customView(View view, boolean wrapInScrollView) {
            this.customView = view;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }
}
