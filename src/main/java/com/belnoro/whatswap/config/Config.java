/*
 * Caches one process-wide Parameters object, loaded through ParametersFacade on the first
 * getInstance call and reloaded only by refresh. Every getter reads that cached object, so values
 * saved elsewhere appear only after refresh runs.
 */
package com.belnoro.whatswap.config;

import com.belnoro.whatswap.config.beans.Parameters;
import com.belnoro.whatswap.config.dao.ParametersFacade;

public class Config {

    private static Config instance;
    private Parameters parameters;

    /**
     * Created lazily with no locking, and creating it already reads storage and preferences.
     */
    public static Config getInstance(){
        if (instance == null)
            instance = new Config();
        return instance;
    }

    private Config(){
        this.parameters = ParametersFacade.getInstance().get();
    }

    public String getSource(){
        return parameters.getSource();
    }

    public String getDestination(){
        return parameters.getDestination();
    }

    public boolean isDeleting(){
        return parameters.isDelete();
    }

    public int getInterval(){
        return parameters.getInterval();
    }

    /**
     * Call after saving so later reads, such as the media flags behind the copy chain, show the
     * new values.
     */
    public void refresh(){
        this.parameters = ParametersFacade.getInstance().get();
    }

    /**
     * May be null when the DAO found no storage volume; the other getters dereference it directly.
     */
    public Parameters getParameters(){
        return this.parameters;
    }

    public boolean isStarted(){
        return this.parameters.isStarted();
    }

    public boolean isImages(){
        return this.parameters.isImages();
    }

    public boolean isVideos(){
        return this.parameters.isVideos();
    }

    public boolean isAudio(){
        return this.parameters.isAudio();
    }

    public boolean isVoiceNotes(){
        return this.parameters.isVoiceNotes();
    }

    public boolean isAllSetted(){
        return isImages()  && isAudio() && isVideos () && isVoiceNotes();
    }
}
