/*
 * Shows the given strings on one wheel in the confirm popup and reports the settled index and
 * text. Offset, text size and start index are read only when show builds the wheel, so they must
 * be set before show. onSubmit reads the wheel built by that show.
 */
package com.brameria.horseman.widget.timepicker;

import android.app.Activity;
import android.view.View;

import java.util.Arrays;

/**
 * Picks one of the given options on a wheel.
 */
public class OptionPicker extends ConfirmPopup {

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    private final String[] options;
    private int offset = 1;
    private int textSize = 18;
    private int selectedIndex;
    private OnOptionPickListener onOptionPickListener;
    private WheelView wheelView;

    public OptionPicker(Activity activity, String[] options) {
        super(activity);
        this.options = options;
    }

    /**
     * Rows shown above and below the chosen one.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Starts on this option; an option not in the list changes nothing.
     */
    public void setSelectedItem(String option) {
        // Matched with equals; with duplicate options the first occurrence wins.
        int index = Arrays.asList(options).indexOf(option);
        if (index >= 0) {
            selectedIndex = index;
        }
    }

    public void setSelectedIndex(int index) {
        // Not checked here; WheelView clamps an out-of-range index to the first or last option.
        selectedIndex = index;
    }

    /**
     * In sp.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setOnOptionPickListener(OnOptionPickListener onOptionPickListener) {
        this.onOptionPickListener = onOptionPickListener;
    }

    @Override
    protected View makeCenterView() {
        wheelView = new WheelView(activity);
        // Offset and text size go in before setItems, which uses both to size and pad the rows.
        wheelView.setOffset(offset);
        wheelView.setTextSize(textSize);
        wheelView.setItems(Arrays.asList(options), selectedIndex);
        return wheelView;
    }

    @Override
    protected void onSubmit() {
        if (onOptionPickListener != null) {
            onOptionPickListener.onOptionPicked(wheelView.getSelectedIndex(), wheelView.getSelectedItem());
        }
    }
}
