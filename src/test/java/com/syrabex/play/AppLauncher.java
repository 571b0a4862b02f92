/*
 * Runs the app's start-up under Robolectric from a plain main method. main may start a local
 * BackendServer and set system properties that point the app at it, then hands the single launch
 * test to JUnitCore. launch waits for the config, signs the package, and follows the chain of
 * started activities from the launcher intent to the last one. It then prints that activity's view
 * tree through the recursive dump and renders its decor view into a PNG. The process exit code
 * tells whether the test passed.
 */
package com.syrabex.play;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.syrabex.play.datamanager.ConfigLoader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.BackendServer;

import java.io.File;
import java.nio.file.Paths;
import java.io.FileOutputStream;

/**
 * Starts the app as a launcher would, under Robolectric: the launcher activity, then each activity
 * it opens. Prints the activity shown and the texts of its views, and saves a screenshot under
 * target/screenshots. Run with: mvn test-compile exec:exec@run-app
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /**
     * Without an "appConfigUrl" system property, the backend stand-in is started on a free port and
     * the app is pointed at it.
     */
    public static void main(String[] args) {
        // Stays null when a config URL was already given, so the stop below only happens for a
        // server this method started itself.
        BackendServer server = null;
        if (System.getProperty("appConfigUrl") == null) {
            // Port 0 asks for any free port; the server's URLs are read back from it afterwards.
            server = BackendServer.start(0, Paths.get("stubs/server/data"));
            System.setProperty("appConfigUrl", server.configUrl());
            System.setProperty("payuServiceUrl", server.url() + "payu/merchant/postservice");
        }
        System.out.println("App config: " + System.getProperty("appConfigUrl"));
        // The properties are set before this call so that code running inside the test sees them.
        Result result = JUnitCore.runClasses(AppLauncher.class);
        if (server != null) {
            // Stopped before printing, since the failures are already held in result.
            server.stop();
        }
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.out.println(result.getRunCount() - result.getFailureCount() + " passed, " + result.getFailureCount() + " failed");
        // The exit code is 0 only when every test passed and 1 otherwise; System.exit also ends
        // any threads the run left behind.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The app loads its config in the background at start; wait for it (10 s at most).
        for (int i = 0; i < 200 && ConfigLoader.getConfig().getValue() == null; i++) {
            // Idling the main looper runs posted callbacks, so a load that delivers on the main
            // thread can finish; each round then sleeps 50 ms.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The run goes on even when the config never arrived; this line only reports it.
        System.out.println("Config loaded: " + (ConfigLoader.getConfig().getValue() != null));
        // An installed app is signed; Robolectric's package has no certificate until given one.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[]{new Signature("308201a2")};
        // Null when no launcher activity is declared, which skips the loop and leads to the
        // AssertionError below.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity shown = null;
        // Each pass builds the activity that the previous one started. The loop ends when an
        // activity starts nothing or starts an intent without a component, so shown is the last
        // activity reached.
        while (intent != null && intent.getComponent() != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start and resume and makes it visible;
            // the idle after it runs posted work such as a splash starting the next screen.
            shown = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(shown).getNextStartedActivity();
        }
        if (shown == null) {
            throw new AssertionError("The app has no launcher activity");
        }
        System.out.println("Activity shown: " + shown.getClass().getName());
        View root = shown.getWindow().getDecorView();
        dump(root, "  ");
        // The size comes from the laid-out decor view; createBitmap throws if either side is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + shown.getClass().getSimpleName() + ".png");
        // Creates target/screenshots when missing; a PNG of the same name is overwritten.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getPath());
    }

    /**
     * Prints one line per visible view, indented two more spaces per level: simple class name, "
     * #entry" when the view has an id, and the quoted text for any TextView, which includes
     * buttons and edit fields. A view that is not VISIBLE is skipped together with its whole
     * subtree.
     */
    private static void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() != View.NO_ID ? safeName(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * Ids made at runtime have no resource entry; the lookup then throws, and an empty name is
     * returned so that the dump goes on.
     */
    private static String safeName(View view) {
        try {
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return "";
        }
    }
}
