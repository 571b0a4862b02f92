package com.zendenor.play.rest.model.content;

/**
 * One entry of Content's "images" list; callers read nothing from it.
 */
public class ContentImage {
}
