package com.dradatix.template.choose;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.dradatix.template.home.Template;
import com.videoeditor.dradatix.videoengine.VideoFileInfo;

import mediautil.UriHelper;

/**
 * One slot of a template (or of an edit project) and the media chosen for it.
 */
public class ChooseMedia implements Parcelable {
    /** The template clip this slot stands for. */
    public Template.Item item;
    public Uri uri;
    public boolean empty = true;
    public boolean selected;
    public boolean isVideo;
    /** Length of the chosen video in milliseconds. */
    public int duration;
    /** Position of the slot in its list, or -1 when the slot is found by its uri. */
    public int index = -1;
    public VideoFileInfo videoFileInfo;

    public ChooseMedia() {
        this(new Template.Item());
    }

    public ChooseMedia(Template.Item item) {
        this.item = item;
    }

    /** Shortest video, in milliseconds, that fits this slot. */
    public int getMinDuration() {
        return item.duration;
    }

    public String getPath() {
        return UriHelper.getPath(uri);
    }

    protected ChooseMedia(Parcel in) {
        item = in.readParcelable(Template.Item.class.getClassLoader());
        uri = in.readParcelable(Uri.class.getClassLoader());
        empty = in.readByte() != 0;
        selected = in.readByte() != 0;
        isVideo = in.readByte() != 0;
        duration = in.readInt();
        index = in.readInt();
        Double seconds = (Double) in.readValue(null);
        videoFileInfo = seconds == null ? null : new VideoFileInfo(seconds);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(item, flags);
        dest.writeParcelable(uri, flags);
        dest.writeByte((byte) (empty ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (isVideo ? 1 : 0));
        dest.writeInt(duration);
        dest.writeInt(index);
        dest.writeValue(videoFileInfo == null ? null : videoFileInfo.getDuration());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChooseMedia> CREATOR = new Creator<ChooseMedia>() {
        @Override
        public ChooseMedia createFromParcel(Parcel in) {
            return new ChooseMedia(in);
        }

        @Override
        public ChooseMedia[] newArray(int size) {
            return new ChooseMedia[size];
        }
    };
}
