/*
 * Keeps the game's saved progress and settings in one private SharedPreferences file behind a
 * lazily created singleton. Callers take getInstance(), call init once with a Context, and then
 * use the getters and setters. Every setter commits at once. Sound is the only value also cached
 * in a field; the rest are read fresh each time.
 */
package com.quatevia.ragdollwars.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class UserData {

	private static UserData INSTANCE;

	private static final String PREFS_NAME = "RAGDOLL_DATA";

	private static final String LEVEL_KEY = "level";
	private static final String CHAR_KEY = "character";
	private static final String SOUND_KEY = "sound";
	private static final String GAMEPAD_KEY = "character";
	private static final String FIRST_RUN = "first";
	private static final String SCORE_KEY = "score";

	private static final String DEFAULT_LEVEL_KEY = "deflevel";
	private static final String DEFAULT_CHAR_KEY = "defchar";

	private static final String DEVICE_INFO = "devicetype";

	private static final String SHOW_ADS = "showads";
	private static final String SHOW_RATE = "showrate";

	private SharedPreferences mSettings;
	private SharedPreferences.Editor mEditor;
	private boolean mSoundEnabled;

	UserData() {
	}

	public static synchronized UserData getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new UserData();
		}
		return INSTANCE;
	}

	/**
	 * Only the first call binds the preferences and the editor, and later calls are ignored. It
	 * must run before any other instance method, since they all use mSettings or mEditor.
	 */
	public synchronized void init(Context pContext) {
		if (mSettings == null) {
			mSettings = pContext.getSharedPreferences(PREFS_NAME,
					Context.MODE_PRIVATE);
			mEditor = mSettings.edit();
			mSoundEnabled = mSettings.getBoolean(SOUND_KEY, true);
		}

	}

	/**
	 * Returns the cached flag stored under SOUND_KEY, default true on a fresh install; true means
	 * sound is on, as the menu's icon and the levels read it.
	 */
	public synchronized boolean isSoundEnabled() {
		return mSoundEnabled;
	}

	public synchronized void setSoundEnabled(boolean pEnableSound) {
		mSoundEnabled = pEnableSound;
		mEditor.putBoolean(SOUND_KEY, mSoundEnabled);
		mEditor.commit();

	}

	/**
	 * Each level's stars sit under a composed key; for example, dif 1, world 2, level 3 reads
	 * "level1_2_3". It returns 0 when the level was never saved.
	 */
	public synchronized int getLevelStars(int dif,int world, int level) {
		return mSettings.getInt(LEVEL_KEY + dif + "_" + world + "_" + level, 0);
	}

	/**
	 * Stars only ever rise: saving 2 over a stored 3 writes nothing.
	 */
	public synchronized void setLevelStars(int dif, int world,int level, int stars) {
		if (getLevelStars(dif,world, level) < stars) {
			mEditor.putInt(LEVEL_KEY + dif + "_" + world + "_" + level, stars);
			mEditor.commit();
		}
	}

	public synchronized int getDefaultLevel() {
		return mSettings.getInt(DEFAULT_LEVEL_KEY, 0);
	}

	public synchronized void setDefaultLevel(int level) {
		mEditor.putInt(DEFAULT_LEVEL_KEY, level);
		mEditor.commit();
	}

	public synchronized int getGamepadPos() {
		return mSettings.getInt(GAMEPAD_KEY, 0);
	}

	public synchronized void setGamepadPos(int pos) {
		mEditor.putInt(GAMEPAD_KEY, pos);
		mEditor.commit();
	}

	public synchronized boolean isHighEnd() {
		// Unset reads as 1, so it counts as high end until a type of 2 or more is saved.
		return mSettings.getInt(DEVICE_INFO, 1) < 2;
	}

	public synchronized void setDeviceType(int type) {
		mEditor.putInt(DEVICE_INFO, type);
		mEditor.commit();
	}

	public synchronized boolean showDeviceDialog() {
		// It reads 0 when unset, so it returns true until setDeviceType stores a nonzero type.
		return mSettings.getInt(DEVICE_INFO, 0) == 0;
	}

	public synchronized int getDefaultChar() {
		return mSettings.getInt(DEFAULT_CHAR_KEY, 0);
	}

	public synchronized void setDefaultChar(int character) {
		mEditor.putInt(DEFAULT_CHAR_KEY, character);
		mEditor.commit();
	}

	public synchronized boolean showAds() {
		// The counter rises on every call, so calls reading 0, 3, 6 and so on return true.
		int times = mSettings.getInt(SHOW_ADS, 0);
		mEditor.putInt(SHOW_ADS, times + 1);
		mEditor.commit();
		return times % 3 == 0;
	}

	public synchronized boolean showRateDialog() {
		// Once character 2 is unlocked the rate counter stops advancing.
		if (getCharStatus(2)) {
			return false;
		}
		int times = mSettings.getInt(SHOW_RATE, 0);
		mEditor.putInt(SHOW_RATE, times + 1);
		mEditor.commit();
		return times != 0 && times % 3 == 0;
	}

	public synchronized boolean getCharStatus(int character) {
		// Indices are remapped before the lookup: 3 reads slot 2, 4 reads slot 3, 2 reads slot 6,
		// and 0 and 1 are unchanged.
		if (character > 2) {
			character -= 1;
		} else if (character == 2) {
			character = 6;
		}
		return mSettings.getBoolean(CHAR_KEY + "_" + character, false);
	}

	public synchronized void setCharStatus(int character) {
		// Stores under the index exactly as given, without the remapping that getCharStatus
		// applies.
		mEditor.putBoolean(CHAR_KEY + "_" + character, true);
		mEditor.commit();
	}

	public synchronized int getScore() {
		return mSettings.getInt(SCORE_KEY, 0);
	}

	public synchronized void setScore(int score) {
		mEditor.putInt(SCORE_KEY, score);
		mEditor.commit();
	}

	public synchronized boolean firstRun() {
		// Returns true only once, then stores false.
		if (mSettings.getBoolean(FIRST_RUN, true)) {
			mEditor.putBoolean(FIRST_RUN, false);
			mEditor.commit();
			return true;
		}
		return false;
	}
	

}
