/*
 * Keeps, per service key, an ordered list of candidate hosts, probes them concurrently with HEAD
 * requests and records one base URL per key. Callers pick keys with setDomainTargets, may add
 * headers and choose the scheme, then call startDomainTest. Probe results land in a concurrent map
 * that getDomainUrl reads. The listener fires once the pool drains or the time cap passes. Each
 * host list ends with a tag that is not a host and decides how a probe response is judged.
 */
package com.bravotra.domain;

import android.util.Pair;
import android.util.SparseArray;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public enum DomainManager {
    /**
     * 枚举形式来实现单例模式
     */
    INSTANCE;
    /**
     * Per-probe connect timeout in seconds for the one-argument startDomainTest, and also the
     * per-target unit of the overall wait.
     */
    private final int DEFAULT_TIMEOUT = 2;
    private boolean isHttps = true;
    private final SparseArray<ArrayList<String>> mDomains = new SparseArray<>();  //所有域名列表
    private final ArrayList<Domain> mDomainsTarget = new ArrayList<>(); //需要检测的目标域名
    /**
     * Keyed by ordinal; the Boolean is true when the URL answered a probe, and false for the
     * fallback stored after the last candidate failed.
     */
    private final ConcurrentHashMap<Integer, Pair<String, Boolean>> mDomainsTested = new ConcurrentHashMap<>(); //检测后的域名
    /**
     * Filled by addHeader and read by every probe thread, so entries added during a running test
     * may or may not reach its probes.
     */
    private final Map<String, String> headers = new HashMap<>();
    private ExecutorService cachedThreadTool;

    // 以 ordinal 作为 mDomains 的键
    public enum Domain {
        app_xunjiepdf_com,
        xunjieoss_xunjiepdf_com,
        h5_daotudashi_com,
        user_api_hudunsoft_com,
        voice_xunjiepdf_com,
        tj_huduntech_com,
        kuaishouapi_yiyongcad_com,
        wallpaper_yiyongcad_com,
        iconvert_api_xunjietupian_com,
        videoeditor_yiyongcad_com,
        certificate_yiyongcad_com,
        vesystem_pptbest_com,
        aesystem_pptbest_com,
        pesystem_pptbest_com,
        paper_xunjiepdf_com,
        www_xunjiepdf_com,
        www_xunjieshipin_com,
        logo_haidongxinxi_com,
        tj2_sjhfrj_com,
        xiaomaai_nnxieli_com,
        clip_video_yiyongcad_com,
        ;
    }

    /**
     * Each list holds candidate hosts in order of preference followed by a final tag.
     * startDomainTest treats every entry but the last as a host and passes the last as machineId
     * to probeDomain.
     */
    DomainManager() {
        mDomains.append(Domain.app_xunjiepdf_com.ordinal(), new ArrayList<>(Arrays.asList("app.docs-a.example", "app2.mirror-b.example", "20-201")));
        mDomains.append(Domain.xunjieoss_xunjiepdf_com.ordinal(), new ArrayList<>(Arrays.asList("oss.docs-a.example", "oss2.mirror-b.example", "20-201")));
        mDomains.append(Domain.h5_daotudashi_com.ordinal(), new ArrayList<>(Arrays.asList("h5.maps-c.example", "api2.mirror-b.example", "20-201")));
        mDomains.append(Domain.user_api_hudunsoft_com.ordinal(), new ArrayList<>(Arrays.asList("user.api.soft-d.example", "user2.mirror-b.example", "20-201")));
        mDomains.append(Domain.voice_xunjiepdf_com.ordinal(), new ArrayList<>(Arrays.asList("voice.docs-a.example", "voice2.mirror-b.example", "20-201")));
        mDomains.append(Domain.tj_huduntech_com.ordinal(), new ArrayList<>(Arrays.asList("tj.tech-e.example", "tj2.mirror-b.example", "-1")));
        mDomains.append(Domain.kuaishouapi_yiyongcad_com.ordinal(), new ArrayList<>(Arrays.asList("kuaishouapi.cad-f.example", "kuaishouapi2.mirror-b.example", "-2")));
        mDomains.append(Domain.wallpaper_yiyongcad_com.ordinal(), new ArrayList<>(Arrays.asList("wallpaper.cad-f.example", "wallpaper.mirror-b.example", "20-201")));
        mDomains.append(Domain.iconvert_api_xunjietupian_com.ordinal(), new ArrayList<>(Arrays.asList("iconvert-api.images-g.example", "iconvert-api.mirror-b.example", "20-201")));
        mDomains.append(Domain.videoeditor_yiyongcad_com.ordinal(), new ArrayList<>(Arrays.asList("videoeditor.cad-f.example", "videoeditor.mirror-b.example", "20-201")));
        mDomains.append(Domain.certificate_yiyongcad_com.ordinal(), new ArrayList<>(Arrays.asList("certificate.cad-f.example", "certificate.mirror-b.example", "20-201")));

        mDomains.append(Domain.vesystem_pptbest_com.ordinal(), new ArrayList<>(Arrays.asList("vesystem.slides-h.example", "vesystem.mirror-b.example", "20-201")));
        mDomains.append(Domain.aesystem_pptbest_com.ordinal(), new ArrayList<>(Arrays.asList("aesystem.slides-h.example", "aesystem.mirror-b.example", "20-201")));
        mDomains.append(Domain.pesystem_pptbest_com.ordinal(), new ArrayList<>(Arrays.asList("pesystem.slides-h.example", "pesystem.mirror-b.example", "20-201")));
        mDomains.append(Domain.paper_xunjiepdf_com.ordinal(), new ArrayList<>(Arrays.asList("paper.docs-a.example", "paper.mirror-b.example", "-3")));
        mDomains.append(Domain.www_xunjiepdf_com.ordinal(), new ArrayList<>(Arrays.asList("www.docs-a.example", "wwwdocs.mirror-b.example", "20-201")));
        mDomains.append(Domain.www_xunjieshipin_com.ordinal(), new ArrayList<>(Arrays.asList("www.video-i.example", "wwwvideo.mirror-b.example", "20-201")));

        mDomains.append(Domain.logo_haidongxinxi_com.ordinal(), new ArrayList<>(Arrays.asList("logo.info-j.example", "logo.mirror-b.example", "20-201")));
        mDomains.append(Domain.tj2_sjhfrj_com.ordinal(), new ArrayList<>(Arrays.asList("tj2.apps-k.example", "tj2apps.mirror-b.example", "20-201")));
        mDomains.append(Domain.xiaomaai_nnxieli_com.ordinal(), new ArrayList<>(Arrays.asList("assistant.writer-l.example", "assistant.mirror-b.example", "20-201")));
        mDomains.append(Domain.clip_video_yiyongcad_com.ordinal(), new ArrayList<>(Arrays.asList("clip-video.cad-f.example", "clip-video.mirror-b.example", "20-201")));
    }

    /**
     * Returns true only on HTTP 200. For the "20-201" tag, /health is appended and the response's
     * x-machineid header must also equal the tag. Any exception, such as a malformed URL, a
     * timeout or an I/O failure, yields false.
     */
    private boolean probeDomain(String domainUrl, String domain, String machineId, int checkTimeoutS) {
        if ("20-201".equals(machineId)) {
            domainUrl = domainUrl + "/health";
        }
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(domainUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(checkTimeoutS * 1000);  //连接超时
            urlConnection.setRequestMethod("HEAD");  //HEAD 请求
            // Sends the bare host from the list, not the URL, so under the system-property
            // override the header can name a different host than the one contacted.
            urlConnection.setRequestProperty("X-Domain", domain);  //header 加入域名
            // Applied after X-Domain, so a custom header with that same key replaces it.
            for (Map.Entry<String, String> stringStringEntry : headers.entrySet()) {
                urlConnection.setRequestProperty(stringStringEntry.getKey(), stringStringEntry.getValue());
            }
            urlConnection.connect();
            int state = urlConnection.getResponseCode();
            if ("20-201".equals(machineId)) {
                String xMachineId = urlConnection.getHeaderField("x-machineid");
                if (HttpURLConnection.HTTP_OK == state && xMachineId != null && xMachineId.equals(machineId)) {
                    return true;
                }
                return false;
            } else {
                if (HttpURLConnection.HTTP_OK == state) {
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both return paths and the exception path, so every probe releases its
            // connection.
            if (urlConnection != null) urlConnection.disconnect();
        }
        return false;
    }

    /**
     * A later value for the same key replaces the earlier one.
     */
    public void addHeader(String k, String v) {
        headers.put(k, v);
    }

    /**
     * Returns null for a domain never targeted or not yet resolved by a probe; otherwise the URL
     * plus whether it was verified.
     */
    public Pair<String, Boolean> getDomainUrl(Domain domain) {
        return mDomainsTested.get(domain.ordinal());
    }

    /**
     * Replaces rather than appends to the target set; duplicates are kept and probed twice.
     */
    public void setDomainTargets(Domain... domains) {
        mDomainsTarget.clear();
        Collections.addAll(mDomainsTarget, domains);
    }

    public void setHttps(boolean https) {
        isHttps = https;
    }


    public void startDomainTest(OnDomainTestFinishListener listener) {
        startDomainTest(DEFAULT_TIMEOUT, listener);
    }


    /**
     * Creates a new cached pool per call, submits one task per candidate host, shuts the pool
     * down, then waits on a separate thread so the caller is not blocked. onFinish therefore runs
     * on that background thread. Entries from earlier runs are not cleared and, through
     * putIfAbsent, can survive into this one.
     */
    public void startDomainTest(final int timeoutS, OnDomainTestFinishListener listener) {
        // 任务队列
        cachedThreadTool = Executors.newCachedThreadPool();

        for (int i = 0; i < mDomainsTarget.size(); i++) {

            final Domain domain = mDomainsTarget.get(i);
            // The constructor registers a list for each of the 21 constants.
            final ArrayList<String> hosts = mDomains.get(domain.ordinal());

            String machineId = hosts.get(hosts.size() - 1); // 最后一项为校验标识

            // Stops one short of the end because the last entry is the tag, not a host; a
            // three-entry list gives j = 0 and j = 1.
            for (int j = 0; j < hosts.size() - 1; j++) {
                // Tasks run asynchronously, so this sees only results stored by tasks that
                // finished before the loop gets here; otherwise the next candidate is submitted
                // too.
                if (j > 0) {
                    // 已经有可以使用的url
                    Pair<String, Boolean> pairDomain = mDomainsTested.get(domain.ordinal());
                    if (pairDomain != null && pairDomain.second) {
                        break;
                    }
                }

                // When the system property "solnero.server" is set, its value replaces every
                // candidate URL, so all candidates probe the same server.
                final String url = System.getProperty("solnero.server", (isHttps ? "https://" : "http://") + hosts.get(j));

                // Copied into an effectively final local so the anonymous Runnable can capture it.
                final int index = j;

                cachedThreadTool.submit(new Runnable() {
                    @Override
                    public void run() {
                        if (probeDomain(url, hosts.get(index), machineId, timeoutS)) {
                            // A primary-host success overwrites whatever a mirror stored, while a
                            // mirror only fills an empty slot, so the primary wins regardless of
                            // finishing order.
                            if (index == 0) {
                                mDomainsTested.put(domain.ordinal(), new Pair<>(url, true));
                            } else {
                                mDomainsTested.putIfAbsent(domain.ordinal(), new Pair<>(url, true));
                            }

                        } else {
                            // Only the last candidate's failure stores a fallback: the first
                            // host's URL marked false. For a three-entry list the last candidate
                            // is index 1 (3 - 2). putIfAbsent keeps any success already stored. A
                            // mirror success arriving later cannot replace this fallback, but a
                            // primary success can.
                            if (hosts.size() - 2 == index) {
                                mDomainsTested.putIfAbsent(domain.ordinal(), new Pair<>(System.getProperty("solnero.server", (isHttps ? "https://" : "http://") + hosts.get(0)), false));
                            }
                        }
                    }
                });

            }
        }
        // Lets submitted probes finish while rejecting new ones; without it awaitTermination could
        // only return at the cap.
        cachedThreadTool.shutdown();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The wait is capped at targets times timeoutS seconds. For example, 3
                    // targets at the default timeout wait at most 6 seconds.
                    cachedThreadTool.awaitTermination(mDomainsTarget.size() * timeoutS, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Runs after every probe ends or the cap expires, whichever comes first, so some
                // targets may still have no entry when onFinish fires.
                if (null != listener) listener.onFinish();
            }
        }).start();
    }


    /**
     * Called once per startDomainTest run, on the background waiting thread.
     */
    public interface OnDomainTestFinishListener {
        void onFinish();
    }


}
