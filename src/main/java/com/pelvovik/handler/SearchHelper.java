/*
 * Drives a search box found in the activity as R.id.etSearch and shows results in a search
 * fragment. A touch on the box, or a search action with text, reports onSearch to the callback.
 * The search action also creates a TemplateWebFragment from the stored keyword, the two flags and
 * the typed text, puts it into the callback's container and hides the keyboard. clearSearch
 * empties the box and removes that fragment. The constructor needs the activity's layout already
 * set, since it looks the box up at once.
 */
package com.pelvovik.handler;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelvovik.R;
import com.pelvovik.fragment.TemplateWebFragment;
import com.pelvovik.ui.ClearEditText;
import com.alvaza.base.lib.utils.InputUtls;

public class SearchHelper {
    private FragmentActivity activity;
    private ClearEditText searchEdit;
    private TemplateWebFragment searchFragment;
    private String keyword;
    private boolean flagFirst, flagSecond;
    private Callback callback;

    public SearchHelper(FragmentActivity mActivity, String keyword, boolean flagFirst, boolean flagSecond,SearchHelper.Callback mCallback) {
        activity = mActivity;
        this.keyword = keyword;
        this.flagFirst = flagFirst;
        this.flagSecond = flagSecond;
        this.callback = mCallback;

        searchEdit = activity.findViewById(R.id.etSearch);
        // Returning false leaves the touch unconsumed, so the box still gets it.
        searchEdit.setOnTouchListener((v, event) -> onSearchTouch(v, event));
        searchEdit.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        searchEdit.setCallback(SearchHelper::doNothing);
    }



    private boolean onSearchTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            callback.onSearch();
        }
        return false;
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed; other actions keep their default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            submitSearch();
            return true;
        }
        return false;
    }

    private void submitSearch() {
        String key = searchEdit.getText().toString();
        // Empty text does nothing: no callback, fragment or keyboard change.
        if (!TextUtils.isEmpty(key)) {
            callback.onSearch();

            searchFragment = TemplateWebFragment.newSearchInstance(keyword, flagFirst, flagSecond, key);
            searchFragment.setPageListener(new TemplateWebFragment.AEPageListener() {
                @Override
                public void onEdit() {

                }

                @Override
                public void onComplete() {
                }
            });
            // Replaces whatever the container holds; commitAllowingStateLoss lets this run even
            // after the activity has saved its state.
            activity.getSupportFragmentManager().beginTransaction().replace(callback.getContainerViewId(), searchFragment).commitAllowingStateLoss();
            InputUtls.hideKeyboard(searchEdit);
        }
    }
    public void clearSearch() {
        searchEdit.setText("");
        if (searchFragment != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(searchFragment).commitAllowingStateLoss();
            searchFragment = null;
        }
        InputUtls.hideKeyboard(searchEdit);
    }


    private static void doNothing() {
    }

    public interface Callback{
        int getContainerViewId();
        void onSearch();
    }
}
