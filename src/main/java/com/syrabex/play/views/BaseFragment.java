package com.syrabex.play.views;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's content fragments. A fragment opens a dialog by id while it loads (e.g. 3 while
 * its sections load) and dismisses it when the data is shown.
 */
public class BaseFragment extends Fragment {

    private int shownDialog = -1;

    public void showDialog(int id) {
        shownDialog = id;
    }

    public void dismissDialog() {
        shownDialog = -1;
    }

    /** True while a dialog opened with showDialog has not been dismissed. */
    public boolean isLoading() {
        return shownDialog != -1;
    }
}
