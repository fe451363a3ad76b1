/*
 * Builds three wheels from the year range and the seeded date, then keeps the day wheel in step by
 * rebuilding it whenever the year or month wheel settles on a row. The selected* fields only seed
 * the wheels when show calls makeCenterView. After that the wheels hold the state and onSubmit
 * reads their texts, so the setters only take effect if called before show.
 */
package com.brameria.horseman.widget.timepicker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Picks a date on three wheels (year, month, day). The day wheel follows the chosen month, e.g.
 * 29 days for February 2000. The listener gets month and day with two digits, e.g. "03", "07".
 */
public class DatePicker extends ConfirmPopup {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    /**
     * Inclusive bounds of the year wheel.
     */
    private int startYear;
    private int endYear;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private OnYearMonthDayPickListener onDatePickListener;
    private WheelView yearView;
    private WheelView monthView;
    private WheelView dayView;

    /**
     * Starts on today, with this year as the only year until setRange.
     */
    public DatePicker(Activity activity) {
        super(activity);
        Calendar today = Calendar.getInstance();
        startYear = endYear = selectedYear = today.get(Calendar.YEAR);
        // Calendar months are 0-based and the picker's are 1-based, e.g. Calendar.MONTH 10 becomes
        // November, 11.
        selectedMonth = today.get(Calendar.MONTH) + 1;
        selectedDay = today.get(Calendar.DAY_OF_MONTH);
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    /**
     * Month 1-12. A year outside the range starts at the nearest end of the range.
     */
    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener onDatePickListener) {
        this.onDatePickListener = onDatePickListener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        yearView = new WheelView(activity);
        monthView = new WheelView(activity);
        dayView = new WheelView(activity);
        List<String> years = new ArrayList<>();
        for (int year = startYear; year <= endYear; year++) {
            years.add(String.valueOf(year));
        }
        // The index is the year's distance from startYear, e.g. 2024 in 2020..2030 is index 4.
        // WheelView clamps indexes outside the list to its ends.
        yearView.setItems(years, selectedYear - startYear);
        List<String> months = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            months.add(twoDigits(month));
        }
        // Months 1-12 map to indexes 0-11.
        monthView.setItems(months, selectedMonth - 1);
        // Must follow the year and month wheels' setItems, because days() reads their selections.
        // A seeded day past the month's end, e.g. 31 in April, is clamped by WheelView to the last
        // row, 30.
        dayView.setItems(days(), selectedDay - 1);
        WheelView.OnWheelListener fitDays = new WheelView.OnWheelListener() {
            @Override
            public void onSelected(int index, String item) {
                // Keeps the day index and lets WheelView clamp it: day 31 (index 30) moving to
                // February 2001 becomes index 27, "28". The day wheel has no listener, so
                // rebuilding it fires nothing further.
                dayView.setItems(days(), dayView.getSelectedIndex());
            }
        };
        yearView.setOnWheelListener(fitDays);
        monthView.setOnWheelListener(fitDays);
        addWheel(layout, yearView, "年");
        addWheel(layout, monthView, "月");
        addWheel(layout, dayView, "日");
        return layout;
    }

    private void addWheel(LinearLayout layout, WheelView wheelView, String unit) {
        layout.addView(wheelView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView unitView = new TextView(activity);
        unitView.setText(unit);
        LinearLayout.LayoutParams unitParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        unitParams.gravity = Gravity.CENTER_VERTICAL;
        layout.addView(unitView, unitParams);
    }

    /**
     * "01" up to the last day of the month chosen on the year and month wheels.
     */
    private List<String> days() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear drops the current time's fields, so only the year, month and day 1 set here count.
        // The month wheel's 0-based index is what Calendar expects.
        calendar.set(Integer.parseInt(yearView.getSelectedItem()), monthView.getSelectedIndex(), 1);
        // e.g. 28 for February 2001, 30 for April.
        int count = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> days = new ArrayList<>();
        for (int day = 1; day <= count; day++) {
            days.add(twoDigits(day));
        }
        return days;
    }

    private static String twoDigits(int number) {
        // Locale.US keeps the digits ASCII whatever the device locale, e.g. 9 gives "09".
        return String.format(Locale.US, "%02d", number);
    }

    @Override
    protected void onSubmit() {
        if (onDatePickListener != null) {
            // Passes the wheels' texts rather than the selected* fields, so the values are where
            // the user settled.
            onDatePickListener.onDatePicked(yearView.getSelectedItem(), monthView.getSelectedItem(), dayView.getSelectedItem());
        }
    }
}
