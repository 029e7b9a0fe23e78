package com.videoeditor.dradatix.videoengine;

/**
 * Stand-in for the video engine's media info object (the engine is not part of this project):
 * the media's duration in seconds.
 */
public class VideoFileInfo implements Cloneable {
    private final double duration;

    public VideoFileInfo(double duration) {
        this.duration = duration;
    }

    public double getDuration() {
        return duration;
    }

    @Override
    public VideoFileInfo clone() {
        return new VideoFileInfo(duration);
    }
}
