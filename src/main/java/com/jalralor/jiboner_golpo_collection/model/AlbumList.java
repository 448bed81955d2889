package com.jalralor.jiboner_golpo_collection.model;

import com.google.gson.Gson;

import java.util.List;

/**
 * The album that an episode's albumId names, as Gson stores it in CustomDB.
 */
public class AlbumList {
    private String albumId;
    private String albumName;

    public AlbumList(String albumId, String albumName) {
        this.albumId = albumId;
        this.albumName = albumName;
    }

    public static String getJsonFromArrayList(List<AlbumList> albumLists) {
        return new Gson().toJson(albumLists);
    }
}
