/*
 * Fetches user reviews for one series through a lazily created singleton. loadUserReviews reads a
 * base URL from app preferences, requests all review groups from it, and picks the group whose id
 * equals the given series id. Results and failures go to the caller's IUserControllerCallback:
 * code 0 for a missing URL or a request error, and 404 when no group matches.
 */
package com.zendenor.play.detail.reviews;

import android.text.TextUtils;

import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.detail.reviews.model.UserReviewResponse;
import com.zendenor.play.detail.reviews.model.UserReviewGroup;
import com.zendenor.play.detail.reviews.model.UserReviewModel;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.zendenor.play.rest.services.ResponseCallback;
import com.syrabex.play.utils.LocalizedStrings;

import java.util.List;

public class UserReviewsController {


    public interface IUserControllerCallback {
        void onUserReviewSuccess(List<UserReviewModel> userReviewResponse);

        void onUserReviewFailed(int code, String msg);
    }

    private static UserReviewsController instance;

    private UserReviewsController() {
    }

    /**
     * Double-checked locking takes the lock only while no instance exists, so later calls return
     * without synchronizing.
     */
    public static UserReviewsController getInstance() {
        if (instance == null) {
            synchronized (UserReviewsController.class) {
                if (instance == null) {
                    instance = new UserReviewsController();
                }
            }
        }
        return instance;
    }

    public void loadUserReviews(int serieId, IUserControllerCallback callback) {
        String url = AppPreferences.getInstance().getString("appDataUrl");
        // An empty or null URL fails at once with code 0 and a localized message, and no request
        // is made.
        if(TextUtils.isEmpty(url)){
            callback.onUserReviewFailed(0, LocalizedStrings.getString("unknownError"));
            return;
        }
        RestServiceFactory.getInstance().getUserReview(url, new ResponseCallback<UserReviewResponse>() {
            @Override
            public void onSuccess(UserReviewResponse response) {
                List<UserReviewGroup> data = response.getGroups();
                if (data != null && data.size() > 0) {
                    for (UserReviewGroup userReviewGroup : data) {
                        // The first group with a matching id wins; later groups with the same id
                        // are ignored.
                        if (userReviewGroup.getId() == serieId) {
                            callback.onUserReviewSuccess(userReviewGroup.getReviews());
                            return;
                        }
                    }
                }
                // Reached when no group matched the id, also with a null or empty group list.
                callback.onUserReviewFailed(404, "Not found");
            }

            @Override
            public void onFailure(Throwable throwable) {
                callback.onUserReviewFailed(0, throwable.getMessage());
            }
        });

    }
}
