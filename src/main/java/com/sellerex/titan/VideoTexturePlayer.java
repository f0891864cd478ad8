/*
 * Logs calls but plays nothing. Each getter returns 0, false or null, and setSource always returns
 * false. Callers polling isPrepared or isPlaying never see true.
 */
package com.sellerex.titan;

import android.content.Context;
import android.util.Log;
import android.view.Surface;

import app.ui.OnCompletionListener;
import app.ui.OnPreparedListener;

public class VideoTexturePlayer {
	/**
	 * The context is ignored and no state is kept.
	 */
	public VideoTexturePlayer(Context mainActivityContext) {
	}

	/**
	 * Always null, so callers must tolerate the absence of an error message.
	 */
	public String getLastErrorMessage() {
		return null;
	}

	public long getDurationMs() {
		Log.d("VideoTexturePlayer", "getDurationMs()");
		return 0;
	}

	public long getCurrentPositionMs() {
		Log.d("VideoTexturePlayer", "getCurrentPositionMs()");
		return 0;
	}

	public int getVideoWidth() {
		Log.d("VideoTexturePlayer", "getVideoWidth()");
		return 0;
	}

	public int getVideoHeight() {
		Log.d("VideoTexturePlayer", "getVideoHeight()");
		return 0;
	}

	public boolean isPrepared() {
		Log.d("VideoTexturePlayer", "isPrepared()");
		return false;
	}

	public boolean isPlaying() {
		Log.d("VideoTexturePlayer", "isPlaying()");
		return false;
	}

	public void seekToMs(long paramLong) {
		Log.d("VideoTexturePlayer", String.format("seekToMs(%d)", paramLong));
	}

	/**
	 * The listener is not stored, so neither completion nor prepared callbacks ever fire.
	 */
	public void setOnCompletionListener(OnCompletionListener objPtr) {
	}

	public void setOnPreparedListener(OnPreparedListener objPtr) {
	}

	public void setLooping(boolean looping) {
		Log.d("VideoTexturePlayer", "setLooping(" + looping + ")");
	}

	public void prepare() {
		Log.d("VideoTexturePlayer", "prepare()");
	}

	/**
	 * Returns false whatever the path, and nothing is loaded or started.
	 */
	public boolean setSource(String videoPath, boolean startImmediately) {
		Log.d("VideoTexturePlayer", "setSource('" + videoPath + "', " + startImmediately + ")");
		return false;
	}

	public void pause() {
		Log.d("VideoTexturePlayer", "pause()");
	}

	public void play() {
		Log.d("VideoTexturePlayer", "play()");
	}

	public void stop() {
		Log.d("VideoTexturePlayer", "stop()");
	}

	public void setSurface(Surface surface) {
		Log.d("VideoTexturePlayer", "setSurface(surface)");
	}

	public void setVolume(float volume) {
		Log.d("VideoTexturePlayer", String.format("setVolume(%f)", volume));
	}

	public void release() {
		Log.d("VideoTexturePlayer", "release()");
	}
}
