/*
 * Lets the user pick a transition between scenes and its duration, and hands the result to the
 * host through VideoHandlerListener. onAttach reads the resource URL, list URL and minimum version
 * from the arguments. onCreateView then builds the views and the horizontal sort strip, and starts
 * SortModel loading the sort list; each loaded sort becomes one ViewPager2 page of items. The
 * strip carries an extra "none" entry at row 0, so strip row n matches page n-1. Strip taps, page
 * items, the random button, the seek bar and apply-all all end in applyTransition, which stamps
 * the duration and pushes one transition, or one per scene.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.EditDataPageAdapter;
import com.pelvovik.adapter.SortAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.TransitionManager;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.TransitionInfo;
import com.pelvovik.model.TransitionTagInfo;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.ui.ExtTextView;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.Transition;
import com.alvaza.models.TransitionType;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 转场
 */
public class TransitionFragment extends BaseFragment {

	/**
	 * Set in onAttach by casting the context, so the hosting activity must implement
	 * VideoHandlerListener or attaching throws ClassCastException.
	 */
	private VideoHandlerListener videoHandlerListener;

	private String resUrl, listUrl;
	private int sVer;

	private Transition transition;

	private SortModel sortModel;
	private CustomLoadingView loadingView;

	private RecyclerView sortRecycler;
	private SortAdapter sortAdapter;

	/**
	 * sorts holds only the loaded sorts and feeds the pager; sortsWithNone puts the "none" entry
	 * first and feeds the strip, so strip positions run one ahead of page indexes.
	 */
	private final ArrayList<ISortApi> sorts = new ArrayList<>();
	private final ArrayList<ISortApi> sortsWithNone = new ArrayList<>();

	private ViewPager2 viewPager;
	private EditDataPageAdapter pageAdapter;
	private int pageIndex = 0;
	/**
	 * currentId is the sort highlighted in the strip; selectId is the sort whose item was last
	 * chosen.
	 */
	private String currentId, selectId;
	private int itemIndex;

	/**
	 * The seek bar maps linearly onto 0.1 .. 0.1 + fRange, which is 0.1 to 2.0 with the default
	 * fRange.
	 */
	private float duration = 1.0f;
	private final float fMin = 0.1f;
	private float fRange = 1.9f;
	private ExtTextView btnRandom;
	private boolean isRandom = false;

	private TextView tvDuration;
	private SeekBar sbTime;

	private final DecimalFormat formatter = new DecimalFormat("##0.00");

	/**
	 * True once an undo step has been saved since the fragment was last shown, so each visit
	 * records only one step.
	 */
	private boolean mTransitionTitle = false;

	private boolean isPad = false;
	private boolean isCircular = true;
	private int colWithTitle = 1;

	/**
	 * Stores the values under the same keys that onAttach reads back.
	 */
	public static TransitionFragment newInstance(String resUrl, String listUrl, int sVer) {
		TransitionFragment fragment = new TransitionFragment();
		Bundle args = new Bundle();
		args.putString("data_url", resUrl);
		args.putString("type_url", listUrl);
		args.putInt("param_min_ver", sVer);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		videoHandlerListener = (VideoHandlerListener) context;
		Bundle args = getArguments();
		if (null != args) {
			resUrl = args.getString("data_url");
			listUrl = args.getString("type_url");
			sVer = args.getInt("param_min_ver");
		}
	}

	/**
	 * Drops the chosen transition and turns off seeking on the host. The confirm button and the
	 * loading view's cancel also route here.
	 */
	@Override
	public int onBackPressed() {
		transition = null;
		videoHandlerListener.setSeekEnabled(false);
		return -1;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		// Pad layouts use 5 columns per page and phones 4; both branches turn circular paging off.
		isPad = SdkEntry.getSdkService().getUIConfig().isPad();
		if (isPad) {
			isCircular = false;
			colWithTitle = 5;
			rootView = inflater.inflate(R.layout.fragment_edit_pad_transition, container, false);
		} else {
			isCircular = false;
			colWithTitle = 4;
			rootView = inflater.inflate(R.layout.fragment_edit_transition, container, false);
		}

		TextView tvTitle = $(R.id.tvTitle);
		tvTitle.setText(getText(R.string.transition));
		$(R.id.btnSure).setOnClickListener(v -> {
			onBackPressed();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});

		initView();
		initRecycler();
		init();

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// sortModel exists only when both URLs were present, hence the null check.
		if (null != sortModel) {
			sortModel.recycle();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// Reset on each reshow, so the next applied change records a fresh undo step.
			mTransitionTitle = false;
		}
	}

	private LinearLayout ll_time;

	private void initView() {
		loadingView = $(R.id.loading);
		loadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
				@Override
				public void onCancel() {
					onBackPressed();
				}

				@Override
				public boolean reloadLoading() {
					// Retries the sort fetch; returns false when no model was created because a
					// URL was missing.
					if (null != sortModel) {
						sortModel.getApiSort(sVer);
						return true;
					}
					return false;
				}
			});

		sortRecycler = $(R.id.sort_transition);
		viewPager = $(R.id.viewpager);
		btnRandom = $(R.id.btn_random);
		tvDuration = $(R.id.tvTransitionDuration);
		btnRandom.setOnClickListener(v -> {
				// The flag makes applyTransition pick at random; checking index -1 clears the
				// highlighted item.
				isRandom = true;
			if (null != pageAdapter) {
				pageAdapter.setChecked(selectId, -1);
			}
				applyTransition(false);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			});

		View btnApplyAll=$(R.id.btnApplyAll);
		btnApplyAll.setVisibility(View.VISIBLE);
		btnApplyAll.setOnClickListener(v -> {

			// isCopy true adds the same transition once per scene.
			applyTransition(true);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			});

		sbTime = $(R.id.sbTransitionTime);
		sbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					if (fromUser) {
                        // Adding 0.0f forces float division. Example: max 100, progress 50 gives
                        // 1.9 * 0.5 + 0.1 = 1.05, shown as "1.05".
                        double value = (fRange * (progress / (seekBar.getMax() + 0.0f)) + 0.1f);
						tvDuration.setText(getString(R.string.long_s, formatter.format(value)));
                        duration = (float) value;
					}
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				@SensorsDataInstrumented
				public void onStopTrackingTouch(SeekBar seekBar) {
					// Applies once when the drag ends rather than on every progress step.
					applyTransition(false);
					SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
				}
			});
		tvDuration.setText(getString(R.string.long_s, formatter.format(duration)));
		// Inverse of the mapping: duration 1.0 with max 100 gives 100 * 0.9 / 1.9 ≈ 47.
		sbTime.setProgress((int) (sbTime.getMax() * (duration - 0.1f) / fRange));

		ll_time = $(R.id.ll_time);


	}

	/**
	 * With no transition or a TRANSITION_NULL one, hides the duration row (INVISIBLE keeps its
	 * space) and checks "none"; otherwise shows it. Relies on sortAdapter from initRecycler.
	 */
	private void showTime() {
		if (null == ll_time) {
			return;
		}
		if(transition==null) {
			ll_time.setVisibility(View.INVISIBLE);
			sortAdapter.setNoneChecked(true);
		}else{
			if(transition.getType()==TransitionType.TRANSITION_NULL){
				ll_time.setVisibility(View.INVISIBLE);
				sortAdapter.setNoneChecked(true);
			}else{
				ll_time.setVisibility(View.VISIBLE);
				sortAdapter.setNoneChecked(false);
			}
		}

	}

	/**
	 * On an error flag it toasts and returns null, so callers keep their previous transition.
	 */
	private Transition buildTransition(TransitionInfo info) {
		Transition tt = TransitionManager.getInstance().fixTransition(getContext(), info,info.getId());
		if (tt.isIsError()) {
			onToast(getString(R.string.error_format));
			tt = null;
		}
		return tt;
	}
	/**
	 * Items with a null type need a local file or a built-in resource. Otherwise it toasts when
	 * checkNetworkInfo reports 0, or starts a download; both cases return null, so nothing is
	 * applied until the item is chosen again.
	 */
	private Transition getSelectedTransition() {
		TransitionInfo info = (TransitionInfo) pageAdapter.getItem(pageIndex, itemIndex);
		if (info == null) {
			return null;
		}
		Transition t = null;
		if (info.getType() == null) {
			if (info.isExistFile(getContext()) || info.isBuiltIn()) {
				t = buildTransition(info);
			} else {
				if (CoreUtils.checkNetworkInfo(getContext()) == 0) {
					onToast(R.string.please_check_network);
				} else {
					pageAdapter.download(pageIndex, itemIndex);
				}
			}
		} else {
			t = buildTransition(info);
		}
		return t;
	}
	/**
	 * Clears isRandom so later applies reuse the stored transition. Example: 4 sorts and
	 * Math.random 0.6 gives sort 2; the item index is drawn the same way within that page's data
	 * size. It moves pager and strip, marks the item, then resolves it like a user pick, so it may
	 * return null while downloading.
	 */
	private Transition pickRandomTransition() {
		isRandom = false;
		if (sorts == null || pageAdapter == null) {
			Transition t = new Transition(TransitionType.TRANSITION_NULL);
			t.setTitle(getString(R.string.vemultitrack_none));
			TransitionTagInfo ti = new TransitionTagInfo();
			ti.setPath(t.getTitle());
			t.setTag(ti);
			return t;
		}
		int sortIndex = (int) (Math.random() * sorts.size());
		currentId = sorts.get(sortIndex).getId();
		selectId = currentId;
		itemIndex = (int) (Math.random() * pageAdapter.getDataSize(sortIndex));
		int oldPage = pageIndex;
		if (viewPager.getCurrentItem() != sortIndex) {
			viewPager.setCurrentItem(sortIndex, true);
		}
		if (null != pageAdapter) {
			pageAdapter.changePage(oldPage, sortIndex);
			pageAdapter.scrollTo(sortIndex, 0);
			pageAdapter.setChecked(selectId, itemIndex);
		}
		pageIndex = sortIndex;
		sortAdapter.setCurrent(currentId);

		return getSelectedTransition();
	}
	/**
	 * Random mode picks first and stops on null. Otherwise a missing transition falls back to
	 * "none". isCopy repeats the transition for getSceneNum scenes.
	 */
	private void applyTransition(boolean isCopy) {
		ArrayList<Transition> trans = new ArrayList<>();
		if (isRandom) {
			Transition picked = pickRandomTransition();
			if(picked==null){
				return;
			}
			transition = picked;
			if (isCopy) {
				for(int j=0;j<videoHandlerListener.getSceneNum();j++){
					trans.add(transition);
				}
			} else {
				trans.add(transition);
			}
		} else {
			if(null == transition){
				transitionNone();
			}

			if (isCopy) {
				for(int j=0;j<videoHandlerListener.getSceneNum();j++){
					trans.add(transition);
				}
			} else {
				trans.add(transition);
			}
		}

		if(trans.size()<=0){
			return;
		}

		// The list holds the same object repeatedly, so the duration set here applies to every
		// entry.
		for(Transition t:trans){
			if(null != t){
				t.setDuration(duration);
			}
		}
		// Only the first change after each showing saves an undo step.
		if (!mTransitionTitle) {
			mTransitionTitle = true;
			videoHandlerListener.getEditDataHandler().saveStep(getString(R.string.transition));
		}

		showTime();
		videoHandlerListener.setTransitions(trans);

	}

	private void applySelection() {
		// Does nothing until the base fragment's created flag is set.
		if (!created) {
			return;
		}
		sortAdapter.setCurrent(currentId);
		Transition effect = getSelectedTransition();
		// A null result (download started, error, missing item) leaves the current transition
		// unchanged.
		if (effect != null) {
			transition = effect;
			applyTransition(false);
		}
	}

	/**
	 * Strip row 0 is "none": it clears the item check, leaves random mode and applies a none
	 * transition. Other rows map to page pos-1; for example, row 3 shows page 2. Picking a sort
	 * only switches page and applies nothing.
	 */
	private void onSortItemSelected(int pos, String id) {
		int oldPage = pageIndex;
		if (pos == 0) {
			sortAdapter.setNoneChecked(true);
			if (null != pageAdapter) {
				pageAdapter.setChecked(currentId, -1);
			}
			isRandom = false;
			btnRandom.setSelected(false);
			transitionNone();
			applyTransition(false);
			return;
		} else {
			currentId = id;
			pos -= 1;
			if (viewPager.getCurrentItem() != pos) {
				viewPager.setCurrentItem(pos, true);
			}
		}
		if (null != pageAdapter) {
			pageAdapter.changePage(oldPage, pos);
			pageAdapter.scrollTo(pos, 0);
		}
		pageIndex = pos;
	}

	/**
	 * Starts with a none transition of duration 1.0 unless updateTransition already supplied one.
	 * The strip shows only "none" until the sort list arrives.
	 */
	private void init() {
		tag = getString(R.string.transition);
		if (null == transition) {
			transition = new Transition(TransitionType.TRANSITION_NULL);
			transition.setDuration(1.0f);
		}
		if (TextUtils.isEmpty(transition.getTitle())) {
			transition.setTitle(getString(R.string.vemultitrack_none));
		}

		sortsWithNone.add(0, new ISortApi("0", Integer.toString(R.drawable.none_p), Integer.toString(R.drawable.none_n)));

		sortAdapter.addAll(sortsWithNone, 1);
		sortAdapter.setNone(true);
		sortAdapter.setNoneChecked(true);

		// Without both URLs there is nothing to fetch, so the error shows and no model is created.
		if (TextUtils.isEmpty(listUrl) || TextUtils.isEmpty(resUrl)) {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.loadError(getString(R.string.url_null), false);
		} else {
			sortModel = new SortModel(getContext(), listUrl, resUrl, "transition", new SortModel.SortCallBack() {
						@Override
						public void onFailed(String msg) {
							//失败
							loadingView.setVisibility(View.VISIBLE);
							loadingView.loadError(msg);
						}

						@Override
						public void onSort(ArrayList<ISortApi> sortApiList) {
							// Both lists are rebuilt from scratch so a reload doesn't duplicate
							// entries.
							sortsWithNone.clear();
							sorts.clear();

							sortsWithNone.add(0, new ISortApi("0", Integer.toString(R.drawable.none_p), Integer.toString(R.drawable.none_n)));
							if (null != sortApiList) {
								sortsWithNone.addAll(sortApiList);
								sorts.addAll(sortApiList);
							}
							sortAdapter.addAll(sortsWithNone, 0);
							sortAdapter.setCurrent(selectId);
							// An empty list is reported as a failure instead of building empty
							// pages.
							if (sorts.size() <= 0) {
								onFailed(getString(R.string.data_null));
							} else {
								setupPager();
							}
						}
					});
			sortModel.getApiSort(sVer);
		}
	}

	/**
	 * Releases the previous adapter on reload. Pages are built from sorts, without "none", so they
	 * index from 0.
	 */
	private void setupPager() {
		if (null != pageAdapter) {
			pageAdapter.release();
		}
		if (null != transition) {
			Object tag = transition.getTag();
			if (tag instanceof TransitionTagInfo) {
				TransitionTagInfo info = (TransitionTagInfo) tag;
				currentId = info.getSortId();
				sortAdapter.setCurrent(currentId);
				// getChecked is a strip row; minus one gives the page.
				int index = sortAdapter.getChecked() - 1;
				pageIndex = index;
			}
		}
		if (pageIndex < 0) {
			pageIndex = 0;
		}
		pageAdapter = new EditDataPageAdapter(this, sorts, resUrl, "transition",isCircular,colWithTitle,
															new DataSelectionFragment.OnSelectionListener() {
																@Override
																public void onItemSelected(int index, Object res, ISortApi sort) {
																	pageAdapter.setChecked(sort.getId(), index);
																	currentId = sort.getId();
																	selectId = currentId;
																	itemIndex = index;
																	applySelection();
																}

																@Override
																public void onData(int pos, ArrayList results) {
																	//数据准备完毕
																	if (pos == pageIndex) {
																		loadingView.setVisibility(View.GONE);
																		currentId = sorts.get(pos).getId();
																		restoreSelection();
																	}
																}
															});
		pageIndex = 0;
		viewPager.setAdapter(pageAdapter);
		viewPager.setCurrentItem(pageIndex, false);
		viewPager.setOffscreenPageLimit(1);
		viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
						@Override
						public void onPageSelected(int position) {
							pageIndex = position;
							currentId = sorts.get(pageIndex).getId();
							sortAdapter.setCurrent(currentId);
							// Page p is strip row p+1; for example, page 3 scrolls the strip to
							// row 4.
							if (position <= 1) {
								sortRecycler.scrollToPosition(position);
							}else{
                                sortRecycler.scrollToPosition(position + 1);
                            }
						}
					});
	}

	private void initRecycler() {
		sortRecycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
		sortAdapter = new SortAdapter(Glide.with(this));
		sortAdapter.setNone(true);
		sortRecycler.setAdapter(sortAdapter);
		sortAdapter.setOnItemClickListener((OnItemClickListener<String>) (pos, id) -> onSortItemSelected(pos, id));
	}

	/**
	 * Builds a none transition whose TransitionTagInfo path is its title, and makes it current.
	 */
	private void transitionNone() {
		Transition t =new Transition(TransitionType.TRANSITION_NULL);
		t.setTitle(getString(R.string.vemultitrack_none));
		TransitionTagInfo ti =new TransitionTagInfo();
		ti.setPath(t.getTitle());
		t.setTag(ti);
		transition =t;

	}

	/**
	 * A tagged transition reselects its sort row, the matching page and its resource. Without one,
	 * strip row 1 is marked and the item check is cleared.
	 */
	private void restoreSelection() {
		showTime();
		if(null==sortRecycler || null == pageAdapter) {
			return;
		}
		if (null != transition) {
			Object tag = transition.getTag();
			if (tag instanceof TransitionTagInfo) {
				TransitionTagInfo info = (TransitionTagInfo) tag;
				currentId =info.getSortId();
				selectId = currentId;
				sortAdapter.setCurrent(currentId);
				int index = sortAdapter.getChecked() - 1;
				pageIndex = index;
				viewPager.setCurrentItem(pageIndex, true);
				pageAdapter.changePage(pageIndex, pageIndex);
				pageAdapter.setCheckedResource(pageIndex, info.getResourceId());
				return;
			}
		}
		sortAdapter.setLastCheck(1);

		pageAdapter.setChecked(selectId, -1);
	}

	/**
	 * Host entry point with the longest allowed duration and the current transition. fRange
	 * becomes that length minus 0.1, so the bar's end equals it. Example: limit 3.0 and a
	 * transition of 4.0 give fRange 2.9 and a clamped duration of 3.0. A null effect keeps the
	 * previous duration. The views may not exist yet, hence the null checks.
	 */
	public void updateTransition(float duration,Transition effect){
		this.fRange = duration - 0.1f;
		this.transition = effect;
		if(null != transition){
			this.duration = transition.getDuration();
		}
		this.duration = Math.min(this.duration, duration);
		if(null != tvDuration) {
			tvDuration.setText(getString(R.string.long_s, formatter.format(this.duration)));
		}
		if(null != sbTime) {
			sbTime.setProgress((int) (sbTime.getMax() * (this.duration - 0.1f) / fRange));
		}
		restoreSelection();
	}
}
