/*
 * Data holder pairing a count with the list of trailer entities.
 */
package com.syrabex.play.details.db.common;

import com.syrabex.play.details.db.entity.TrailerEntity;

import java.util.ArrayList;

public class TrailerDetails {
    public Integer count;
    public ArrayList<TrailerEntity> trailers;
}
