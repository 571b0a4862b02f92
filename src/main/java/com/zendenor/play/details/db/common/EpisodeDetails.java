/*
 * Episode record: id, episode number, and nested string maps of links.
 */
package com.zendenor.play.details.db.common;

import java.util.Map;

public class EpisodeDetails {
    public Integer id;
    public Integer episode_number;
    public Map<String, Map<String, String>> _links;
}
