/*
 * Checks app start under Robolectric without the network: the application object's services and a
 * preference default, the splash screen handing over to the main screen, and the main screen's
 * toolbar, tabs and drawer. Before each test the package is given a signature and
 * ServerTest.markStartedBefore is called.
 */
package com.syrabex.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.pm.Signature;

import android.os.Looper;
import android.widget.ImageButton;

import com.google.firebase.iid.FirebaseInstanceId;
import com.syrabex.play.datamanager.AppPreferences;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** An installed app is signed; Robolectric's package has no certificate until given one. */
    @Before
    public void signPackage() {
        // The cast needs the manifest's application class to be BaseApplication; Robolectric
        // creates that application afresh for each test.
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("308201a2")};
        ServerTest.markStartedBefore();
    }

    @Test
    public void applicationStartsItsServices() {
        BaseApplication app = BaseApplication.getInstance();
        assertNotNull(app);
        assertNotNull(app.getBus());
        assertNotNull(app.getDatabase());
        // Robolectric gives each test empty app storage, so this checks the value read when
        // nothing has been stored yet.
        assertEquals(Integer.valueOf(-1), AppPreferences.getInstance().getRecentlyWatchedListId());
        // Firebase has the app's options and components: the push token for WebEngage is asked for.
        assertNotNull(FirebaseInstanceId.getInstance());
    }

    @Test
    public void splashOpensMainActivityAndFinishes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Pops the intent recorded by startActivity; if the splash started nothing it is null and
        // the next line throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // isFinishing is true once finish has been called, so the splash does not stay behind
        // MainActivity.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainActivityShowsToolbarTabsAndDrawer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(main.getSupportActionBar());
        assertTrue(main._toolbar.isShown());
        assertTrue(main._tabLayout.isShown());
        // The toolbar's navigation button opens the drawer.
        for (int i = 0; i < main._toolbar.getChildCount(); i++) {
            // Clicks every ImageButton among the toolbar's direct children, and the navigation
            // icon is one of them.
            if (main._toolbar.getChildAt(i) instanceof ImageButton) {
                main._toolbar.getChildAt(i).performClick();
            }
        }
        // The drawer slides in as frames are drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        // Thirty frames of 20 ms give the drawer 600 ms of animation time. Each frame is drawn so
        // that the drawer's layout and animation advance.
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            main.getWindow().getDecorView().draw(canvas);
        }
        assertTrue(main._drawerLayout.isDrawerOpen(main._navigationView));
    }
}
