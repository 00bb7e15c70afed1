/*
 * Search box built from an inflated ViewSearchBinding that reports searches to an
 * ISearchViewCallback. A TextWatcher on the edit text shows or hides the clear button and searches
 * at once when the text becomes empty. After every edit it reschedules one 1500 ms auto-search on
 * a main-thread handler. The IME action cancels that pending run and searches immediately. Both
 * kinds of search stop with a toast when PatternUtils flags the text, and auto-search fires only
 * when it is enabled through setAutoSearchEnable and the text is non-empty.
 */
package com.solnero.androidrecorder.view.search;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.databinding.ViewSearchBinding;
import com.solnero.androidrecorder.function.app.softinput.SoftKeyboardUtil;
import com.solnero.androidrecorder.util.LOG;
import com.solnero.androidrecorder.util.PatternUtils;
import com.solnero.androidrecorder.view.toast.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SearchView extends RelativeLayout {

    /**
     * onSearch reports immediate searches (IME action or emptied text), onAutoSearch the delayed
     * non-empty search, onCleared the clear button, and onSearchStart a click on the field or the
     * field gaining focus.
     */
    public interface ISearchViewCallback {
        void onSearch(String condition);
        void onAutoSearch(String condition);
        void onCleared();
        void onSearchStart();
    }

    // 是否自动搜索，默认为false
    private boolean autoSearchEnable = false;

    @NotNull
    private final Context context;
    @NotNull
    private final ViewSearchBinding binding;
    @NotNull
    private final Handler handler = new Handler(Looper.getMainLooper());
    @NotNull
    private final Runnable searchRunnable = new HandlerRunnable();
    @Nullable
    private ISearchViewCallback callback;

    public SearchView(@NotNull Context context) {
        this(context, null);
    }

    public SearchView(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Inflated without being attached; init adds the root as this layout's only content.
        this.binding = ViewSearchBinding.inflate(LayoutInflater.from(context), this, false);
        init(context);
    }

    @NotNull
    public EditText getEditText() {
        return binding.editText;
    }

    @NotNull
    public String getSearchCondition() {
        Editable editable = binding.editText.getText();
        if (editable == null) {
            return "";
        }
        return editable.toString();
    }

    public void requestSearchFocus() {
        binding.editText.requestFocus();
    }

    /**
     * 可设置是否有自动搜索功能， 默认为false
     * @param autoSearchEnable
     */
    public void setAutoSearchEnable(boolean autoSearchEnable) {
        this.autoSearchEnable = autoSearchEnable;
    }

    public void setCallback(@Nullable ISearchViewCallback callback) {
        this.callback = callback;
    }

    public void setText(@Nullable String searchCondition) {
        binding.editText.setText(searchCondition);
    }

    private void bindClickListeners() {
        binding.editText.setOnClickListener(this::onSearchClick);
        binding.btnCancel.setOnClickListener(this::onClearClick);
    }

    /**
     * Consumes every editor action. It drops any pending auto-search so the same query is not
     * repeated 1.5 s later, then searches now.
     */
    private boolean handleEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        SoftKeyboardUtil.hideSoftKeyboardInBackground(this.context, binding.editText);
        handler.removeCallbacks(searchRunnable);
        performSearch();
        return true;
    }

    private void handleFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            binding.editText.setCursorVisible(true);
            if (callback != null) {
                callback.onSearchStart();
            }
        } else {
            binding.editText.setCursorVisible(false);
        }
    }

    @SensorsDataInstrumented
    private void onClearClick(View view) {
        binding.editText.setCursorVisible(false);
        // Emptying the text runs the watcher, which calls performSearch with an empty condition
        // before this method reaches onCleared, so the callback sees onSearch("") first.
        binding.editText.setText("");
        binding.editText.clearFocus();
        binding.btnCancel.setVisibility(GONE);
        SoftKeyboardUtil.hideSoftKeyboardInBackground(this.context, binding.editText);
        if (callback != null) {
            callback.onCleared();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSearchClick(View view) {
        // Clicking and gaining focus both call onSearchStart, so a tap that also focuses the field
        // reports it through both paths.
        binding.editText.setCursorVisible(true);
        SoftKeyboardUtil.showSoftKeyboardInBackground(context, binding.editText);
        if (callback != null) {
            callback.onSearchStart();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    private void init(@NotNull Context context) {
        addView(binding.getRoot());
        bindClickListeners();

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change cancels the pending auto-search and afterTextChanged reposts it, so
                // it runs only 1500 ms after the last edit; typing at 0 ms and 800 ms gives a
                // single run at 2300 ms.
                handler.removeCallbacks(searchRunnable);
                if (TextUtils.isEmpty(s)) {
                    performSearch();
                    LOG.i("Alex", "onTextChanged_isempty");
                    binding.btnCancel.setVisibility(GONE);
                } else {
                    binding.btnCancel.setVisibility(VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 延迟自动加载搜索
                handler.removeCallbacks(searchRunnable);
                handler.postDelayed(searchRunnable, 1500);
            }
        };
        binding.editText.addTextChangedListener(textWatcher);
        binding.editText.setOnEditorActionListener(this::handleEditorAction);
        binding.editText.setOnFocusChangeListener(this::handleFocusChange);

        // Listeners are attached before this reset, so the watcher hides the clear button for the
        // initial empty state; callback is still null here, so no search is reported.
        binding.editText.setText("");
    }

    /**
     * Searches the current text, including empty text; text that PatternUtils flags shows a toast
     * and returns without calling back.
     */
    private void performSearch() {
        String tempCondition = getSearchCondition();
        if (PatternUtils.containsIllegalFileChars(tempCondition)) {
            ToastUtils.showTextResId(R.string.not_support_search_special_char);
            return;
        }
        if (callback != null) {
            callback.onSearch(tempCondition);
        }
    }

    private final class HandlerRunnable implements Runnable {
        @Override
        public void run() {
            // Returns without a search when auto-search is off, there is no callback, or the text
            // is empty, so clearing the field never triggers onAutoSearch.
            if (!autoSearchEnable){
                return;
            }
            if (callback!= null) {
                String tempCondition = getSearchCondition();
                if (PatternUtils.containsIllegalFileChars(tempCondition)) {
                    ToastUtils.showTextResId(R.string.not_support_search_special_char);
                    return;
                }
                if (!TextUtils.isEmpty(tempCondition)) {
                    binding.editText.setCursorVisible(true);
                    callback.onAutoSearch(tempCondition);
                }
            }
        }
    }
}
