/*
 * Exercises the album and track history DAOs under Robolectric by saving beans, reading them back
 * with getAll and checking newest-first order, in-place replacement on re-save, removal and the
 * row cap. Both DAOs are process-wide singletons, so a @Before step empties their tables through
 * getAll and remove before each test. The album DAO keys rows by album id and the track DAO by
 * track id, which is why a re-save with an existing key keeps the row count unchanged.
 */
package com.pelraria.busniess.listening.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.pelraria.business.AppContextHolder;
import com.pelraria.busniess.listening.bean.AudioBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListeningHistoryTest {

    /**
     * Sets only the three fields that the DAOs key on and that the assertions read.
     */
    private static AudioBean bean(String albumId, String trackId, String title) {
        AudioBean bean = new AudioBean();
        bean.setAlbumId(albumId);
        bean.setTrackId(trackId);
        bean.setTitle(title);
        return bean;
    }

    @Before
    public void clearHistory() {
        // The DAOs are process-wide singletons: start every test from empty tables.
        AlbumHistoryDao albums = AlbumHistoryDao.getInstance(AppContextHolder.getContext());
        for (AudioBean bean : albums.getAll()) {
            // Albums are removed by album id here, but tracks by track id below, matching the key
            // each DAO uses.
            albums.remove(bean.getAlbumId());
        }
        TracksHistoryDao tracks = TracksHistoryDao.getInstance(AppContextHolder.getContext());
        for (AudioBean bean : tracks.getAll()) {
            tracks.remove(bean.getTrackId());
        }
    }

    @Test
    public void albumsAreListedNewestFirstAndReSavedInPlace() throws Exception {
        AlbumHistoryDao dao = AlbumHistoryDao.getInstance(AppContextHolder.getContext());
        dao.save(bean("a1", "t1", "first"));
        // The 2 ms pauses keep consecutive saves from sharing a millisecond, so newest-first order
        // is unambiguous.
        Thread.sleep(2);
        dao.save(bean("a2", "t2", "second"));
        Thread.sleep(2);
        // Same album a1 with a new track t3 replaces the first row and moves it to the front,
        // leaving two rows with t3 on top and a2 second.
        dao.save(bean("a1", "t3", "first again"));

        List<AudioBean> all = dao.getAll();
        assertEquals(2, all.size());
        assertEquals("first again", all.get(0).getTitle());
        assertEquals("t3", all.get(0).getTrackId());
        assertEquals("a2", all.get(1).getAlbumId());

        dao.remove("a1");
        all = dao.getAll();
        assertEquals(1, all.size());
        assertEquals("a2", all.get(0).getAlbumId());
    }

    @Test
    public void tracksAreListedNewestFirstAndReSavedInPlace() throws Exception {
        TracksHistoryDao dao = TracksHistoryDao.getInstance(AppContextHolder.getContext());
        dao.save(bean("a1", "t1", "one"));
        Thread.sleep(2);
        dao.save(bean("a1", "t2", "two"));
        Thread.sleep(2);
        // Re-saving t1 keeps two rows: t1 moves to the front with its new title and t2 drops to
        // second.
        dao.save(bean("a1", "t1", "one again"));

        List<AudioBean> all = dao.getAll();
        assertEquals(2, all.size());
        assertEquals("one again", all.get(0).getTitle());
        assertEquals("t2", all.get(1).getTrackId());

        dao.remove("t2");
        assertEquals(1, dao.getAll().size());
    }

    @Test
    public void theOldestHundredRowsAreDroppedPastFiveHundred() {
        TracksHistoryDao dao = TracksHistoryDao.getInstance(AppContextHolder.getContext());
        // There are no pauses here, so the assertions check only which ids survive, not their
        // order.
        for (int i = 0; i < 500; i++) {
            dao.save(bean("a", "t" + i, "track " + i));
        }
        assertEquals(500, dao.getAll().size());

        // The 501st save is expected to drop 100 rows, leaving 401, and none of them may be t0 to
        // t99.
        dao.save(bean("a", "t500", "track 500"));
        List<AudioBean> all = dao.getAll();
        assertEquals(401, all.size());
        for (AudioBean bean : all) {
            // substring(1) strips the leading "t" to recover the loop index, for example "t99"
            // gives 99.
            assertFalse(Integer.parseInt(bean.getTrackId().substring(1)) < 100);
        }
    }
}
