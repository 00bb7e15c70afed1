/*
 * Hosts the filter screen, swapping two child pages into R.id.fragmentChild as the user picks a
 * radio tab: a filter lookup page and an adjustment page. The adjustment page edits a working
 * IMediaParamImp, and every slider change turns it into a VisualFilterConfig list. That list goes
 * to RecorderCore in recorder mode or to the MediaObject otherwise, and confirming stores the
 * params in the clip's VideoOb tag. newInstance supplies the config and start tab, which onCreate
 * reads. setRecorder, setHideBottomMenu and, outside recorder mode, setMediaObject must be called
 * before the view is created, since onCreateView reads those flags and opens the first page at
 * once.
 */
package com.dalrivio.publik.fragment.filter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.recorder.api.RecorderCore;
import com.dalrivio.api.manager.UIConfiguration;
import com.dalrivio.publik.R;
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.fragment.FilterConfigFragment;
import com.dalrivio.publik.fragment.FilterFragmentLookup;
import com.dalrivio.publik.model.CurveInfo;
import com.dalrivio.publik.model.VideoOb;
import com.dalrivio.publik.utils.IMediaFilter;
import com.dalrivio.publik.utils.IMediaParamImp;
import com.dalrivio.publik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.Utils;

import java.util.List;

/**
 * 滤镜美化合集
 */
public class FilterGroupFragment extends BaseFragment {

    /**
     * Argument key for the start tab: true opens the lookup page, false opens the adjustment page.
     */
    public static final String FILTERLOOKUP = "filterlookup";
    private static final String CONFIGURATION = "configuration";
    public OnFilterClickListener mOnFilterClickListener;
    //滤镜调节
    private FilterConfigFragment mFilterConfigFragment;
    //调色滤镜\\风格滤镜
    private FilterFragmentLookup mFilterFragmentLookup;
    private boolean mIsFilterLookup = false;//默认进入调节页
    private boolean mHideBottomMenu = false;
    /**
     * Routes filter output to RecorderCore instead of the MediaObject, and stops params from being
     * read from or saved into the clip's tag.
     */
    private boolean mIsRecorder = false;
    //参数组
    private IMediaParamImp mMediaParamImp;
    /**
     * Clip being edited; its tag carries the VideoOb holding saved params. It must be set before
     * onFilterConfig runs outside recorder mode, which dereferences it.
     */
    private MediaObject mMediaObject;
    private RadioButton rbFilterLookup;
    private RadioButton rbFilterConfig;
    private UIConfiguration mUIConfig;

    private CurveInfo getCurve(MediaObject mediaObject) {
        Object obj = mediaObject.getTag();
        if (obj instanceof VideoOb) {
            return ((VideoOb) obj).getCurveInfo();
        }

        return null;
    }

    /**
     * Only path that sets the arguments onCreate reads; a fragment built another way has null
     * arguments and fails in onCreate.
     */
    public static FilterGroupFragment newInstance(UIConfiguration UIConfig, boolean isFilterLookup) {
        FilterGroupFragment fragment = new FilterGroupFragment();
        Bundle args = new Bundle();
        args.putParcelable(CONFIGURATION, UIConfig);
        args.putBoolean(FILTERLOOKUP, isFilterLookup);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The lookup child is built once per view lifetime. setRecorder is repeated on each show, so a
     * child created after setRecorder still gets recorder mode.
     */
    private void onFilterLookup() {
        if (mFilterFragmentLookup == null) {
            //滤镜查找 在线滤镜
            mFilterFragmentLookup = FilterFragmentLookup.newInstance(mUIConfig.filterUrl, true);
            mFilterFragmentLookup.setUrl(mUIConfig.mResTypeUrl, mUIConfig.filterUrl);
        }
        if (mIsRecorder) {
            mFilterFragmentLookup.setRecorder();
        }
        changeFragment(R.id.fragmentChild, mFilterFragmentLookup);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public int onBackPressed() {
        // A nonzero result from the lookup child means it handled back itself, so -1 is returned
        // with no prompt. Otherwise the discard prompt is shown and the base result is returned.
        if (rbFilterLookup != null && rbFilterLookup.isChecked() && mFilterFragmentLookup != null && mFilterFragmentLookup.onBackPressed() != 0) {
            return -1;
        }
        onShowAlert();

        return super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPageName = getString(R.string.filter);
        mIsFilterLookup = getArguments().getBoolean(FILTERLOOKUP);
        mUIConfig = getArguments().getParcelable(CONFIGURATION);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vepub_fragment_filter_group, container, false);
        rbFilterLookup = $(R.id.rbFilterLookup);
        rbFilterLookup.setOnClickListener((v) -> {
            onFilterLookup();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        rbFilterConfig = $(R.id.rbFilterConfig);
        rbFilterConfig.setOnClickListener((v) -> {
            onFilterConfig();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // setChecked does not fire the click listeners, so the start page is opened by calling its
        // method directly.
        if (mIsFilterLookup) {
            rbFilterLookup.setChecked(true);
            rbFilterConfig.setChecked(false);
            onFilterLookup();
        } else {
            rbFilterLookup.setChecked(false);
            rbFilterConfig.setChecked(true);
            onFilterConfig();
        }
        $(R.id.rlBottomMenu).setVisibility(mHideBottomMenu ? View.GONE : View.VISIBLE);
        // The confirm button and darker panel background appear only in recorder mode. The click
        // handler is bound either way and does nothing without a listener.
        if (mIsRecorder) {
            $(R.id.ivSures).setVisibility(View.VISIBLE);
            $(R.id.llFilter).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.vepub_transparent_black80));
        }
        $(R.id.ivSures).setOnClickListener((v) -> {
            if (mOnFilterClickListener != null) {
                mOnFilterClickListener.onSure();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Children are dropped with the view, so a recreated view makes onFilterLookup and
        // onFilterConfig build new ones.
        mFilterConfigFragment = null;
        mFilterFragmentLookup = null;
    }

    public void onFilterConfig() {
        // The child is created once per view; later tab clicks reuse it but still reload the
        // params below.
        if (mFilterConfigFragment == null) {
            mFilterConfigFragment = FilterConfigFragment.newInstance(true);
            mFilterConfigFragment.setEnableApplyToAll(false);
        }
        //拿到以前的特效信息
        if (!mIsRecorder) {
            // Each call reloads the working params from the clip's saved VideoOb, so slider
            // changes not yet confirmed are dropped when the tab is re-entered. The result of
            // copy() is what the sliders edit, and the stored object is replaced only in onSure.
            Object obj = mMediaObject.getTag();
            if (obj instanceof VideoOb) {
                IMediaParamImp temp = ((VideoOb) obj).getMediaParamImp();
                if (temp != null) {
                    mMediaParamImp = temp.copy();
                } else {
                    mMediaParamImp = new IMediaParamImp();
                }
            } else {
                mMediaParamImp = new IMediaParamImp();
            }

        } else {
            // Recorder mode always starts from fresh params; nothing is read from a clip.
            mFilterConfigFragment.setRecorder();
            mMediaParamImp = new IMediaParamImp();
        }

        // A second copy is handed to the child as its baseline, separate from the working params
        // the sliders change.
        IMediaParamImp old = mMediaParamImp.copy();
        mFilterConfigFragment.setOld(old);
        //特效设置
        mFilterConfigFragment.setIMediaFilter(new IMediaFilter() {

            @Override
            public IMediaParamImp getFilterConfig() {
                return mMediaParamImp;
            }

            @Override
            public void onStartTrackingTouch(int progressID, float progress) {
            }

            @Override
            public void onProgressChanged(float progress) {
                try {
                    // Rebuilds the whole filter list from the working params on every change
                    // rather than patching one value. An InvalidArgumentException is only printed,
                    // so the user sees no error.
                    List<VisualFilterConfig> visualFilterConfigs = Utils.getFilterList(mMediaParamImp);
                    if (mIsRecorder) {
                        RecorderCore.setToneList(visualFilterConfigs);
                    } else {
                        mMediaObject.changeFilterList(visualFilterConfigs);
                    }
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStopTrackingTouch() {
                // Applies the final params again when the drag ends, through the same
                // recorder-or-clip branch.
                List<VisualFilterConfig> visualFilterConfigs = Utils.getFilterList(mMediaParamImp);
                try {
                    if (mIsRecorder) {
                        RecorderCore.setToneList(visualFilterConfigs);
                    } else {
                        mMediaObject.changeFilterList(visualFilterConfigs);
                    }
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        });
        mFilterConfigFragment.setListener(new FilterConfigFragment.OnBackOrSureListener() {
            @Override
            public void onSure() {
                if (!mIsRecorder) {
                    // Without a VideoOb tag, a new one wrapping the clip is made and set as the
                    // tag, so the next onFilterConfig finds these params.
                    Object tag = mMediaObject.getTag();
                    VideoOb videoOb;
                    if (tag instanceof VideoOb) {
                        videoOb = (VideoOb) tag;
                    } else {
                        videoOb = new VideoOb(mMediaObject);
                    }
                    videoOb.setMediaParamImp(mMediaParamImp);
                    mMediaObject.setTag(videoOb);
                }
            }

            @Override
            public void onCancel() {
            }
        });
        changeFragment(R.id.fragmentChild, mFilterConfigFragment);
    }

    /**
     * Prompt offering to drop all changes. The confirm button only dismisses the dialog and
     * records the click; neither button restores params here.
     */
    public void onShowAlert() {
        SysAlertDialog.createAlertDialog(mContext,
                mContext.getString(R.string.dialog_tips), this.mContext.getString(R.string.cancel_all_changed),
                mContext.getString(R.string.cancel), (dialog, which) -> SensorsDataAutoTrackHelper.trackDialog(dialog, which),
                mContext.getString(R.string.sure), (dialog, which) -> {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }, false, null).show();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvTitle = $(R.id.tvBottomTitle);
        tvTitle.setText(getString(R.string.preview_speed));
        $(R.id.ivCancel).setOnClickListener((View v) -> {
            onShowAlert();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.ivSure).setOnClickListener((View v) -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
    }


    public void setHideBottomMenu(boolean hideBottomMenu) {
        mHideBottomMenu = hideBottomMenu;
    }

    public void setMediaObject(MediaObject mediaObject) {
        mMediaObject = mediaObject;
    }

    public void setOnFilterClickListener(OnFilterClickListener onFilterClickListener) {
        mOnFilterClickListener = onFilterClickListener;
    }

    /**
     * Sets recorder mode and passes it to an existing lookup child; the adjustment child gets it
     * in onFilterConfig.
     */
    public void setRecorder() {
        mIsRecorder = true;
        if (mFilterFragmentLookup != null) {
            mFilterFragmentLookup.setRecorder();
        }
    }

    public interface OnFilterClickListener {
        void setFilterValue(float value);

        void onSure();
    }
}
