package com.brameria.horseman.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brameria.horseman.R;

/**
 * 上班: page 0 of MainActivity's bottom pager. Swiping to it puts the rider on duty.
 */
public class WorkOnFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_work_on, container, false);
    }
}
