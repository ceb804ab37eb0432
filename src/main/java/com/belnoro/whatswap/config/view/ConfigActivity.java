/*
 * Settings screen for the copy job. On creation it checks for a removable volume, then fills the
 * views from Config; getParameterValues turns edits into Parameters, save writes them and
 * Config.refresh reads them back. The toggle starts or stops SwapService after saving, and any
 * checkbox or radio change while it is on turns it off, which stops the service. Run now saves the
 * current choices and copies once through RunCopyAsyncTask with a decorator chain built from the
 * refreshed flags.
 */
package com.belnoro.whatswap.config.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.belnoro.androidlib.util.Util;
import com.belnoro.whatswap.R;
import com.belnoro.whatswap.WhatSwapApplication;
import com.belnoro.whatswap.config.Config;
import com.belnoro.whatswap.config.async.RunCopyAsyncTask;
import com.belnoro.whatswap.config.beans.Parameters;
import com.belnoro.whatswap.config.dao.IParametersDao;
import com.belnoro.whatswap.config.dao.ParametersSharedPreferencesDao;
import com.belnoro.whatswap.swap.CopyClass;
import com.belnoro.whatswap.swap.decorator.CopyAll;
import com.belnoro.whatswap.swap.decorator.CopyAudio;
import com.belnoro.whatswap.swap.decorator.CopyImages;
import com.belnoro.whatswap.swap.decorator.CopyVideo;
import com.belnoro.whatswap.swap.decorator.CopyVoice;
import com.belnoro.whatswap.swap.service.SwapService;

public class ConfigActivity extends Activity {

    /**
     * Its checked state mirrors whether SwapService is running, and its listener is the only place
     * this class starts or stops the service.
     */
    private ToggleButton btnSaveStop;
    private Button btnRunNow;
    private TextView txtSource;
    private TextView txtDestination;
    private RadioGroup groupDeleteAfterCopy;
    private RadioGroup groupInterval;
    private CheckBox checkImages;
    private CheckBox checkVideos;
    private CheckBox checkAudio;
    private CheckBox checkVoiceNotes;
    /**
     * Loaded in createAdsense and shown only through showAdsense, when OK is pressed in
     * showDialog.
     */
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.config);

        this.txtSource = findViewById(R.id.txtOrigem);
        this.txtDestination = findViewById(R.id.txtDestino);
        this.groupDeleteAfterCopy = findViewById(R.id.groupApagarAposCopiar);
        this.groupInterval = findViewById(R.id.groupIntervalo);
        this.btnSaveStop = findViewById(R.id.btnSalvarParar);
        this.checkImages = findViewById(R.id.checkImages);
        this.checkVideos = findViewById(R.id.checkVideos);
        this.checkAudio = findViewById(R.id.checkAudio);
        this.checkVoiceNotes = findViewById(R.id.checkVoiceNotes);
        this.btnRunNow = findViewById(R.id.btnRunNow);

        createAdsense();

        // Without a removable volume, the dialog finishes the activity on OK and loadParameters
        // never runs, so Run now gets no listener.
        if(!WhatSwapApplication.getStorageUtils().hasStorageRemovable()) {
            showDialog(getString(R.string.warning),getString(R.string.naoFoiPossivelLocalizarSdcard));

        }else {

            txtSource.setText(Config.getInstance().getSource());
            txtDestination.setText(Config.getInstance().getDestination());

            Parameters parameters = Config.getInstance().getParameters();
            loadParameters(parameters);
        }
    }

    /**
     * Checkbox listeners are attached only after the boxes are set, and radio listeners only in
     * onResume, so setting stored values here never switches the toggle off.
     */
    private void loadParameters(Parameters parameters) {

        // Null when the DAO found no storage; the views then keep their layout defaults.
        if(parameters == null){
            return;
        }

        // Interval

        int qtyElements = groupInterval.getChildCount();

        for(int i=0; i < qtyElements; i++){
            RadioButton rb = (RadioButton) groupInterval.getChildAt(i);

            // Each child must be a RadioButton with a numeric String tag, or the cast or parseInt
            // throws.
            String value = (String)rb.getTag();

            // Example: the default interval 10 checks the button tagged "10"; if no tag matches,
            // this loop checks nothing, yet getParameterValues later needs a checked button.
            if(Integer.parseInt(value) == parameters.getInterval()){
                rb.setChecked(true);
                break;
            }
        }

        // Delete

        qtyElements = groupDeleteAfterCopy.getChildCount();

        for(int i=0; i < qtyElements; i++){
            RadioButton rb = (RadioButton) groupDeleteAfterCopy.getChildAt(i);

            String value = (String)rb.getTag();

            // parseBoolean returns true only for "true", ignoring case, so a stored false matches
            // the first button with any other tag.
            if(Boolean.parseBoolean(value) == parameters.isDelete()){
                rb.setChecked(true);
                break;
            }
        }

        checkImages.setChecked(parameters.isImages());

        checkVideos.setChecked(parameters.isVideos());

        checkAudio.setChecked(parameters.isAudio());

        checkVoiceNotes.setChecked(parameters.isVoiceNotes());

        checkImages.setOnCheckedChangeListener(new WhatsCheckedChange());
        checkVideos.setOnCheckedChangeListener(new WhatsCheckedChange());
        checkAudio.setOnCheckedChangeListener(new WhatsCheckedChange());
        checkVoiceNotes.setOnCheckedChangeListener(new WhatsCheckedChange());

        // Saves the current choices with started false before copying, so Config.refresh has
        // already updated the media flags the chain reads.
        btnRunNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Parameters parameters = getParameterValues(false);
                save(parameters);

                // Builds the CopyClass chain from the refreshed Config.
                CopyClass copyClass = createCopyChain();

                new RunCopyAsyncTask() {

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();

                        // Shown on the UI thread before doInBackground starts; the field belongs
                        // to RunCopyAsyncTask.
                        progressBar = ProgressDialog.show(ConfigActivity.this,
                                getString(R.string.aguarde),
                                getString(R.string.copiandoArquivos));

                    }

                    @Override
                    protected void onProgressUpdate(Integer... values) {
                        super.onProgressUpdate(values);
                        // Example: a published 3 gives "3 " followed by the arquivosCopiados
                        // string.
                        progressBar.setMessage(
                                values[0] + " " + getString(R.string.arquivosCopiados));
                    }

                    @Override
                    protected void onPostExecute(Integer integer) {
                        super.onPostExecute(integer);
                        progressBar.dismiss();
                        // The count comes from WhatSwapApplication.numberOfMessages, not from the
                        // task result, which is null. It is reset to 0 so the next run starts from
                        // zero. A failed copy shows its error instead.
                        if (error != null) {
                            Util.showMessage(ConfigActivity.this, getString(R.string.warning), error.getMessage());
                        } else {
                            Util.showMessage(ConfigActivity.this, getString(R.string.sucesso),
                                    WhatSwapApplication.numberOfMessages + getString(R.string.arquivosCopiadosSdcard));
                        }
                        WhatSwapApplication.numberOfMessages = 0;
                    }

                }.execute(copyClass);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs before this method attaches the toggle listener, so on the first resume, matching
        // the toggle to the service state does not start or stop the service.
        checkServiceRunning();

        btnSaveStop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonVw, boolean isChecked) {

                if(isChecked){

                    // Saves with started true before starting the service; the dialog that follows
                    // closes the activity on OK.
                    Parameters parameters = getParameterValues(true);
                    save(parameters);

                    Intent intent = new Intent(ConfigActivity.this, SwapService.class);
                    startService(intent);

                    showDialog(getString(R.string.app_name),
                            getString(R.string.whatsSwapIniciado));

                }else {
                    // The service is stopped before started false is saved, and the copied-file
                    // counter is reset below.
                    Intent intent = new Intent(ConfigActivity.this, SwapService.class);
                    stopService(intent);

                    Parameters parameters = getParameterValues(false);
                    save(parameters);

                    Toast.makeText(ConfigActivity.this,
                            getString(R.string.whatsSwapParado),Toast.LENGTH_SHORT).show();

                    WhatSwapApplication.numberOfMessages = 0;
                }
            }
        });

        // Attached here rather than in loadParameters, after onCreate has already set the stored
        // choices.
        groupDeleteAfterCopy.setOnCheckedChangeListener(new WhatsRadioChange());
        groupInterval.setOnCheckedChangeListener(new WhatsRadioChange());
    }

    private void checkServiceRunning() {
        btnSaveStop.setChecked(
                    Util.isServiceRunning(this, SwapService.class));
    }

    /**
     * Builds Parameters from the widgets only, without setting source or destination, so save
     * writes whatever Parameters holds for them by default. Each radio group needs a checked
     * button, because the -1 returned when none is checked makes findViewById return null.
     */
    private Parameters getParameterValues(boolean started){

        int intervalId = groupInterval.getCheckedRadioButtonId();
        RadioButton intervalSelected = findViewById(intervalId);
        // Tags must be Strings holding an integer for interval and true or false for delete; any
        // other delete tag reads as false.
        String strInterval = (String)intervalSelected.getTag();
        int interval = Integer.parseInt(strInterval);

        int deleteId = groupDeleteAfterCopy.getCheckedRadioButtonId();
        RadioButton deleteSelected = findViewById(deleteId);
        String strDelete =(String)deleteSelected.getTag();
        boolean delete = Boolean.parseBoolean(strDelete);

        Parameters parameters = new Parameters();
        parameters.setInterval(interval);
        parameters.setDelete(delete);
        parameters.setStarted(started);
        parameters.setImages(checkImages.isChecked());
        parameters.setVideos(checkVideos.isChecked());
        parameters.setAudio(checkAudio.isChecked());
        parameters.setVoiceNotes(checkVoiceNotes.isChecked());

        return parameters;
    }

    /**
     * Writes through a new DAO bound to this activity, not the facade's, then reloads Config;
     * apply has already updated the in-memory preferences, so the reload sees the new values.
     */
    private void save(Parameters parameters){
        final IParametersDao iParametersDao =
                new ParametersSharedPreferencesDao(this);

        iParametersDao.save(parameters);
        Config.getInstance().refresh();
    }

    /**
     * Any radio change while the toggle is on unchecks it, which runs the toggle listener: the
     * service stops and the edited values are saved with started false.
     */
    private class WhatsRadioChange implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            if(btnSaveStop.isChecked()){
                Toast.makeText(ConfigActivity.this,
                        getString(R.string.configuracoesAlteradas),Toast.LENGTH_SHORT).show();
                btnSaveStop.setChecked(false);
            }
        }
    }

    /**
     * Same rule as WhatsRadioChange, for the media checkboxes.
     */
    private class WhatsCheckedChange implements CompoundButton.OnCheckedChangeListener{

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            if( btnSaveStop.isChecked() ){
                Toast.makeText(ConfigActivity.this,
                        getString(R.string.configuracoesAlteradas),Toast.LENGTH_SHORT).show();
                btnSaveStop.setChecked(false);
            }
        }
    }

    /**
     * Requests an interstitial for later and a banner for R.id.adView, both with test devices
     * registered.
     */
    private void createAdsense(){

        interstitial = new InterstitialAd(this);
        // Settings for an interstitial
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Registers the test device
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.testDevice))
                .build();

        // Load the interstitial
        interstitial.loadAd(adRequest);

        // Banner
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequestBanner = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice(getString(R.string.testDevice))
                .build();
        mAdView.loadAd(adRequestBanner);

    }

    public void showAdsense() {
        // Does nothing when the interstitial has not finished loading.
        if ( interstitial != null && interstitial.isLoaded() ) {
            interstitial.show();
        }
    }

    /**
     * Cannot be cancelled, so OK is the only way out, and it offers the interstitial and then
     * finishes the activity.
     */
    private void showDialog(String title, String msg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setNeutralButton(getString(R.string.ok),
                new DialogInterface.OnClickListener(){

                    public void onClick(DialogInterface dialog,
                                        int id) {
                        showAdsense();
                        finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Wraps each enabled type around the chain so far, in the order images, videos, audio, voice
     * notes, with CopyAll outermost. Example: with only images and audio on, the result is
     * CopyAll(CopyAudio(CopyImages(null))); with none on, it is CopyAll(null).
     */
    private CopyClass createCopyChain() {

        CopyClass copy = null;

        if(Config.getInstance().isImages()){
            copy = new CopyImages(copy);
        }

        if(Config.getInstance().isVideos()){
            copy = new CopyVideo(copy);
        }

        if(Config.getInstance().isAudio()){
            copy = new CopyAudio(copy);
        }

        if(Config.getInstance().isVoiceNotes()){
            copy = new CopyVoice(copy);
        }

        return new CopyAll(copy);
    }
}
