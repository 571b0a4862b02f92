package com.syrabex.play.rest.model.content;

/**
 * The products block of the app config; callers read nothing from it.
 */
public class Products {
}
