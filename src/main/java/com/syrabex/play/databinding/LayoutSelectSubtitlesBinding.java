/*
 * Looks up the two language ListViews and the audio heading once in the constructor; the heading
 * is kept as a plain View, and an id missing from the layout leaves its field null.
 */
package com.syrabex.play.databinding;

import android.view.View;
import android.widget.ListView;

import androidx.databinding.DataBindingComponent;

import com.lanvevan.alt.R;

/** Binding of layout/layout_select_subtitles.xml: the subtitle and audio language lists. */
public class LayoutSelectSubtitlesBinding extends LayoutBinding {

    public final ListView subtitleList;
    public final View audioTitle;
    public final ListView audioList;

    public LayoutSelectSubtitlesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        subtitleList = root.findViewById(R.id.subtitle_list);
        audioTitle = root.findViewById(R.id.audio_title);
        audioList = root.findViewById(R.id.audio_list);
    }
}
