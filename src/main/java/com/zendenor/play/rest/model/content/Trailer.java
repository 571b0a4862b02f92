/*
 * Adds no fields or methods to MediaModel, only a distinct type.
 */
package com.zendenor.play.rest.model.content;

import com.syrabex.play.altplayer.models.MediaModel;

public class Trailer extends MediaModel {

}
