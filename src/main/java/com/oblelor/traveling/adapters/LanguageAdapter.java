/*
 * List adapter that shows one row per phrase, pairing id_1 and id_2 text with their phonetic
 * lines, and plays the matching id_sound_2 raw resource when the row's sound control is tapped.
 * The lists are indexed by the same position, with the row count taken from id_1. Playback happens
 * on a new thread through synchronized play and stop, which share the one mMediaPlayer field, so
 * each tap releases the previous player before starting the next.
 */
package com.oblelor.traveling.adapters;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.oblelor.traveling.R;

import java.util.List;

public class LanguageAdapter extends BaseAdapter {
    private Context context;
    private List<String> id_1;
    private List<String> id_2;
    private List<String> id_phonetic_1;
    private List<String> id_phonetic_2;
    private List<Integer> id_sound_2;
    /**
     * Created unused; the first play releases it through stop before building the real player.
     */
    public MediaPlayer mMediaPlayer = new MediaPlayer();

    public LanguageAdapter(Context context, List<String> items1, List<String> items2, List<String> phonetic1, List<String> phonetic2, List<Integer> sounds2) {
        this.context = context;
        this.id_1 = items1;
        this.id_2 = items2;
        this.id_phonetic_1 = phonetic1;
        this.id_phonetic_2 = phonetic2;
        this.id_sound_2 = sounds2;
    }

    public int getCount() {
        // id_2 and both phonetic lists must hold at least this many entries, or getView throws for
        // the later rows.
        return this.id_1.size();
    }

    public String getItem(int position) {
        return this.id_1.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView;
        // Inflate only when the list gives no recycled row; otherwise reuse it and refill its
        // text.
        if (convertView == null) {
            rowView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.language_adapter_list, parent, false);
        } else {
            rowView = convertView;
        }
        TextView item1View = rowView.findViewById(R.id.language_list_item_id_1);
        TextView item2View = rowView.findViewById(R.id.language_list_item_id_2);
        TextView phonetic1View = rowView.findViewById(R.id.language_list_item_phonetic_id_1);
        TextView phonetic2View = rowView.findViewById(R.id.language_list_item_phonetic_id_2);
        item1View.setText(this.id_1.get(position));
        item2View.setText(this.id_2.get(position));
        phonetic1View.setText(this.id_phonetic_1.get(position));
        phonetic2View.setText(this.id_phonetic_2.get(position));
        // A fresh listener is set on every bind, so a recycled row plays the sound for its current
        // position, not the one it first showed.
        rowView.findViewById(R.id.clickSound).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A null or empty sound list, or a null entry at this position, shows a
                // placeholder toast instead of playing.
                if (LanguageAdapter.this.id_sound_2 != null && !LanguageAdapter.this.id_sound_2.isEmpty() && LanguageAdapter.this.id_sound_2.get(position) != null) {
                    // Only play when the ringer is in normal mode
                    switch (((AudioManager) LanguageAdapter.this.context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode()) {
                        // Silent and vibrate both only prompt the user to turn sound on.
                        case AudioManager.RINGER_MODE_SILENT:
                            Toast.makeText(LanguageAdapter.this.context, "Please turn on the sound", Toast.LENGTH_SHORT).show();
                            return;
                        case AudioManager.RINGER_MODE_VIBRATE:
                            Toast.makeText(LanguageAdapter.this.context, "Please turn on the sound", Toast.LENGTH_SHORT).show();
                            return;
                        case AudioManager.RINGER_MODE_NORMAL:
                            // Playback runs off the UI thread; MediaPlayer.create prepares the
                            // clip synchronously, which would otherwise block the list.
                            new Thread(new Runnable() {
                                public void run() {
                                    LanguageAdapter.this.play(LanguageAdapter.this.context, LanguageAdapter.this.id_sound_2.get(position));
                                }
                            }).start();
                            return;
                        default:
                            return;
                    }
                } else {
                    Toast.makeText(LanguageAdapter.this.context, "Developing", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return rowView;
    }

    public synchronized void play(Context context, int resId) {
        // Releasing first means rapid taps never leave two clips playing; the lock makes that hold
        // across threads.
        stop();
        this.mMediaPlayer = MediaPlayer.create(context, resId);
        this.mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Releases the player once the clip ends, leaving mMediaPlayer null, unless a
                // later tap has already replaced it.
                synchronized (LanguageAdapter.this) {
                    if (LanguageAdapter.this.mMediaPlayer == mediaPlayer) {
                        LanguageAdapter.this.stop();
                    }
                }
            }
        });
        // The completion listener is set before start, so even a very short clip is released when
        // it ends.
        this.mMediaPlayer.start();
    }

    public synchronized void stop() {
        // Null after a completed or replaced clip, so calling stop twice does nothing more.
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.release();
            this.mMediaPlayer = null;
        }
    }
}
