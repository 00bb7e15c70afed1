package com.dalrivio.lite.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.dalrivio.publik.model.particle.AETemplateInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The music album's AE templates by name. The screen that plays them is told
 * (setReStartCallBack) when a template has been applied, to play it from the start.
 */
public class MusicAEAdapter extends ArrayAdapter<String> {

    public interface reStartCallBack {
        void onReStart();
    }

    private static reStartCallBack sReStartCallBack;
    private final List<AETemplateInfo> mList = new ArrayList<>();

    public MusicAEAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_single_choice, new ArrayList<>());
    }

    public static void setReStartCallBack(reStartCallBack callBack) {
        sReStartCallBack = callBack;
    }

    /**
     * A template was applied: it plays from the start.
     */
    public static void onReStart() {
        if (sReStartCallBack != null) {
            sReStartCallBack.onReStart();
        }
    }

    public void add(AETemplateInfo info) {
        mList.add(info);
        add(info.getName());
    }

    public AETemplateInfo getInfo(int position) {
        return mList.get(position);
    }
}
