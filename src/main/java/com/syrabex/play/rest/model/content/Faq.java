package com.syrabex.play.rest.model.content;

/**
 * Help-desk articles of one folder; callers read nothing from it.
 */
public class Faq {
}
