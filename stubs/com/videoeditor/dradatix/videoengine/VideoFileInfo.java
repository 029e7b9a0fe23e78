package com.videoeditor.dradatix.videoengine;

/**
 * Stand-in for the video engine's media info object (the engine is not part of this project):
 * the file's path and its duration in seconds.
 */
public class VideoFileInfo implements Cloneable {
    private final String path;
    private final double duration;

    public VideoFileInfo(String path, double duration) {
        this.path = path;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public double getDuration() {
        return duration;
    }

    @Override
    public VideoFileInfo clone() {
        return new VideoFileInfo(path, duration);
    }
}
