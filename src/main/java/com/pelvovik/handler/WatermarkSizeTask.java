/*
 * Stores the watermark view's current width and height on the handler for later layout passes.
 */
package com.pelvovik.handler;

class WatermarkSizeTask implements Runnable {
            WatermarkHandler handler;

            @Override
            public void run() {
                handler.watermarkWidth = handler.watermarkView.getWidth();
                handler.watermarkHeight = handler.watermarkView.getHeight();
            }
        }
