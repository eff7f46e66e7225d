/*
 * Plays the beep sound resource while the beep preference is on, and the preference counts as on
 * when it was never set.
 */
package com.raltazo.iweight.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.raltazo.iweight.R;
import com.raltazo.iweight.config.UserConfig;

/**
 * Plays the measurement sound while the BEEP_STATUS_KEY preference is on.
 */
public class AudioPlayUtil {
    private MediaPlayer mMediaPlayer;

    public void playMusic(Context context) {
        if (!(boolean) SPUtils.get(context, UserConfig.BEEP_STATUS_KEY, true)) {
            return;
        }
        // The previous player is released before a new one is made, so each instance holds at most
        // one MediaPlayer.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = MediaPlayer.create(context, R.raw.beep);
        // MediaPlayer.create returns null when it cannot build a player, and the start is skipped
        // in that case.
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }
}
