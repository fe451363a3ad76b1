/*
 * The page texts come from the string array core_guide_pages. The pager builds one centred
 * TextView per entry on demand and removes it when it is paged out. Page selection controls
 * whether the enter button shows, and toLogin stores the first-launch flag before leaving.
 */
package com.brameria.horseman.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brameria.horseman.R;
import com.brameria.horseman.activity.LoginActivity;
import com.brameria.horseman.base.BaseActivity;
import com.brameria.horseman.sharepreference.FirstInstallSp;
import com.brameria.horseman.sharepreference.SaveUserInfo;

/**
 * 引导页, shown on the first launch. Its pages are swiped; the button of the last page records
 * that the first launch is over and opens the login screen.
 */
public class GuideActivity extends BaseActivity {

    private ViewPager vpGuide;
    private Button btnGuideEnter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        vpGuide = (ViewPager) findViewById(R.id.vp_guide);
        btnGuideEnter = (Button) findViewById(R.id.btn_guide_enter);

        // Final so the adapter and the listener can read it. Its length sets both the page count
        // and the last-page test.
        final String[] pages = getResources().getStringArray(R.array.core_guide_pages);
        vpGuide.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the key object, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(GuideActivity.this);
                page.setGravity(Gravity.CENTER);
                page.setTextSize(22);
                page.setText(pages[position]);
                // The page must be added to the container here; returning it without adding it
                // would show nothing.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vpGuide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Visible only on the last index: with 3 pages, only position 2 shows it. This
                // runs only when the page changes, so the layout sets the button's starting state.
                btnGuideEnter.setVisibility(position == pages.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        btnGuideEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLogin();
            }
        });
    }

    private void toLogin() {
        // The flag is stored for the user SaveUserInfo currently returns, before the login screen
        // opens.
        FirstInstallSp.setFirstInstallFalse(SaveUserInfo.getCurrentUser());
        startActivity(new Intent(this, LoginActivity.class));
        // Finishing removes the guide from the back stack, so back from login does not return
        // here.
        finish();
        overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
    }
}
