/*
 * Fixed holder for a playlist's id, name and song count; the no-argument form sets -1, an empty
 * name and -1.
 */
package com.jalralor.jiboner_golpo_collection.fragment;

public class Playlist {
    public final long id;
    public final String name;
    public final int songCount;

    public Playlist() {
        id = -1;
        name = "";
        songCount = -1;
    }

    public Playlist(long _id, String _name, int _songCount) {
        id = _id;
        name = _name;
        songCount = _songCount;
    }
}
