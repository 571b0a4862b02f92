/*
 * Sizes a ViewPager to the height of an externally assigned contentView, capped at 480dp in
 * pixels. When the parent gives an AT_MOST or UNSPECIFIED height, onMeasure measures contentView
 * with unbounded height, clamps the result and passes it on as an EXACTLY height, so contentView
 * must be set before layout.
 */
package com.lanvevan.alt.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import java.util.LinkedHashMap

class AdjustingViewPager : ViewPager {
    var viewCache: MutableMap<Int, View> = LinkedHashMap()
    var contentView: View? = null
    val maxHeightDp = 480f
    /**
     * Computed once, after the super constructor supplies context, so later density changes are
     * not picked up.
     */
    val maxHeightPx = dpToPx(maxHeightDp)

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    fun dpToPx(dp: Float): Float {
        val displayMetrics = context.resources.displayMetrics
        // 160 dpi is the baseline density; at 320 dpi, 480dp becomes 960px.
        val density = displayMetrics.densityDpi / 160f
        return dp * density
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec = heightMeasureSpec
        //To actually set the height, we must first measure its heights.
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.AT_MOST
                || View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            try {
                contentView!!.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                var height = contentView!!.measuredHeight
                if (height > maxHeightPx) {
                    height = maxHeightPx.toInt()
                }
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            } catch (e: NullPointerException) {
                // The failure is swallowed; the original height spec is kept.
                val tag = AdjustingViewPager::class.simpleName
                val message = ": " + e.message
            }
        }
        // Runs in every mode; if the parent already gives an EXACTLY height, that spec passes
        // through unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    }
}
