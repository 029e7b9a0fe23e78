/*
 * Turns media store photo or video items into LocalMedia and groups them into albums by parent
 * folder. The result starts with the all album holding every item, followed by one album per
 * folder in order of first appearance. The all album and the folder albums share the same
 * LocalMedia objects, so a flag set on an item shows in both.
 */
package com.dradatix.template.choose;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mediastore.ImageItem;
import mediastore.VideoItem;
import videoeditor.mvedit.musicvideomaker.R;

/**
 * A folder of media. The first album of each list holds every item; its id is {@link #ALL_ID}.
 */
public class MediaAlbum {
    public static final String ALL_ID = "all";

    public final String name;
    /** The folder's path, or {@link #ALL_ID}. */
    public final String id;
    public final List<LocalMedia> mediaList;

    public MediaAlbum(String name, String id, List<LocalMedia> mediaList) {
        this.name = name;
        this.id = id;
        this.mediaList = mediaList;
    }

    public static List<MediaAlbum> fromVideos(List<VideoItem> videos) {
        List<LocalMedia> media = new ArrayList<>();
        for (VideoItem video : videos) {
            LocalMedia m = toLocalMedia(video);
            m.isVideo = true;
            // Only videos carry a length; photos keep duration 0.
            m.duration = video.duration;
            media.add(m);
        }
        return group(media);
    }

    public static List<MediaAlbum> fromImages(List<ImageItem> images) {
        List<LocalMedia> media = new ArrayList<>();
        for (ImageItem image : images) {
            media.add(toLocalMedia(image));
        }
        return group(media);
    }

    /** The portrait albums before any face was found: only the album of all portraits. */
    public static List<MediaAlbum> createDefaultAlbums() {
        List<MediaAlbum> albums = new ArrayList<>();
        albums.add(new MediaAlbum(Utils.getApp().getString(R.string.album_all), ALL_ID, new ArrayList<>()));
        return albums;
    }

    private static LocalMedia toLocalMedia(ImageItem item) {
        LocalMedia m = new LocalMedia();
        m.id = item.id;
        m.uri = item.uri;
        m.path = item.path;
        m.date = item.date;
        // The folder comes from the file path: /sdcard/DCIM/Camera/a.jpg gives album id
        // /sdcard/DCIM/Camera and name Camera. A path with no parent folder gets an empty id and
        // name.
        File folder = new File(item.path).getParentFile();
        m.albumId = folder == null ? "" : folder.getAbsolutePath();
        m.albumName = folder == null ? "" : folder.getName();
        return m;
    }

    private static List<MediaAlbum> group(List<LocalMedia> media) {
        // No media gives no albums at all, not even the all album.
        if (media.isEmpty()) {
            return new ArrayList<>();
        }
        // The LinkedHashMap keeps folders in the order their first item appears in the input.
        Map<String, MediaAlbum> folders = new LinkedHashMap<>();
        for (LocalMedia m : media) {
            MediaAlbum album = folders.get(m.albumId);
            if (album == null) {
                album = new MediaAlbum(m.albumName, m.albumId, new ArrayList<>());
                folders.put(m.albumId, album);
            }
            album.mediaList.add(m);
        }
        List<MediaAlbum> albums = createDefaultAlbums();
        albums.get(0).mediaList.addAll(media);
        albums.addAll(folders.values());
        return albums;
    }
}
