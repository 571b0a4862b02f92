package com.syrabex.play.detail.more_details.behind_the_scenes;

/**
 * Response of GET {bts path} (RestServiceFactory.getBehindTheScenes); callers read nothing from
 * it.
 */
public class BehindTheScenesResponse {
}
