/*
 * Lets the user pick which speech-to-text engine Speech2TextEngine should use. When the view is
 * created, the radio group is checked to match the engine currently in use, and the radio listener
 * records later taps in a field. Nothing is applied until confirm, which sets that engine together
 * with the default language from ASRLanguageFragment.getDefaultLanguage and then goes back. Cancel
 * goes back and leaves the engine unchanged.
 */
package com.pridaria.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syrador.asr.Speech2TextEngine;
import com.syrador.model.EngineType;
import com.pridaria.R;

public class ASREngineFragment extends Fragment {
    /**
     * Holds the pending choice. It is set to the engine in use when the view is created, and the
     * radio listener changes it. Confirming without touching the group applies that engine.
     */
    private EngineType engineType = EngineType.Alibaba;

    /**
     * Maps the engine currently in use to the id of its radio button, so the group opens on the
     * active engine; for example Tencent maps to R.id.engine_tencent.
     */
    private int getCheckedEngineId() {
        int id;
        switch (Speech2TextEngine.INSTANCE.getCurrentType()) {
            case Alibaba:
                id = R.id.engine_alibaba;
                break;
            case Tencent:
                id = R.id.engine_tencent;
                break;
            case Microsoft:
                id = R.id.engine_microsoft;
                break;
            default:
                // -1 leaves the radio group without a selection
                id = -1;
                break;
        }
        return id;
    }

    public static ASREngineFragment newInstance() {
        Bundle args = new Bundle();

        ASREngineFragment fragment = new ASREngineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_asr_engine, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(R.string.text_asr_engine);
        view.findViewById(R.id.ivCancel).setOnClickListener(v -> getActivity().onBackPressed());
        view.findViewById(R.id.ivSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching engine also resets the language to the first entry of that engine's
                // list, because each engine reads its languages from a separate list.
                Speech2TextEngine.INSTANCE.setCurrentEngine(getActivity(), engineType, ASRLanguageFragment.getDefaultLanguage(engineType));
                getActivity().onBackPressed();
            }
        });
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.engine_group);
        // These two calls run before the listener is attached, so the initial check does not call
        // the listener; the field is synced by hand on the line above it.
        engineType = Speech2TextEngine.INSTANCE.getCurrentType();
        radioGroup.check(getCheckedEngineId());
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids matching no engine leave the previous choice in place.
                if (R.id.engine_alibaba == checkedId) {
                    engineType = EngineType.Alibaba;
                } else if (R.id.engine_tencent == checkedId) {
                    engineType = EngineType.Tencent;
                } else if (R.id.engine_microsoft == checkedId) {
                    engineType = EngineType.Microsoft;
                }
            }
        });
    }

}
