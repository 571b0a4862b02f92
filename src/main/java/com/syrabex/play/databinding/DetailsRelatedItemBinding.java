/*
 * Keeps the related item's image, title, duration and description, each found once by id in the
 * constructor and held in final fields for whoever fills them.
 */
package com.syrabex.play.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.lanvevan.alt.R;

/** Binding of layout/details_related_item.xml. */
public class DetailsRelatedItemBinding extends LayoutBinding {

    public final ImageView relatedImage;
    public final TextView relatedTitle;
    public final TextView relatedDuration;
    public final TextView relatedDescription;

    public DetailsRelatedItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // A missing id gives a null field here rather than an error.
        relatedImage = root.findViewById(R.id.relatedImage);
        relatedTitle = root.findViewById(R.id.relatedTitle);
        relatedDuration = root.findViewById(R.id.relatedDuration);
        relatedDescription = root.findViewById(R.id.relatedDescription);
    }
}
