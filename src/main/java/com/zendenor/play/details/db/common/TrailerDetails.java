/*
 * Pairs a count with a list of TrailerEntity trailers.
 */
package com.zendenor.play.details.db.common;

import com.zendenor.play.details.db.entity.TrailerEntity;

import java.util.ArrayList;

public class TrailerDetails {
    public Integer count;
    public ArrayList<TrailerEntity> trailers;
}
