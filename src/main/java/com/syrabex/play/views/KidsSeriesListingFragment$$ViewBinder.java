/*
 * Binds the kids series grid from a view hierarchy and sets it back to null on unbind;
 * findRequiredView makes binding fail if the layout lacks the grid.
 */
package com.syrabex.play.views;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvevan.alt.R;

public class KidsSeriesListingFragment$$ViewBinder<T extends KidsSeriesListingFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.kidsCategoryGridView, "field 'kidsCategoryGridView'");
    target.kidsCategoryGridView = finder.castView(view, R.id.kidsCategoryGridView, "field 'kidsCategoryGridView'");
  }

  @Override public void unbind(T target) {
    target.kidsCategoryGridView = null;
  }
}
