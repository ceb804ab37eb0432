/*
 * Plain mutable bean with no logic of its own: each getter returns what the matching setter last
 * stored, with no checks or copies. A new object starts with null folders, interval 0 and every
 * flag false. SettingsTest saves one through ParametersFacade and reads its values back through
 * Config.
 */
package com.belnoro.whatswap.config.beans;

/**
 * The stored settings: folders, copy interval in seconds, delete choice, running state and the
 * four media kinds.
 */
public class Parameters {

    private String source;
    private String destination;
    /**
     * Any int is kept as given, zero and negatives included.
     */
    private int interval;
    private boolean delete;
    /**
     * Stored like the other flags; this object only records it and starts or stops nothing.
     */
    private boolean started;
    private boolean images;
    private boolean videos;
    private boolean audio;
    private boolean voiceNotes;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public boolean isImages() {
        return images;
    }

    public void setImages(boolean images) {
        this.images = images;
    }

    public boolean isVideos() {
        return videos;
    }

    public void setVideos(boolean videos) {
        this.videos = videos;
    }

    public boolean isAudio() {
        return audio;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    public boolean isVoiceNotes() {
        return voiceNotes;
    }

    public void setVoiceNotes(boolean voiceNotes) {
        this.voiceNotes = voiceNotes;
    }
}
