/*
 * Holds one station's name, frequency, stream link and image. No constructor or setter fills them,
 * so their values come from something that writes fields directly, such as a JSON parser.
 */
package com.jalralor.jiboner_golpo_collection.model;

/**
 * One station of the live radio's JSON list.
 */
public class RadioItem {
    private String name;
    private String frequency;
    private String stream_link;
    private String image;

    public String getName() {
        return name;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getStream_link() {
        return stream_link;
    }

    public String getImage() {
        return image;
    }
}
