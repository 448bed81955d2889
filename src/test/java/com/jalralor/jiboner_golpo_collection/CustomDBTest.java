/*
 * Checks that CustomDB keeps a song list and an album list across a write and a read through the
 * Robolectric application context, and that each reads back as null before anything is written.
 * Both lists share this one context, so the null checks must run before any put.
 */
package com.jalralor.jiboner_golpo_collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.jalralor.jiboner_golpo_collection.model.AlbumList;
import com.jalralor.jiboner_golpo_collection.model.SongList;
import com.jalralor.jiboner_golpo_collection.tinydb.CustomDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomDBTest {

    @Test
    public void songAndAlbumListsAreSavedAndReadBackAndNullBeforeAny() {
        Context context = RuntimeEnvironment.getApplication();
        // The null reads come first because the puts later in this same test would otherwise make
        // them fail.
        assertNull(CustomDB.getSongList(context));
        assertNull(CustomDB.getAlbumList(context));

        CustomDB.putSongList(context, Arrays.asList(
                new SongList("/sdcard/one.mp3", "One", "http://127.0.0.1/one.png", "Narrator", "7"),
                new SongList("/sdcard/two.mp3", "Two", "http://127.0.0.1/two.png", "Reader", "8")));
        // Reading back the second song checks that order is kept and that every field of that item
        // survives the round trip, not just the count.
        List<SongList> songs = CustomDB.getSongList(context);
        assertEquals(2, songs.size());
        SongList two = songs.get(1);
        assertEquals("/sdcard/two.mp3", two.getPath());
        assertEquals("Two", two.getTitle());
        assertEquals("http://127.0.0.1/two.png", two.getImageUrl());
        assertEquals("Reader", two.getArtist());
        assertEquals("8", two.getAlbumId());

        List<AlbumList> albums = Arrays.asList(new AlbumList("7", "Golpo"), new AlbumList("8", "Jibon"));
        CustomDB.putAlbumList(context, albums);
        // Albums are compared through their JSON from AlbumList.getJsonFromArrayList, so the check
        // covers each field without relying on AlbumList having an equals method.
        assertEquals(AlbumList.getJsonFromArrayList(albums), AlbumList.getJsonFromArrayList(CustomDB.getAlbumList(context)));
    }
}
