package com.syrabex.play.detail.more_details.behind_the_scenes;

import com.syrabex.play.rest.model.content.Elements;

/**
 * Response of GET {bts path} (RestServiceFactory.getBehindTheScenes): the clips with the title's
 * behind-the-scenes tag, as a media listing.
 */
public class BehindTheScenesResponse extends Elements {
}
