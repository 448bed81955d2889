/*
 * Holds one episode's path, title, image URL, artist and album id, each set once by the
 * constructor and read through getters. getJsonFromArrayList turns a whole list into a JSON array
 * for storing.
 */
package com.jalralor.jiboner_golpo_collection.model;

import com.google.gson.Gson;

import java.util.List;

/**
 * One episode as Gson stores it in CustomDB. path is the audio's URL or file path.
 */
public class SongList {
    private String path;
    private String title;
    private String imageUrl;
    private String artist;
    private String albumId;

    public SongList(String path, String title, String imageUrl, String artist, String albumId) {
        this.path = path;
        this.title = title;
        this.imageUrl = imageUrl;
        this.artist = artist;
        this.albumId = albumId;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbumId() {
        return albumId;
    }

    /**
     * Gson names each JSON key after the private field, so renaming a field changes the keys, and
     * lists stored under the old key would not fill it back.
     */
    public static String getJsonFromArrayList(List<SongList> songLists) {
        return new Gson().toJson(songLists);
    }
}
