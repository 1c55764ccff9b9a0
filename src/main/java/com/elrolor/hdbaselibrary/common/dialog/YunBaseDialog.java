/*
 * Builds a plain dialog entirely in code. Builder collects settings, and create() assembles a
 * vertical layout holding an optional title, the caller's message view and a row of two
 * equal-width buttons; the caller then shows the result, for example through
 * showCanceledOnTouchOutside. The views carry framework ids (android.R.id.title, button2 on the
 * left, button1 on the right), which is how callers and tests find them. Text and colours are
 * copied into views at create(), but the click handlers read the builder's listener field at click
 * time, so a listener set after create() still takes effect.
 */
package com.elrolor.hdbaselibrary.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with an optional coloured title, a message view and a left and a right button. The
 * right button calls the listener with BUTTON_POSITIVE, the left one with BUTTON_NEGATIVE; a
 * button does not dismiss the dialog, the listener decides.
 */
public class YunBaseDialog extends Dialog {

    /**
     * The framework title must be removed before setContentView, which create() calls later; only
     * the built title view is shown.
     */
    YunBaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * In Android's Dialog, passing true also makes the dialog cancelable, overriding
     * setCancleable(false) from the builder.
     */
    public void showCanceledOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        show();
    }

    public static class Builder {

        public enum DialogType {
            TYPE_RIGHT_BLUE
        }

        private final Context context;
        private boolean cancelable = true;
        /**
         * False by default, so title, titleColor and titleBgColor have no effect unless this is
         * set to true.
         */
        private boolean haveTitle;
        /**
         * Added to the layout as given; a view that already has a parent makes addView throw.
         */
        private View messageView;
        private String title;
        private int titleColor = Color.BLACK;
        private int titleBgColor = Color.WHITE;
        private String rightButtonText;
        private String leftButtonText;
        private DialogType buttonType;
        private DialogInterface.OnClickListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setCancleable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder haveTitle(boolean haveTitle) {
            this.haveTitle = haveTitle;
            return this;
        }

        public Builder setMessageView(View messageView) {
            this.messageView = messageView;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setTitleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        public Builder setRightButtonText(String rightButtonText) {
            this.rightButtonText = rightButtonText;
            return this;
        }

        public Builder setLeftButtonText(String leftButtonText) {
            this.leftButtonText = leftButtonText;
            return this;
        }

        public Builder setButtonType(DialogType buttonType) {
            this.buttonType = buttonType;
            return this;
        }

        public Builder setOnClickListener(DialogInterface.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog and new views but reuses messageView, so calling create()
         * twice on one builder that has a message view fails in addView.
         */
        public YunBaseDialog create() {
            YunBaseDialog dialog = new YunBaseDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            // With haveTitle set but a null title, the bar still shows, empty but padded.
            if (haveTitle) {
                TextView titleView = new TextView(context);
                titleView.setId(android.R.id.title);
                titleView.setText(title);
                titleView.setTextSize(18);
                titleView.setTextColor(titleColor);
                titleView.setBackgroundColor(titleBgColor);
                titleView.setGravity(Gravity.CENTER);
                titleView.setPadding(0, 32, 0, 16);
                root.addView(titleView);
            }
            if (messageView != null) {
                root.addView(messageView);
            }
            LinearLayout buttons = new LinearLayout(context);
            // The left button is always added, even with null text; its grey look does not depend
            // on buttonType.
            Button left = button(dialog, android.R.id.button2, leftButtonText, DialogInterface.BUTTON_NEGATIVE);
            left.setBackgroundColor(0xFFEEEEEE);
            left.setTextColor(0xFF333333);
            Button right = button(dialog, android.R.id.button1, rightButtonText, DialogInterface.BUTTON_POSITIVE);
            if (buttonType == DialogType.TYPE_RIGHT_BLUE) {
                right.setBackgroundColor(0xFF1E88E5);
                right.setTextColor(Color.WHITE);
            }
            // Width 0 with weight 1 on both buttons splits the row evenly, whatever their texts.
            buttons.addView(left, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            buttons.addView(right, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            root.addView(buttons);
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        /**
         * Makes one button whose click passes the dialog and its which code to the listener; with
         * no listener, a tap does nothing and the dialog stays open.
         */
        private Button button(final YunBaseDialog dialog, int id, String text, final int which) {
            Button button = new Button(context);
            button.setId(id);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                }
            });
            return button;
        }
    }
}
