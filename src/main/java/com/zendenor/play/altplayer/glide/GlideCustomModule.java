package com.zendenor.play.altplayer.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 *  App-level Glide module; uses Glide's default configuration.
 * */
@GlideModule
public class GlideCustomModule extends AppGlideModule {
}
