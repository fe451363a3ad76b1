// Replacement of the maker's steed library: MyBaseActivity, the base of the app's screens. It registers the
// activity with ActivityStack while it lives; it sets no content view.
package steed.framework.android.core.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import steed.framework.android.core.ActivityStack;

public class MyBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.add(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.remove(this);
        super.onDestroy();
    }
}
