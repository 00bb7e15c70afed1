/*
 * Decides whether the consent dialog is needed. create() binds the activity's fragment manager and
 * an SpUtil. show() either opens a PolicyDialog carrying the listener or, when consent is already
 * stored, skips the dialog and calls onResult(false). A result of true therefore comes only from
 * the dialog's agree button.
 */
package com.hd.rectificationlib.dialog;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class PolicyView {
    private PolicyListener listener;
    private SpUtil spUtil;
    private FragmentManager fragmentManager;

    private void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    private PolicyView() {

    }

    /**
     * 获取PolicyView对象
     *
     * @param owner FragmentActivity
     * @return PolicyView
     */
    public static PolicyView create(FragmentActivity owner) {
        SpUtil spUtil = SpUtil.of(owner);
        PolicyView policyView = new PolicyView();
        policyView.setSpUtil(spUtil);
        policyView.setFragmentManager(owner.getSupportFragmentManager());
        return policyView;
    }

    /**
     * 设置隐私政策回调监听
     *
     * @param listener PolicyListener
     * @return PolicyView
     */
    public PolicyView setListener(PolicyListener listener) {
        // Must be set before show(), because show() passes the current listener to the new dialog.
        this.listener = listener;
        return this;
    }

    public void setSpUtil(SpUtil spUtil) {
        this.spUtil = spUtil;
    }

    /**
     * 显示隐私政策窗口
     */
    public void show() {
        if (!spUtil.isAgreed()) {
            PolicyDialog policyDialog = new PolicyDialog();
            policyDialog.setListener(listener);
            // The timestamp keeps each shown dialog's tag distinct.
            policyDialog.show(fragmentManager, System.currentTimeMillis() + "_policy");
        } else {
            if (listener != null) {
                listener.onResult(false);
            }
        }
    }

    public interface PolicyListener {
        void onUserAgreementClick();

        void onPrivacyClick();

        void onExit();

        void onResult(boolean agreed);
    }
}
