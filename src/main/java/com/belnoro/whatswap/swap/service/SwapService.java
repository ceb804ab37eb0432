/*
 * Runs repeated background copying as an Android service. Each start builds a chain of filtering
 * copiers from the Config flags. It then schedules a single-thread task that runs one second later
 * and then every configured interval in seconds, copying from the source to the destination
 * through that chain. Destroying the service shuts the schedule down.
 */
package com.belnoro.whatswap.swap.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.belnoro.whatswap.config.Config;
import com.belnoro.whatswap.swap.CopyClass;
import com.belnoro.whatswap.swap.decorator.CopyAll;
import com.belnoro.whatswap.swap.decorator.CopyAudio;
import com.belnoro.whatswap.swap.decorator.CopyImages;
import com.belnoro.whatswap.swap.decorator.CopyVideo;
import com.belnoro.whatswap.swap.decorator.CopyVoice;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SwapService extends Service {
    ScheduledExecutorService scheduledExecutorService;
    CopyClass copyClass;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        copyClass = createCopyChain();
        // A new start replaces the schedule of the one before.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
        }
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // The interval is read once per start and must be positive, or scheduleAtFixedRate throws
        // IllegalArgumentException. On a single thread the runs never overlap; a slow run delays
        // the next one.
        scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Paths are read on every run, so changing them takes effect without a restart.
                File sourceLocation= new File (Config.getInstance().getSource());
                File destinationLocation= new File (Config.getInstance().getDestination());
                try {
                    copyClass.copyFile(sourceLocation, destinationLocation);
                } catch (IOException e) {
                    // Catching here keeps the failure from escaping run; an exception that escaped
                    // would cancel all later runs.
                    e.printStackTrace();
                }
            }
        }, 1, Config.getInstance().getInterval(), TimeUnit.SECONDS);

        // Asks the system to recreate the service after it is killed, which calls onStartCommand
        // again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the schedule; a copy already running finishes first.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
        }
    }

    private CopyClass createCopyChain() {
        // Each enabled flag wraps the chain built so far, so the first filter added runs innermost
        // and first. For example, with images and audio enabled the chain is
        // CopyAll(CopyAudio(CopyImages(null))), and with no flags set CopyAll receives null.
        CopyClass copyClass = null;

        if (Config.getInstance().isImages()) {
            copyClass = new CopyImages(copyClass);
        }

        if (Config.getInstance().isVideos()){
            copyClass = new CopyVideo(copyClass);
        }

        if (Config.getInstance().isAudio()) {
            copyClass = new CopyAudio(copyClass);
        }

        if (Config.getInstance().isVoiceNotes()) {
            copyClass = new CopyVoice(copyClass);
        }

        return new CopyAll(copyClass);
    }
}
