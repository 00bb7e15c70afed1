/*
 * Offers a horizontal list of voice filters while recording, applying the chosen filter as soon as
 * it is tapped. The host activity must implement IRecordCallback, because onAttach casts the
 * context to it and the cast throws ClassCastException otherwise. Each tap goes to applyEffect. It
 * changes the live recording only when AudioRecordEntry reports it active, and it always reports
 * the filter and its list position to the host. Confirm and cancel both only go back, since the
 * effect is already applied on tap.
 */
package com.pridaria.fragment;

import android.content.Context;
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

import com.pridaria.R;
import com.pridaria.adapter.MusicEffectAdapter;
import com.pridaria.audio.AudioRecordEntry;
import com.pridaria.audio.IRecordCallback;
import com.pridaria.listener.OnItemClickListener;
import com.pridaria.model.MusicEffectInfo;
import com.alvaza.models.MusicFilterType;

import java.util.ArrayList;

public class AudioEffectFragment extends Fragment {

    /**
     * Index of the row shown as selected when the list is built. It is only read in onViewCreated,
     * so setFilterType must run before the view is created to take effect.
     */
    private int filterType = 0;
    private RecyclerView recyclerView;
    private MusicEffectAdapter adapter;

    private IRecordCallback recordCallback;

    private void applyEffect(int position, MusicEffectInfo item) {
        // Items store the filter's ordinal as an int, and this turns it back into a
        // MusicFilterType.
        MusicFilterType filterType = MusicFilterType.valueOf(item.getType());
        if (AudioRecordEntry.isActive()) {
            AudioRecordEntry.applyFilterType(getContext(), filterType);
        }
        // The host is told about every tap, even with no active recording, so the choice is not
        // lost when no recording is running.
        recordCallback.setFilterType(filterType, position);
    }

    public static AudioEffectFragment newInstance() {
        Bundle args = new Bundle();

        AudioEffectFragment fragment = new AudioEffectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds twelve entries in a fixed order, pairing the title at array index 1 through 12 with a
     * filter ordinal. List position 0 holds MUSIC_FILTER_NORMAL and position 11 holds
     * MUSIC_FILTER_ARENA.
     */
    private ArrayList<MusicEffectInfo> initData() {
        ArrayList<MusicEffectInfo> list = new ArrayList<>();
        String[] fxs = getResources().getStringArray(R.array.vepub_music_filter_titles);
        list.add(new MusicEffectInfo(fxs[1], MusicFilterType.MUSIC_FILTER_NORMAL.ordinal()));
        list.add(new MusicEffectInfo(fxs[2], MusicFilterType.MUSIC_FILTER_BOY.ordinal()));
        list.add(new MusicEffectInfo(fxs[3], MusicFilterType.MUSIC_FILTER_GIRL.ordinal()));
        list.add(new MusicEffectInfo(fxs[4], MusicFilterType.MUSIC_FILTER_MONSTER.ordinal()));
        list.add(new MusicEffectInfo(fxs[5], MusicFilterType.MUSIC_FILTER_CARTOON.ordinal()));
        list.add(new MusicEffectInfo(fxs[6], MusicFilterType.MUSIC_FILTER_REVERB.ordinal()));
        list.add(new MusicEffectInfo(fxs[7], MusicFilterType.MUSIC_FILTER_ECHO.ordinal()));
        list.add(new MusicEffectInfo(fxs[8], MusicFilterType.MUSIC_FILTER_ROOM.ordinal()));
        list.add(new MusicEffectInfo(fxs[9], MusicFilterType.MUSIC_FILTER_DANCE.ordinal()));
        list.add(new MusicEffectInfo(fxs[10], MusicFilterType.MUSIC_FILTER_KTV.ordinal()));
        list.add(new MusicEffectInfo(fxs[11], MusicFilterType.MUSIC_FILTER_FACTORY.ordinal()));
        list.add(new MusicEffectInfo(fxs[12], MusicFilterType.MUSIC_FILTER_ARENA.ordinal()));
        return list;
    }

    private void initView(View view) {
        ((TextView) view.findViewById(R.id.tvTitle)).setText(R.string.velite_audiorecord_effect);
        recyclerView = view.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new MusicEffectAdapter(getContext());
        // Repeat clicks are enabled, so tapping the already-selected filter still reaches
        // applyEffect.
        adapter.setEnableRepeatClick(true);
        adapter.setOnItemClickListener((OnItemClickListener<MusicEffectInfo>) this::applyEffect);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored here so applyEffect can call the host without looking up the activity on each
        // tap.
        this.recordCallback = (IRecordCallback) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.velite_fragment_audio_record_effect_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        adapter.addData(initData(), filterType);
        view.findViewById(R.id.ivCancel).setOnClickListener(v -> getActivity().onBackPressed());
        view.findViewById(R.id.ivSure).setOnClickListener(v -> getActivity().onBackPressed());
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }
}
