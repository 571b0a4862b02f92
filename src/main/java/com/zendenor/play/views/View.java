/*
 * Base contract for screens: progress indicator, timed and plain messages, soft keyboard control,
 * trimmed text reading, and access to the activity and context.
 */
package com.zendenor.play.views;

import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

public interface View {

    void showProgressbar();

    void showMessage(String message, int length);

    void showMessage(String message);

    void dismissMessage();

    boolean dismissProgressbar();

    boolean isMessageShowing();

    void hideSoftKeyboard();

    FragmentActivity getActivity();

    String getTrimmedText(TextView editText);

    void showSoftKeyboard(android.view.View forcedView);

    Context getContext();

}
