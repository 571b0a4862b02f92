/*
 * Holds one final reference per view of the sign-up layout, each found once in the constructor by
 * its id, so later code reads fields instead of searching the tree. A view missing from the
 * inflated root leaves its field null. A view whose type differs from its field's type throws
 * ClassCastException here.
 */
package com.lanvevan.alt.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingComponent;

import com.kofigyan.stateprogressbar.StateProgressBar;
import com.lanvevan.alt.R;
import com.syrabex.play.databinding.LayoutBinding;

/**
 * Binding of layout/activity_subscription_signup.xml. The screen has one progress circle, bound
 * also as progressBar; its "show password" eye is sign_up_eye_invisible.
 */
public class ActivitySubscriptionSignupBinding extends LayoutBinding {

    public final StateProgressBar paymentProgressBar;
    public final TextView signUpTitle;
    public final ProgressBar subsSignUpProgressCircular;
    public final ProgressBar progressBar;
    public final LinearLayout subscriptionLayout;
    public final TextView emailTitle;
    public final LinearLayout countryCodeLayout;
    public final TextView countryCode;
    public final TextView countryCodeText;
    /**
     * Typed as ImageView, so the view with this id must be one or construction throws.
     */
    public final ImageView signEmailLayout;
    public final EditText signEmailEditText;
    public final EditText signUppassword;
    public final ImageView signEyeVisible;
    public final ImageView signEyeInvisible;
    public final LinearLayout signupDetailsLayout;
    public final TextView signUpDob;
    public final LinearLayout signupOptionsLayout;
    public final CheckBox updatesCheck;
    public final TextView smsNotification;
    public final LinearLayout termsCb;
    public final CheckBox termsCheck;
    public final TextView or;
    public final TextView privacyPolicyCb;
    public final LinearLayout loginWithOtpLayout;
    public final RadioGroup termsRg;
    public final AppCompatRadioButton maleRadio;
    public final AppCompatRadioButton femaleRadio;
    public final AppCompatRadioButton neutralRadio;
    public final TextView stateName;
    public final Button loginButton;

    /**
     * root must be the inflated sign-up layout, since every lookup searches below it.
     */
    public ActivitySubscriptionSignupBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        paymentProgressBar = root.findViewById(R.id.paymentProgressBar);
        signUpTitle = root.findViewById(R.id.signUpTitle);
        subsSignUpProgressCircular = root.findViewById(R.id.subsSignUpProgressCircular);
        // Not a second lookup: progressBar is the same object as subsSignUpProgressCircular, so
        // showing or hiding one changes the other.
        progressBar = subsSignUpProgressCircular;
        subscriptionLayout = root.findViewById(R.id.subscriptionLayout);
        emailTitle = root.findViewById(R.id.emailTitle);
        countryCodeLayout = root.findViewById(R.id.countryCodeLayout);
        countryCode = root.findViewById(R.id.countryCode);
        countryCodeText = root.findViewById(R.id.countryCodeText);
        signEmailLayout = root.findViewById(R.id.signEmailLayout);
        // Field names and ids differ here and below (sign_emailEditText, sign_eye_visible,
        // sign_up_eye_invisible), so renaming an id means editing these lines.
        signEmailEditText = root.findViewById(R.id.sign_emailEditText);
        signUppassword = root.findViewById(R.id.signUppassword);
        signEyeVisible = root.findViewById(R.id.sign_eye_visible);
        signEyeInvisible = root.findViewById(R.id.sign_up_eye_invisible);
        signupDetailsLayout = root.findViewById(R.id.signupDetailsLayout);
        signUpDob = root.findViewById(R.id.signUpDob);
        signupOptionsLayout = root.findViewById(R.id.signupOptionsLayout);
        updatesCheck = root.findViewById(R.id.updatesCheck);
        smsNotification = root.findViewById(R.id.smsNotification);
        // termsCb is a LinearLayout; the checkbox itself is termsCheck, and privacyPolicyCb is a
        // TextView.
        termsCb = root.findViewById(R.id.termsCb);
        termsCheck = root.findViewById(R.id.termsCheck);
        or = root.findViewById(R.id.or);
        privacyPolicyCb = root.findViewById(R.id.privacyPolicyCb);
        loginWithOtpLayout = root.findViewById(R.id.loginWithOtpLayout);
        termsRg = root.findViewById(R.id.termsRg);
        maleRadio = root.findViewById(R.id.maleRadio);
        femaleRadio = root.findViewById(R.id.femaleRadio);
        neutralRadio = root.findViewById(R.id.neutralRadio);
        stateName = root.findViewById(R.id.stateName);
        loginButton = root.findViewById(R.id.loginButton);
    }
}
