package com.zendenor.play.custom.cast;

import androidx.mediarouter.app.MediaRouteControllerDialogFragment;

/**
 * The controls of the connected cast device that the app's cast buttons open.
 */
public class MediaRouteControllerDialogCustomFragment extends MediaRouteControllerDialogFragment {
}
