/*
 * Lets the user pick an audio file and sends it to one of three speech recognition engines, then
 * shows the recognized text or an error. onCreate wires the engine and language spinners. Picking
 * an engine updates engineType and rebuilds the language list from getLanguageModes. Picking a
 * language stores the matching LanguageMode. A tap on the file view passes a storage permission
 * check to openAudioPicker, whose result callback resolves the path, checks its suffix for the
 * current engine and calls startRecognition. startRecognition builds a new engine from engineType
 * and language and updates the views from its listener callbacks.
 */
package com.pridaria.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.syrador.arr.engine.AlibabaARREngine;
import com.syrador.arr.engine.BaseARREngine;
import com.syrador.arr.engine.MicrosoftARREngine;
import com.syrador.arr.engine.TencentARREngine;
import com.syrador.model.EngineType;
import com.syrador.model.LanguageMode;
import com.syrador.util.Storage;
import com.pridaria.R;
import com.pridaria.activity.base.BaseActivity;
import com.pridaria.model.LanguageList;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.utils.FileUtils;

import java.util.ArrayList;

public class AudioRecognizeActivity extends BaseActivity {
    private TextView recognitionHint;
    /**
     * Request code that onRequestPermissionsResult matches, so results for other requests go to
     * the superclass.
     */
    final private int permissionRequestCode = 1;
    private TextView recognitionText;
    private TextView audioFileText;
    private View loadingView;
    /**
     * Replaced on every startRecognition call; a previous engine is not reused.
     */
    private BaseARREngine engine;
    /**
     * Starts as the first engine type, which matches spinner position 0, so the first language
     * list is the one for the default branch of getLanguageModes.
     */
    private EngineType engineType = EngineType.Alibaba;
    private Spinner languageSpinner;
    /**
     * Set only by the language spinner's selection listener; startRecognition reads it, so it must
     * be set before a file is picked.
     */
    private LanguageMode language;

    /**
     * Registered as a field initializer so it exists before the activity is created, because
     * registerForActivityResult must run before the activity starts.
     */
    private ActivityResultLauncher<Intent> filePickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A cancelled picker returns no data Intent, so nothing happens.
                    if (result.getData() != null) {
                        String audioPath = Storage.getPathFromUri(
                                AudioRecognizeActivity.this, result.getData().getData());
                        // Storage.getPathFromUri gives null when the Uri can't be resolved to a
                        // path; the pick is then ignored with no message.
                        if (audioPath == null) {
                            return;
                        }
                        // Lower-cased so that, for example, "WAV" and "wav" pass the same check.
                        String suffix = FileUtils.getSuffix(audioPath);
                        suffix = suffix.toLowerCase();

                        boolean valid = true;
                        // Each engine type has its own accepted suffixes; a rejected file shows a
                        // toast listing them and clears valid.
                        if (EngineType.Tencent == engineType) {
                            if (!(suffix.endsWith("wav")
                                    || suffix.endsWith("pcm")
                                    || suffix.endsWith("mp3")
                                    || suffix.endsWith("aac"))) {
                                Toast.makeText(AudioRecognizeActivity.this,
                                        "腾讯引擎支持：wav/pcm/mp3/aac", Toast.LENGTH_SHORT)
                                        .show();
                                valid = false;
                            }
                        } else if (EngineType.Microsoft == engineType) {
                            if (!(suffix.endsWith("wav")
                                    || suffix.endsWith("pcm"))) {
                                Toast.makeText(AudioRecognizeActivity.this,
                                        "微软引擎支持：wav/pcm", Toast.LENGTH_SHORT)
                                        .show();
                                valid = false;
                            }
                        } else {
                            if (!(suffix.endsWith("wav")
                                    || suffix.endsWith("mp3")
                                    || suffix.endsWith("acc"))) {
                                Toast.makeText(AudioRecognizeActivity.this,
                                        "阿里引擎支持：wav/mp3/acc", Toast.LENGTH_SHORT)
                                        .show();
                                valid = false;
                            }
                        }

                        // The file name and music icon are shown only for files that passed the
                        // suffix check, so the label always names the last file sent to
                        // recognition.
                        if (valid) {
                            startRecognition(audioPath);
                            audioFileText.setText(com.pridaria.utils.FileUtils.extractFileName(audioPath));
                            audioFileText.setCompoundDrawablesWithIntrinsicBounds(null,
                                    AppCompatResources.getDrawable(
                                            AudioRecognizeActivity.this, R.drawable.veliteuisdk_ae_preview_music), null, null);
                        }
                    }
                }
            });

    /**
     * Language lists are chosen by engineType; any type other than the two named cases falls back
     * to the default list.
     */
    private ArrayList<LanguageMode> getLanguageModes() {
        switch (engineType) {
            case Tencent:
                return LanguageList.ASR_16K_LANGUAGES;
            case Microsoft:
                return LanguageList.LOCALE_LANGUAGES;
            default: {
                return LanguageList.DIALECTS;
            }
        }
    }

    /**
     * Labels are built in the same order as getLanguageModes returns them, so a spinner position
     * is also an index into that list, which the language listener relies on.
     */
    private void refreshLanguageSpinner() {
        ArrayList<LanguageMode> languageModes = getLanguageModes();
        ArrayList<String> strings = new ArrayList<>();
        for (LanguageMode mode : languageModes) {
            strings.add(mode.getName());
        }
        ArrayAdapter<String> commonAdapter = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, strings);
        commonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        languageSpinner.setAdapter(commonAdapter);
    }

    private void openAudioPicker() {
        // Opens the system document picker on external audio media and restricts it to audio MIME
        // types.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT,
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setDataAndType(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "audio/*");
        filePickerLauncher.launch(intent);
    }

    /**
     * Only the first engine type gets the language code in its constructor; every engine also gets
     * the LanguageMode through setLanguageMode after init.
     */
    private void startRecognition(String audioPath) {
        switch (engineType) {
            case Alibaba:
                engine = new AlibabaARREngine(language.getCode(),
                        "YOUR_ALIBABA_APP_KEY");
                break;
            case Tencent:
                engine = new TencentARREngine(
                        "YOUR_TENCENT_APP_ID",
                        "YOUR_TENCENT_SECRET_ID",
                        "YOUR_TENCENT_SECRET_KEY");
                break;
            case Microsoft:
                engine = new MicrosoftARREngine(
                        "YOUR_MICROSOFT_SUBSCRIPTION_KEY",
                        "eastasia");
                break;
        }
        // init runs before the language and listener are set and before recognizeFile, so the
        // engine is ready when the file is sent.
        engine.init(AudioRecognizeActivity.this);
        engine.setLanguageMode(language);
        // Success and error post their view changes through runOnUiThread, so the engine may call
        // them from a background thread.
        engine.setOnRecognizeListener(new BaseARREngine.OnRecognizeListener() {
            @Override
            public void onRecognizeStart() {
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRecognizeSuccess(String text) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recognitionText.setText(text);
                        recognitionText.setTextColor(Color.WHITE);
                        recognitionHint.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onRecognizeError(String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The error text is put after a fixed prefix and shown in red; success
                        // resets the color to white, so colors don't carry over between runs.
                        recognitionText.setText("识别出错：" + error);
                        recognitionText.setTextColor(Color.RED);
                        recognitionHint.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                    }
                });
            }
        });
        // Called last, so the listener is in place before any callback can fire.
        engine.recognizeFile(audioPath);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_recognize);
        // The left title-bar button acts like Back and then records the click for analytics.
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ((TextView) findViewById(R.id.tvTitle)).setText("录音文件识别");
        audioFileText = ((TextView) findViewById(R.id.select_audio));
        recognitionText = ((TextView) findViewById(R.id.voice_text));
        recognitionHint = ((TextView) findViewById(R.id.voice_text_holder));
        loadingView = findViewById(R.id.loading);

        // 引擎选择
        Spinner engineSpinner = ((Spinner) findViewById(R.id.engine_spinner));
        engineSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position and enum ordinal are compared so that reselecting the current engine
                // keeps the language list and selection; the switch maps positions 0, 1 and 2 to
                // the three types.
                if (engineType.ordinal() != position) {
                    switch (position) {
                        case 0:
                            engineType = EngineType.Alibaba;
                            break;
                        case 1:
                            engineType = EngineType.Tencent;
                            break;
                        case 2:
                            engineType = EngineType.Microsoft;
                            break;
                    }
                    // engineType is updated first so the rebuilt list comes from the new engine's
                    // languages.
                    refreshLanguageSpinner();
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // 语言选择
        languageSpinner = ((Spinner) findViewById(R.id.language_spinner));
        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The list is fetched again from the current engineType so the index lines up with
                // the adapter built by refreshLanguageSpinner.
                ArrayList<LanguageMode> languageModes = getLanguageModes();
                language = languageModes.get(position);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Fills the language spinner for the default engine type before any engine is chosen.
        refreshLanguageSpinner();
    }

    /**
     * Acts only for the select_audio view; other views are just recorded for analytics.
     */
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (R.id.select_audio == v.getId()) {
            // Runtime permission checks exist only from API 23; below that the picker opens at
            // once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // When the permission is missing the picker isn't opened here;
                    // onRequestPermissionsResult opens it once access is granted.
                    requestPermissions(new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE},
                            permissionRequestCode);
                } else {
                    openAudioPicker();
                }
            } else {
                openAudioPicker();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (permissionRequestCode == requestCode) {
            boolean pass = true;
            // Every returned result must be granted. With empty arrays the loop doesn't run and
            // pass stays true.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    pass = false;
                    break;
                }
            }
            // A denied request only ends the flow, with no message; the user can tap again to be
            // asked again.
            if (pass) {
                openAudioPicker();
            }
        } else {
            // Results for other request codes are passed to the superclass.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
