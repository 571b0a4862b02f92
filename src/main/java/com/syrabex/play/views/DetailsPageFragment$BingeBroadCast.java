package com.syrabex.play.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the binge broadcast and hands it to the details page.
 */
public class DetailsPageFragment$BingeBroadCast extends BroadcastReceiver {

  /**
   * Holds the fragment so that a received broadcast can act on it. The receiver keeps the fragment
   * reachable for as long as the receiver stays registered.
   */
  final DetailsPageFragment fragment;

  public DetailsPageFragment$BingeBroadCast(DetailsPageFragment target) {
    this.fragment = target;
  }

  /**
   * Every broadcast opens the product details, whatever the intent contains.
   */
  @Override public void onReceive(Context context, Intent intent) {
    fragment.openProductDetails();
  }
}
