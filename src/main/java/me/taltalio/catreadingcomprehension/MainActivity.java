/*
 * Builds the launcher screen by reading the tab names from a string-array resource and handing
 * them to a ViewPager adapter. The adapter makes one TabFragment per name, passing it its position
 * and name, and uses the same names as the page titles.
 */
package me.taltalio.catreadingcomprehension;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * Launcher activity: one TabFragment a category, in a ViewPager whose title strip shows the names.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Declared final because the anonymous adapter captures it. Count, fragments and titles
        // all read this one array, so any position the pager asks for is in range.
        final String[] tabNames = getResources().getStringArray(R.array.tab_names);
        ViewPager viewPager = findViewById(R.id.view_pager);
        // FragmentPagerAdapter keeps each fragment it makes in the fragment manager, tagged with
        // the pager id and position; the tests look tabs up by that tag.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return TabFragment.newInstance(position, tabNames[position]);
            }

            @Override
            public int getCount() {
                return tabNames.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabNames[position];
            }
        });
    }
}
