/*
 * Shows the languages of one engine in a horizontal list and applies the chosen one to
 * Speech2TextEngine when the user confirms. The engine comes from updateEngineType, which must be
 * called before the view is created, because getLanguageList switches on engineType. Tapping an
 * item only stores it in a field. Confirm hands that item to setCurrentLanguage and goes back,
 * while cancel goes back without applying anything. getDefaultLanguage is static and is also used
 * by the engine screen when the engine changes.
 */
package com.pridaria.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrador.asr.Speech2TextEngine;
import com.syrador.model.EngineType;
import com.syrador.model.LanguageMode;
import com.pridaria.R;
import com.pridaria.adapter.ASRLanguageAdapter;
import com.pridaria.listener.OnItemClickListener;
import com.pridaria.model.LanguageList;

import java.util.ArrayList;

public class ASRLanguageFragment extends Fragment {
    /**
     * Language that confirm applies. It is set by updateEngineType, then reset when the view is
     * created, then changed by each item tap.
     */
    private LanguageMode language;
    private EngineType engineType;
    /**
     * Position in the engine's list to highlight. It drops to 0 whenever the engine changes.
     */
    private int languageIndex;

    /**
     * Returns the first entry of the engine's list. Alibaba, and any type not named here, falls
     * back to DIALECTS.
     */
    public static LanguageMode getDefaultLanguage(EngineType engineType) {
        switch (engineType) {
            case Tencent:
                return LanguageList.ASR_16K_LANGUAGES.get(0);
            case Microsoft:
                return LanguageList.LOCALE_LANGUAGES.get(0);
            default:
                return LanguageList.DIALECTS.get(0);
        }
    }

    /**
     * Picks the same list as getDefaultLanguage: DIALECTS unless the engine is Tencent or
     * Microsoft.
     */
    private ArrayList<LanguageMode> getLanguageList() {
        ArrayList<LanguageMode> dataList = LanguageList.DIALECTS;
        switch (engineType) {
            case Tencent:
                dataList = LanguageList.ASR_16K_LANGUAGES;
                break;
            case Microsoft:
                dataList = LanguageList.LOCALE_LANGUAGES;
                break;
        }
        return dataList;
    }

    private void onLanguageSelected(int position, LanguageMode item) {
        language = item;
    }

    public static ASRLanguageFragment newInstance() {
        Bundle args = new Bundle();

        ASRLanguageFragment fragment = new ASRLanguageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void updateEngineType(EngineType engineType) {
        // Calling again with the same engine keeps languageIndex. Calling with Tencent, then
        // Microsoft resets it to 0 and selects the first Microsoft language.
        if (this.engineType == null || this.engineType != engineType) {
            languageIndex = 0;
            this.engineType = engineType;
        }
        language = getLanguageList().get(languageIndex);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_asr_language, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(R.string.text_asr_language);
        view.findViewById(R.id.ivCancel).setOnClickListener(v -> getActivity().onBackPressed());
        view.findViewById(R.id.ivSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Speech2TextEngine.INSTANCE.setCurrentLanguage(language);
                getActivity().onBackPressed();
            }
        });
        RecyclerView mLangRv = view.findViewById(R.id.rvLang);
        mLangRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mLangRv.setItemAnimator(new DefaultItemAnimator());
        ASRLanguageAdapter mLangAdapter = new ASRLanguageAdapter(getContext());
        mLangAdapter.setOnItemClickListener((OnItemClickListener<LanguageMode>) (position, item) -> onLanguageSelected(position, item));
        mLangRv.setAdapter(mLangAdapter);
        {
            // select the current language in the list of the current engine
            language = Speech2TextEngine.INSTANCE.getCurrentLanguage();
            ArrayList<LanguageMode> dataList = getLanguageList();
            // Matches by id rather than by object. If the current language is missing from this
            // engine's list, languageIndex keeps its value from updateEngineType.
            for (int i = 0; i < dataList.size(); i++) {
                if (language.getId().equals(dataList.get(i).getId())) {
                    languageIndex = i;
                    break;
                }
            }
        }
        // The second argument tells the adapter which row to show as selected.
        mLangAdapter.addData(getLanguageList(), languageIndex);
    }
}
