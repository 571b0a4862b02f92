/*
 * Data holder for an episode's id, its number and nested maps of links.
 */
package com.syrabex.play.details.db.common;

import java.util.Map;

public class EpisodeDetails {
    public Integer id;
    public Integer episode_number;
    public Map<String, Map<String, String>> _links;
}
