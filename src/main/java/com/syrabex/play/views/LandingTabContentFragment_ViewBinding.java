/*
 * Copies the seven view fields of LandingTabContentFragment out of the inflated tab view and sets
 * them back to null on unbind. ButterKnife.bind(this, view) in onViewCreated creates this object,
 * and onDestroyView calls its unbind.
 */
package com.syrabex.play.views;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvevan.alt.R;
import com.syrabex.play.utils.SingleScrollListView;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

public class LandingTabContentFragment_ViewBinding implements Unbinder {
  private LandingTabContentFragment target;

  @UiThread
  public LandingTabContentFragment_ViewBinding(LandingTabContentFragment target, View source) {
    this.target = target;

    // Each typed lookup throws when the id is missing from source or the view has another class,
    // so the tab_content_fragment view must contain every id with a matching type.
    target.sectionListView = Utils.findRequiredViewAsType(source, R.id.sectionListView, "field 'sectionListView'", SingleScrollListView.class);
    // transparentView is a plain View field, so the lookup needs no type cast.
    target.transparentView = Utils.findRequiredView(source, R.id.transparentView, "field 'transparentView'");
    target._categoryGridView = Utils.findRequiredViewAsType(source, R.id.categoryGridView, "field '_categoryGridView'", GridView.class);
    // The four grid fields use the header-and-footer GridView class, which is the type the
    // controller receives in onActivityCreated.
    target._fourColumnGridView = Utils.findRequiredViewAsType(source, R.id.fourColumnGridView, "field '_fourColumnGridView'", GridViewWithHeaderAndFooter.class);
    target._threeColumnGridView = Utils.findRequiredViewAsType(source, R.id.threeColumnGridView, "field '_threeColumnGridView'", GridViewWithHeaderAndFooter.class);
    target._threeColumnGridViewMob = Utils.findRequiredViewAsType(source, R.id.threeColumnGridViewMob, "field '_threeColumnGridViewMob'", GridViewWithHeaderAndFooter.class);
    target._twoColumnGridViewMob = Utils.findRequiredViewAsType(source, R.id.twoColumnGridViewMob, "field '_twoColumnGridViewMob'", GridViewWithHeaderAndFooter.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LandingTabContentFragment target = this.target;
    // The target is nulled on the first call, so unbinding the same binding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fields stay null until the next onViewCreated binds a new view, so code
    // running after onDestroyView must not rely on them.
    target.sectionListView = null;
    target.transparentView = null;
    target._categoryGridView = null;
    target._fourColumnGridView = null;
    target._threeColumnGridView = null;
    target._threeColumnGridViewMob = null;
    target._twoColumnGridViewMob = null;
  }
}
