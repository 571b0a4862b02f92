/*
 * A MediaEntity that also carries a list id in list_id.
 */
package com.zendenor.play.catalog.common;

import com.zendenor.play.catalog.db.entity.MediaEntity;

public class ListMediaEntity extends MediaEntity {

    public Integer list_id;
}
