/*
 * Feeds a ViewPager2 with one MediaItemFragment per sort entry. The fragments are all built in the
 * constructor with the same path and selection listener, and kept in a list. Callers can reach a
 * page's fragment by position to scroll it, or to pause and resume pages on a switch.
 * createFragment returns these prebuilt instances instead of making new ones.
 */
package com.pelvovik.demo.live.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.pelvovik.demo.live.fragment.MediaItemFragment;
import com.pelvovik.model.ISortApi;

import java.util.ArrayList;

public class DataPageAdapter extends FragmentStateAdapter {
    private final ArrayList<MediaItemFragment> fragments = new ArrayList<>();

    public DataPageAdapter(@NonNull FragmentActivity fragmentActivity, ArrayList<ISortApi> sorts, String path, MediaItemFragment.OnSelectionListener listener) {
        super(fragmentActivity);
        for (int i = 0; i < sorts.size(); i++) {
            MediaItemFragment fragment = MediaItemFragment.newInstance(path, sorts.get(i));
            fragment.setListener(listener);
            fragments.add(fragment);
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the same stored instance for a position every time; an out-of-range position
        // throws from ArrayList.get.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    /**
     * Only empties the list; the pager is not notified here, so callers that need it to update
     * must notify it themselves.
     */
    public void clearFragments() {
        fragments.clear();
    }

    public void scrollFragmentTo(int position, int scrollTo) {
        // Out-of-range pages are ignored.
        if (position >= 0 && position < fragments.size()) {
            MediaItemFragment fragment = fragments.get(position);
            fragment.scrollToPosition(scrollTo);
        }
    }

    public void scrollFragmentToTop(int position) {
        scrollFragmentTo(position, 0);
    }

    public void scrollFragmentToLast(int position) {
        if (position >= 0 && position < fragments.size()) {
            MediaItemFragment fragment = fragments.get(position);
            fragment.scrollToPositionLast();
        }
    }

    /**
     * Both indexes are clamped to [0, size−1]: with three pages, −2 becomes 0 and 7 becomes 2. The
     * outgoing page then gets onPause and the incoming one onResume, called directly. With an
     * empty list both become −1 and nothing is called.
     */
    public void switchFragment(int fromPosition, int toPosition) {
        if (fromPosition < 0) {
            fromPosition = 0;
        } else if(fromPosition >= fragments.size()){
            fromPosition = fragments.size() - 1;
        }
        if(toPosition < 0){
            toPosition = 0;
        } else if(toPosition >= fragments.size()){
            toPosition = fragments.size() - 1;
        }

        if (fromPosition >= 0 && fromPosition < fragments.size()) {
            Fragment f = fragments.get(fromPosition);
            if (null != f) {
                f.onPause();
            }
        }
        // Once clamped, both indexes are in range whenever the list is non-empty, so this check on
        // fromPosition also covers toPosition.
        if (fromPosition >= 0 && fromPosition < fragments.size()) {
            Fragment f = fragments.get(toPosition);
            if (null != f) {
                f.onResume();
            }
        }
    }
}
