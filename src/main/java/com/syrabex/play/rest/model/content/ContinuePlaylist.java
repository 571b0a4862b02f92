package com.syrabex.play.rest.model.content;

/**
 * A combined playlist page (GET <playlist url>); callers read nothing from it.
 */
public class ContinuePlaylist {
}
