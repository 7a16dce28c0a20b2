/*
 * Sets up a two-page pager whose tab strip takes its labels from getPageTitle.
 */
package in.brilarel.bhiwandisocial;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * Two tabs: the group notifications and the join requests.
 */
public class GroupNotificationTab extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_notification_tab);
        ViewPager viewPager = findViewById(R.id.viewpager);
        // FragmentPagerAdapter asks getItem only when a page is first needed, and it keeps created
        // fragments in the support fragment manager.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 yields the request list; getCount keeps positions to 0
                // and 1.
                return position == 0 ? new GroupNotificationFragment() : new GroupRequestFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Labels follow the same 0/1 split as getItem, so the two must change together.
                return position == 0 ? "Notifications" : "Join requests";
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }
}
