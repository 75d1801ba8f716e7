/*
 * Shows one album's tracks as a single-choice list in a dialog built in code. showAlbum fetches
 * the album, copies it into tracks, builds the row titles with locked tracks marked, checks the
 * given track and shows the dialog. A tap passes that same tracks list to AudioPlayerManager as
 * the play list and plays the tapped position, so row positions and tracks indexes must stay
 * aligned.
 */
package com.pelraria.busniess.listening.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.busniess.listening.bean.AudioBean;
import com.pelraria.busniess.listening.player.AudioPlayerManager;
import com.pelraria.busniess.listening.request.ListeningRequest;
import com.pelraria.haibu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The album's tracks; picking one makes the album the play list and plays it.
 */
public class AlbumListDialog extends Dialog {

    private final Activity activity;
    private final ListView listView;
    /**
     * Filled only by showAlbum; each row position indexes into it.
     */
    private final List<AudioBean> tracks = new ArrayList<>();

    public AlbumListDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setTitle(R.string.listening_album_list);
        listView = new ListView(activity);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position matches the tracks index because the titles were built from tracks in
                // the same order.
                AudioPlayerManager.getInstance().setPlayList(tracks);
                AudioPlayerManager.getInstance().play(position);
                dismiss();
            }
        });
        setContentView(listView);
    }

    public void showAlbum(String albumId, final String trackId) {
        ListeningRequest.loadAlbumTracks(albumId, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                List<AudioBean> album = ListeningRequest.parseTracks(response);
                // A failed or unsuccessful answer shows the load-failed toast; an empty album
                // still opens the dialog with no rows.
                if (album == null) {
                    onFailure(response);
                    return;
                }
                // Checked before any view is touched, so no dialog is shown over a finishing
                // activity.
                if (activity.isFinishing()) {
                    return;
                }
                tracks.clear();
                tracks.addAll(album);
                List<String> titles = new ArrayList<>();
                int checked = -1;
                for (AudioBean track : tracks) {
                    if (TextUtils.equals(track.getTrackId(), trackId)) {
                        // Taken before the title is added, so it equals the index this track gets.
                        // If the id appears twice the last match wins, and it stays -1 when the id
                        // is absent.
                        checked = titles.size();
                    }
                    titles.add(AudioPlayerManager.isLocked(track)
                            ? activity.getString(R.string.listening_album_locked, track.getTitle()) : track.getTitle());
                }
                listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, titles));
                listView.setItemChecked(checked, true);
                show();
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.show(R.string.listening_load_failed);
            }
        });
    }
}
