package com.dalrivio.publik.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the SDK's fragments: the inflated root (mRoot, set by the subclass), view lookup in it,
 * the page name, toasts, a child fragment shown in a container, and whether the fragment is
 * alive (isRunning). bGoneMenu, from the "param_gone_bottom_menu" argument: the page's own bottom
 * menu (cancel / title / sure) is hidden, the host shows its own.
 */
public abstract class BaseFragment extends Fragment {
    protected String TAG = getClass().getSimpleName();
    protected View mRoot;
    protected Context mContext;
    protected String mPageName;
    protected boolean isRunning = false;
    protected boolean bGoneMenu = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isRunning = true;
        if (getArguments() != null) {
            bGoneMenu = getArguments().getBoolean("param_gone_bottom_menu", false);
        }
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(@IdRes int id) {
        return (T) mRoot.findViewById(id);
    }

    /**
     * Shows fragment in this fragment's container id, in place of the one there.
     */
    protected void changeFragment(@IdRes int id, Fragment fragment) {
        getChildFragmentManager().beginTransaction().replace(id, fragment).commitAllowingStateLoss();
    }

    /**
     * Shows fragment in this fragment's container id; addToBackStack: back removes it again;
     * allowStateLoss: also after the state is saved.
     */
    protected void changeFragment(@IdRes int id, Fragment fragment, boolean addToBackStack, boolean allowStateLoss) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction().replace(id, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    protected void removeFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    /**
     * Scrolls list to position, when there is one (not -1).
     */
    public static void scrollToPosition(int position, RecyclerView list) {
        if (position >= 0) {
            list.scrollToPosition(position);
        }
    }

    protected void onToast(@StringRes int msgId) {
        onToast(getString(msgId));
    }

    protected void onToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The host's back press, offered to the fragment first.
     *
     * @return -1 when the fragment handled it, 0 when the host goes on
     */
    public int onBackPressed() {
        return 0;
    }

    /**
     * Frees what the page holds (files, caches) when its screen closes; a page that holds such
     * things overrides this.
     */
    public void recycle() {
    }

    /**
     * The host's player paused; a page that shows the play state overrides this.
     */
    public void onPlayerPauseUI() {
    }
}
