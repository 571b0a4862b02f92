package com.syrabex.play;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.alt.R;
import com.syrabex.downloadmanager.DB;
import com.syrabex.downloadmanager.DownloadManager;
import com.syrabex.play.models.MenuData;

import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.datamanager.ConfigLoader;
import com.syrabex.play.rest.model.content.AppConfig;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.rest.requests.LogInRequest;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.zendenor.play.rest.model.content.UserProfile;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import rx.Subscriber;
import stubserver.BackendServer;

/** Base of the tests that start the app against the backend stand-in running in this process. */
public abstract class ServerTest {

    static BackendServer server;
    private static int starts;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(0, Paths.get("stubs/server/data"));
        System.setProperty("appConfigUrl", server.configUrl());
        System.setProperty("payuServiceUrl", server.url() + "payu/merchant/postservice");
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("appConfigUrl");
        System.clearProperty("payuServiceUrl");
        server.stop();
    }

    /** An installed app is signed; Robolectric's package has no certificate until given one. */
    @Before
    public void signPackage() {
        BaseApplication app = BaseApplication.getInstance();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("308201a2")};
    }

    /**
     * Each test starts the device clock afresh, while the app's tap guard keeps the time of the
     * last tap of the test before: move the clock on past it, a day further for each test.
     */
    @Before
    public void moveClockOn() {
        ShadowSystemClock.advanceBy(Duration.ofDays(++starts));
    }

    /** The screens the test started: closed after it, so that their pages are not laid out in the next test. */
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @After
    public void closeMain() {
        for (ActivityController<? extends Activity> main : started) {
            main.pause().stop().destroy();
        }
        started.clear();
    }

    /** As on an install that was started before: the first-start screens (tour, join page, language popup) are done. */
    @Before
    public void startedBefore() {
        markStartedBefore();
    }

    static void markStartedBefore() {
        for (String shown : new String[]{"productTourShown", "joinPageShown", "regionalLanguagePopupShown"}) {
            AppPreferences.getInstance().putBoolean(shown, true);
        }
    }

    /** Fails if a text or hint on the screen is a message key (camelCase) instead of its message. */
    static void assertShowsNoMessageKeys(View view) {
        if (view instanceof android.widget.TextView) {
            android.widget.TextView text = (android.widget.TextView) view;
            for (CharSequence shown : new CharSequence[]{text.getText(), text.getHint()}) {
                if (shown != null && shown.toString().matches("[a-z]+[A-Z][A-Za-z]*")) {
                    throw new AssertionError("message key shown: " + shown);
                }
            }
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            assertShowsNoMessageKeys(((android.view.ViewGroup) view).getChildAt(i));
        }
    }

    /** Taps the drawer row with this title. */
    static void openMenuRow(MainActivity main, String title) {
        ListView menu = main.findViewById(R.id.navigationMenuList);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (title.equals(((MenuData) menu.getAdapter().getItem(i)).getMenuTitle())) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
                return;
            }
        }
        throw new AssertionError("no drawer row " + title);
    }

    /** Runs the main looper until the value is there (20 s at most, for a loaded machine). */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 400 && value.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return value.get();
    }

    /** Like await, but lays the screen out each round so that the lists make their rows. */
    static <T> T awaitLaid(View root, Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 400 && value.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Thread.sleep(30);
        }
        return value.get();
    }

    /** The list of the selected home tab (its page laid out where the pager shows) once it has this many rows. */
    static ListView shownTabRows(MainActivity main, int rows) throws InterruptedException {
        return awaitLaid(main.getWindow().getDecorView(), () -> {
            for (androidx.fragment.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
                View page = tab.getView();
                ListView list = page == null ? null : page.findViewById(R.id.sectionListView);
                if (list != null && page.getParent() == main.landingViewPager
                        && page.getLeft() == main.landingViewPager.getCurrentItem() * main.landingViewPager.getWidth()
                        && list.getAdapter() != null && list.getAdapter().getCount() == rows) {
                    return list;
                }
            }
            return null;
        });
    }

    /** Sends a request through the app's REST layer; the answer comes in the reference. */
    static <T> AtomicReference<T> call(java.util.function.Consumer<Subscriber<T>> request) {
        AtomicReference<T> result = new AtomicReference<>();
        request.accept(new Subscriber<T>() {
            @Override
            public void onNext(T value) {
                result.set(value);
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            @Override
            public void onCompleted() {
            }
        });
        return result;
    }

    /**
     * Waits until this start's config is applied: its URLs are in the preferences (the config
     * LiveData is static and may still hold the previous test's value).
     */
    static AppConfig awaitConfig() throws InterruptedException {
        await(() -> server.url().equals(AppPreferences.getInstance().getString("baseURL"))
                && !AppPreferences.getInstance().getString("isoCode").isEmpty() ? Boolean.TRUE : null);
        shadowOf(Looper.getMainLooper()).idle();
        return ConfigLoader.getConfig().getValue();
    }

    /** The regional-language popup this intent opens: Tamil (its second row) is picked and kept. */
    static void pickTamil(Intent popup) {
        RegionalLanguageActivity languages = Robolectric.buildActivity(RegionalLanguageActivity.class, popup).setup().get();
        RecyclerView choices = languages.findViewById(R.id.rv_regional_language);
        choices.measure(0, 0);
        choices.layout(0, 0, 1000, 2000);
        choices.getChildAt(1).findViewById(R.id.rb_language).performClick();
        languages.findViewById(R.id.btn_done).performClick();
    }

    /** The main screen once this start's config is applied and the home tabs are shown. */
    static MainActivity startMain() throws InterruptedException {
        return startMain(null);
    }

    /** MainActivity started with this intent, once its home tabs show; it is closed after the test. */
    static MainActivity startMain(Intent intent) throws InterruptedException {
        MainActivity main = launch(MainActivity.class, intent);
        awaitConfig();
        assertNotNull("tabs shown", await(() -> main._tabLayout.getTabCount() > 0 ? main._tabLayout : null));
        return main;
    }

    /** Sends the screens the test started to the background (stopped, as the home key leaves them), or brings them back. */
    static void background(boolean stopped) {
        for (ActivityController<? extends Activity> screen : started) {
            if (stopped) {
                screen.pause().stop();
            } else {
                screen.restart().resume();
            }
        }
    }

    /** This screen started with this intent; it is closed after the test. */
    /** The download manager and its store (singletons that outlive a test here) made afresh, as the app sets them up. */
    static void freshDownloads() {
        ReflectionHelpers.setStaticField(DownloadManager.class, "INSTANCE", null);
        ReflectionHelpers.setStaticField(DB.class, "INSTANCE", null);
        ReflectionHelpers.callInstanceMethod(BaseApplication.getInstance(), "setupDownloadManager");
    }

    static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** A stand-in call outside the app; the answer's body. */
    static String http(String method, String path, String body, String session) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Content-Type", "application/json");
            if (session != null) {
                c.setRequestProperty("XSSESSION", session);
            }
            if (body != null) {
                c.setDoOutput(true);
                c.getOutputStream().write(body.getBytes("UTF-8"));
            }
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** An account with the password "secret12" on the stand-in. */
    static void createAccount(String login) throws Exception {
        http("POST", "accounts", "{\"login\":\"" + login + "\",\"password\":\"secret12\"}", null);
    }

    /** An account at its device limit: five other devices are registered to it; their session. */
    static String atDeviceLimit(String login) throws Exception {
        createAccount(login);
        String answer = http("POST", "accounts/login", "{\"login\":\"" + login + "\",\"password\":\"secret12\"}", null);
        String session = answer.replaceAll("(?s).*\"session_token\":\"([^\"]+)\".*", "$1");
        for (int i = 0; i < 5; i++) {
            http("POST", "accounts/devices", "{\"uuid\":\"other-" + i + "\"}", session);
        }
        return session;
    }

    /** Taps a view, as a user does: the tap guards see time pass between taps. */
    static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts shown in the view, each followed by '|'. */
    static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            all.append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** The shown text view with this text. */
    static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps what shows this text: the first of it or its rows that takes a tap. */
    static void tap(View root, String text) {
        TextView shown = find(root, text);
        assertNotNull("no " + text, shown);
        for (View view = shown; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view.hasOnClickListeners()) {
                view.performClick();
                return;
            }
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError(text + " takes no tap");
    }

    /** Signs up and logs in through the app's REST layer, and keeps the session as the sign-in screen does. */
    static UserProfile signIn(String login) throws Exception {
        createAccount(login);
        AtomicReference<UserProfile> profile = call(s -> RestServiceFactory.getInstance().login(new LogInRequest(login, "secret12"), s));
        await(profile::get);
        // As the sign-in screen does with the answer.
        UserPreferences.getInstance().setSessionToken(profile.get().getSessionToken());
        UserPreferences.getInstance().setLoggedIn(true);
        return profile.get();
    }
}
