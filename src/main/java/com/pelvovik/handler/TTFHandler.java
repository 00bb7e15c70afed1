/*
 * Fills a grid with font entries and handles picking or downloading a font. The constructor wires
 * the adapter and click handling and starts loadTtfList, which reads the list from the local
 * database when offline or fetches it on a pool thread and saves it. Both paths end by posting a
 * message that puts a default-font entry first and hands the list to the adapter, so ttfList is
 * written off the UI thread and read in the handler. The first grid position is always the default
 * font and is never downloaded. release() clears the handler, and background callbacks check for
 * that before posting.
 */
package com.pelvovik.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.TTFAdapter;
import com.pelvovik.database.TTFData;
import com.pelvovik.model.TtfInfo;
import com.pelvovik.ui.CircleProgressBarView;
import com.pelvovik.ui.DownBgView;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.net.IconUtils;
import com.pelvovik.utils.net.TTFUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.util.ArrayList;

public class TTFHandler {

    /**
     * Message codes handled by the handler callback: insert the default font, redraw the adapter,
     * and refresh the grid.
     */
    private final int msgAddDefault = 4;

    private final int msgNotifyChanged = 5;

    private final int msgRefreshLayout = 6;

    private Handler handler;

    private Context context;

    private ITTFHandlerListener listener;

    private GridView gridView;

    private TTFAdapter adapter;

    private ArrayList<TtfInfo> ttfList;

    private boolean hasFontCode;

    private String fontCode;

    private boolean adjustLayout;

    public TTFHandler(GridView gridView, ITTFHandlerListener listener, boolean adjustLayout, String fontCode) {

        // The handler is bound to the looper of the thread that runs the constructor, so list
        // updates and layout changes run there rather than on the loader thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    case msgAddDefault:
                        if (ttfList != null) {
                            // Builds the default entry and moves it to the front: append, shift
                            // each item one place right, then overwrite index 0, e.g. [A, B] → [A,
                            // B, D] → [A, A, B] → [D, A, B].
                            TtfInfo item = new TtfInfo();
                            item.local_path = context.getString(R.string.default_ttf);
                            item.code = "defaultttf";
                            ttfList.add(item);
                            for (int i = ttfList.size() - 2; i >= 0; i--) {
                                ttfList.set(i + 1, ttfList.get(i));
                            }
                            ttfList.set(0, item);

                            adapter.setData(ttfList);
                            // Pending refreshes are dropped first so repeated updates lead to a
                            // single grid refresh 300 ms later.
                            handler.removeMessages(msgRefreshLayout);
                            handler.sendEmptyMessageDelayed(msgRefreshLayout, 300);
                            if (TTFHandler.this.adjustLayout) {
                                adjustGridLayout();
                            }
                        }
                        break;
                    case msgNotifyChanged:
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case msgRefreshLayout:
                        // No null check on the adapter here, unlike the notify case.
                        adapter.refreshGrid(TTFHandler.this.gridView);
                        break;
                }
                return false;
            }
        });

        // The context comes from the grid, so the constructor's listener and font-code arguments
        // are the only other inputs.
        this.context = gridView.getContext();

        this.listener = listener;

        this.gridView = gridView;

        this.fontCode = fontCode;

        // A non-empty font code limits loading to the fonts for that code and is also passed to
        // the adapter and the database query.
        hasFontCode = !TextUtils.isEmpty(fontCode);

        this.adjustLayout = adjustLayout;

        adapter = new TTFAdapter(context, hasFontCode, Glide.with(context));
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TTFHandler.this.handleItemClick(parent, view, position);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        loadTtfList();

    }

    /**
     * 处理项Item点击事件
     */
    private void handleItemClick(AdapterView<?> parent, View view, int position) {
        TtfInfo item = adapter.getItem(position);
        // Position 0 is the default font and counts as available even if not marked downloaded;
        // any other missing font starts a download with that row's state, background and progress
        // views.
        if (!item.isdownloaded() && position != 0) {
            ImageView stateView;
            DownBgView bgView;
            CircleProgressBarView progressBarView;

            stateView = (ImageView) Utils.findView(view, R.id.ttf_state);
            bgView = (DownBgView) Utils.findView(view, R.id.down_bg);
            progressBarView = (CircleProgressBarView) Utils.findView(view, R.id.ttf_pbar);

            // Without the state or progress view the download cannot show progress, so an error
            // toast is shown instead.
            if (stateView == null || progressBarView == null) {
                Utils.showToast(parent.getContext(), R.string.download_error);
                return;
            }

            adapter.startDownload(position, stateView, bgView, progressBarView);
        } else {

            // Selecting a usable font reports its local path and marks it checked in the adapter.
            listener.onItemClick(item.local_path, position);
            adapter.setChecked(position);

        }
    }

    /**
     * 调整布局
     */
    private void adjustGridLayout() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics metrics = CoreUtils.getMetrics();
                int count = adapter.getCount();

                int width = metrics.widthPixels / 2;
                // Rounds up the column count so an odd item count still fits, e.g. 5 / 2 = 2 plus
                // one for the remainder.
                int row = count % 2;
                int row2 = count / 2;
                if (row != 0) {
                    row2++;
                }
                LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(row2 * width, LinearLayout.LayoutParams.MATCH_PARENT);

                gridView.setLayoutParams(p2);
                gridView.setColumnWidth(width);
                gridView.setStretchMode(GridView.NO_STRETCH);
                gridView.setNumColumns(row2);
            }
        }, 1000);
    }

    /**
     * After this call the handler is null, so the loader thread and icon callbacks post nothing,
     * and every pending message and delayed layout task is removed.
     */
    public void release() {
        adapter.recycle();
        listener = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 加载字体列表
     */
    public void loadTtfList() {
        int count = this.adapter.getCount();
        // Loading runs only when the adapter holds no entries or just one, so a list that is
        // already filled is not fetched again.
        if (count == 0 || count == 1) {
            // A result of 0 is treated as offline: the user is warned and only fonts stored
            // earlier are shown.
            if (CoreUtils.checkNetworkInfo(gridView.getContext().getApplicationContext()) == 0) {
                Utils.showToast(this.gridView.getContext(), R.string.please_check_network);
                ttfList = TTFData.getInstance().queryAll(hasFontCode);
                handler.removeMessages(msgAddDefault);
                handler.sendEmptyMessage(msgAddDefault);
            } else {

                ThreadPoolUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (hasFontCode) {
                            // With a font code only the matching fonts are fetched; otherwise the
                            // full list is fetched and its icon callback asks the adapter to
                            // redraw.
                            ttfList = TTFUtils.getTtfByCode(fontCode);
                        } else {
                            ttfList = TTFUtils.getTtfList(gridView.getContext(), new IconUtils.IconListener() {
                                @Override
                                public void prepared() {
                                    Handler handler = TTFHandler.this.handler;
                                    if (handler != null) {
                                        handler.obtainMessage(msgNotifyChanged).sendToTarget();
                                    }
                                }
                            });
                        }

                        // A fetched list replaces the stored copy, while a failed fetch (null)
                        // falls back to what the database holds.
                        if (ttfList != null) {
                            TTFData.getInstance().saveAll(ttfList);
                        } else {
                            ttfList = TTFData.getInstance().queryAll(hasFontCode);
                        }
                        // 加载期间可能已被释放
                        Handler handler = TTFHandler.this.handler;
                        if (handler != null) {
                            handler.removeMessages(msgAddDefault);
                            handler.sendEmptyMessage(msgAddDefault);
                        }
                    }
                });

            }
        }

    }

    /**
     * 选择指定位置的字体
     */
    public void selectItem(int position) {
        adapter.setChecked(position);
    }

    public interface ITTFHandlerListener {
        void onItemClick(String path, int position);
    }

}
