/*
 * Row variant of the user's list cards: it only supplies the user_preference_list_row layout, and
 * binding and taps come from UserPreferenceAdapter.
 */
package com.syrabex.play.adapters;

import android.content.Context;

import com.lanvevan.alt.R;
import com.syrabex.play.altplayer.models.MediaModel;

import java.util.List;

/**
 * The cards of a user's list as rows (phones).
 */
public class UserPreferenceListAdapter extends UserPreferenceAdapter {

    public UserPreferenceListAdapter(Context context, List<MediaModel> mediaList, String userType) {
        super(context, mediaList, userType, R.layout.user_preference_list_row);
    }
}
