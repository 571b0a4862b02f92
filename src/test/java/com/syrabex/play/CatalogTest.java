/*
 * Drives the main screen under Robolectric against the server that ServerTest runs. The tests
 * cover kids mode and its PIN, home tabs, category pages, favourites and paged rails. Each test
 * starts from startMain and waits with await or awaitLaid; their lambdas return null until the
 * expected state appears. awaitLaid is used where rows only exist once the window is laid out. The
 * tab tags, tab positions and counts asserted here (kids list 19, home list 11, tab indexes, 11
 * thrillers) are the data the test server serves.
 */
package com.syrabex.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lanvevan.alt.R;
import com.syrabex.play.catalog.views.SectionFragment;
import com.syrabex.play.rest.requests.FavouriteRequest;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.views.CategoryDetailsFragment;
import com.syrabex.play.views.ContainerFragment;
import com.syrabex.play.views.KidsSeriesListingFragment;
import com.syrabex.play.views.PinCodeFragment;
import com.zendenor.play.rest.model.content.UserProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;



/** Screens the main screen opens over its tabs: kids mode, categories and the user's lists (jobs B5-B7). */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest extends ServerTest {

    /**
     * Kids mode is set up, entered, browsed and left again through the PIN it was given.
     */
    @Test
    public void kidsModeShowsTheKidsPageAndLeavingItNeedsThePin() throws Exception {
        // startMain opens the ordinary home, whose first tab carries tag 11, as the last assertion
        // checks again.
        MainActivity main = startMain();
        // The first time, the PIN is set: typed twice.
        openMenuRow(main, "Kids");
        // Kids mode entered for the first time shows the PinCodeFragment that sets the PIN.
        PinCodeFragment setPin = await(() -> (PinCodeFragment) main.getSupportFragmentManager().findFragmentByTag("PinCodeFragment"));
        EditText newPin = setPin.getView().findViewById(R.id.KidsPinCode);
        // The same text is set twice as the two typings. From here on, 2468 is the PIN that leaves
        // kids mode.
        newPin.setText("2468");
        newPin.setText("2468");
        // The kids section's one list, "For children", has id 19.
        assertNotNull(await(() -> "19".equals(main._tabLayout.getTabAt(0).getTag()) ? main : null));

        // A kids series card lists its episodes; back from there asks for the PIN.
        AppUtils.openContent(main, "Show", "media/series/202", "202", "Kids");
        // Opened with the "Kids" origin, the series 202 goes to KidsSeriesListingFragment rather
        // than the title page.
        KidsSeriesListingFragment series = await(() -> (KidsSeriesListingFragment) main.getSupportFragmentManager().findFragmentByTag("KidsSeriesListingFragment"));
        assertNotNull("kids series shown", series);
        GridView episodes = series.getView().findViewById(R.id.kidsCategoryGridView);
        // The adapter can be set before its episodes arrive, so the wait is for one that has a
        // row.
        assertNotNull("episodes listed", await(() -> episodes.getAdapter() != null && episodes.getAdapter().getCount() > 0 ? episodes : null));
        // Back inside kids mode does not simply leave; it raises the PIN step.
        main.onBackPressed();
        PinCodeFragment pin = await(() -> (PinCodeFragment) main.getSupportFragmentManager().findFragmentByTag("PinCodeFragment"));
        assertNotNull("PIN asked", pin);
        EditText code = pin.getView().findViewById(R.id.KidsPinCode);
        // 1111 is not the PIN: the error shows, and its text must be a real message, not a raw
        // message key.
        code.setText("1111");
        assertEquals(View.VISIBLE, pin.getView().findViewById(R.id.kidsPinError).getVisibility());
        assertShowsNoMessageKeys(pin.getView());
        // The right PIN leaves kids mode, so the home's first tab carries tag 11 again.
        code.setText("2468");
        assertNotNull("home again", await(() -> "11".equals(main._tabLayout.getTabAt(0).getTag()) ? main : null));
    }

    @Test
    public void everyWayOutOfKidsModeAsksThePinAndAStartInKidsModeOpensIt() throws Exception {
        MainActivity main = startMain();
        openMenuRow(main, "Kids");
        EditText newPin = await(() -> (PinCodeFragment) main.getSupportFragmentManager().findFragmentByTag("PinCodeFragment"))
                .getView().findViewById(R.id.KidsPinCode);
        newPin.setText("2468");
        newPin.setText("2468");
        assertNotNull(await(() -> "19".equals(main._tabLayout.getTabAt(0).getTag()) ? main : null));

        // The drawer's Home row asks for the PIN; closed without it, the kids home stays.
        openMenuRow(main, "Home");
        PinCodeFragment pin = await(() -> (PinCodeFragment) main.getSupportFragmentManager().findFragmentByTag("PinCodeFragment"));
        assertNotNull("PIN asked", pin);
        // Closing the step without a PIN cancels leaving. The check of tag 19 waits until the
        // fragment is gone, so it does not read a transaction still in progress.
        pin.getView().findViewById(R.id.close).performClick();
        assertNotNull(await(() -> main.getSupportFragmentManager().findFragmentByTag("PinCodeFragment") == null ? main : null));
        assertEquals("19", main._tabLayout.getTabAt(0).getTag());

        // Back on the kids home asks for it too, and the app goes on.
        main.onBackPressed();
        // isFinishing being false shows that back on the kids home leads to the PIN, not out of
        // the activity.
        assertNotNull("PIN asked", await(() -> main.getSupportFragmentManager().findFragmentByTag("PinCodeFragment")));
        assertFalse(main.isFinishing());

        // A start in kids mode opens kids mode. Rebuilt by the system while the PIN is asked (as after a turn to
        // portrait), the screen comes back on the kids home; the PIN step, which lost its callback, has closed.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        // A second activity built fresh opens on the kids home, because kids mode outlived the
        // first screen.
        assertNotNull("kids home", await(() -> "19".equals(again.get()._tabLayout.getTabAt(0).getTag()) ? again : null));
        again.get().onBackPressed();
        assertNotNull("PIN asked", await(() -> again.get().getSupportFragmentManager().findFragmentByTag("PinCodeFragment")));
        // recreate destroys and rebuilds the activity, as a turn of the device would, while the
        // PIN step is showing.
        again.recreate();
        assertNotNull(await(() -> again.get().getSupportFragmentManager().findFragmentByTag("PinCodeFragment") == null ? again : null));
        assertNotNull("kids home", await(() -> "19".equals(again.get()._tabLayout.getTabAt(0).getTag()) ? again : null));
        // The second activity is taken down by hand, as it was built outside startMain.
        again.pause().stop().destroy();
    }

    @Test
    public void aHomeTabListsEveryTitleOfItsList() throws Exception {
        MainActivity main = startMain();
        // The Drama tab's list: its two films.
        main._tabLayout.getTabAt(2).select();
        // Tab index 2 is the Drama tab.
        assertNotNull("both shown", shownTabRows(main, 2));
    }

    @Test
    public void aHomeCategoryTileOpensOneTabPerCategoryWithTheTappedOneSelected() throws Exception {
        MainActivity main = startMain();
        // Tab index 4 shows a grid of category tiles instead of lists.
        main._tabLayout.getTabAt(4).select();
        // Several tab fragments can have views at once, so the search takes the grid that has an
        // adapter and is shown.
        GridView tiles = awaitLaid(main.getWindow().getDecorView(), () -> {
            for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
                GridView grid = tab.getView() == null ? null : tab.getView().findViewById(R.id.categoryGridView);
                if (grid != null && grid.getAdapter() != null && grid.isShown()) {
                    return grid;
                }
            }
            return null;
        });
        // There are two categories, so the grid has two tiles.
        assertEquals(2, tiles.getAdapter().getCount());
        // A tile made by the adapter for position 1 is clicked directly. Category pages then open
        // with the second category selected.
        tiles.getAdapter().getView(1, null, tiles).performClick();
        CategoryDetailsFragment pages = await(() -> (CategoryDetailsFragment) main.getSupportFragmentManager().findFragmentByTag("CategoryDetailsFragment"));
        assertNotNull("category pages shown", pages);
        TabLayout tabs = pages.getView().findViewById(R.id.tabs);
        // There is one tab per category, and index 1, the tapped one, is selected.
        assertEquals(2, tabs.getTabCount());
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void favouritesListsTheUsersTitlesAndClearAllEmptiesThemOnTheServer() throws Exception {
        MainActivity main = startMain();
        signIn("fav@example.com");
        // The favourite 101 is added through the REST service and awaited, so the list holds it
        // before the screen opens.
        assertNotNull(await(ServerTest.<UserProfile>call(s -> RestServiceFactory.getInstance().addToFavourites(new FavouriteRequest("101", false), s))::get));
        // The drawer is refreshed after the sign-in, so it reflects the signed-in user.
        main.refreshNavigation();
        openMenuRow(main, "Favourites");
        ContainerFragment lists = await(() -> (ContainerFragment) main.getSupportFragmentManager().findFragmentByTag("ContainerFragment"));
        assertNotNull("favourites shown", lists);
        TabLayout tabs = lists.getView().findViewById(R.id.tab_layout_drawer_options);
        // The user's lists come as four tabs, and the test waits until all four are there.
        assertNotNull(await(() -> tabs.getTabCount() == 4 ? tabs : null));

        // The toolbar's delete action makes the clear-all button visible.
        shadowOf(main).clickMenuItem(R.id.action_delete);
        View clear = lists.getView().findViewById(R.id.delete_media_button);
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        // Clearing is asynchronous, so the server is polled up to 50 times until no favourites are
        // left. left starts at -1 so the loop runs at least once, and a null asset list counts as
        // empty.
        int left = -1;
        for (int i = 0; i < 50 && left != 0; i++) {
            UserProfile profile = await(ServerTest.<UserProfile>call(s -> RestServiceFactory.getInstance().getFavourites(10, 0, s))::get);
            left = profile.getAssets() == null ? 0 : profile.getAssets().size();
        }
        assertEquals("left on the server", 0, left);
        // The fragment stays added after clearing. The no-results label it shows must not be a raw
        // message key.
        assertTrue(lists.isAdded());
        assertShowsNoMessageKeys(awaitLaid(lists.getView(), () -> lists.getView().findViewById(R.id.no_results_label) != null ? lists.getView() : null));
    }

    @Test
    public void aRailScrolledToItsEndLoadsItsNextPage() throws Exception {
        MainActivity main = startMain();
        // The home tab "Thrillers" comes with 5 of its 11 films and pages in the rest at its end.
        main._tabLayout.getTabAt(3).select();
        // Tab index 3 is Thrillers. Each poll selects the list's last row, which scrolls to the
        // end and makes the tab fetch the next page. The poll ends when all 11 films are in.
        assertNotNull("home tab paged", awaitLaid(main.getWindow().getDecorView(), () -> {
            for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
                ListView list = tab.getView() == null ? null : tab.getView().findViewById(R.id.sectionListView);
                if (list != null && list.getAdapter() != null) {
                    list.setSelection(list.getCount() - 1);
                    if (list.getCount() == 11) {
                        return list;
                    }
                }
            }
            return null;
        }));
        // The same titles are then paged as a rail of the Films section.
        openMenuRow(main, "Films");
        SectionFragment section = await(() -> (SectionFragment) main.getSupportFragmentManager().findFragmentByTag("SectionFragment"));
        RecyclerView rails = section.getView().findViewById(R.id.recycler_view);
        // The Films section's Thrillers rail holds 11 titles: a page of 10, then one more.
        RecyclerView thrillers = awaitLaid(rails.getRootView(), () -> rails.getChildCount() > 2 ? (RecyclerView) rails.getChildAt(2).findViewById(R.id.recycler_view) : null);
        // The third row (index 2) of the section's rails is Thrillers, which has its own
        // RecyclerView of cards. The wait is until at least its first page of 10 is in.
        assertNotNull("first page shown", awaitLaid(rails.getRootView(), () -> thrillers.getAdapter().getItemCount() >= 10 ? thrillers : null));
        // Scrolling to the last loaded card asks for the next page, which adds the 11th title.
        thrillers.scrollToPosition(thrillers.getAdapter().getItemCount() - 1);
        assertNotNull("next page shown", awaitLaid(rails.getRootView(), () -> thrillers.getAdapter().getItemCount() == 11 ? thrillers : null));
    }
}
