/*
 * The app's main screen: it builds the drawer and the home tabs from the config LiveData and sends
 * each navigation request to one of its fragment containers or to another activity. Each config
 * emission rebuilds the drawer rows, reloads the home or kids section, replays a pending linked
 * section and advances the first-start screens. The app broadcasts it reacts to are registered in
 * onCreate and unregistered in onDestroy. menuPages and the drawer rows share positions,
 * currentSectionId names the section shown, and homeRequest drops section answers that a newer
 * request has overtaken.
 */
package com.syrabex.play;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.lanvevan.alt.R;
import com.syrabex.play.adapters.LandingTabsPagerAdapter;
import com.syrabex.play.adapters.MenuAdapter;
import com.syrabex.play.campaign.InstallReferrerReceiver;
import com.syrabex.play.catalog.views.SectionFragment;
import com.syrabex.play.constants.AppConstants;
import com.syrabex.play.controllers.KidsPasscodeChanger;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.datamanager.ConfigLoader;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.detail.DetailPageActivity;
import com.syrabex.play.models.MenuData;
import com.syrabex.play.rest.model.content.AppConfig;
import com.syrabex.play.rest.model.content.Elements;
import com.syrabex.play.rest.model.content.Page;
import com.syrabex.play.rest.model.content.Regional;
import com.syrabex.play.rest.model.content.Section;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.settings.app_setting.KidsModePasscodeViewModel;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.utils.FragmentNavigator;
import com.syrabex.play.utils.LanguageUtil;
import com.syrabex.play.utils.Logger;
import com.syrabex.play.views.CategoryDetailsFragment;
import com.syrabex.play.views.ContainerFragment;
import com.syrabex.play.views.ForgotPasswordFragment;
import com.syrabex.play.views.HelpCategoriesFragment;
import com.syrabex.play.views.JoinPageActivity;
import com.syrabex.play.views.KidsSeriesListingFragment;
import com.syrabex.play.views.NotificationFragment;
import com.syrabex.play.views.PinCodeFragment;
import com.syrabex.play.views.SearchFragment;
import com.syrabex.play.views.SignInFragment;
import com.syrabex.play.views.producttour.TourBaseFragment;
import com.zendenor.play.altsubscription.views.SubscriptionActivity;
import com.zendenor.play.parental_lock.ParentalLockActivity;
import com.syrabex.play.settings.SettingActivity;
import com.zendenor.play.rest.model.content.SectionList;
import com.zendenor.play.utils.SubscribedOrders;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Subscriber;

/**
 * The hub of the app: a toolbar with the dashboard actions, the section tabs, the drawer menu and
 * the containers the screens open in.
 */
public class MainActivity extends BaseDashBoardMenuOptionsActivity {

    /**
     * Static and rewritten in every onCreate, so it holds the latest instance's width in pixels,
     * and 0 before any.
     */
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

    /**
     * Comes from ButterKnife.bind in onCreate and is unbound in onDestroy.
     */
    private Unbinder unbinder;

    private static final String TAG = "MainActivity";
    /** The home tabs: one per shown list of the home section. */
    ViewPager landingViewPager;
    /**
     * Replaced on each showTabs; getCurrentSectionTitle asks it for the selected tab's title.
     */
    private LandingTabsPagerAdapter landingTabsPagerAdapter;
    /**
     * Title of the menu page whose tabs were shown last; empty until the first section answer
     * arrives.
     */
    private String currentMenuTitle = "";
    /** Counts home requests; only the answer to the latest one is shown. */
    private int homeRequest;
    /** The drawer menu: one row per page of the config's menu. */
    ListView menuList;
    private MenuAdapter menuAdapter;
    /**
     * Parallel to the drawer adapter's rows: page i is row i, which onMenuItemClick and
     * checkMenuRow rely on. showMenu rebuilds both together.
     */
    private final List<Page> menuPages = new ArrayList<>();
    /** The section whose lists the tabs show (or are loading). */
    private String currentSectionId;
    /** The section a link asked for before the config's menu pages were there. */
    private String linkedSectionId;
    /** Preferences that mark the first-start screens as done: each is shown once. */
    private static final String TOUR_SHOWN = "productTourShown";
    private static final String JOIN_PAGE_SHOWN = "joinPageShown";
    private static final String LANGUAGE_POPUP_SHOWN = "regionalLanguagePopupShown";
    /**
     * Request code that onActivityResult matches for the language popup.
     */
    private static final int REQUEST_REGIONAL_LANGUAGE = 1;

    /** Opens a title's page (a card's tap) or a category's pages (a category tile's tap). */
    private final BroadcastReceiver adapterClickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Category tiles are checked first. In kids mode a show opens its series listing.
            // Anything else, including a missing contentSource, goes to the detail page with all
            // the extras.
            if ("category".equals(intent.getStringExtra("contentSource"))) {
                showFullScreen(new CategoryDetailsFragment(), intent.getExtras());
            } else if (isKidsMode() && "Show".equals(intent.getStringExtra("typeOfItem"))) {
                showFullScreen(new KidsSeriesListingFragment(), intent.getExtras());
            } else {
                openDetails(intent);
            }
        }
    };

    /** The product tour's buttons: "launch now" closes the tour, its sign-in button also opens sign-in. */
    private final BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Object event = intent.getSerializableExtra("EVENT_ID_BROADCAST");
            // Both tour buttons mark the tour as seen before closing it, so showStartScreens moves
            // on to the next start screen instead of showing the tour again.
            if (event == AppConstants.ActionEvent.LAUNCH_NOW_OF_TOUR_CLICK || event == AppConstants.ActionEvent.PRODUCT_TOUR_SIGN_IN) {
                AppPreferences.getInstance().putBoolean(TOUR_SHOWN, true);
                // The immediate pop removes the tour now, so the tag check in showStartScreens no
                // longer finds it when that runs right after.
                getSupportFragmentManager().popBackStackImmediate();
            }
            if (event == AppConstants.ActionEvent.PRODUCT_TOUR_SIGN_IN) {
                openSignIn(false, "");
            } else if (event == AppConstants.ActionEvent.LAUNCH_NOW_OF_TOUR_CLICK) {
                showStartScreens();
            }
        }
    };

    /** A sign-in came while this screen was stopped: its sign-in screens are still to close. */
    private boolean signedInWhileStopped;

    /**
     * A sign-in, a sign-out or a network change (the network-status broadcast) changes which drawer rows are enabled; a
     * sign-in closes the sign-in screens and loads the user's orders (the subscription state). A
     * sign-in while this screen is stopped closes them when it shows again.
     */
    private final BroadcastReceiver accountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every action, the network broadcast included, rebuilds the drawer rows first.
            refreshNavigation();
            if ("BROADCAST_UPDATE_SIGNIN".equals(intent.getAction())) {
                // Orders arrive later; refreshNavigation runs again then, so rows that depend on
                // the subscription update.
                SubscribedOrders.loadOrdersForLogin(MainActivity.this, MainActivity.this::refreshNavigation);
                // After the state is saved, a back-stack pop would throw, so the pop waits for
                // onResume through signedInWhileStopped.
                if (getSupportFragmentManager().isStateSaved()) {
                    signedInWhileStopped = true;
                } else if (!isFinishing()) {
                    // Popping inclusively removes the sign-in entry and every entry added above
                    // it, such as the reset-password screen.
                    getSupportFragmentManager().popBackStack(SignInFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }
        }
    };

    /** A subscribe button (join page, in-app popup, rent dialog, renew row) opens the subscribe screen with what it sends. */
    private final BroadcastReceiver subscribeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent subscribe = new Intent(MainActivity.this, SubscriptionActivity.class);
            // Extras are copied unchanged; a broadcast without extras opens the plain subscribe
            // screen.
            if (intent.getExtras() != null) {
                subscribe.putExtras(intent.getExtras());
            }
            startActivity(subscribe);
        }
    };

    /** A language chosen in the home page's popup: the home lists are loaded again for it. */
    private final BroadcastReceiver regionalLanguageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Uses the config's current value; showHome does nothing if none has arrived yet.
            showHome(ConfigLoader.getConfig().getValue());
        }
    };

    /** An install referral carries a deep link (the referrer's af_dp, still URL-encoded). */
    private final BroadcastReceiver installReferralReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Uri.decode turns the percent escapes of the referral value back into characters
            // before the link is followed.
            openDeepLink(Uri.decode(intent.getStringExtra(InstallReferrerReceiver.referrerKey)));
        }
    };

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

        landingViewPager = findViewById(R.id.landing_view_pager);
        menuList = findViewById(R.id.navigationMenuList);
        menuList.setOnItemClickListener(this::onMenuItemClick);
        // LiveData delivers this only while the activity is started, and again for each new
        // config. Every step must therefore be repeatable: the drawer and tabs are rebuilt, and
        // showStartScreens guards against showing a screen twice.
        ConfigLoader.getConfig().observe(this, config -> {
            if (UserPreferences.getInstance().isLoggedIn()) {
                SubscribedOrders.loadOrders(this, this::refreshNavigation);
            }
            showMenu(config);
            showHome(config);
            // showMenu has just filled menuPages, so openSectionById now opens the section instead
            // of storing the id again.
            if (linkedSectionId != null) {
                openSectionById(linkedSectionId);
            }
            showStartScreens();
        });

        // App broadcasts carry the "text/plain" type (AppUtils.sendBroadcast); the referral one has none.
        registerReceiver(adapterClickReceiver, typedFilter("BROADCAST_ADAPTER_CLICK"));
        registerReceiver(eventReceiver, typedFilter("BROADCAST_EVENT_HANDLER"));
        IntentFilter accountFilter = typedFilter("BROADCAST_UPDATE_SIGNIN");
        accountFilter.addAction("BROADCAST_UPDATE_SIGNOUT");
        accountFilter.addAction("com.syrabex.play.networkStatus");
        registerReceiver(accountReceiver, accountFilter);
        // A filter with a data type does not match an intent that has none, which is why this
        // filter and the language one below have no type.
        registerReceiver(installReferralReceiver, new IntentFilter("BROADCAST_INSTALL_REFERRAL"));
        registerReceiver(subscribeReceiver, typedFilter("BROADCAST_GO_TO_SUBSCRIBE"));
        registerReceiver(regionalLanguageReceiver, new IntentFilter("broadcastRegionalLanguageHomePageAction"));
        // Back on the home tabs, the toolbar actions a full-screen step hid come back, and the tab
        // strip and the app's title a page under the toolbar replaced.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            // Only when the last entry is popped; while screens stay stacked, the toolbar keeps
            // the state the top one set.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                setMenuVisible(true);
                getSupportActionBar().setTitle(getTitle());
                for (int id : new int[]{R.id.tabs, R.id.tab_bar_bottom_line, R.id.top_gradient_landing}) {
                    findViewById(id).setVisibility(View.VISIBLE);
                }
            }
        });
        handleIntent(getIntent());
    }

    /**
     * Only intents sent with the "text/plain" type match. The exception cannot occur for this
     * fixed type, so it is rethrown unchecked.
     */
    private static IntentFilter typedFilter(String action) {
        IntentFilter filter = new IntentFilter(action);
        try {
            filter.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalArgumentException(e);
        }
        return filter;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private boolean downloadsAsked;

    /**
     * Follows the link a notification opened the app with ("extraURLFromPush"); a download
     * notification (action "Downloads") opens the downloads page.
     */
    public void handleIntent(Intent intent) {
        // Both the push extra and the data string are tried; an intent carrying both follows both
        // links in that order.
        if (intent != null) {
            openDeepLink(intent.getStringExtra("extraURLFromPush"));
            // A VIEW intent (a payment push's notification and its buttons) carries its app:// link as data.
            openDeepLink(intent.getDataString());
            if ("Downloads".equals(intent.getAction())) {
                // The flag defers the page to onCreateOptionsMenu, which invalidateOptionsMenu
                // triggers.
                downloadsAsked = true;
                invalidateOptionsMenu();
            }
        }
    }

    /** The downloads page a notification asked for opens once the toolbar's menu (its delete action) is there. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean created = super.onCreateOptionsMenu(menu);
        if (downloadsAsked) {
            // Cleared first, so a later rebuild of the menu does not open the page a second time.
            downloadsAsked = false;
            Bundle arguments = new Bundle();
            arguments.putString("PAGE_TAG", "downloads");
            arguments.putString("PAGE_TITLE", getString(R.string.downloads));
            showFullScreen(new ContainerFragment(), arguments);
        }
        return created;
    }

    /** A link such as app://media/videos/12 opens that title; app://section/3 that section. */
    private void openDeepLink(String url) {
        // Null and empty links are ignored, so callers can pass extras and data strings unchecked.
        if (url != null && !url.isEmpty()) {
            Bundle link = new Bundle();
            link.putString("url", url);
            handleNotificationUrl(link);
        }
    }

    /**
     * Shows a screen over the home tabs; back closes it (the back-stack entry is named by its tag).
     * The pages that ask for the toolbar (the favourites, recently-watched and downloads lists, the
     * notifications) show under it, in fragment_container, so that its actions take taps; one
     * replaces another there, as the sign-in screen puts its page there.
     */
    private void showFullScreen(Fragment fragment, Bundle arguments) {
        fragment.setArguments(arguments);
        // The class name is both the fragment tag and the back-stack name, which is how the
        // sign-in pop and the search and tour lookups find their screens.
        String tag = fragment.getClass().getSimpleName();
        // Replace removes whatever is in fragment_container; add stacks the new screen over the
        // others in the full-screen container, whose views stay underneath.
        boolean underToolbar = fragment instanceof ContainerFragment || fragment instanceof NotificationFragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        (underToolbar ? transaction.replace(R.id.fragment_container, fragment, tag)
                : transaction.add(R.id.fragment_container_fullscreen, fragment, tag))
                .addToBackStack(tag)
                .commit();
    }

    /** The sign-in screen, over the home tabs; the toolbar and tabs come back when it closes. */
    public void openSignIn(boolean fromSubscription, String source) {
        SignInFragment signIn = new SignInFragment();
        signIn.setToolbarHeader(3);
        showFullScreen(signIn, null);
    }

    /** The reset-password screen, with the address typed on the sign-in screen. */
    public void openForgotPassword(String email) {
        Bundle arguments = new Bundle();
        arguments.putString("email_id", email);
        showFullScreen(new ForgotPasswordFragment(), arguments);
    }

    @Override
    public void refreshMenu() {
        refreshNavigation();
    }

    @Override
    public void setMenuVisible(boolean visible) {
        if (visible) {
            enableOptionsItems();
        } else {
            disableOptionsItems();
        }
    }

    /** A full-screen flow over the home screen (the subscribe steps) locks the drawer while it shows. */
    public void setNavigationVisible(boolean visible) {
        // LOCK_MODE_LOCKED_CLOSED closes an open drawer and blocks opening it by swipe until it is
        // unlocked.
        _drawerLayout.setDrawerLockMode(visible ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    private boolean isKidsMode() {
        return UserPreferences.getInstance().getBoolean("kidsMode", false);
    }

    /**
     * Entering kids mode (after setting its PIN the first time) shows the config's kids page as the home tabs. Leaving asks for the kids
     * PIN first; only a right PIN brings back the home page.
     */
    public void setKidsMode(boolean kidsMode) {
        AppConfig config = ConfigLoader.getConfig().getValue();
        if (kidsMode) {
            // The PIN is read through the utils UserPreferences, a different class from the
            // datamanager one that holds the kidsMode flag.
            String pin = new com.syrabex.play.utils.UserPreferences(this).getString("kidsModePin");
            if (pin == null || pin.isEmpty()) {
                // The first time, the PIN that leaving kids mode asks for is set (and kept on a signed-in user's profile).
                PinCodeFragment setPin = new PinCodeFragment(true, 0);
                // The new PIN goes to the profile only when signed in. Then the PIN screen is
                // popped and setKidsMode runs again to go on entering kids mode.
                setPin.setSuccessCallback(newPin -> {
                    if (UserPreferences.getInstance().isLoggedIn()) {
                        KidsModePasscodeViewModel model = new ViewModelProvider(this).get(KidsModePasscodeViewModel.class);
                        model.setPin(new StringBuilder(String.valueOf(newPin)));
                        model.submitPin();
                    }
                    getSupportFragmentManager().popBackStack();
                    setKidsMode(true);
                });
                showFullScreen(setPin, null);
                return;
            }
            // The flag is set before the section loads, so isKidsMode and showHome already see
            // kids mode. With no kids page in the config, the tabs stay as they were.
            UserPreferences.getInstance().setFlag("kidsMode", true);
            if (config != null && config.getKids() != null) {
                showSection(config.getKids());
            }
        } else if (isKidsMode()) {
            PinCodeFragment pinCode = new PinCodeFragment(false, 0);
            pinCode.setSuccessCallback(pin -> {
                UserPreferences.getInstance().setFlag("kidsMode", false);
                // isKidsMode is now false, so showHome picks the normal home page.
                showHome(ConfigLoader.getConfig().getValue());
            });
            // Leaving may be asked from the back key of a kids screen: the PIN comes once that screen is closed.
            _drawerLayout.post(() -> showFullScreen(pinCode, null));
        }
    }

    /** Opens the page of the title the intent's extras name (href, typeOfItem, mediaId, contentSource). */
    public void openDetails(Intent intent) {
        Intent details = new Intent(this, DetailPageActivity.class);
        // All the extras travel together under the single key "Bundle".
        details.putExtra("Bundle", intent.getExtras());
        startActivity(details);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login state, network state and the unread count may have changed on another screen.
        refreshNavigation();
        // Completes the pop that accountReceiver could not do while the state was saved.
        if (signedInWhileStopped) {
            signedInWhileStopped = false;
            getSupportFragmentManager().popBackStack(SignInFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        // Each resume tries the next start screen, so coming back from the join page or the
        // language popup moves the sequence on.
        showStartScreens();
    }

    /**
     * The screens of a first start, one after the other and each once: the product tour, then the
     * join page when the config has a welcome page, then the home page's language popup when the
     * config publishes regional languages and the user has none set.
     */
    private void showStartScreens() {
        AppConfig config = ConfigLoader.getConfig().getValue();
        AppPreferences preferences = AppPreferences.getInstance();
        String tour = TourBaseFragment.class.getSimpleName();
        // Stops when there is no config, when the activity is finishing or when a tour is already
        // showing; this keeps a second config emission or a resume from stacking another tour.
        if (config == null || isFinishing() || getSupportFragmentManager().findFragmentByTag(tour) != null) {
            return;
        }
        if (!preferences.getBoolean(TOUR_SHOWN)) {
            showFullScreen(new TourBaseFragment(), null);
            // Committed at once, so the tag check above sees the tour if this runs again right
            // away, as onResume may after the config observer.
            getSupportFragmentManager().executePendingTransactions();
        } else if (!preferences.getBoolean(JOIN_PAGE_SHOWN) && config.getWelcomePage() != null && !config.getWelcomePage().isEmpty()) {
            // Marked before the page starts, so it shows once even if the user leaves it without
            // acting.
            preferences.putBoolean(JOIN_PAGE_SHOWN, true);
            startActivity(new Intent(this, JoinPageActivity.class));
        } else if (!preferences.getBoolean(LANGUAGE_POPUP_SHOWN) && config.getRegional() != null
                && config.getRegional().isRegionalLanguagePublished() && !UserPreferences.getInstance().isRegionalLanguageSet()) {
            preferences.putBoolean(LANGUAGE_POPUP_SHOWN, true);
            Intent languages = new Intent(this, RegionalLanguageActivity.class);
            // The popup is titled with the home menu page's title, chosen as homePage chooses it.
            languages.putExtra("keyRegionalLanguagePageTitle", homePage(config).getTitle());
            startActivityForResult(languages, REQUEST_REGIONAL_LANGUAGE);
        }
    }

    /** An anonymous user's language choice asks them to register: sign-in opens. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, a missing extra or any other button leaves the screen as it is.
        if (requestCode == REQUEST_REGIONAL_LANGUAGE && resultCode == RESULT_OK && data != null
                && "register".equals(data.getStringExtra("buttonClick"))) {
            openSignIn(false, "");
        }
    }

    /** Builds the drawer rows again from the config, for the current login and network state. */
    public void refreshNavigation() {
        showMenu(ConfigLoader.getConfig().getValue());
    }

    /**
     * One drawer row per menu page. Offline only the download row stays enabled; login-only rows
     * are disabled while signed out (MenuAdapter decides both).
     */
    private void showMenu(AppConfig config) {
        // Called before the views exist or before any config with a menu, it does nothing.
        if (menuList == null || config == null || config.getMenu() == null) {
            return;
        }
        menuPages.clear();
        List<MenuData> rows = new ArrayList<>();
        for (Page page : config.getMenu()) {
            MenuData row = new MenuData();
            row.setMenuTitle(page.getTitle() == null ? "" : page.getTitle());
            row.setType(page.getType());
            row.setColor(page.getColor());
            row.setLoginRequired(page.isLoginRequired());
            if (page.getSectionID() != null) {
                // The row carries the section both as a relative URL (section id "3" gives
                // "sections/3") and as a number.
                row.setSectionUrl("sections/" + page.getSectionID());
                try {
                    // A non-numeric id keeps the row and its URL, but the row gets no numeric
                    // section id.
                    row.setSectionId(Integer.parseInt(page.getSectionID()));
                } catch (NumberFormatException e) {
                    Logger.warn(TAG, "Menu section id is not a number: " + page.getSectionID());
                }
            }
            menuPages.add(page);
            rows.add(row);
        }
        // A new adapter on each refresh; the third argument is true while offline, so which rows
        // are disabled follows the network.
        menuAdapter = new MenuAdapter(this, rows, !AppUtils.isNetworkAvailable(this), false);
        menuList.setAdapter(menuAdapter);
        // A new adapter starts with no checked row, so the shown section's row is marked again.
        checkMenuRow();
    }

    /** Marks the drawer row of the shown section (MenuAdapter gives it the page's colour). */
    private void checkMenuRow() {
        if (menuList == null) {
            return;
        }
        // At most one row is checked: the first page whose section id equals currentSectionId. If
        // none matches, no row is checked.
        menuList.clearChoices();
        for (int i = 0; i < menuPages.size(); i++) {
            if (currentSectionId != null && currentSectionId.equals(menuPages.get(i).getSectionID())) {
                menuList.setItemChecked(i, true);
                break;
            }
        }
    }

    /**
     * A "home" row shows that section as the tabs, a "section" row opens that section's screen, a
     * "kids" row enters kids mode, "favourites", "recently-watched" and "downloads" rows open those
     * lists, a "subscribe" row the subscribe screen, "settings", "parental" and "help" rows those
     * screens, a "notifications" row the notification list. The code has no screen for a
     * "watchlist" page: such a row does nothing.
     */
    private void onMenuItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Disabled rows (offline or login-only) and positions past menuPages are ignored.
        if (menuAdapter == null || !menuAdapter.isEnabled(position) || position >= menuPages.size()) {
            return;
        }
        Page page = menuPages.get(position);
        // In kids mode, any row but the kids one only asks for the PIN; the tapped page does not
        // open afterwards.
        if (isKidsMode() && !"kids".equalsIgnoreCase(page.getType())) {
            // Every way out of kids mode asks for the kids PIN first.
            setKidsMode(false);
            _drawerLayout.closeDrawer(GravityCompat.START);
        } else if ("home".equalsIgnoreCase(page.getType()) && page.getSectionID() != null) {
            openSectionById(page.getSectionID());
            _drawerLayout.closeDrawer(GravityCompat.START);
        } else if ("section".equalsIgnoreCase(page.getType()) && page.getSectionID() != null) {
            openSection(page);
            _drawerLayout.closeDrawer(GravityCompat.START);
        } else if ("kids".equalsIgnoreCase(page.getType())) {
            setKidsMode(true);
            _drawerLayout.closeDrawer(GravityCompat.START);
        } else if ("favourites".equalsIgnoreCase(page.getType()) || "recently-watched".equalsIgnoreCase(page.getType())
                || "downloads".equalsIgnoreCase(page.getType())) {
            Bundle arguments = new Bundle();
            // The lower-cased type becomes ContainerFragment's page tag: a "Downloads" page gives
            // "downloads".
            arguments.putString("PAGE_TAG", page.getType().toLowerCase());
            arguments.putString("PAGE_TITLE", page.getTitle());
            showFullScreen(new ContainerFragment(), arguments);
            _drawerLayout.closeDrawer(GravityCompat.START);
        } else if ("subscribe".equalsIgnoreCase(page.getType())) {
            startActivity(new Intent(this, SubscriptionActivity.class));
            _drawerLayout.closeDrawer(GravityCompat.START);
        } else if ("settings".equalsIgnoreCase(page.getType())) {
            startActivity(new Intent(this, SettingActivity.class));
            _drawerLayout.closeDrawer(GravityCompat.START);
        } else if ("parental".equalsIgnoreCase(page.getType())) {
            startActivity(new Intent(this, ParentalLockActivity.class));
            _drawerLayout.closeDrawer(GravityCompat.START);
        } else if ("help".equalsIgnoreCase(page.getType())) {
            // The help screens (categories, a category's FAQ, the question form) follow one
            // another in settingsFrame, under the toolbar, which shows their titles.
            HelpCategoriesFragment help = new HelpCategoriesFragment();
            help.setToolbarHeader(3);
            FragmentNavigator.replaceFragment(help, getSupportFragmentManager(), R.id.settingsFrame, "HelpCategoriesFragment", true);
            _drawerLayout.closeDrawer(GravityCompat.START);
        } else if ("notifications".equalsIgnoreCase(page.getType())) {
            Bundle arguments = new Bundle();
            arguments.putString("PAGE_TITLE", page.getTitle());
            showFullScreen(new NotificationFragment(), arguments);
            _drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            // Reached by a watchlist page and by any unknown type: only a warning is logged, and
            // the drawer stays open.
            Logger.warn(TAG, "No screen for menu type " + page.getType() + " yet");
        }
    }

    /** Shows a menu page's section, its rails one under the other (Continue watching read afresh), over the home tabs; back closes it. */
    private void openSection(Page page) {
        int sectionId;
        try {
            // A non-numeric section id opens nothing and is only logged.
            sectionId = Integer.parseInt(page.getSectionID());
        } catch (NumberFormatException e) {
            Logger.warn(TAG, "Menu section id is not a number: " + page.getSectionID());
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putInt("section_id", sectionId);
        arguments.putString("section_title", page.getTitle() == null ? "" : page.getTitle());
        arguments.putBoolean("fetchWatchingHistory", true);
        showFullScreen(SectionFragment.getInstance(arguments, null), arguments);
    }

    /**
     * Loads the section of the config's home menu page (the first page if none is of type "home"),
     * or in kids mode the config's kids page, and shows one tab per list of it that is not hidden.
     */
    private void showHome(AppConfig config) {
        // Without menu pages no home can be chosen, so nothing loads and the current tabs stay.
        if (config == null || config.getMenu() == null || config.getMenu().isEmpty()) {
            return;
        }
        // In kids mode with no kids page in the config, the normal home shows instead.
        showSection(isKidsMode() && config.getKids() != null ? config.getKids() : homePage(config));
    }

    private static Page homePage(AppConfig config) {
        for (Page page : config.getMenu()) {
            if ("home".equalsIgnoreCase(page.getType())) {
                return page;
            }
        }
        // The fallback needs a non-empty menu; showHome checks that before calling.
        return config.getMenu().get(0);
    }

    /** Loads a menu page's section and shows one tab per list of it that is not hidden. */
    private void showSection(Page page) {
        final String menuTitle = page.getTitle();
        // Each call bumps the counter, and an answer whose number is no longer the latest is
        // dropped, so a slow earlier request cannot overwrite newer tabs. For example, with
        // requests 1 and 2 in flight, answer 1 arrives while homeRequest is 2 and is ignored.
        final int request = ++homeRequest;
        // Set before the answer arrives, so the drawer marks the new section while it loads, and
        // even if loading fails.
        currentSectionId = page.getSectionID();
        checkMenuRow();
        RestServiceFactory.getInstance().getSection("sections/" + page.getSectionID(), new Subscriber<Section>() {
            @Override
            public void onNext(Section section) {
                // Also dropped when the activity is finishing or the section has no lists.
                if (request == homeRequest && !isFinishing() && section.getLists() != null) {
                    addRegionalLanguageList(section);
                    showTabs(section.getLists(), menuTitle);
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the previous tabs stay as they were.
                Logger.warn(TAG, "Home section not loaded: " + e);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Where SectionRepository puts the regional-language rail: a signed-in user's chosen language has
     * its list (the language's URL and page title) second in the section titled "home".
     */
    private static void addRegionalLanguageList(Section section) {
        Regional.UserLanguage language = LanguageUtil.getUserLanguage(UserPreferences.getInstance().getSelectedRegionalLanguage());
        // At least one list must exist, so the inserted one lands at index 1, right after the
        // first.
        if ("home".equalsIgnoreCase(section.getDefaultTitle()) && UserPreferences.getInstance().isLoggedIn()
                && language != null && !section.getLists().isEmpty()) {
            SectionList list = new SectionList();
            list.setTitles(new HashMap<>());
            list.setDefaultTitle(language.getPageTitle());
            list.setExternal_id(language.getUrl());
            list.setViewType("scroll");
            // Inserted into the section's own list before showTabs filters; with no visible value
            // set, it is always shown.
            section.getLists().add(1, list);
        }
    }

    private void showTabs(List<SectionList> lists, String menuTitle) {
        List<SectionList> shown = new ArrayList<>();
        Map<Integer, SectionList> loaded = new HashMap<>();
        for (SectionList list : lists) {
            // Only an explicit "false", in any case, hides a list; null or other values leave it
            // shown.
            if ("false".equalsIgnoreCase(list.getVisible())) {
                continue;
            }
            if (hasItems(list.getElements())) {
                // Keys are positions among the shown lists, not in the original list. With lists A
                // (hidden), B (has media) and C (empty), loaded becomes {0: B}.
                loaded.put(shown.size(), list);
            }
            shown.add(list);
        }
        currentMenuTitle = menuTitle;
        // A new adapter on each load replaces every tab.
        landingTabsPagerAdapter = new LandingTabsPagerAdapter(getSupportFragmentManager(), shown, loaded, menuTitle);
        landingViewPager.setAdapter(landingTabsPagerAdapter);
        _tabLayout.setupWithViewPager(landingViewPager);
        // Each tab is tagged with its list's id as text; openSectionById matches its argument
        // against these tags. Lists without an id get no tag.
        for (int i = 0; i < shown.size() && i < _tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = _tabLayout.getTabAt(i);
            if (tab != null && shown.get(i).getId() != null) {
                tab.setTag(String.valueOf(shown.get(i).getId()));
            }
        }
    }

    private static boolean hasItems(Elements elements) {
        // Only non-empty media or non-empty series count as preloaded items.
        return elements != null && ((elements.getMedia() != null && !elements.getMedia().isEmpty())
                || (elements.getSeries() != null && !elements.getSeries().isEmpty()));
    }

    /** The title of the selected home tab, or the menu title while there is none. */
    public String getCurrentSectionTitle() {
        if (landingTabsPagerAdapter != null && landingTabsPagerAdapter.getCount() > 0 && landingViewPager != null) {
            // Falls back to the menu title when the adapter gives no title for the current page.
            CharSequence title = landingTabsPagerAdapter.getPageTitle(landingViewPager.getCurrentItem());
            if (title != null) {
                return title.toString();
            }
        }
        return currentMenuTitle;
    }

    /**
     * Shows the home tab of the section with this id; the tabs carry their section ids as tags.
     * Without such a tab, a menu page of that section has its lists shown as the tabs. The screens
     * over the tabs close. Before the config's menu pages are there (a start from a link), the
     * section opens once they are, and again at each config of that start (stored, then loaded).
     * In kids mode the kids PIN is asked first.
     */
    public void openSectionById(String sectionId) {
        // menuPages stays empty until showMenu has run with a config menu; the id is kept for the
        // config observer to replay.
        if (menuPages.isEmpty()) {
            linkedSectionId = sectionId;
            return;
        }
        if (isKidsMode()) {
            // Only the PIN is asked; the requested section is not opened after leaving kids mode.
            setKidsMode(false);
            return;
        }
        // A null name with the inclusive flag pops the whole back stack, closing every screen
        // above the tabs.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        for (int i = 0; i < _tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = _tabLayout.getTabAt(i);
            // The tags are Strings, so String.equals against the Object tag compares their text.
            if (tab != null && sectionId.equals(tab.getTag())) {
                tab.select();
                return;
            }
        }
        // The requested section is already the one shown or loading, so it is not requested again.
        if (sectionId.equals(currentSectionId)) {
            return;
        }
        // An id that no menu page has is ignored.
        for (Page page : menuPages) {
            if (sectionId.equals(page.getSectionID())) {
                showSection(page);
                return;
            }
        }
    }

    /**
     * Back goes to the top screen first (its own back handling, then the back stack). A screen
     * that is no BaseFragment (the PIN screen) asks to leave and then finishes its own work, so it
     * is closed once that work is done. Back on the kids home asks to leave kids mode.
     */
    @Override
    public void onBackPressed() {
        Fragment top = getCurrentFragment();
        // Such a screen is popped directly, without super.onBackPressed.
        if (top != null && !(top instanceof com.syrabex.play.views.BaseFragment)) {
            getSupportFragmentManager().popBackStack();
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 0 && isKidsMode()) {
            setKidsMode(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void performSearch() {
        String tag = SearchFragment.class.getSimpleName();
        // A search screen that is already open is not stacked a second time.
        if (getSupportFragmentManager().findFragmentByTag(tag) != null) {
            return;
        }
        SearchFragment search = new SearchFragment();
        // BaseFragment2: the toolbar and tabs (1 | 2) come back when search closes.
        search.setToolbarHeader(3);
        showFullScreen(search, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every receiver registered in onCreate is unregistered here, so a receiver added there
        // needs its matching line here.
        unregisterReceiver(adapterClickReceiver);
        unregisterReceiver(eventReceiver);
        unregisterReceiver(accountReceiver);
        unregisterReceiver(installReferralReceiver);
        unregisterReceiver(subscribeReceiver);
        unregisterReceiver(regionalLanguageReceiver);
        unbinder.unbind();
    }
}
