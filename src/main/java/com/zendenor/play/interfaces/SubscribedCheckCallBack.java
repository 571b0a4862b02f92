/*
 * Notifies an update and reports a click on a banner hotspot. The click passes either the
 * ImageView or the RelativeLayout that holds the banner.
 */
package com.zendenor.play.interfaces;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syrabex.play.rest.model.content.Hotspot;

public interface SubscribedCheckCallBack {

    void notifyUpdate();

    void onBannerImageClickable(Hotspot hotspot, ImageView imv);

    void onBannerImageClickable(Hotspot hotspot, RelativeLayout rlBannerImage);
}
