package com.dalrivio.publik.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.dalrivio.publik.model.MVWebInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The MVs by name. The screen that plays them is told (setReStartCallBack) when an MV has been
 * applied, to play it from the start.
 */
public class MVAEAdapter extends ArrayAdapter<String> {

    public interface reStartCallBack {
        void onReStart();
    }

    private static reStartCallBack sReStartCallBack;
    private final List<MVWebInfo> mList = new ArrayList<>();

    public MVAEAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_single_choice, new ArrayList<>());
    }

    public static void setReStartCallBack(reStartCallBack callBack) {
        sReStartCallBack = callBack;
    }

    /**
     * An MV was applied: it plays from the start.
     */
    public static void onReStart() {
        if (sReStartCallBack != null) {
            sReStartCallBack.onReStart();
        }
    }

    public void add(MVWebInfo info) {
        mList.add(info);
        add(info.getName());
    }

    public MVWebInfo getInfo(int position) {
        return mList.get(position);
    }
}
