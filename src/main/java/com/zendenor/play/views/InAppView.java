/*
 * Extends the base view contract with titled message dialogs, optionally with a button and
 * listener, and with in-app messages.
 */
package com.zendenor.play.views;

public interface InAppView extends View {

    void showMessage(String title, String message, android.view.View.OnClickListener eventListener, String buttonText, android.view.View.OnClickListener buttonEventLister);

    void showMessage(String title, String message, android.view.View.OnClickListener eventListener);

    void showInAppMessage(String message);

}
