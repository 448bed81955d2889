/*
 * Drives DownloadedSongActivity the way a user reaches it. Setup fills a folder with two mp3 files
 * and one text file, points Robolectric's external storage at the folder's parent, launches
 * MainActivity, and follows the offline-episodes menu item's intent into the downloads screen. The
 * tests then read rows through the list's adapter and act through the per-row dialog, which the
 * choose helper opens and answers. Every test starts from the same three files because setup
 * empties the folder first.
 */
package com.jalralor.jiboner_golpo_collection;

import static com.jalralor.jiboner_golpo_collection.TestSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.jalralor.jiboner_golpo_collection.adapter.DownloadedIListAdapter;
import com.jalralor.jiboner_golpo_collection.model.DownloadedItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class DownloadedSongActivityTest {
    /** The download folder, found as a device finds it: from the working folder and from external storage. */
    private final File folder = new File("sdcard/Jiboner Golpo collection").getAbsoluteFile();
    private MainActivity main;
    private DownloadedSongActivity offline;
    private ListView list;

    @Before
    public void openOfflineEpisodes() throws Exception {
        // mkdirs comes first so that listFiles has a directory to read on the first run. Emptying
        // the folder keeps a delete in one test from leaking into the next.
        folder.mkdirs();
        for (File old : folder.listFiles()) {
            old.delete();
        }
        // notes.txt is there to show that only .mp3 files become rows.
        for (String name : new String[]{"Episode One.mp3", "Episode Two.mp3", "notes.txt"}) {
            new File(folder, name).createNewFile();
        }
        ShadowEnvironment.setExternalStorageDirectory(folder.getParentFile().toPath());
        main = launch().get();
        shadowOf(main).clickMenuItem(R.id.action_offline_episodes);
        // The menu click only records the intent. The test checks the intent's target, then builds
        // the screen from that same intent so that whatever MainActivity put in it reaches the
        // activity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DownloadedSongActivity.class.getName(), intent.getComponent().getClassName());
        offline = Robolectric.buildActivity(DownloadedSongActivity.class, intent).setup().get();
        list = offline.findViewById(R.id.downloaded_listview);
    }

    private String row(int position) {
        // Reads the row through the adapter, so after a filter or a delete it gives the file that
        // row shows now.
        return ((DownloadedItem) list.getAdapter().getItem(position)).getFileName();
    }

    /** Taps the row, then the dialog's choice: 0 plays, 1 deletes, 2 cancels. */
    private void choose(int position, int choice) {
        list.performItemClick(null, position, position);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checking that item 1 is labelled Delete Episode guards the choice indexes before the
        // click.
        assertEquals("Delete Episode", dialog.getListView().getAdapter().getItem(1).toString());
        dialog.getListView().performItemClick(null, choice, choice);
        // Idling the main looper lets work posted by the choice, such as the list refresh after a
        // delete, run before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsEachMp3FileByNameAndNoOtherFile() {
        assertEquals(2, list.getAdapter().getCount());
        // Compared as sets, so the test does not depend on the order in which the files are
        // listed.
        assertEquals(new HashSet<>(Arrays.asList("Episode One.mp3", "Episode Two.mp3")), new HashSet<>(Arrays.asList(row(0), row(1))));
    }

    @Test
    public void playHandsTheFileToActionViewAsAudio() {
        // The name is read before the tap, since row 0 is whichever file the adapter happened to
        // put first.
        String name = row(0);
        choose(0, 0);
        Intent view = shadowOf(offline).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("file", view.getData().getScheme());
        // The intent must carry a file URI to exactly that file in the folder, typed audio/mp3.
        assertEquals(new File(folder, name).getPath(), view.getData().getPath());
        assertEquals("audio/mp3", view.getType());
    }

    @Test
    public void deleteRemovesTheFileAndItsRowAndCancelChangesNothing() {
        // Cancel goes first; the count still being two shows that cancel deleted nothing.
        choose(0, 2);
        assertEquals(2, list.getAdapter().getCount());
        String name = row(0);
        choose(0, 1);
        assertFalse(new File(folder, name).exists());
        assertEquals(1, list.getAdapter().getCount());
        // The remaining row must be the other file, and no activity may have started, so a delete
        // does not also play.
        assertFalse(name.equals(row(0)));
        assertNull(shadowOf(offline).getNextStartedActivity());
    }

    @Test
    public void theUpArrowGoesBack() {
        shadowOf(offline).clickMenuItem(android.R.id.home);
        assertTrue(offline.isFinishing());
    }

    @Test
    public void filterNarrowsTheRowsAndEmptyTextRestoresThem() {
        DownloadedIListAdapter adapter = (DownloadedIListAdapter) list.getAdapter();
        // "TWO" matches "Episode Two.mp3", so the filter ignores case; an empty filter brings back
        // both rows.
        adapter.filter("TWO");
        assertEquals(1, adapter.getCount());
        assertEquals("Episode Two.mp3", row(0));
        adapter.filter("");
        assertEquals(2, adapter.getCount());
    }

    @Test
    public void theLastAdTimeIsKept() {
        // The stored time reads 0 until it is set; setTime and getSetedTime then hand the value
        // back unchanged.
        assertEquals(0, offline.getSetedTime());
        offline.setTime(1234567L);
        assertEquals(1234567L, offline.getSetedTime());
    }
}
