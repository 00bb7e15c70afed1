/*
 * Replacement rule stored on each replaceable template item.
 */
package com.pelvovik.model.template;

/**
 * 模板中可替换项的锁定: 不锁、锁定 (不可替换)、只能换图片、只能换视频
 */
public enum LockingType {
    LockingNone,
    Locking,
    LockingImage,
    LockingVideo
}
