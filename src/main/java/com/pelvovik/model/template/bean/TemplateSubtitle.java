package com.pelvovik.model.template.bean;

/**
 * 字幕: 标识、编组 (0 为未编组) 与在时间线上的开始 (秒)
 */
public class TemplateSubtitle {
    public String identifier;
    public int groupId;
    public float timelineFrom;
}
