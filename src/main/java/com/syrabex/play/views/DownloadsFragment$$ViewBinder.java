/*
 * Binds the downloads fragment's grid and no-results label from a view hierarchy, and sends the
 * grid's item clicks to a click listener built with this binder and the target. Unbinding sets
 * both fields back to null. The lookups use findRequiredView, so a layout that lacks either view
 * fails at bind time instead of leaving a field null.
 */
package com.syrabex.play.views;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvevan.alt.R;

public class DownloadsFragment$$ViewBinder<T extends DownloadsFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view_downloads, "field 'downloadsListView' and method 'downloadItemSelected'");
    target.downloadsListView = finder.castView(view, R.id.list_view_downloads, "field 'downloadsListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new DownloadItemClickListener(this, target));
    view = finder.findRequiredView(source, R.id.no_results_label, "field 'noResultsLabel'");
    target.noResultsLabel = finder.castView(view, R.id.no_results_label, "field 'noResultsLabel'");
  }

  @Override public void unbind(T target) {
    target.downloadsListView = null;
    target.noResultsLabel = null;
  }
}
