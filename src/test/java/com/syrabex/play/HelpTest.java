/*
 * Robolectric tests that start the app against the in-process backend from ServerTest and drive
 * the help categories, FAQ articles, question form, About page, terms page and parental lock as a
 * user would. Each test reaches its screen through the drawer, through
 * HelpActivity.Companion.start, or by adding a fragment to settingsFrame by hand. It then polls
 * with await or awaitLaid until views or server answers appear, and taps through tap so the tap
 * guards see time pass. Started intents are consumed in order with getNextStartedActivity, so each
 * check takes its intent right after the tap that fired it. Parental-lock results are confirmed by
 * asking the server through the app's REST layer.
 */
package com.syrabex.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.alt.R;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.rest.model.content.FaqQueryInfo;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.views.FaqFragment;
import com.syrabex.play.views.PostQuestionFragment;
import com.syrabex.play.views.SettingsAboutFragment;
import com.zendenor.play.help.HelpActivity;
import com.zendenor.play.parental_lock.ParentalLockActivity;
import com.zendenor.play.parental_lock.ParentalLockProfile;
import com.google.gson.JsonObject;
import com.zendenor.play.parental_lock.VerifyPin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;
import java.io.RandomAccessFile;

/** Parental lock, About, terms, help and questions (jobs H12-H16). */
@RunWith(RobolectricTestRunner.class)
public class HelpTest extends ServerTest {

    /**
     * Whatever fragment currently fills settingsFrame; it can be null, or have no view yet, right
     * after a transaction, so callers check both inside their polling lambdas.
     */
    private static Fragment helpScreen(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.settingsFrame);
    }

    /** A file of this size in the app's cache, picked in a file manager and handed back to the form. */
    private static void attach(MainActivity main, View form, String name, long size) throws Exception {
        // The file is made in the cache directory so that Uri.fromFile points at a real file whose
        // length and name the form can read.
        File file = new File(main.getCacheDir(), name);
        try (RandomAccessFile data = new RandomAccessFile(file, "rw")) {
            // Only the length and the extension matter: setLength gives a file of exactly size
            // bytes, e.g. 4000001 for the oversize case, without writing its content.
            data.setLength(size);
        }
        tap(form.findViewById(R.id.attachScreenshotButton));
        // The attach button must start a chooser; popping it here also keeps it from being taken
        // by a later getNextStartedActivity.
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        // Delivers the picked file as a successful result to the picker intent, and idling lets
        // the form handle it before callers count the attachment rows.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void helpRowShowsCategoriesArticlesAndSendsAQuestion() throws Exception {
        // Read permission is granted before the app starts, so the screenshot step later goes
        // straight to the picker that attach expects.
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = startMain();
        openMenuRow(main, "Help");
        // awaitLaid, not await, because a RecyclerView makes its child rows only when measured and
        // laid out; the lambda returns null until exactly two category rows exist.
        RecyclerView grid = awaitLaid(main.getWindow().getDecorView(), () -> {
            Fragment help = helpScreen(main);
            RecyclerView shown = help == null || help.getView() == null ? null : help.getView().findViewById(R.id.helpGrid);
            return shown != null && shown.getChildCount() == 2 ? shown : null;
        });
        assertNotNull("categories shown", grid);
        assertEquals("ACCOUNT", ((TextView) grid.getChildAt(0).findViewById(R.id.helpTextView)).getText().toString());
        // Tapping the first category, ACCOUNT, replaces the grid in settingsFrame with a
        // FaqFragment.
        tap(grid.getChildAt(0));

        // The category's General folder, then its Android folder.
        ExpandableListView articles = await(() -> {
            Fragment faq = helpScreen(main);
            ExpandableListView list = faq instanceof FaqFragment && faq.getView() != null ? faq.getView().findViewById(R.id.faqExpandableListView) : null;
            // Waits for an adapter with three groups, the General and Android folders' articles;
            // group 2 is the devices question checked next.
            return list != null && list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 3 ? list : null;
        });
        assertNotNull("articles shown", articles);
        assertEquals("How many devices can I use?", articles.getExpandableListAdapter().getGroup(2));
        // This view is kept and used again after sign-in, since the e-mail chooser leaves the FAQ
        // page in place.
        View faq = helpScreen(main).getView();
        assertEquals("ACCOUNT FAQS", ((TextView) faq.findViewById(R.id.faqTitle)).getText().toString());
        assertShowsNoMessageKeys(faq);

        // Without an account the question goes by e-mail to the support address.
        tap(faq.findViewById(R.id.postQuestionButton));
        // The mail intent is wrapped in a chooser, so it is read from EXTRA_INTENT; its subject is
        // the FAQ page's title.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@standin.invalid", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("ACCOUNT FAQS", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // Signed in, it is the question form: a query type, the question and a screenshot.
        signIn("help@example.com");
        // signIn stores only the session token and the logged-in flag, so the account's e-mail is
        // set here as well.
        UserPreferences.getInstance().setEmail("help@example.com");
        tap(faq.findViewById(R.id.postQuestionButton));
        // Polls until the question form has replaced the FAQ page in settingsFrame.
        Fragment form = await(() -> helpScreen(main) instanceof PostQuestionFragment ? helpScreen(main) : null);
        View formView = form.getView();
        assertShowsNoMessageKeys(formView);
        tap(formView.findViewById(R.id.queryType));
        // Picks the first entry of the query-type dialog; the field then shows Sign-in problem and
        // the disabledView must be gone.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("Sign-in problem", ((TextView) formView.findViewById(R.id.queryType)).getText().toString());
        assertEquals(View.GONE, formView.findViewById(R.id.disabledView).getVisibility());
        ((TextView) formView.findViewById(R.id.questionEdit)).setText("The app signs me out every day");
        // 2000 bytes with a .png name is within both the size and the type rules, so exactly one
        // attachment row is added.
        attach(main, formView, "shot.png", 2000);
        assertEquals(1, ((LinearLayout) formView.findViewById(R.id.attachmentContainer)).getChildCount());
        tap(formView.findViewById(R.id.postQuestionButton));
        // A sent question is recognised by the thanks text becoming visible while the form
        // container is hidden.
        assertNotNull("thanks shown", await(() -> formView.findViewById(R.id.questionSubmitInfoText).getVisibility() == View.VISIBLE ? formView : null));
        assertEquals(View.GONE, formView.findViewById(R.id.questionFormContainer).getVisibility());
    }

    /** The other version's help screen: its FAQ page, and its contact page opening the question form. */
    @Test
    public void helpScreenShowsTheFaqAndAContactOptionOpensTheQuestionForm() throws Exception {
        MainActivity main = startMain();
        // start only fires an intent from main; Robolectric does not run it, so the intent is
        // taken back and built into a real HelpActivity.
        HelpActivity.Companion.start(main, "faq", "FAQ", "Contact us");
        HelpActivity faq = Robolectric.buildActivity(HelpActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertNotNull("categories shown", awaitLaid(faq.getWindow().getDecorView(), () -> {
            RecyclerView grid = faq.findViewById(R.id.helpGrid);
            return grid != null && grid.getChildCount() == 2 ? grid : null;
        }));

        // The contact page is opened only once the query info has been stored in the preferences,
        // so its options are checked against loaded data.
        await(() -> AppPreferences.getInstance().getObject("faqQueryInfo", FaqQueryInfo.class));
        HelpActivity.Companion.start(main, "contact", "FAQ", "Contact us");
        HelpActivity contact = Robolectric.buildActivity(HelpActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Contact us", ((Toolbar) contact.findViewById(R.id.toolbar)).getTitle().toString());
        // The fragment in the help flow container is itself the ListView of contact options.
        ListView options = (ListView) contact.getSupportFragmentManager().findFragmentById(R.id.help_flow_container).getView();
        assertEquals("Payment pending", options.getItemAtPosition(2));
        // Clicking row 2 opens the question form in the same container; idling commits that
        // transaction before its view is read.
        options.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        View form = contact.getSupportFragmentManager().findFragmentById(R.id.help_flow_container).getView();
        tap(form.findViewById(R.id.queryType));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The type dialog's first item is the option tapped on the contact page, Payment pending.
        assertEquals("Payment pending", ((TextView) form.findViewById(R.id.queryType)).getText().toString());
    }

    /** Turned (so made anew), the help screen keeps its one page and its title. */
    @Test
    public void aRecreatedHelpScreenKeepsOnePageAndItsTitle() throws Exception {
        MainActivity main = startMain();
        await(() -> AppPreferences.getInstance().getObject("faqQueryInfo", FaqQueryInfo.class));
        HelpActivity.Companion.start(main, "contact", "FAQ", "Contact us");
        // recreate stands for a device rotation: the activity is destroyed and made again from its
        // saved state.
        ActivityController<HelpActivity> contact = Robolectric.buildActivity(HelpActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        contact.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // One back-stack entry shows that recreation did not push the contact page a second time.
        assertEquals(1, contact.get().getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("Contact us", ((Toolbar) contact.get().findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void questionFormRefusesAnEmptyQuestionAndAnOversizedFile() throws Exception {
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = startMain();
        PostQuestionFragment form = new PostQuestionFragment();
        Bundle arguments = new Bundle();
        arguments.putLong("categoryId", 1);
        form.setArguments(arguments);
        // commitNow runs the transaction at once, so getView on the next line is already non-null;
        // categoryId 1 is the form's only argument.
        main.getSupportFragmentManager().beginTransaction().add(R.id.settingsFrame, form).commitNow();
        View formView = form.getView();

        ((TextView) formView.findViewById(R.id.questionEdit)).setText("  \n ");
        tap(formView.findViewById(R.id.postQuestionButton));
        assertEquals("Write your question", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, formView.findViewById(R.id.questionSubmitInfoText).getVisibility());

        // 4000001 bytes, one more than 4,000,000, must be refused with the size toast.
        attach(main, formView, "huge.png", 4000001);
        assertEquals("A file may be 4 MB at most", ShadowToast.getTextOfLatestToast());
        // A 10-byte file passes the size rule, so its refusal comes from the .exe type alone;
        // neither file leaves an attachment row.
        attach(main, formView, "notes.exe", 10);
        assertEquals("This kind of file cannot be attached", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((LinearLayout) formView.findViewById(R.id.attachmentContainer)).getChildCount());
    }

    /** The About page as the settings tabs show it (the settings page is not in the build yet). */
    @Test
    public void aboutRatesSharesAndOpensTheTerms() throws Exception {
        MainActivity main = startMain();
        SettingsAboutFragment about = new SettingsAboutFragment();
        // The About fragment is added straight into settingsFrame with commitNow.
        main.getSupportFragmentManager().beginTransaction().add(R.id.settingsFrame, about).commitNow();
        View page = about.getView();
        assertShowsNoMessageKeys(page);

        tap(page.findViewById(R.id.rate_app_button));
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Links are built from server.url() because ServerTest points appConfigUrl at the
        // in-process server, whose config gives the app its base URL.
        assertEquals(server.url() + "web/app", rate.getDataString());

        tap(page.findViewById(R.id.share_app_button));
        // Sharing goes through a chooser, so the share text is read from its wrapped EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(server.url() + "web/share/", share.getStringExtra(Intent.EXTRA_TEXT));

        tap(page.findViewById(R.id.terms_and_conditions));
        Intent terms = shadowOf(main).getNextStartedActivity();
        assertEquals(TermsPrivacyActivity.class.getName(), terms.getComponent().getClassName());
        // The terms intent is built into a real activity so that its WebView's last loaded URL can
        // be checked.
        TermsPrivacyActivity shown = Robolectric.buildActivity(TermsPrivacyActivity.class, terms).setup().get();
        WebView web = shown.findViewById(R.id.webview_terms_privacy);
        assertEquals(server.url() + "pages/terms.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aLinkInTheTermsThatNoAppOpensLeavesTheTermsShown() throws Exception {
        // The url extra is where the terms screen takes its page from.
        Intent terms = new Intent(Intent.ACTION_VIEW).putExtra("url", server.url() + "pages/terms.html");
        TermsPrivacyActivity shown = Robolectric.buildActivity(TermsPrivacyActivity.class, terms).setup().get();
        WebView web = shown.findViewById(R.id.webview_terms_privacy);
        // No installed app takes a mail link here.
        shadowOf(shown.getApplication()).checkActivities(true);
        // The client must still claim the mailto link rather than let the WebView load it, and the
        // failed start must not close the screen.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:help@example.com"));
        assertFalse(shown.isFinishing());
    }

    /** The lock screen's shown PIN step once its label reads this text. */
    private static View pinStep(ParentalLockActivity lock, int label) throws InterruptedException {
        // The label text is resolved once from the resource; the lambda returns the step only when
        // the shown label matches, so this also waits for a step change.
        String text = lock.getString(label);
        return await(() -> {
            Fragment step = lock.getSupportFragmentManager().findFragmentById(R.id.parentalLockContainer);
            TextView shown = step == null || step.getView() == null ? null : step.getView().findViewById(R.id.parentalPinLabel);
            return shown != null && text.equals(shown.getText().toString()) ? step.getView() : null;
        });
    }

    /**
     * Sets the PIN and submits through tap, which moves the clock on one second.
     */
    private static void enterPin(View step, String pin) {
        ((TextView) step.findViewById(R.id.parentalPin)).setText(pin);
        tap(step.findViewById(R.id.parentalPinSubmit));
    }

    private static ParentalLockActivity openLock(MainActivity main) {
        openMenuRow(main, "Parental lock");
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ParentalLockActivity.class.getName(), opened.getComponent().getClassName());
        // Built directly rather than through launch, so closeMain does not close these lock
        // screens.
        return Robolectric.buildActivity(ParentalLockActivity.class, opened).setup().get();
    }

    private static ParentalLockProfile lockState() throws InterruptedException {
        // Asks the server for the account's lock status; await returns once onNext has filled the
        // reference, and an error fails the test.
        AtomicReference<ParentalLockProfile> state = call(s -> RestServiceFactory.getInstance().getParentalLockStatus(s));
        return await(state::get);
    }

    @Test
    public void parentalLockIsCreatedSwitchedOffWithItsPinAndGetsANewPinByCode() throws Exception {
        MainActivity main = startMain();
        signIn("lock@example.com");

        // No lock yet: a PIN and a level create it, switched on.
        ParentalLockActivity lock = openLock(main);
        // A fresh account has no lock, so the first step shown is the create step.
        View create = pinStep(lock, R.string.parental_lock_create);
        assertEquals("Parental lock", ((TextView) lock.findViewById(R.id.tvTitle)).getText().toString());
        RadioGroup levels = create.findViewById(R.id.parentalLevels);
        assertEquals(3, levels.getChildCount());
        assertEquals("Teens: up to U/A 13+", ((TextView) levels.getChildAt(1)).getText().toString());
        // The second of the three levels, teens, is picked; the server then reports level 2, so
        // row index 1 maps to level 2.
        levels.check(levels.getChildAt(1).getId());
        // Three digits are refused with the length message; four are accepted next.
        enterPin(create, "123");
        assertEquals(lock.getString(R.string.parental_lock_pin_length), ((TextView) create.findViewById(R.id.parentalPinError)).getText().toString());
        enterPin(create, "1234");
        assertNotNull("closed", await(() -> lock.isFinishing() ? lock : null));
        // A created lock closes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        ParentalLockProfile created = lockState();
        assertTrue(created.isParentalProfileCreated() && created.isPinEnabled());
        assertEquals(2, created.getParental_control_level());

        // Switching it off asks for the PIN: a wrong one is refused and the lock stays on.
        ParentalLockActivity off = openLock(main);
        // With the lock on, opening the screen shows the switch-off step.
        View verify = pinStep(off, R.string.parental_lock_switch_off);
        enterPin(verify, "9999");
        TextView error = verify.findViewById(R.id.parentalPinError);
        // The wrong-PIN message comes only after the server answers, so it is polled for.
        assertNotNull("refused", await(() -> off.getString(R.string.parental_lock_wrong_pin).equals(error.getText().toString()) ? error : null));
        assertFalse(off.isFinishing());
        assertTrue(lockState().isPinEnabled());
        enterPin(verify, "1234");
        assertNotNull("closed", await(() -> off.isFinishing() ? off : null));
        assertFalse(lockState().isPinEnabled());

        // A forgotten PIN: a code is sent to the account, and with it a new PIN is set.
        ParentalLockActivity reset = openLock(main);
        // The lock is now off, so the switch-on step shows first, and its forgot-PIN link leads to
        // the reset step.
        tap(pinStep(reset, R.string.parental_lock_switch_on).findViewById(R.id.parentalForgotPin));
        View step = pinStep(reset, R.string.parental_lock_reset);
        // Polls the server for the code it issued to this account, keyed by account- and the
        // account id.
        String code = await(() -> server.otpFor("account-" + created.getAccountId()));
        ((TextView) step.findViewById(R.id.parentalOtp)).setText(code);
        enterPin(step, "4321");
        assertNotNull("closed", await(() -> reset.isFinishing() ? reset : null));
        JsonObject pin = new JsonObject();
        pin.addProperty("pin", "4321");
        // Checks the new PIN 4321 with the server through the REST layer.
        AtomicReference<VerifyPin> checked = call(s -> RestServiceFactory.getInstance().verifyParentalPin(pin, s));
        assertTrue(await(checked::get).isPinValidated());
    }

    /** On a tablet (where the lock screen turns with the device) it shows its first step too, and keeps it when it turns. */
    @Test
    @Config(qualifiers = "sw600dp")
    public void onATabletTheLockScreenShowsItsPinStepAndKeepsItWhenItTurns() throws Exception {
        MainActivity main = startMain();
        signIn("tablet-lock@example.com");
        openMenuRow(main, "Parental lock");
        ActivityController<ParentalLockActivity> lock = Robolectric.buildActivity(ParentalLockActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        assertNotNull("PIN step shown", pinStep(lock.get(), R.string.parental_lock_create));
        lock.recreate();
        // After recreate, lock.get() returns the new activity instance, whose create step must be
        // shown again.
        enterPin(pinStep(lock.get(), R.string.parental_lock_create), "1234");
        assertNotNull("closed", await(() -> lock.get().isFinishing() ? lock : null));
        assertEquals(Activity.RESULT_OK, shadowOf(lock.get()).getResultCode());
    }
}
