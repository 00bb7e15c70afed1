/*
 * Lets the user pick a subtitle text template from category pages, apply it to the edited video
 * and then edit its text. SortModel loads the categories from the two URLs passed in the
 * arguments. The result fills both the horizontal category strip and a ViewPager2 of pages, and a
 * tapped item goes through onItemSelected into applyTemplate. applyTemplate either creates a
 * WordTemplateInfo and adds it to the edit data, or swaps the template of the one already held,
 * then re-syncs the drag handler and the input views. wordTemplate is the shared state:
 * setTemplate or applyTemplate sets it, onBackPressed clears it, and restoreSelect uses it to
 * reselect the category and item when page data arrives or the fragment is shown again.
 * applyTemplate calls dragHandler without a null check, so setDragHandler must run before a
 * template is picked.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.EditDataPageAdapter;
import com.pelvovik.adapter.SortAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.subtitle.SubTemplateInfo;
import com.pelvovik.model.subtitle.SubTemplateManager;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.Utils;
import com.alvaza.base.lib.utils.InputUtls;
import com.alvaza.models.Scene;

import java.util.ArrayList;

public class SubtitleTemplateFragment extends BaseFragment {

    /**
     * Host activity, cast in onAttach; a host that does not implement VideoHandlerListener makes
     * onAttach throw ClassCastException.
     */
    private VideoHandlerListener videoHandler;
    /**
     * Category config URL and data URL read from the arguments; if either is empty, init shows an
     * error and never creates sortModel.
     */
    private String typeUrl;
    private String dataUrl;

    // Template category section
    private RecyclerView sortRecycler;
    private ViewPager2 viewPager;
    private SortAdapter sortAdapter;
    private EditDataPageAdapter pageAdapter;
    private SortModel sortModel;
    /**
     * Categories from the last successful load; an index here is both the pager page and the strip
     * position.
     */
    private final ArrayList<ISortApi> templateList =new ArrayList();

    // Input view section
    private TextView subtitleView;     // Subtitle text preview
    private EditText subtitleEdit;     // Editable input field
    private LinearLayout inputLayout; // Container for the input view (for show/hide toggle)
    private ImageView cancelButton;   // Cancel button (for non-PAD version)

    private CustomLoadingView loadingView;
    // Currently selected subtitle template
    private WordTemplateInfo wordTemplate;
    // Subtitle drag handler
    private EditDragHandler dragHandler;
    // Current category ID
    private String currentSortId;
    private String currentCategory;

    /**
     * Kept in step by onPageSelected, selectPage and restoreSelect; onData only reacts to the page
     * at this index.
     */
    private int pageIndex = 0; // Index of currently selected page
    /**
     * -1 means no item is checked on the current page.
     */
    private int selectedIndex; // Index of selected item within page
    private boolean isPad = false; // Whether currently rendered on a tablet

    private static final String P_TYPE_URL = "param_type_url";
    private static final String P_DATA_URL = "param_data_url";

    /**
     * The URLs travel in the argument bundle and are read back in onAttach, so they survive the
     * fragment being recreated.
     */
    public static SubtitleTemplateFragment newInstance(String configUrl, String galleryUrl) {
        SubtitleTemplateFragment fragment = new SubtitleTemplateFragment();
        Bundle args = new Bundle();
        args.putString(P_TYPE_URL, configUrl);
        args.putString(P_DATA_URL, galleryUrl);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        videoHandler = (VideoHandlerListener) context;
        if (getArguments() != null) {
            typeUrl = getArguments().getString(P_TYPE_URL);
            dataUrl = getArguments().getString(P_DATA_URL);
        }
    }

    /**
     * Hides the keyboard and empties the input on tablet, detaches the drag handler's key
     * listener, disables seeking and, on phone, reports the template id through onTimeChanged
     * before forgetting the template.
     */
    @Override
    public int onBackPressed() {
        if (isPad) {
            hideInput();
            subtitleEdit.setText("");
            subtitleEdit.setHint("");
        }
        if (dragHandler != null) {
            dragHandler.setKeyListener(null);
        }

        videoHandler.setSeekEnabled(false);
        if (wordTemplate != null && !isPad) {
            videoHandler.onTimeChanged(wordTemplate.getId());
        }
        // Once this is cleared, the next applyTemplate builds a new WordTemplateInfo instead of
        // retemplating this one.
        wordTemplate = null;
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // isPad must be set before initView, which registers the TextWatcher only when it is true.
        boolean pad = SdkEntry.getSdkService().getUIConfig().isPad();
        this.isPad = pad;
        if (pad) {
            rootView = inflater.inflate(R.layout.fragment_edit_pad_subtitle_template, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_edit_subtitle_template, container, false);
        }

        // initView comes first because init uses sortRecycler and loadingView, which initView
        // looks up.
        initView();
        init();

        return rootView;
    }

    private void init() {
        sortRecycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        sortAdapter = new SortAdapter(Glide.with(this));
        sortRecycler.setAdapter(sortAdapter);
        sortAdapter.setPoint();

        // The callback's arguments are forwarded as the page position and, cast to String, the
        // category id.
        sortAdapter.setOnItemClickListener((data, pos) -> {
            selectPage(data, (String) pos);
        });

        // With no URL to load, loadError is called with a second argument of false and no model
        // exists, so reloadLoading later returns false.
        if (TextUtils.isEmpty(typeUrl) || TextUtils.isEmpty(dataUrl)) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.loadError(getString(R.string.url_null), false);
        } else {
            sortModel = new SortModel(getContext(), typeUrl, dataUrl, "text_template", new SortModel.SortCallBack() {
                @Override
                public void onSort(ArrayList<ISortApi> datas) {
                    // Clearing first makes a reload replace the categories instead of appending
                    // duplicates.
                    templateList.clear();
                    templateList.addAll(datas);
                    sortAdapter.addAll(templateList, 0);

                    // An empty result is reported through the same error path, with the data_null
                    // message.
                    if (templateList.size() <= 0) {
                        onFailed(getString(R.string.data_null));
                    } else {
                        initPager();
                    }
                }

                @Override
                public void onFailed(String errorMsg) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.loadError(errorMsg);
                }
            });

            sortModel.getApiSort();
        }
    }

    private void initPager() {
        // The category strip is only useful with two or more categories, so it is hidden for one.
        sortRecycler.setVisibility(templateList.size() > 1 ? View.VISIBLE : View.GONE);
        // A reload builds a new page adapter, so the old one is released first.
        if (pageAdapter != null) {
            pageAdapter.release();
        }

        pageAdapter = new EditDataPageAdapter(this, templateList, dataUrl, "text_template", false, 4, new DataSelectionFragment.OnSelectionListener() {
            @Override
            public void onItemSelected(int pos, Object info, ISortApi sort) {
                // Only WordTemplateInfo items are applied; other item types are ignored.
                if (info instanceof WordTemplateInfo) {
                    selectedIndex = pos;
                    pageAdapter.setChecked(currentSortId, selectedIndex);
                    applyTemplate((WordTemplateInfo) info);
                }
            }

            @Override
            public void onData(int pos, ArrayList info) {
                // Every page reports its data, but only the visible page hides the loading view
                // and restores the selection.
                if (pos == pageIndex) {
                    loadingView.setVisibility(View.GONE);
                    currentSortId = templateList.get(pos).getId();
                    restoreSelect();
                }
            }
        });

        pageIndex = 0;
        viewPager.setAdapter(pageAdapter);
        viewPager.setCurrentItem(pageIndex, false);
        // With the limit equal to the category count, every page stays alive, so each one's data
        // and checked state are kept. The list is non-empty here, because initPager only runs when
        // size is above zero.
        viewPager.setOffscreenPageLimit(templateList.size());

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            // Keeps pageIndex, currentSortId and the strip highlight in step when the user swipes.
            @Override
            public void onPageSelected(int position) {
                pageIndex = position;
                currentSortId = templateList.get(position).getId();
                sortAdapter.setCurrent(currentSortId);
                sortRecycler.scrollToPosition(position);
            }
        });
    }

    /**
     * Moves the pager to the tapped category and tells the page adapter the old and new index.
     * pageIndex is also set directly, because onPageSelected does not fire when the pager is
     * already on that item.
     */
    private void selectPage(int position, String id) {
        currentSortId = id;
        int oldPage = pageIndex;
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position, true);
        }
        if (pageAdapter != null) {
            // oldPage is read before the pager moves, so changePage receives the old and new
            // indices.
            pageAdapter.changePage(oldPage, position);
            pageAdapter.scrollTo(position, 0);
        }
        pageIndex = position;
    }

    private void initView() {
        sortRecycler = $(R.id.template_sort);
        viewPager = $(R.id.viewpager);

        loadingView = $(R.id.loading);
        loadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public void onCancel() {
                // Cancelling the loading view acts like pressing back.
                onBackPressed();
            }

            @Override
            public boolean reloadLoading() {
                // A retry is only possible once sortModel exists, that is, when both URLs were
                // non-empty.
                if (sortModel != null) {
                    sortModel.getApiSort();
                    return true;
                }
                return false;
            }
        });

        inputLayout = $(R.id.ll_input);
        subtitleView = $(R.id.et_subtitle);
        subtitleEdit = $(R.id.et_subtitles);

        // Without a template, tapping only hides the keyboard. With one, the field gets the
        // template text with the cursor at its end, or an empty text with the hint when no text is
        // set, and the keyboard opens.
        subtitleEdit.setOnClickListener(b -> {
            if (wordTemplate == null) {
                hideInput();
            } else {

                if (TextUtils.isEmpty(wordTemplate.getText())) {
                    subtitleEdit.setHint(wordTemplate.getHintText());
                    subtitleEdit.setText("");
                } else {
                    subtitleEdit.setText(wordTemplate.getText());
                    subtitleEdit.setSelection(wordTemplate.getText().length());
                }
                showInput();
            }
        });

        subtitleView.setOnClickListener(b -> {
            if (dragHandler != null) {
                dragHandler.beginTemplateEdit();
            }
        });

        // Only on tablet does typing push the text into the template live; on phone the text goes
        // through the drag handler.
        if (isPad) {
            subtitleEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    boolean isEmpty = s.length() <= 0;

                    // An empty field is not written back, so deleting every character leaves the
                    // last non-empty text in the template; the clear button is the path that
                    // empties it.
                    if (wordTemplate != null && !isEmpty) {
                        String text = s.toString();
                        wordTemplate.setText(text);
                        // Reset text, measure, and render the subtitle content.
                        wordTemplate.refreshMeasuring();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        // Clears the template text and falls back to its hint in the preview. Without a template
        // it just empties both views.
        $(R.id.iv_clear).setOnClickListener(v -> {

            // The template text is reset to null and its hint, if any, is shown in the preview and
            // as the input field's hint.
            if (wordTemplate != null) {
                wordTemplate.setText(null);
                wordTemplate.refresh();
                // If a default template value exists, show it as the default text.
                String hint = wordTemplate.getHintText();
                if (hint == null) {
                    subtitleView.setText("");
                    subtitleEdit.setText("");
                } else {
                    subtitleView.setText(hint);
                    subtitleEdit.setText("");
                    subtitleEdit.setHint(hint);
                }
            } else {
                subtitleView.setText("");
                subtitleEdit.setText("");
            }
        });

        // Save and cancel both end editing through onBackPressed.
        $(R.id.input_save).setOnClickListener(v -> {
            onBackPressed();
        });

        cancelButton = $(R.id.cancel);
        cancelButton.setOnClickListener(v -> {
            onBackPressed();
        });
    }

    /**
     * Rebuilds the selection from wordTemplate: its category is highlighted, the pager moves there
     * and its resource is checked. With no template, the first category is shown with nothing
     * checked.
     */
    private void restoreSelect() {
        if (wordTemplate != null) {
            currentCategory = wordTemplate.getCategory();
            sortAdapter.setCurrent(wordTemplate.getCategory());
            // getChecked is the strip index for the template's category; when it is 0 or more, the
            // pager is moved to that page.
            if (sortAdapter.getChecked() >= 0) {
                pageAdapter.changePage(pageIndex, sortAdapter.getChecked());
                pageIndex = sortAdapter.getChecked();
            }

            sortRecycler.scrollToPosition(pageIndex);
            viewPager.setCurrentItem(pageIndex, false);

            pageAdapter.setCheckedResource(pageIndex, wordTemplate.getResourceId());
            // selectedIndex is derived from the resource id, so it matches whatever page the item
            // is found on.
            selectedIndex = pageAdapter.getPosition(pageIndex, wordTemplate.getResourceId());
            updateInputView();
        } else {
            pageIndex = 0;
            selectedIndex = -1;


            sortAdapter.setLastCheck(0);
            sortRecycler.scrollToPosition(0);
            viewPager.setCurrentItem(0, true);
            pageAdapter.changePage(pageIndex, 0);
            currentSortId = sortAdapter.getCurrent();

            pageAdapter.setChecked(currentSortId, -1);
            pageAdapter.scrollTo(0, 0);

            // On phone with no template, the cancel button shows and the input bar is hidden with
            // INVISIBLE, which keeps its space in the layout.
            if (!isPad) {
                cancelButton.setVisibility(View.VISIBLE);
                inputLayout.setVisibility(View.INVISIBLE);
            } else {
                cancelButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * On tablet this writes to subtitleEdit, so the view must already be created and the argument
     * must not be null.
     */
    public void setTemplate(WordTemplateInfo wordTemplate) {
        this.wordTemplate = wordTemplate;
        if (isPad) {
            subtitleEdit.setHint(wordTemplate.getHintText());
            subtitleEdit.setText(this.wordTemplate.getText());
        }
    }

    public void setDragHandler(EditDragHandler dragHandler) {
        this.dragHandler = dragHandler;
    }

    /**
     * Picks the preview text as user text, then the template hint, then the please_sub_hint
     * string. For example, text "" and hint null shows please_sub_hint.
     */
    private void updateInputView() {
        if (wordTemplate == null) {
            return;
        }

        String s = wordTemplate.getText();
        if (TextUtils.isEmpty(s)) {
            // If no user text is set, default to template placeholder text.
            s = wordTemplate.getHintText();
            if (s == null) {
                s = getString(R.string.please_sub_hint);
            }
        }

        subtitleEdit.setHint(s);
        subtitleView.setText(s);

        inputLayout.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);

        if (dragHandler != null) {
            // From now on, drag handler key events refresh the preview from the caption's own
            // text; the boolean is ignored.
            dragHandler.setKeyListener(b -> updateCaptionText(b));
        }
    }

    private void updateCaptionText(boolean b) {
        if (wordTemplate != null) {
            subtitleView.setText(wordTemplate.getCaption().getText());
        }
    }

    /**
     * On the first pick, creates the template with a new id, binds it to the video and timeline,
     * adds it to the edit data and selects it. Later picks only swap its URL. Either way it then
     * loads the template config and re-attaches the caption to the drag handler.
     */
    private void applyTemplate(WordTemplateInfo info) {
        if (info == null) {
            return;
        }

        if (wordTemplate == null) {
            wordTemplate = new WordTemplateInfo(info.getUrl(), info.getIcon());
            wordTemplate.setId(Utils.getRandomId());
            wordTemplate.setVirtualVideo(videoHandler.getEditorVideo(), videoHandler.getEditor());

            int startTime, endTime;
            // While a scene is being edited, the subtitle is tied to that scene and takes the
            // index time range.
            if (videoHandler.isEditing()) {
                // Bind to the current scene and use its time range.
                Scene scene = videoHandler.getCurrentScene();
                wordTemplate.setApplyScene(scene, true);
                int[] timeline = videoHandler.getIndexTime();
                startTime = timeline[0];
                endTime = timeline[1];
                wordTemplate.setTimeline(startTime, endTime);
            } else {

                // Show from the current progress for 3 seconds, capped at the end of the video.
                int currentPosition = videoHandler.getCurrentPosition();
                int ms = 3000;
                startTime = currentPosition;
                // The end is capped at the duration minus the ending. Example: duration 20000,
                // ending 2000, position 5000 gives 5000 to 8000. At position 19000 the end is
                // min(22000, 18000) = 18000, start exceeds end, so start becomes 15000.
                endTime = Math.min(currentPosition + ms, videoHandler.getDuration() - videoHandler.getEditDataHandler().getEndingDuration());
                if (startTime > endTime) {
                    startTime = Math.max(0, endTime - ms);
                }
                wordTemplate.setTimeline(startTime, endTime);
            }

            // The id returned by addWordTemplate is what the drag handler selects.
            int pipId = videoHandler.getEditDataHandler().addWordTemplate(wordTemplate, true);
            if (isPad) {
                videoHandler.onTimeChanged(wordTemplate.getId());
            }

            dragHandler.selectByType(pipId, 3001);
        } else {
            // The old caption objects are removed before the new template URL is set on the same
            // caption.
            wordTemplate.getCaption().removeListLiteObject();
            wordTemplate.setUrl(info.getUrl(), info.getIcon());
        }
        // Category and resource id are stored so restoreSelect can later find this item again.
        wordTemplate.setSource(info.getCategory(), info.getResourceId());

        // Refresh preview ratio
        FrameLayout container = videoHandler.getContainer();
        // Width over height of the preview container, for example 1080 by 1920 gives 0.5625.
        float preA = container.getWidth() * 1.0F / container.getHeight();
        wordTemplate.setPreviewAsp(preA);

        // The template's layout is parsed from its local file and attached to the subtitle.
        SubTemplateInfo templateInfo = SubTemplateManager.getInstance().parsingConfig(info.getLocalPath());
        wordTemplate.setTemplateInfo(templateInfo);
        dragHandler.onGetPosition(videoHandler.getCurrentPosition());

        if (!isPad) {
            videoHandler.onTimeChanged(wordTemplate.getId());
        }

        // The receiver is unregistered before the caption is switched and registered again after,
        // so the frame follows the words. Auto-sized captions are re-measured, others take over the
        // drag handler's current caption parameters.
        dragHandler.unregisterCaptionReceiver();
        if (wordTemplate.getCaption().isAutoSize()) {
            // Recompute layout on content change (for auto-sized captions).
            wordTemplate.refresh(true);
            dragHandler.onGetPosition(videoHandler.getCurrentPosition());
        } else {
            wordTemplate.getCaption().cutoverCaption(dragHandler.getCaptionParam());
        }
        dragHandler.registerCaptionReceiver();
        updateInputView();
        // Quickly refresh the preview for the current frame.
        if (videoHandler.isEditing()) {
            videoHandler.onRefresh(true);
        }
    }

    public void showInput() {
        InputUtls.showInput(subtitleEdit);
    }

    private void hideInput() {
        InputUtls.hideKeyboard(subtitleEdit);
    }

    private final Runnable showInputRunnable = new Runnable() {
        @Override
        public void run() {
            InputUtls.showInput(subtitleEdit);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * On show, restoreSelect is posted to the pager so it runs after the pending layout. It is
     * skipped before the first load, when no page adapter exists.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (pageAdapter != null) {
                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        restoreSelect();
                    }
                });
            }
        }
    }
}
