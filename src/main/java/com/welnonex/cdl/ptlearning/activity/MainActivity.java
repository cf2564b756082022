/*
 * Hosts the bottom tabs of the app's main screen. initView registers a tab listener and initData
 * then fills mFragments and shows position 0. showFragment must not run before mFragments exists.
 * When the launching intent carries isOpenByPush, PushHistoryActivity opens on top, so Back
 * returns to this screen.
 */
package com.welnonex.cdl.ptlearning.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.welnonex.cdl.ptlearning.R;
import com.welnonex.cdl.ptlearning.base.BaseActivity;
import com.welnonex.cdl.ptlearning.fragment.CourseFragment;
import com.welnonex.cdl.ptlearning.fragment.HomeFragment;
import com.welnonex.cdl.ptlearning.fragment.MeFragment;
import com.welnonex.cdl.ptlearning.fragment.NewsFragment;
import com.welnonex.cdl.ptlearning.fragment.PtRadioFragment;

/**
 * Tabs home, course, news, PT radio and me, one fragment each, added on first selection and then
 * shown and hidden.
 */
public class MainActivity extends BaseActivity {

    private TabLayout mTabLayout;
    /**
     * Indexed by TabLayout position, so this order must follow the order of the tabs. There are
     * five entries, and any position from 0 to 4 is valid.
     */
    private Fragment[] mFragments;
    /**
     * The fragment currently shown; the next switch hides it.
     */
    private Fragment mCurrentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        initData();
    }

    private void initView() {
        mTabLayout = v(R.id.tabLayout);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Reselecting the current tab does nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void initData() {
        mFragments = new Fragment[]{new HomeFragment(), new CourseFragment(), new NewsFragment(),
                new PtRadioFragment(), new MeFragment()};
        showFragment(0);
        // Set by MessagingService on the notification's intent.
        if (getIntent().getBooleanExtra("isOpenByPush", false)) {
            startActivity(new Intent(this, PushHistoryActivity.class));
        }
    }

    private void showFragment(int position) {
        Fragment fragment = mFragments[position];
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // In a single transaction the old fragment is hidden and the new one is shown or added, so
        // the two never both show.
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        }
        // isAdded ensures each fragment is added to fl_content only once. Later selections show it
        // again with its views and state intact.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_content, fragment);
        }
        // commit runs later on the main thread, but mCurrentFragment is updated right away so the
        // next switch hides the right fragment.
        transaction.commit();
        mCurrentFragment = fragment;
    }
}
