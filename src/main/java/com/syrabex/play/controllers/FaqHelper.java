/*
 * The constructor sets the title and starts a chain of asynchronous fetches, one per folder id
 * found in the arguments. Each success appends that folder's articles and rebuilds the adapter
 * before the next folder is requested. The articles list only grows, so getArticles returns
 * whatever has arrived so far.
 */
package com.syrabex.play.controllers;

import android.content.Context;
import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.syrabex.play.adapters.FaqExpandableAdapter;
import com.syrabex.play.datamanager.AppPreferences;
import com.syrabex.play.rest.model.content.Article;
import com.syrabex.play.rest.model.content.Faq;
import com.syrabex.play.rest.services.RestServiceFactory;
import com.syrabex.play.rest.services.ServiceCallback;
import com.syrabex.play.utils.AppUtils;
import com.syrabex.play.utils.LocalizedStrings;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a FAQ category: its title, then the articles of its "General" folder followed by those of
 * its "Android" folder (the folder ids the help grid put in the arguments), one question per group.
 */
public class FaqHelper {

    /**
     * Folders are fetched and shown in this order; index 0 is tried first.
     */
    private static final String[] FOLDER_KEYS = {"generalFolderId", "androidFolderId"};

    private final Context context;
    private final ExpandableListView faqList;
    private final List<Article> articles = new ArrayList<>();

    public FaqHelper(Context context, Bundle arguments, ExpandableListView faqList, TextView faqTitle) {
        this.context = context;
        this.faqList = faqList;
        // With no arguments, the title is left unchanged and nothing is loaded.
        if (arguments != null) {
            faqTitle.setText(arguments.getString("FaqTitle"));
            loadFolder(arguments, 0);
        }
    }

    public List<Article> getArticles() {
        return articles;
    }

    /** Loads the folders one after the other, so the articles keep the folders' order. */
    private void loadFolder(final Bundle arguments, final int index) {
        if (index >= FOLDER_KEYS.length) {
            return;
        }
        // A folder whose id is absent is skipped without a request, so one missing folder does not
        // stop the other from loading.
        if (!arguments.containsKey(FOLDER_KEYS[index])) {
            loadFolder(arguments, index + 1);
            return;
        }
        RestServiceFactory.getInstance().getFreshDeskArticles(AppPreferences.getInstance().getString("freshdeskApi"),
                arguments.getLong("categoryId"), arguments.getLong(FOLDER_KEYS[index]), new ServiceCallback<Faq>() {
                    @Override
                    public void onSuccess(Faq faq) {
                        articles.addAll(faq.getArticles());
                        // The new adapter covers the whole list, so after the second folder loads,
                        // the first folder's questions still come first.
                        faqList.setAdapter(new FaqExpandableAdapter(context, articles));
                        loadFolder(arguments, index + 1);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // The chain stops here: folders after a failed one are never requested.
                        AppUtils.showMessage(context, LocalizedStrings.get("genericError"));
                    }
                });
    }
}
