/*
 * Episode identifiers: a settable, nullable boxed episode value and a read-only episode number
 * that defaults to 0.
 */
package com.syrabex.play.rest.model.content;

public class Episode {
    private Integer episode;
    private int episode_number;

    public Integer getEpisode() {
        return episode;
    }

    public void setEpisode(Integer episode) {
        this.episode = episode;
    }

    public int getEpisode_number() {
        return episode_number;
    }
}
