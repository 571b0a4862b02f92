/*
 * With no fields, both constructors produce an empty instance, and the copy constructor ignores
 * other.
 */
package com.syrabex.play.rest.model.content;

import java.io.Serializable;

/**
 * The "pg" (payment gateway) part of a product's Options; callers only copy it.
 */
public class Pg implements Serializable {

    public Pg() {
    }

    public Pg(Pg other) {
    }
}
