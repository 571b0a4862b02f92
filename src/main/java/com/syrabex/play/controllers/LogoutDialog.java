/*
 * Everything runs from the constructor, so an instance is built for its side effects and needs no
 * further calls. The dialog's ok button and the path without a question both lead to the same
 * private logout step. That step stops the downloads before the server request goes out, and it
 * ends the local session in both outcomes of that request.
 */
package com.syrabex.play.controllers;

import android.content.Context;

import com.syrabex.downloadmanager.DownloadManager;
import com.syrabex.downloadmanager.DownloadService;
import com.syrabex.play.BaseApplication;
import com.syrabex.play.custom.DialogHandler;
import com.syrabex.play.datamanager.UserPreferences;
import com.syrabex.play.interfaces.DialogActionCallBack;
import com.syrabex.play.rest.requests.LogOutRequest;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.rest.services.ServiceCallback;
import com.syrabex.play.utils.LocalizedStrings;
import com.syrabex.play.utils.Logger;
import com.zendenor.play.rest.model.content.UserProfile;

/**
 * Logs the user out from the settings: asks first when told to, then stops the downloads, signs
 * out on the server and clears the local session. The local logout happens even when the server
 * call fails, so the user is never left half signed in.
 */
public class LogoutDialog {

    private static final String TAG = "LogoutDialog";

    /**
     * Kept for the dialog's callback, which runs after the constructor has returned.
     */
    private final Context context;

    public LogoutDialog(Context context, boolean askFirst) {
        this.context = context;
        if (askFirst) {
            // Cancel does nothing, so dismissing the dialog leaves the session and the downloads
            // as they were.
            DialogHandler.showPlayDialog(context, "logoutDeleteConfirmation", LocalizedStrings.get("buttonYesMultiple"),
                    LocalizedStrings.get("buttonNoMultiple"), new DialogActionCallBack() {
                        @Override
                        public void ok() {
                            logout();
                        }

                        @Override
                        public void cancel() {
                        }
                    });
        } else {
            logout();
        }
    }

    private void logout() {
        // Downloads stop at once, before the server answers, so they stay stopped even when the
        // logout request fails.
        DownloadManager.getInstance(context).stopDownloads(DownloadService.EventType.LOGOUT);
        UserPreferences preferences = UserPreferences.getInstance();
        // The account and profile ids are read now, before the local session is cleared, so the
        // request names the account being signed out.
        LogOutRequest request = new LogOutRequest(preferences.getAccountId(), preferences.getProfileId());
        RestServiceFactory.getInstance().logout(request, new ServiceCallback<UserProfile>() {
            @Override
            public void onSuccess(UserProfile data) {
                BaseApplication.getInstance().logout();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // The error is only logged: the user sees no message and is signed out locally
                // just the same.
                Logger.error(TAG, throwable);
                BaseApplication.getInstance().logout();
            }
        });
    }
}
