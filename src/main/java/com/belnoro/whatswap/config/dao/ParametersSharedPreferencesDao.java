/*
 * Stores Parameters as separate SharedPreferences entries and rebuilds them on read, using a
 * default for any entry that is missing. The default source and destination depend on the storage
 * volumes StorageUtils reports, so get returns nothing unless there is both a non-removable and a
 * removable volume. save and update write the same keys in the same way.
 */
package com.belnoro.whatswap.config.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.belnoro.whatswap.WhatSwapApplication;
import com.belnoro.whatswap.config.beans.Parameters;
import com.belnoro.whatswap.utils.StorageUtils;

/**
 * Every method uses the preference file "com.belnoro.whatswap". The KEY_ constants are the stored
 * names, so renaming one drops existing saved values.
 */
public class ParametersSharedPreferencesDao implements IParametersDao {

    /**
     * Used only to open the preference file; ParametersFacade passes the application context and
     * ConfigActivity passes itself.
     */
    private final Context context;

    public static final String KEY_INTERVAL = "interval";
    public static final String KEY_DELETING = "deleting";
    public static final String KEY_STARTED = "started";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_DESTINATION = "destination";
    public static final String KEY_IMAGES = "images";
    public static final String KEY_VOICE_NOTES = "voice_notes";
    public static final String KEY_VIDEOS = "videos";
    public static final String KEY_AUDIO = "audio";

    public ParametersSharedPreferencesDao(final Context context) {
        super();
        this.context = context;
    }

    @Override
    public long save(Parameters parameters) {

        final SharedPreferences prefs =
                context.getSharedPreferences("com.belnoro.whatswap", Context.MODE_PRIVATE);

        final SharedPreferences.Editor editor = prefs.edit();

        editor.putString(KEY_SOURCE, parameters.getSource());
        editor.putString(KEY_DESTINATION,parameters.getDestination());
        editor.putInt(KEY_INTERVAL,parameters.getInterval());
        editor.putBoolean(KEY_DELETING,parameters.isDelete());
        editor.putBoolean(KEY_STARTED,parameters.isStarted());
        editor.putBoolean(KEY_IMAGES,parameters.isImages());
        editor.putBoolean(KEY_VIDEOS,parameters.isVideos());
        editor.putBoolean(KEY_AUDIO,parameters.isAudio());
        editor.putBoolean(KEY_VOICE_NOTES,parameters.isVoiceNotes());

        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a get right after this sees the new values, but no write failure comes back.
        editor.apply();

        // Constant 0 whatever happens.
        return 0;
    }

    @Override
    public boolean update(Parameters parameters) {

        final SharedPreferences prefs =
                context.getSharedPreferences("com.belnoro.whatswap", Context.MODE_PRIVATE);

        final SharedPreferences.Editor editor = prefs.edit();

        editor.putString(KEY_SOURCE, parameters.getSource());
        editor.putString(KEY_DESTINATION,parameters.getDestination());
        editor.putInt(KEY_INTERVAL,parameters.getInterval());
        editor.putBoolean(KEY_DELETING,parameters.isDelete());
        editor.putBoolean(KEY_STARTED,parameters.isStarted());
        editor.putBoolean(KEY_IMAGES,parameters.isImages());
        editor.putBoolean(KEY_VIDEOS,parameters.isVideos());
        editor.putBoolean(KEY_AUDIO,parameters.isAudio());
        editor.putBoolean(KEY_VOICE_NOTES,parameters.isVoiceNotes());

        editor.apply();

        // Always true; apply gives no result to check.
        return true;
    }

    @Override
    public Parameters get() {

        StorageUtils.StorageInfo rootAndroid = WhatSwapApplication.getStorageUtils().getFirstNonRemovableStorage();
        StorageUtils.StorageInfo sdcard = WhatSwapApplication.getStorageUtils().getFirstRemovableStorage();

        // This check comes before the preferences are read, so saved source and destination are
        // also ignored when either volume is missing.
        if(rootAndroid == null || sdcard == null){
            return null;
        }

        Parameters parameters = new Parameters();

        final SharedPreferences prefs =
                context.getSharedPreferences("com.belnoro.whatswap", Context.MODE_PRIVATE);

        // Example: a non-removable path of /storage/emulated/0 gives
        // /storage/emulated/0/WhatsApp/Media, used only when no source was saved.
        String defaultSource = rootAndroid.path + "/WhatsApp/Media";
        parameters.setSource(prefs.getString(KEY_SOURCE, defaultSource));

        // With the removable volume at /mnt/sd, the default is /mnt/sd/WhatsApp.
        String defaultDestination = sdcard.path + "/WhatsApp";
        parameters.setDestination(prefs.getString(KEY_DESTINATION, defaultDestination));

        // With nothing saved: interval 10, no deleting, not started, and all four media types on.
        parameters.setInterval(prefs.getInt(KEY_INTERVAL, 10));
        parameters.setDelete(prefs.getBoolean(KEY_DELETING, false));
        parameters.setStarted(prefs.getBoolean(KEY_STARTED, false));

        parameters.setImages(prefs.getBoolean(KEY_IMAGES, true));
        parameters.setVideos(prefs.getBoolean(KEY_VIDEOS, true));
        parameters.setAudio(prefs.getBoolean(KEY_AUDIO, true));
        parameters.setVoiceNotes(prefs.getBoolean(KEY_VOICE_NOTES, true));

        return parameters;
    }
}
