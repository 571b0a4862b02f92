package com.syrabex.play;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.lanvevan.alt.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The hub of the app: a toolbar with the dashboard actions, the section tabs, the drawer menu and
 * the containers the screens open in.
 */
public class MainActivity extends BaseDashBoardMenuOptionsActivity {

    public static int screenWidth;

    Toolbar _toolbar;
    RelativeLayout rootView;
    TabLayout _tabLayout;
    TextView tabBarBottomLine;
    DrawerLayout _drawerLayout;
    NavigationView _navigationView;
    FrameLayout fragmentContainer;
    FrameLayout fragmentContainerFullScreen;
    View topLineView;
    View topGradientLanding;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        unbinder = ButterKnife.bind(this);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;

        setSupportActionBar(_toolbar);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, _drawerLayout, _toolbar, 0, 0);
        _drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
    }

    /** Shows the home tab of the section with this id; the tabs carry their section ids as tags. */
    public void openSectionById(String sectionId) {
        for (int i = 0; i < _tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = _tabLayout.getTabAt(i);
            if (tab != null && sectionId.equals(tab.getTag())) {
                tab.select();
                return;
            }
        }
    }

    @Override
    public void performSearch() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
