/* Replacement for yqritc's ScalableVideoView library (not served by any registry): how the video fills the view. */
package com.yqritc.scalablevideoview;

public enum ScalableType {
    CENTER_TOP_CROP
}
