/*
 * Stand-in for Alibaba NUI (vendor native AAR, not served): a wake-word result (no wake words are
 * set, so the stand-in passes null).
 */
package com.alibaba.idst.nui;

public class KwsResult {
}
