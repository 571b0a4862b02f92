/*
 * Binds MainActivity's view fields to views found in its layout, and clears them again on unbind.
 * The one-argument constructor searches the window's decor view, while the two-argument one
 * searches any given root. Every lookup is required: a missing id or a wrong view type fails at
 * bind time with a message naming the field. unbind may run only once, and a second call throws
 * because target is already null.
 */
package com.syrabex.play;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvevan.alt.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the whole window as the search root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the view is missing or of another
    // type.
    target._toolbar = Utils.findRequiredViewAsType(source, R.id.main_toolbar, "field '_toolbar'", Toolbar.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.main_rl_root, "field 'rootView'", RelativeLayout.class);
    target._tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field '_tabLayout'", TabLayout.class);
    target.tabBarBottomLine = Utils.findRequiredViewAsType(source, R.id.tab_bar_bottom_line, "field 'tabBarBottomLine'", TextView.class);
    target._drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field '_drawerLayout'", DrawerLayout.class);
    target._navigationView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field '_navigationView'", NavigationView.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.fragmentContainerFullScreen = Utils.findRequiredViewAsType(source, R.id.fragment_container_fullscreen, "field 'fragmentContainerFullScreen'", FrameLayout.class);
    // These two only need to be a View, so no type is checked.
    target.topLineView = Utils.findRequiredView(source, R.id.topLineView, "field 'topLineView'");
    target.topGradientLanding = Utils.findRequiredView(source, R.id.top_gradient_landing, "field 'topGradientLanding'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind fails fast instead of clearing twice.
    this.target = null;

    target._toolbar = null;
    target.rootView = null;
    target._tabLayout = null;
    target.tabBarBottomLine = null;
    target._drawerLayout = null;
    target._navigationView = null;
    target.fragmentContainer = null;
    target.fragmentContainerFullScreen = null;
    target.topLineView = null;
    target.topGradientLanding = null;
  }
}
