/*
 * A marker interface that declares no methods, so implementing it adds no obligations.
 */
package com.pelvovik.demo.musicvideo.handler;

public interface MusicVideoHandlerListener {

}
