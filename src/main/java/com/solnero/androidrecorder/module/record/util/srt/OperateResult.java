/*
 * Plain holder for an operation's id and its start and end offsets, with a readable toString.
 */
package com.solnero.androidrecorder.module.record.util.srt;

/**
 * 操作结果
 */
public class OperateResult {
    //操作id
    public int operateId;
    //起始位置
    public int startOffset;
    //结束位置
    public int endOffset;

    @Override
    public String toString() {
        return "OperateResult id=" + operateId + ", start=" + startOffset + ", end=" + endOffset;
    }
}
