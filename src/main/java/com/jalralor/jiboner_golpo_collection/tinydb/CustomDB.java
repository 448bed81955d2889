/*
 * Saves song and album lists as JSON strings in the app-private SharedPreferences file named by
 * PlayerConstants.MY_PREFS_NAME, each under its own key. Writers serialize through each model
 * class's getJsonFromArrayList, and readers parse with a shared Gson and a TypeToken so the
 * generic element type survives. Every call opens the preferences afresh from the given context;
 * the Gson instance is the only shared state.
 */
package com.jalralor.jiboner_golpo_collection.tinydb;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalralor.jiboner_golpo_collection.model.AlbumList;
import com.jalralor.jiboner_golpo_collection.model.SongList;
import com.jalralor.jiboner_golpo_collection.util.PlayerConstants;

import java.lang.reflect.Type;
import java.util.List;

public class CustomDB {

    private static final String SONG_LIST_TAG = "SongListTag";
    private static final String ALBUM_LIST_TAG = "AlbumListTag";
    /**
     * Shared by both readers; it is package-private and not final, so same-package code can
     * replace it.
     */
    static Gson gson = new Gson();
    /**
     * Returns null when nothing is stored under SONG_LIST_TAG, because the lookup defaults to null
     * and Gson's fromJson returns null for null input.
     */
    public static List<SongList> getSongList(Context context) {
        String songListAsString = getStringValueFromSharedPreference(SONG_LIST_TAG, context);
        // The anonymous TypeToken keeps List<SongList> despite erasure; with a raw List, Gson
        // would build maps instead of SongList objects.
        Type listType = new TypeToken<List<SongList>>() {}.getType();
        return gson.fromJson(songListAsString, listType);
    }

    public static List<AlbumList> getAlbumList(Context context) {
        String albumListAsString = getStringValueFromSharedPreference(ALBUM_LIST_TAG, context);
        Type listType = new TypeToken<List<AlbumList>>() {}.getType();
        return gson.fromJson(albumListAsString, listType);
    }

    /**
     * getSongList can read this back only if getJsonFromArrayList yields JSON that Gson maps to
     * List<SongList>.
     */
    public static void putSongList(Context context, List<SongList> songListList){
        putStringValueFromSharedPreference(SONG_LIST_TAG, SongList.getJsonFromArrayList(songListList), context);
    }

    public static void putAlbumList(Context context, List<AlbumList> albumLists){
        putStringValueFromSharedPreference(ALBUM_LIST_TAG, AlbumList.getJsonFromArrayList(albumLists), context);
    }

    /**
     * Despite its name this writes; commit blocks until the value is stored, and its success
     * result is ignored.
     */
    public static void putStringValueFromSharedPreference(String Tag, String value, Context context){
        SharedPreferences.Editor editor = context.getSharedPreferences(PlayerConstants.MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(Tag, value);
        editor.commit();
    }

    /**
     * Returns null for a missing key, which the list readers pass on as a null list.
     */
    public static String getStringValueFromSharedPreference(String Tag, Context context){
        SharedPreferences prefs = context.getSharedPreferences(PlayerConstants.MY_PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(Tag, null);
    }

    /**
     * apply updates memory at once and writes to disk in the background, unlike the blocking
     * commit in the put method.
     */
    public static void removeStringValueFromSharedPreference(String Tag, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PlayerConstants.MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.remove(Tag);
        editor.apply();
    }

}
