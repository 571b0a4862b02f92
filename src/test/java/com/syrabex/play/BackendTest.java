/*
 * Runs the app against the BackendServer held by ServerTest and checks what comes over the
 * network. It covers the config loaded at start, a section fetched by id, the home section's lists
 * shown as tabs, and the drawer menu with its login-only rows disabled. It also covers sign-in to
 * an account kept in another domain. The REST layer delivers results to rx Subscribers; the tests
 * keep them in AtomicReferences and wait with await until a value is there.
 */
package com.syrabex.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.lanvevan.alt.R;

import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.rest.model.content.Page;
import com.syrabex.play.rest.model.content.AppConfig;
import com.syrabex.play.rest.model.content.Section;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.rest.requests.LogInRequest;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.zendenor.play.rest.model.content.UserProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.HttpException;
import rx.Subscriber;

/** The app started against the backend stand-in, running in this process. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest extends ServerTest {

    @Test
    public void startLoadsTheConfigAndASectionComesFromTheServer() throws Exception {
        AppConfig config = awaitConfig();
        assertNotNull("config loaded at start", config);
        // After the config loads, both stored URLs are the local server's own address, so later
        // requests go to it.
        assertEquals(server.url(), AppPreferences.getInstance().getString("baseURL"));
        assertEquals(server.url(), AppPreferences.getInstance().getString("proxyURL"));

        // Takes the section id of the first menu page; an empty menu would throw here.
        String sectionId = config.getMenu().get(0).getSectionID();
        // call supplies the Subscriber and the AtomicReference it fills; the request path is
        // "sections/" followed by the id.
        AtomicReference<Section> section = call(s -> RestServiceFactory.getInstance().getSection("sections/" + sectionId, s));
        assertNotNull(await(section::get));
        assertFalse(section.get().getLists().isEmpty());
    }

    @Test
    public void mainActivityShowsTheHomeSectionsListsAsTabs() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull("config loaded at start", awaitConfig());
        // The lambda returns null until at least one tab exists, which is the condition given to
        // await.
        assertNotNull("tabs shown", await(() -> main._tabLayout.getTabCount() > 0 ? main._tabLayout : null));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < main._tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = main._tabLayout.getTabAt(i);
            titles.add(tab.getText().toString());
        }
        // Section 1 (the menu's home page): its lists less the hidden "Continue watching".
        assertEquals(List.of("FEATURED", "NEW ON THE STAND-IN", "DRAMA", "THRILLERS", "CATEGORIES"), titles);
        // The first tab's tag is the id of the list it shows.
        assertEquals("11", main._tabLayout.getTabAt(0).getTag());
    }

    @Test
    public void drawerListsTheConfigsMenuAndDisablesLoginOnlyRowsWhenSignedOut() throws Exception {
        // Set before the activity is built, so the drawer is made for a signed-out user.
        UserPreferences.getInstance().setLoggedIn(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Page> menu = awaitConfig().getMenu();
        ListView list = main.findViewById(R.id.navigationMenuList);
        // Waits until the adapter holds exactly one row per menu page, so that the indices in the
        // loop below line up with the menu.
        assertNotNull("menu shown", await(() -> list.getAdapter() != null && list.getAdapter().getCount() == menu.size() ? list : null));
        int loginOnly = -1;
        for (int i = 0; i < menu.size(); i++) {
            // A null convertView makes the adapter inflate and bind a new row, so the title read
            // here comes straight from the binding.
            TextView title = list.getAdapter().getView(i, null, list).findViewById(R.id.menuTitleText);
            assertEquals(menu.get(i).getTitle(), title.getText().toString());
            // A row may be clicked exactly when its page needs no login, and its title looks
            // enabled under the same rule.
            assertEquals("row " + i + " enabled", !menu.get(i).isLoginRequired(), list.getAdapter().isEnabled(i));
            assertEquals(!menu.get(i).isLoginRequired(), title.isEnabled());
            if (menu.get(i).isLoginRequired()) {
                loginOnly = i;
            }
        }
        // Without a login-only row the loop above would never test the disabled case.
        assertTrue("the config has a login-only row", loginOnly >= 0);
    }

    /** Signs an account up in a domain, as the sign-up screen of a user there would. */
    private static void signUp(String login, String password, String domain) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url() + "accounts?domain=" + domain).openConnection();
        // Writing the body below sends the POST, and getResponseCode then waits for the server's
        // reply.
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(("{\"login\":\"" + login + "\",\"password\":\"" + password + "\"}").getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
    }

    /**
     * Keeps the first event of the login: the UserProfile on success or the Throwable on failure.
     * compareAndSet lets no later event overwrite it. The method returns once await sees a value.
     */
    private static AtomicReference<Object> login(String login, String password) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        RestServiceFactory.getInstance().login(new LogInRequest(login, password), new Subscriber<UserProfile>() {
            @Override
            public void onNext(UserProfile profile) {
                result.compareAndSet(null, profile);
            }

            @Override
            public void onError(Throwable e) {
                result.compareAndSet(null, e);
            }

            @Override
            public void onCompleted() {
            }
        });
        // Blocks the test until the subscriber has stored something.
        await(result::get);
        return result;
    }

    @Test
    public void loginFindsTheAccountInTheOtherDomainAndRefusesAWrongPassword() throws Exception {
        assertNotNull(awaitConfig());
        // The device reports the IN country while the account is created in the ROW domain, so
        // login has to find it outside the device's own domain.
        AppPreferences.getInstance().putString("isoCode", "IN");
        signUp("asha@example.com", "secret12", "ROW");

        Object profile = login("asha@example.com", "secret12").get();
        assertTrue("logged in: " + profile, profile instanceof UserProfile);
        assertFalse(((UserProfile) profile).getSessionToken().isEmpty());
        // The domain in which the account was found is kept in the user preferences.
        assertEquals("ROW", UserPreferences.getInstance().getString("userDomain"));

        Object refused = login("asha@example.com", "wrong-password").get();
        assertTrue("refused: " + refused, refused instanceof HttpException);
        // A wrong password reaches onError as a retrofit HttpException with status 401.
        assertEquals(401, ((HttpException) refused).code());
    }
}
