/*
 * Loads the help desk's FAQ categories once, at construction, with the API key kept in app
 * preferences, and shows them in the given recycler view. The layout manager is set before the
 * request goes out, so the grid is ready when the adapter arrives. On success the category values
 * of every returned map are flattened into one list for HelpGridAdapter. On failure a generic
 * error message is shown, and the grid stays without an adapter.
 */
package com.syrabex.play.controllers;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.play.adapters.HelpGridAdapter;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.rest.model.content.FreshDeskCategory;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.rest.services.ServiceCallback;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.utils.LocalizedStrings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fills the help grid with the help desk's FAQ categories, two to a row.
 */
public class HelpGridPresenter {

    public HelpGridPresenter(final Context context, final RecyclerView helpGrid) {
        // Two columns, so each row of the grid holds two category tiles.
        helpGrid.setLayoutManager(new GridLayoutManager(context, 2));
        RestServiceFactory.getInstance().getFreshDeskCategories(AppPreferences.getInstance().getString("freshdeskApi"),
                new ServiceCallback<List<Map<String, FreshDeskCategory>>>() {
                    @Override
                    public void onSuccess(List<Map<String, FreshDeskCategory>> data) {
                        // Each entry wraps one category under the key "category".
                        List<FreshDeskCategory> categories = new ArrayList<>();
                        for (Map<String, FreshDeskCategory> entry : data) {
                            // Every value of each map is taken: a map with several entries adds
                            // them all, and an empty map adds none. The order follows the order of
                            // the maps in the response.
                            categories.addAll(entry.values());
                        }
                        helpGrid.setAdapter(new HelpGridAdapter(context, categories));
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Only one request is made, so a new presenter is needed to try again.
                        AppUtils.showMessage(context, LocalizedStrings.get("genericError"));
                    }
                });
    }
}
