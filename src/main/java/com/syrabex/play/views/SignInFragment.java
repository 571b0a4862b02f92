/*
 * Sign-in screen offering email and password login, Facebook login, sign-up, mobile registration
 * and a terms and privacy footer. onAttach requires the host to implement DashboardMenuListener.
 * onCreate prepares the preferences and the Facebook callback manager, then onCreateView binds the
 * views, fills the localized labels and consumes the stored login flags. A Facebook login runs
 * from startFacebookLogin through facebookCallback, which fetches the Graph profile and rejects
 * under-18 or email-less results. lookupProfile then asks the backend whether the email is known
 * and hands the token to FacebookAccountTask with a new-user flag. onActivityResult must forward
 * results to callbackManager for that callback to fire.
 */
package com.syrabex.play.views;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvevan.alt.R;
import com.crashlytics.android.Crashlytics;
import com.syrabex.analytics.AnalyticsTracker;
import com.syrabex.play.BaseApplication;
import com.syrabex.play.MainActivity;
import com.syrabex.play.altplayer.models.MediaModel;
import com.syrabex.play.constants.AppConstants;
import com.zendenor.play.detail.more_details.more_detail_dialog.CustomTypefaceSpan;
import com.syrabex.play.custom.DialogHandler;
import com.syrabex.play.registration.RegistrationActivity;
import com.syrabex.play.tasks.EmailLoginTask;
import com.syrabex.play.tasks.FacebookAccountTask;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.interfaces.ActionCallback;
import com.syrabex.play.interfaces.DashboardMenuListener;
import com.syrabex.play.rest.model.content.ProfileLookupResponse;
import com.zendenor.play.rest.model.content.UserProfile;
import com.syrabex.play.rest.requests.FacebookRequest;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.rest.services.ServiceCallback;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.utils.FontProvider;
import com.syrabex.play.utils.FragmentNavigator;
import com.syrabex.play.utils.ImageLoader;
import com.syrabex.play.utils.LocalizedStrings;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

public class SignInFragment extends BaseFragment2
{
	/**
	 * Permissions requested at Facebook login; email and user_age_range feed the email and
	 * minimum-age checks in requestFacebookProfile, whose fields parameter asks for the matching
	 * fields.
	 */
	private static final List<String> READ_PERMISSIONS = Arrays.asList("public_profile", "user_friends", "email","user_age_range");

	@BindView(R.id.user_name_edit)
	EditText userNameEdit;
	@BindView(R.id.password_edit)
	EditText passwordEdit;
	@BindView(R.id.sign_in_button)
	Button signInButton;
	@BindView(R.id.sign_in_info_label)
	TextView signInInfoLabel;
	@BindView(R.id.sign_up_info_label)
	TextView signUpInfoLabel;

	@BindView(R.id.sign_in_parent_layout)
	RelativeLayout signInParentLayout;
	@BindView(R.id.sign_up_button)
	Button signUpButton;

	@BindView(R.id.sign_in_with_facebook)
	Button signInWithFacebook;

	@BindView(R.id.sign_in_forgot_password_label)
	TextView forgotPasswordLabel;

	@BindView(R.id.terms_and_conditions_text)
	TextView termsAndConditionsTextView;

	private AppPreferences appPreferences;
	private UserPreferences userPreferences;
	/**
	 * Host activity, cast in onAttach; used to refresh the menu once the activity exists and to
	 * hide it on every resume.
	 */
	private DashboardMenuListener dashboardListener;

	/**
	 * Set in onCreateView and released in onDestroyView, so the bound view fields are null outside
	 * that window.
	 */
	private Unbinder unbinder;
	/**
	 * Created in initFacebookSdk during onCreate; startFacebookLogin registers facebookCallback on
	 * it and onActivityResult forwards results to it.
	 */
	private CallbackManager callbackManager;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// A host that does not implement the listener fails at attach time instead of on the first
		// menu call.
		if (context instanceof DashboardMenuListener) {
			dashboardListener = (DashboardMenuListener) context;
		} else {
			throw new IllegalArgumentException(context.getClass().getSimpleName() + " should implement OnDashBoardMenuOptionsListener");
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Title, toolbar and full-screen mode are set before the view exists; applyScreenMode
		// repeats the activity type and fragment mode part.
		this.setPageTitle(getContext().getString(R.string.sign_in));
		this.updateToolbar();
		this.setActivityType(0);
		this.setFragmentMode(AppConstants.FragmentConfig.FRAGMENT_FULL_SCREEN);

		appPreferences = AppPreferences.getInstance();
		userPreferences = UserPreferences.getInstance();

		// Must run before any Facebook login, since startFacebookLogin registers on the
		// callbackManager created here.
		initFacebookSdk();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.signin, container, false);
		// Binding must come before the setText calls below, which dereference the injected fields.
		unbinder = ButterKnife.bind(this, view);
		// The mobile sign-in view is not a bound field, so its listener is attached directly and
		// opens RegistrationActivity.
		view.findViewById(R.id.sign_in_with_mobile).setOnClickListener(v -> startActivity(new Intent(getActivity(), RegistrationActivity.class)));
		applyTabletBackground();
		signInButton.setText(LocalizedStrings.getString("buttonSignInSubmit"));
		signInWithFacebook.setText(LocalizedStrings.getString("buttonSignInFacebook"));
		signUpButton.setText(LocalizedStrings.getString("buttonSignUpMultiple"));
		forgotPasswordLabel.setText(LocalizedStrings.getString("buttonForgotPassword"));
		signInInfoLabel.setText(LocalizedStrings.getString("messageSignInErrorEmailPasswordRequired"));
		signUpInfoLabel.setText(LocalizedStrings.getString("messageSignInDontHaveAccount"));
		setupTermsText();
		// Runs after binding because resetLoginFlags may call setSignUpButton, which reads the
		// email and password fields.
		resetLoginFlags();
		return view;
	}

	/**
	 * If the stored normal flag is set, the screen goes straight to sign-up with the current field
	 * text; either way, both the normal and facebook flags end up false.
	 */
	public void resetLoginFlags() {
		if (consumeFlag("normal")) {
			setSignUpButton();
		}
		userPreferences.putBoolean("normal", false);
		userPreferences.putBoolean("facebook", false);
	}

	/**
	 * Returns whether the stored boolean was true and clears it in that case; a false value leaves
	 * storage as it is.
	 */
	private boolean consumeFlag(String flag) {
		if (userPreferences.getBoolean(flag)) {
			userPreferences.putBoolean(flag, false);
			return true;
		}
		return false;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs once the host activity exists, so the dashboard menu is refreshed for this screen.
		dashboardListener.refreshMenu();
	}

	public void applyTabletBackground() {
		// The background image is applied only when the application reports debug mode.
		if (BaseApplication.getInstance().getDebugMode()) {
			ImageLoader.loadBackground(getActivity(), signInParentLayout, R.drawable.background_tablet);
		}
	}

	/**
	 * True only when both fields are non-empty and also pass the isValidEmail and isValidPassword
	 * checks.
	 */
	private boolean isFormValid() {
		return TextUtils.isEmpty(userNameEdit.getText()) == false && TextUtils.isEmpty(passwordEdit.getText()) == false  &&
				isValidEmail(userNameEdit.getText().toString()) == true && isValidPassword(passwordEdit.getText().toString()) == true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Forwards results to the Facebook SDK so facebookCallback gets success, cancel or
			// error; any exception, including a null callbackManager, is printed and swallowed.
			callbackManager.onActivityResult(requestCode, resultCode, data);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Each resume hides the menu, logs two analytics page views and records a screen track.
		dashboardListener.setMenuVisible(false);
		AnalyticsTracker.getInstance().logPageView("SignIn", "", "");
		AnalyticsTracker.getInstance().logPageView("sign in", new MediaModel());
		trackScreen(getClass().getSimpleName(), "SignIn");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The null check covers onDestroyView running without a matching bind in onCreateView.
		if (unbinder != null) {
			unbinder.unbind();
		}
	}

	@OnClick(R.id.sign_in_button)
	public void signInClick()
	{
		AnalyticsTracker.getInstance().logClickEvent("EmailLoginSubmitButtonClick", "SignIn");

		// Empty fields show the required-fields dialog and stop; the dismiss listener does
		// nothing.
		if (hasEmptyField(userNameEdit, passwordEdit)) {
			DialogHandler.showDialog(getActivity(), LocalizedStrings.getString("messageSignInErrorEmailPasswordRequired"), new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {

				}
			});
			return;
		}
		// An invalid email blocks submission only while online; offline, it falls through to the
		// next check, which also needs a network, so nothing is sent.
		if (hasValidEmail(userNameEdit) == false && isNetworkAvailable()) {
			DialogHandler.showDialog(getActivity(), LocalizedStrings.getString("messageSignUpValidEmailError"), new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {

				}
			});
			return;
		}

		// Only a reachable network leads to creating EmailLoginTask with the context and both
		// field views.
		if (isNetworkAvailable()) {
			EmailLoginTask task = new EmailLoginTask(getContext(), userNameEdit, passwordEdit);
		}
	}

	@OnClick(R.id.sign_up_button)
	public void setSignUpButton(){
		AnalyticsTracker.getInstance().logClickEvent("SignUpButtonClick", "SignIn");
		Bundle bundle = new Bundle();
		bundle.putString("USERNAME", userNameEdit.getText().toString().trim());
		bundle.putString("PASSWORD", passwordEdit.getText().toString().trim());
		SignUpFragment signUpFragment = new SignUpFragment();
		signUpFragment.setArguments(bundle);
		FragmentNavigator.replaceFragment(signUpFragment, getActivity().getSupportFragmentManager(), R.id.fragment_container_fullscreen, "signUpFragment", true);
	}

	@OnClick(R.id.sign_in_with_facebook)
	public void facebookSignInClick() {
		// Offline taps are ignored without a message; otherwise facebookLoginInitiated is stored
		// as true before the login starts.
		if (isNetworkAvailable()) {
			AnalyticsTracker.getInstance().logClickEvent("FacebookLoginButtonClick", "SignIn");
			appPreferences.putBoolean("facebookLoginInitiated", true);
			startFacebookLogin();
		}
	}

	/**
	 * Casts the host to MainActivity and passes the current email text to the forgot-password
	 * flow.
	 */
	@OnClick(R.id.sign_in_forgot_password_label)
	public void forgotPasswordClick()
	{
		((MainActivity)getActivity()).openForgotPassword(userNameEdit.getText().toString());
	}

	/**
	 * Creates callbackManager on every call, but initializes the Facebook SDK with the application
	 * context and stored app ID only when it is not yet initialized. The 200 ms sleep blocks the
	 * calling thread between initialization and setting the ID. Any failure is printed and
	 * swallowed, which can leave callbackManager null.
	 */
	public void initFacebookSdk() {
		try {
			callbackManager = CallbackManager.Factory.create();
			if (!FacebookSdk.isInitialized()) {
				FacebookSdk.sdkInitialize(BaseApplication.getAppContext());
				try {
					Thread.sleep(200);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
				FacebookSdk.setApplicationId(appPreferences.getFacebookAppId());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Registers facebookCallback on each call, then starts a read-permission login tied to this
	 * fragment, so the result returns through onActivityResult.
	 */
	private void startFacebookLogin() {
		LoginManager loginManager = LoginManager.getInstance();
		loginManager.registerCallback(callbackManager, facebookCallback);
		loginManager.logInWithReadPermissions(this, READ_PERMISSIONS);
	}

	/**
	 * Success goes on to the Graph profile request. Cancel logs a facebook login failure with the
	 * stored name, email and ID and shows a message. Errors are only reported to Crashlytics.
	 */
	FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {

		@Override
		public void onSuccess(LoginResult loginResult) {
			requestFacebookProfile(loginResult);
		}

		@Override
		public void onCancel() {
			// The callback can arrive after the fragment is detached, when getContext would no
			// longer give a usable context for the message.
			if (!isAdded()) return;
			String userName = userPreferences.getUserName();
			// A missing user name, email or ID is sent as an empty string; the null and -1
			// arguments are fixed for this cancel case.
			AnalyticsTracker.getInstance().logLoginFailure(TextUtils.isEmpty(userName) ? "" : userName,
					TextUtils.isEmpty(userPreferences.getUserEmail()) ? "" : userPreferences.getUserEmail(),
					null, "facebook",
					TextUtils.isEmpty(userPreferences.getUserId()) ? "" : userPreferences.getUserId(), -1, "");
			AppUtils.showMessage(getContext(), LocalizedStrings.getString("messageSignInFBLoginCancelled"));
		}

		@Override
		public void onError(FacebookException error) {
			Crashlytics.logException(error);
		}

		// Asks the Graph API for the user's id, names, email and age range with the login's access
		// token, and continues asynchronously in onCompleted.
		public void requestFacebookProfile(LoginResult resultProtocol) {
			try {
				GraphRequest request = GraphRequest.newMeRequest(resultProtocol.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
							@Override
							public void onCompleted(JSONObject object, GraphResponse response)
							{
								if (!isAdded()) return;

								// A null object means no profile came back, which is reported with
								// the same message as a cancelled login.
								if (object == null) {
									AppUtils.showMessage(getContext(), LocalizedStrings.getString("messageSignInFBLoginCancelled"));
									return;
								}

								String email = "";
								try {
									if (object.has("email")) {
										email = (String) object.get("email");
									}
									JSONObject ageRangeObject = null;
									if (object.has("age_range")) {
										ageRangeObject = (JSONObject) object.get("age_range");
									}
									// minAge stays 0 when age_range or its min is absent, so such
									// profiles fail the under-18 check; for example, min 21
									// passes, while min 13 or no min is rejected.
									int minAge = 0;
									if (ageRangeObject != null && ageRangeObject.has("min")) {
										minAge = (int) ageRangeObject.get("min");
									}
									if (minAge < 18) {
										AppUtils.showMessage(getContext(), LocalizedStrings.getString("underAgeError"));
										return;
									}

									// Only a non-empty email goes on to the backend lookup,
									// together with the access token string.
									if (!TextUtils.isEmpty(email)) {
										String token = resultProtocol.getAccessToken().getToken();
										lookupProfile(token, email);
									} else {
										AppUtils.showMessage(getContext(), LocalizedStrings.getString("emailNotSendByFB"));
									}
								} catch (JSONException e) {
									Crashlytics.logException(e);
								} finally {
									// Logs out of Facebook on every exit from the try block,
									// including the under-age return and JSON errors; the token
									// string has already been read for lookupProfile.
									LoginManager.getInstance().logOut();
								}
							}
						}
				);
				Bundle parameters = new Bundle();
				// The field list must include email and age_range, which onCompleted reads.
				parameters.putString("fields", "id,name,first_name,last_name,email,age_range");
				request.setParameters(parameters);
				request.executeAsync();
			} catch(Exception ex){
				ex.printStackTrace();
			}
		}
	};

	/**
	 * Asks the backend whether the email has an account. Success, or a 404 saying the account was
	 * not found, leads to FacebookAccountTask with the Facebook token; any other failure shows the
	 * generic error.
	 */
	private void lookupProfile(final String accessToken, String email) {
		RestServiceFactory.getInstance().lookupProfile(email, new ServiceCallback() {
			@Override
			public void onSuccess(Object data) {
				handleLookupResponse((ProfileLookupResponse) data);
			}

			@Override
			public void onFailure(Throwable error) {
				if (!isAdded()) return;

				try {
					// Only an HTTP error whose body parses as a UserProfile with code 404 and the
					// exact message Account not found starts FacebookAccountTask with isNewUser
					// true; parse failures are logged and fall through to the generic error.
					if (error instanceof HttpException) {
						HttpException httpException = (HttpException) error;
						Response<?> response = httpException.response();
						if (response != null) {
							UserProfile userProfile = new Gson().fromJson(response.errorBody().charStream(), UserProfile.class);
							if (userProfile != null) {
								if (userProfile.getCode() == 404 && userProfile.getMessage() != null && userProfile.getMessage().equals("Account not found")) {
									FacebookAccountTask task = new FacebookAccountTask(getContext(), new FacebookRequest(accessToken), true);
									return;
								}
							}
						}
					}
				} catch (Exception ex) {
					Crashlytics.logException(ex);
				}
				AppUtils.showMessage(getContext(), LocalizedStrings.getString("genericError"));
			}

			public void handleLookupResponse(ProfileLookupResponse data) {
				// A status of ok marks an existing account; an empty, null or any other status
				// keeps isNewUser true. For example, ok gives false, and fail gives true.
				boolean isNewUser = true;
				if (!TextUtils.isEmpty(data.getStatus())) {
					if (data.getStatus().equals("ok")) {
						isNewUser = false;
					}
				}
				FacebookAccountTask task = new FacebookAccountTask(getContext(), new FacebookRequest(accessToken), isNewUser);
			}
		});
	}

	@Override
	public void applyScreenMode() {
		this.setActivityType(0);
		this.setFragmentMode(AppConstants.FragmentConfig.FRAGMENT_FULL_SCREEN);
	}

	/**
	 * Joins the string array with spaces and styles four parts: parts 0 and 2 are regular, while
	 * parts 1 and 3 are bold, underlined and clickable, opening the terms and privacy pages. The
	 * array must have at least four elements.
	 */
	private void setupTermsText() {
		String text;
		String[] termsStrArr = getResources().getStringArray(R.array.signin_terms_and_conditions_array);
		text = TextUtils.join(" ", termsStrArr);
		// Parts 0 and 1 are found with indexOf and parts 2 and 3 with lastIndexOf. For example,
		// the parts A, Terms, and, Privacy join to "A Terms and Privacy", so part 1 spans offsets
		// 2 to 7.
		int p0 = text.indexOf(termsStrArr[0]);
		int p0_;
		p0_ = p0 + termsStrArr[0].length();

		int p1 = text.indexOf(termsStrArr[1]);
		int p1_ = p1 + termsStrArr[1].length();

		int p2 = text.lastIndexOf(termsStrArr[2]);
		int p2_ = p2 + termsStrArr[2].length();

		int p3 = text.lastIndexOf(termsStrArr[3]);
		int p3_ = p3 + termsStrArr[3].length();

		FontProvider fontProvider = new FontProvider(getActivity());
		SpannableStringBuilder string = new SpannableStringBuilder(text);
		string.setSpan(new CustomTypefaceSpan("sans-serif", fontProvider.getRegularTypeface()), p0, p0_, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		string.setSpan(new CustomTypefaceSpan("sans-serif", fontProvider.getBoldTypeface()), p1, p1_, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		string.setSpan(new UnderlineSpan(), p1, p1_, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		string.setSpan(new ClickableSpan()
		{
			@Override
			public void onClick(View view) {
				openTermsPage();
			}

			@Override
			public void updateDrawState(TextPaint textPaint)
			{
				// Drawing in white with an underline replaces the default link colour.
				textPaint.setColor(getResources().getColor(R.color.white));
				textPaint.setUnderlineText(true);
			}
		}, p1, p1_, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		string.setSpan(new CustomTypefaceSpan("sans-serif", fontProvider.getRegularTypeface()), p2, p2_, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		string.setSpan(new CustomTypefaceSpan("sans-serif", fontProvider.getBoldTypeface()), p3, p3_, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		string.setSpan(new UnderlineSpan(), p3, p3_, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		string.setSpan(new ClickableSpan()
		{
			@Override
			public void onClick(View view) {
				openPrivacyPage();
			}

			@Override
			public void updateDrawState(TextPaint textPaint)
			{
				textPaint.setColor(getResources().getColor(R.color.white));
				textPaint.setUnderlineText(true);
			}
		}, p3, p3_, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		termsAndConditionsTextView.setText(string);
		// LinkMovementMethod is needed for taps on the ClickableSpans to reach their onClick.
		termsAndConditionsTextView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	private void openTermsPage()
	{
		openSettingsPage(0);
	}

	private void openPrivacyPage()
	{
		openSettingsPage(1);
	}

	/**
	 * Puts a ContainerFragment for the settings page's about tab into the main container, with
	 * selection 0 for terms and 1 for privacy, then tells the host the settings page is selected.
	 */
	private void openSettingsPage(int selection)
	{
		ContainerFragment containerFragment = new ContainerFragment();
		Bundle bundle = new Bundle();
		bundle.putString("PAGE_TAG", "settings");
		bundle.putString("KEY_SETTINGS_SELECTION_TAB", getActivity().getString(R.string.about));
		bundle.putInt("KEY_SETTINGS_ABOUT_SELECTION", selection);
		containerFragment.setArguments(bundle);
		FragmentNavigator.replaceFragment(containerFragment, getActivity().getSupportFragmentManager(), R.id.fragment_container, "ContainerFragment", true);
		navigateToPage("settings");
	}

	/**
	 * The host is cast to ActionCallback; a host that does not implement it, or any other
	 * exception, is ignored without a message.
	 */
	public void navigateToPage(String pageTag)
	{
		try {
			((ActionCallback)getActivity()).onPageSelected(pageTag);
		} catch (Exception e) {
		}
	}
}
