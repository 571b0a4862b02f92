/*
 * Display item for the popular-searches heading in a search list: it holds one header text,
 * defaulting to "Popular searches", and reports its row type through TYPES from ViewType. Equality
 * and hashing rest on that text alone, so two headers with the same text are interchangeable.
 */
package com.zendenor.play.models.search;

import com.zendenor.play.search.adapters.ViewType;

import java.util.Objects;

public class PopularSearchHeader implements ViewType {
    private String header = "Popular searches";

    public PopularSearchHeader() {
    }

    public String getHeader() {
        return header;
    }

    @Override
    public int getType() {
        return TYPES.viewTypePopularSearchHeader();
    }

    public void setHeader(String header) {
        this.header = header;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PopularSearchHeader)) return false;
        PopularSearchHeader that = (PopularSearchHeader) o;
        return Objects.equals(header, that.header);
    }

    @Override
    public int hashCode() {
        return Objects.hash(header);
    }

    @Override
    public String toString() {
        return "PopularSearchHeader{" +
                "header='" + header + '\'' +
                '}';
    }
}
