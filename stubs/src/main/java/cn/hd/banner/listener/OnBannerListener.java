/*
 * Stand-in for the cn.hd.banner library's click listener (a vendored banner fork, not served).
 */
package cn.hd.banner.listener;

public interface OnBannerListener {

    void onItemClick(int position);
}
