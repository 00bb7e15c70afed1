package com.pelvovik.demo.live.bean;

import android.graphics.PointF;

import com.pelvovik.model.BeautyFaceInfo;
import com.pelvovik.model.FilterInfo;
import com.alvaza.models.VisualFilterConfig;

import java.util.ArrayList;

/**
 * Holds the current beauty settings (face shaping, per-feature face data, skin beauty, filter and
 * green-screen keying) and builds them into a list of VisualFilterConfig. The setters only store
 * values. getFilterConfigs copies them into three config objects that are created once and reused,
 * and adds them in a fixed order: face adjustment, five-senses config, skin beauty, lookup filter,
 * toning configs, auto keying.
 */
public class BeautyData {
    private float bigEyes;
    private float faceLift;

    private BeautyFaceInfo faceBeautyInfo;

    private float faceScale;
    private PointF[] facePoints;


    private float beauty;//美肤
    private float whitening; //美白
    private float ruddy; //红润
    private float beautyDetail; //细节


    private FilterInfo filterInfo;
    private boolean autoKeying = false;

    /**
     * 面部调整参数
     */
    private final VisualFilterConfig.FaceAdjustment faceAdjustment = new VisualFilterConfig.FaceAdjustment();
    /**
     * 美肤美白参数
     */
    private final VisualFilterConfig.SkinBeauty skinBeauty = new VisualFilterConfig.SkinBeauty(0f);
    /**
     * 绿幕参数
     */
    private final VisualFilterConfig.AutoKeying autoKeyingConfig = new VisualFilterConfig.AutoKeying();


    //判断是否有美肤美白参数
    private boolean hasSkinBeauty() {
        // Each of the four values counts only when above zero, so all-zero or negative values
        // leave skin beauty out of the list.
        return beauty > 0 || whitening > 0 || ruddy > 0 || beautyDetail > 0;
    }

    public FilterInfo getFilterInfo() {
        return filterInfo;
    }

    /**
     * A new list is built on each call, but the reused config objects mean earlier lists share
     * them. For example, bigEyes 0.3 with no other settings gives a list holding only
     * faceAdjustment.
     */
    public ArrayList<VisualFilterConfig> getFilterConfigs() {
        ArrayList<VisualFilterConfig> configs = new ArrayList<>();
        // isFaceAdjusted is also true when faceBeautyInfo reports an adjustment, so faceAdjustment
        // can be added with bigEyes and faceLift both zero.
        if (isFaceAdjusted()) {
            faceAdjustment.setBigEyes(bigEyes);
            faceAdjustment.setFaceLift(faceLift);
            configs.add(faceAdjustment);
        }
        // The five-senses config needs sense points from setFacePoints; until then it is left out
        // even when face info is set.
        if (null != faceBeautyInfo && null != facePoints)
            configs.add(faceBeautyInfo.getFiveSensesConfig(faceScale, facePoints));

        if (hasSkinBeauty()) {
            skinBeauty.setBeauty(beauty);
            skinBeauty.setWhitening(whitening);
            skinBeauty.setRuddy(ruddy);
            skinBeauty.setBeautyDetail(beautyDetail);
            configs.add(skinBeauty);
        }
        // A filter can add both a lookup config and a list of toning configs; each is skipped when
        // null.
        if (null != filterInfo) {
            //滤镜配置
            VisualFilterConfig config = filterInfo.getLookupConfig();
            if (null != config)
                configs.add(config);
            //特效配置
            ArrayList<VisualFilterConfig> toning = filterInfo.getToning();
            if (null != toning)
                configs.addAll(toning);
        }
        if (autoKeying)//绿幕
            configs.add(autoKeyingConfig);
        return configs;
    }

    //是否有美型参数
    public boolean isFaceAdjusted() {
        // Only values above zero count as shaping.
        if (bigEyes > 0f || faceLift > 0f)
            return true;
        //是否有五官调整
        return null != faceBeautyInfo && faceBeautyInfo.isAdjust();
    }

    public boolean isAutoKeying() {
        return autoKeying;
    }

    /**
     * A null config resets all four values to zero, which drops skin beauty from the next list.
     */
    public void setSkinBeauty(VisualFilterConfig.SkinBeauty config) {
        if (null != config) {
            beauty = config.getBeauty();
            whitening = config.getWhitening();
            ruddy = config.getRuddy();
            beautyDetail = config.getBeautyDetail();
        } else {
            beauty = 0f;
            whitening = 0f;
            ruddy = 0f;
            beautyDetail = 0f;
        }
    }

    public void setFaceInfo(float bigEyes, float faceLift, BeautyFaceInfo faceBeautyInfo) {
        this.bigEyes = bigEyes;
        this.faceLift = faceLift;
        this.faceBeautyInfo = faceBeautyInfo;
    }

    /**
     * Original points go straight into the reused face adjustment, while sense points and scale
     * are kept for the five-senses config. The result tells the caller whether face shaping is
     * active.
     */
    public boolean setFacePoints(PointF[] originalPoints, PointF[] sensePoints, float scale) {
        faceAdjustment.setFacePoints(originalPoints);
        facePoints = sensePoints;
        faceScale = scale;
        return isFaceAdjusted();
    }

    public void setFilterInfo(FilterInfo filterInfo) {
        this.filterInfo = filterInfo;
    }

    public void setAutoKeying(boolean autoKeying) {
        this.autoKeying = autoKeying;
    }
}
