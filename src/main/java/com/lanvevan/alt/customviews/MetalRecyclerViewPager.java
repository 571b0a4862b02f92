/*
 * Turns a RecyclerView into a horizontal pager that moves one page at a time, with each page the
 * screen width minus a margin on each side. init runs from every constructor: it reads the margin
 * from XML, installs a horizontal LinearLayoutManager and attaches a PagerSnapHelper. setAdapter
 * accepts only a MetalAdapter. It hands the adapter the margin and has it compute the item width
 * before attaching it. The adapter then sizes and pads each item's container as it binds.
 */
package com.lanvevan.alt.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.alt.Styleables;

public class MetalRecyclerViewPager extends RecyclerView {

  /**
   * Pixels read from the attribute at index 0 of the styleable array, truncated to int; it stays 0
   * when no attributes are given. It reaches the adapter only inside setAdapter, so a later change
   * needs another setAdapter call.
   */
  public int pageMargin;

  public MetalRecyclerViewPager(final Context context) {
    super(context);
    init(context, null);
  }

  public MetalRecyclerViewPager(final Context context,
                                @Nullable final AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public MetalRecyclerViewPager(final Context context,
                                @Nullable final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs);
  }

  public final void init(final Context context,
                                         @Nullable final AttributeSet attrs) {
    if (attrs != null) {
      final TypedArray array = context.obtainStyledAttributes(attrs, Styleables.MetalRecyclerViewPager
              , 0, 0);
      pageMargin = (int) array.getDimension(0, 0);
      array.recycle();
    }
    this.setLayoutManager(new LinearLayoutManager(context
            , LinearLayoutManager.HORIZONTAL, false));
    new PagerSnapHelper().attachToRecyclerView(this);
  }

  @Override
  public void setAdapter(@Nullable final Adapter adapter) {
    // Null also fails this test, so passing null throws as well.
    if (!(adapter instanceof MetalAdapter)) {
      throw new IllegalArgumentException("Only MetalAdapter is allowed here");
    }
    final MetalAdapter pagerAdapter = (MetalAdapter) adapter;
    pagerAdapter.setItemMargin(pageMargin);
    // The adapter's displayMetrics must already be set, because computeItemWidth reads it. This
    // call must also come after setItemMargin.
    pagerAdapter.computeItemWidth();
    super.setAdapter(adapter);
  }

  public abstract static class MetalAdapter<VH extends MetalViewHolder>
          extends RecyclerView.Adapter<VH> {

    public int itemMargin;
    public DisplayMetrics displayMetrics;
    public int itemWidth;

    @Override
    public void onBindViewHolder(final VH holder,
                                                  final int position) {
      // Worked example: widthPixels 1080 and itemMargin 40 give itemWidth 1000. The first item
      // becomes 1040 wide with 40 left padding, the last 1040 with 40 right padding, and the rest
      // 1000 with none, so every page's content is 1000. With a single item, only the first-item
      // branch runs.
      int width = itemWidth;
      if (position == 0) {
        width += itemMargin;
        holder.itemContainer
                .setPadding(itemMargin, 0, 0, 0);
      } else if (position == getItemCount() - 1) {
        width += itemMargin;
        holder.itemContainer
                .setPadding(0, 0, itemMargin, 0);
      } else {
        holder.itemContainer
                .setPadding(0, 0, 0, 0);
      }
      // Keeps the container's existing height, so the subclass must set itemContainer, with layout
      // params, before binding.
      final int height = holder.itemContainer.getLayoutParams().height;
      holder.itemContainer.setLayoutParams(
              new ViewGroup.LayoutParams(width, height));
    }
    public void setItemMargin(int itemMargin) {
      this.itemMargin = itemMargin;
    }


    public void computeItemWidth() {
      this.itemWidth = displayMetrics.widthPixels - (itemMargin * 2);
    }

  }
  public abstract static class MetalViewHolder extends RecyclerView.ViewHolder {

    public ViewGroup itemContainer;

    protected MetalViewHolder(View itemView) {
      super(itemView);
    }
  }

}
