package com.brameria.horseman.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments, the pages of MainActivity's pagers.
 */
public class BaseFragment extends Fragment {
}
