/*
 * Keeps one particle effect's chosen resource, its emitter and the time span of one emission. The
 * emitter exists only after setConfig, so setConfig must run before startEmit, emitPosition,
 * endEmit or any use of getParticle. One emission runs startEmit, emitPosition on each move,
 * freshTime as time passes, and endEmit when done.
 */
package com.pelvovik.model;

import android.graphics.PointF;

import com.alvaza.VirtualVideo;
import com.alvaza.models.ParticleObject;

/**
 * 一段粒子效果: 所选的资源 (分类与资源项、解压目录)、发射器 (大小、速度、密度 0..1)，
 * 以及一次按下到抬起所画出的时间段 (秒) 与发射位置
 */
public class ParticleInfo {
    private int id;
    private ISortApi sortApi;
    private ICategoryApi categoryApi;
    private String localPath;
    /**
     * Null until setConfig; a new configuration replaces this object rather than changing it.
     */
    private ParticleObject particle;
    private float timelineStart;
    private float timelineEnd;

    public ParticleInfo(ISortApi sortApi, ICategoryApi categoryApi) {
        setParticle(sortApi, categoryApi);
    }

    /**
     * 换成另一个资源
     */
    public void setParticle(ISortApi sortApi, ICategoryApi categoryApi) {
        // Only the resource references change; the emitter, its configuration and the recorded
        // times stay as they are.
        this.sortApi = sortApi;
        this.categoryApi = categoryApi;
    }

    public ParticleInfo copy() {
        ParticleInfo info = new ParticleInfo(sortApi, categoryApi);
        info.id = id;
        info.localPath = localPath;
        // setConfig on the new object builds its own emitter with size and speed 0.5, which the
        // next three lines overwrite with this emitter's values, so the two never share a
        // ParticleObject.
        if (particle != null) {
            info.setConfig(particle.getConfig());
            info.particle.setSize(particle.getSize());
            info.particle.setSpeed(particle.getSpeed());
            info.particle.setDensity(particle.getDensity());
        }
        info.timelineStart = timelineStart;
        info.timelineEnd = timelineEnd;
        return info;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public ISortApi getSortApi() {
        return sortApi;
    }

    public ICategoryApi getCategoryApi() {
        return categoryApi;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public ParticleObject.Config getConfig() {
        return particle == null ? null : particle.getConfig();
    }

    /**
     * 换发射器配置，大小、速度、密度保留
     */
    public void setConfig(ParticleObject.Config config) {
        ParticleObject old = particle;
        // A first configuration starts at size and speed 0.5 with the emitter's own default
        // density; later ones carry over size, speed and density.
        particle = new ParticleObject(config, old == null ? 0.5f : old.getSize(), old == null ? 0.5f : old.getSpeed());
        if (old != null) {
            particle.setDensity(old.getDensity());
        }
    }

    public ParticleObject getParticle() {
        return particle;
    }

    /**
     * 开始发射: 发射器加入视频
     *
     * @param startTime 秒
     */
    public void startEmit(VirtualVideo video, PointF point, float startTime) {
        // Start and end are set equal, so getDuration reads 0 until freshTime moves the end.
        timelineStart = startTime;
        timelineEnd = startTime;
        particle.setEmitPosition(point);
        video.addParticle(particle);
    }

    public void emitPosition(PointF point) {
        particle.setEmitPosition(point);
    }

    /**
     * 结束发射: 发射器按已设的值更新
     */
    public void endEmit() {
        particle.refreshConfig();
    }

    /**
     * @param endTime 结束时刻 (秒)
     */
    public void freshTime(float endTime) {
        // The end never precedes the start: with start 2.0 and endTime 1.5 the end becomes 2.0 and
        // the duration 0.
        timelineEnd = Math.max(timelineStart, endTime);
    }

    public float getTimelineStart() {
        return timelineStart;
    }

    /**
     * 秒
     */
    public float getDuration() {
        return timelineEnd - timelineStart;
    }
}
