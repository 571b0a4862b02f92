/*
 * Caches the text view and container of a binge banner row, each looked up once by id in the
 * constructor, so callers reach them without repeated findViewById calls.
 */
package com.syrabex.play.adapters.viewholders;

import android.view.View;
import android.widget.RelativeLayout;

import com.lanvevan.alt.R;
import com.syrabex.play.custom.CustomTextView;

public class BingeViewHolder {

    private final CustomTextView bingeBannerText;
    private final RelativeLayout bingeBannerContainer;


    public BingeViewHolder(final View rootView) {
        this.bingeBannerText = (CustomTextView) rootView.findViewById(R.id.bingeBannerTextView);
        this.bingeBannerContainer = (RelativeLayout) rootView.findViewById(R.id.bingeBannerContainer);

    }

    public CustomTextView bingeBannerTextView() {
        return bingeBannerText;
    }

    public RelativeLayout bingeBannerContainer() {
        return bingeBannerContainer;
    }
}
