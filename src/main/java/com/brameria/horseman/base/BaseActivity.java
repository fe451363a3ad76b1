package com.brameria.horseman.base;

import steed.framework.android.core.activity.MyBaseActivity;

/**
 * Base of the app's screens. It sets no content view, so subclasses can still call
 * requestWindowFeature after super.onCreate, and each subclass binds its own views.
 */
public class BaseActivity extends MyBaseActivity {
}
