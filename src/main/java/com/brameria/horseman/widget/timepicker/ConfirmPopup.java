/*
 * Subclasses supply the content through makeCenterView and read it back in onSubmit. Each show
 * builds a fresh Dialog and calls makeCenterView again, so a subclass's wheels are built at show
 * time. onSubmit runs only from the confirm button, so the state it reads is whatever that latest
 * show created.
 */
package com.brameria.horseman.widget.timepicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A picker dialog at the bottom of the screen, as wide as the screen: a bar with 取消 and 确定 over
 * the picker's own view. 确定 closes it and hands the choice on (onSubmit); 取消 only closes it.
 */
public abstract class ConfirmPopup {
    protected final Activity activity;

    protected ConfirmPopup(Activity activity) {
        this.activity = activity;
    }

    protected abstract View makeCenterView();

    protected abstract void onSubmit();

    public void show() {
        final Dialog dialog = new Dialog(activity);
        // A window feature has to be requested before setContentView below, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(activity);
        TextView cancel = makeButton("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView submit = makeButton("确定");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the dialog is already gone even if onSubmit throws.
                dialog.dismiss();
                onSubmit();
            }
        });
        bar.addView(cancel);
        // An empty view of zero size with weight 1 takes all leftover width, which pushes the
        // confirm button to the right edge.
        bar.addView(new View(activity), new LinearLayout.LayoutParams(0, 0, 1));
        bar.addView(submit);
        root.addView(bar);
        // Added after the bar, so the subclass view sits below the buttons.
        root.addView(makeCenterView());
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        // Done after setContentView on the dialog's own window: full screen width in pixels,
        // height wrapping the bar plus the subclass view.
        window.setLayout(ScreenUtils2.widthPixels(activity), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private TextView makeButton(String text) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.parseColor("#3F8FE0"));
        // 12 dp converted to pixels for the current density, e.g. 24 px at density 2, used on all
        // four sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());
        button.setPadding(padding, padding, padding, padding);
        return button;
    }
}
