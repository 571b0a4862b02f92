package com.zendenor.play.custom.cast;

import androidx.mediarouter.app.MediaRouteChooserDialogFragment;

/**
 * The list of cast devices that the app's cast buttons open.
 */
public class MediaRouteChooserCustomDialogFragment extends MediaRouteChooserDialogFragment {
}
