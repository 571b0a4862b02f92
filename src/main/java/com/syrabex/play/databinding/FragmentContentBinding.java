/*
 * Holds the poster, the play button and the favourite marker, three image views each found once by
 * id in the constructor and kept in final fields.
 */
package com.syrabex.play.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.lanvevan.alt.R;

/** Binding of layout/fragment_content.xml. */
public class FragmentContentBinding extends LayoutBinding {

    public final ImageView imgPoster;
    public final ImageView carousalPlayButton;
    public final ImageView imgFavourite;

    public FragmentContentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Ids missing from this root leave the matching fields null.
        imgPoster = root.findViewById(R.id.img_poster);
        carousalPlayButton = root.findViewById(R.id.carousal_play_button);
        imgFavourite = root.findViewById(R.id.img_favourite);
    }
}
