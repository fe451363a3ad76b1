package com.brameria.horseman.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brameria.horseman.R;

/**
 * 下班: page 1 of MainActivity's bottom pager. Swiping to it takes the rider off duty.
 */
public class WeekOffFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_week_off, container, false);
    }
}
