/*
 * Fills a RecyclerView with selectable fonts and keeps a parallel list, ttfList, that getFontCount
 * and getFontPath read by position. loadFontsIfEmpty fetches fonts, either from the local TTFData
 * store when the network is off or through TTFUtils on a pool thread. Results are applied through
 * messageHandler, which places a built-in default entry first and pushes the list to the adapter.
 * Clicks are forwarded to the ITTFHandlerListener and mark the clicked item as checked.
 */
package com.pelvovik.handler.edit;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.FontAdapter;
import com.pelvovik.database.TTFData;
import com.pelvovik.listener.ITTFHandlerListener;
import com.pelvovik.model.TtfInfo;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.net.TTFUtils;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.util.ArrayList;

public class EditTTFHandler{

    private final RecyclerView recyclerView;
    private FontAdapter fontAdapter;
    private final ArrayList<TtfInfo> ttfList = new ArrayList<>();
    private final String searchKey;
    private final boolean horizontal;
    private final Context context;
    private ITTFHandlerListener ttfListener;
    //加载默认字体消息
    private final int defaultFontMessageWhat = 4;

    public EditTTFHandler(Context context, String searchKey, RecyclerView recyclerView, boolean horizontal){
        // Only the application context is kept, so this object does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.searchKey = searchKey;
        this.recyclerView = recyclerView;
        this.horizontal = horizontal;

        initAdapter();
    }

    private void initAdapter(){
        if (horizontal) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        }
        fontAdapter = new FontAdapter(context, Glide.with(context));
        recyclerView.setAdapter(fontAdapter);
        fontAdapter.setOnItemClickListener(this::onFontClicked);
        // The default entry is added before any loading so the adapter shows one item immediately;
        // loadFontsIfEmpty treats a count of 1 as still empty for this reason.
        TtfInfo ttfInfo = new TtfInfo();
        ttfInfo.local_path = context.getString(R.string.default_ttf);
        ttfInfo.code = "defaultttf";
        ttfList.add(ttfInfo);
        fontAdapter.addAll(ttfList, 0);
    }

    /**
     * Runs on a ThreadPoolUtils thread. When the network list has at most one font,
     * queryAll(fonts) is given the list to fill; otherwise database results are appended after the
     * network ones, with the flag set when searchKey is non-empty. The result travels as
     * message.obj, so this thread never touches ttfList.
     */
    private void loadFonts(){
        ArrayList<TtfInfo> data = TTFUtils.getTtfList(searchKey);
        ArrayList<TtfInfo> fonts = new ArrayList<>();
        if (data != null && data.size() > 0){
            fonts.addAll(data);
        }
        if (fonts.size() <= 1){
            TTFData.getInstance().queryAll(fonts);
        } else {
            ArrayList<TtfInfo> ttfInfo = TTFData.getInstance().queryAll(!TextUtils.isEmpty(searchKey));
            if (ttfInfo != null && ttfInfo.size() > 0){
                fonts.addAll(ttfInfo);
            }
        }
        messageHandler.obtainMessage(defaultFontMessageWhat, fonts).sendToTarget();
    }

    /**
     * Built without a Looper argument, so it binds to the looper of the thread that constructs
     * this object, which must have one; results from the pool thread are applied on that thread.
     */
    private final Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            if (message.what == defaultFontMessageWhat){
                // A null obj comes from the offline path, which has already filled ttfList itself
                // before sending the message.
                if (message.obj != null) {
                    ttfList.clear();
                    ttfList.addAll((ArrayList<TtfInfo>) message.obj);
                }
                TtfInfo ttfInfo = new TtfInfo();
                ttfInfo.local_path = context.getString(R.string.default_ttf);
                ttfInfo.code = "defaultttf";
                ttfList.add(ttfInfo);

                // Appending the default and shifting right moves it to the front: [A, B] becomes
                // [A, B, D], then [A, A, B], then [D, A, B].
                for (int i = ttfList.size() - 2; i >= 0; i--) {
                    ttfList.set(i + 1, ttfList.get(i));
                }
                ttfList.set(0, ttfInfo);

                fontAdapter.addAll(ttfList, 0);
            }
            // Returning false lets the Handler's own handleMessage also receive the message.
            return false;
        }
    });


    private void onFontClicked(int index, Object item){

        TtfInfo ttfInfo = (TtfInfo) item;
        // The checked mark only moves when a listener has been set.
        if (ttfListener != null) {
            ttfListener.onTtfSelected(ttfInfo, index);
            fontAdapter.setCheck(index);
        }
    }

    /**
     * 加载字体
     */
    public void loadFontsIfEmpty() {
        final int len = fontAdapter.getItemCount();
        // Loads only while the adapter shows nothing or just the default entry, so once fonts are
        // listed further calls do nothing.
        if (len == 0 || len == 1) {

            if (CoreUtils.checkNetworkInfo(context) == 0) {//网络未开启
                Utils.showToast(context,R.string.please_check_network);
                ArrayList<TtfInfo> ttfInfo = TTFData.getInstance().queryAll(!TextUtils.isEmpty(searchKey));
                ttfList.clear();
                if (ttfInfo != null && ttfInfo.size() > 0){
                    ttfList.addAll(ttfInfo);
                }
                messageHandler.sendEmptyMessage(defaultFontMessageWhat);
            } else {
                ThreadPoolUtils.execute(this::loadFonts);
            }
        }
    }

    public int getFontCount(){
        return ttfList.size();
    }

    public String getFontPath(int index) {
        // Index 0 is the default entry, whose path is the default_ttf string resource;
        // out-of-range indices give null.
        if (index >= 0 && index < ttfList.size()){
            return ttfList.get(index).local_path;
        }
        return null;
    }

    public void release(){
        if (fontAdapter != null) {
            fontAdapter.onDestroy();
        }
    }

    public void setCheckedFont(int index){
        if (fontAdapter != null) {
            fontAdapter.setCheck(index);
        }
    }
    public void setListener(ITTFHandlerListener listener){
        this.ttfListener = listener;
    }
}
