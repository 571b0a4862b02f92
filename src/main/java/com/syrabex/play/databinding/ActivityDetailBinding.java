/*
 * The constructor looks up the title, thumbnail, descriptor, language label and value, and the
 * trailer and reviews controls once, and keeps them in final public fields.
 */
package com.syrabex.play.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.lanvevan.alt.R;

/** Binding of layout/activity_detail.xml. */
public class ActivityDetailBinding extends LayoutBinding {

    public final TextView titleText;
    public final ImageView thumbnail;
    public final TextView descriptorText;
    public final TextView languageLabel;
    public final TextView languageText;
    public final View trailerButton;
    public final View reviewsButton;

    public ActivityDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Each lookup yields null when the id is absent from this root, so a layout without an id
        // leaves that field null instead of failing here.
        titleText = root.findViewById(R.id.titleText);
        thumbnail = root.findViewById(R.id.thumbnail);
        descriptorText = root.findViewById(R.id.descriptorText);
        languageLabel = root.findViewById(R.id.languageLabel);
        languageText = root.findViewById(R.id.languageText);
        trailerButton = root.findViewById(R.id.trailerButton);
        reviewsButton = root.findViewById(R.id.reviewsButton);
    }
}
