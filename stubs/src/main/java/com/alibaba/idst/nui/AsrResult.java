/*
 * Stand-in for Alibaba NUI (vendor native AAR, not served): a result as the cloud's JSON text.
 */
package com.alibaba.idst.nui;

public class AsrResult {

    public String asrResult;

    public AsrResult(String asrResult) {
        this.asrResult = asrResult;
    }
}
