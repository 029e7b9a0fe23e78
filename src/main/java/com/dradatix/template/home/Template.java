/*
 * A Parcelable template, nested as Template, its Items and each Item's CartoonInfo entries, so a
 * whole template can travel in an Intent or Bundle. Each class writes its fields in one order in
 * writeToParcel, and its Parcel constructor reads them back in that same order. The two must
 * change together, or later fields are read from the wrong bytes.
 */
package com.dradatix.template.home;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A video template: the clips (slots) it needs and which media they take.
 */
public class Template implements Parcelable {
    /**
     * Each flag travels as one byte, 1 for true and 0 for false; reading treats any non-zero byte
     * as true.
     */
    public boolean onlyPhoto;
    public boolean onlyVideo;
    /** Fewest picks that may be confirmed; 0 or below means every slot. */
    public int limitCount;
    public List<Item> items = new ArrayList<>();

    public Template() {
    }

    protected Template(Parcel in) {
        onlyPhoto = in.readByte() != 0;
        onlyVideo = in.readByte() != 0;
        limitCount = in.readInt();
        // createTypedArrayList returns null when a null list was written, so items can be null
        // after unparceling even though the field starts as an empty list.
        items = in.createTypedArrayList(Item.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (onlyPhoto ? 1 : 0));
        dest.writeByte((byte) (onlyVideo ? 1 : 0));
        dest.writeInt(limitCount);
        // writeTypedList calls each Item's writeToParcel, and reading back uses Item.CREATOR.
        dest.writeTypedList(items);
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires a public static CREATOR; the framework looks it up to rebuild Template
     * objects from a parcel.
     */
    public static final Creator<Template> CREATOR = new Creator<Template>() {
        @Override
        public Template createFromParcel(Parcel in) {
            return new Template(in);
        }

        @Override
        public Template[] newArray(int size) {
            return new Template[size];
        }
    };

    /** One clip of a template. */
    public static class Item implements Parcelable {
        /** Length of the clip in milliseconds: the shortest video that fits it. */
        public int duration;
        /** The clip shows a person. */
        public boolean havePortrait;
        /** The clip turns a face into a cartoon. */
        public boolean cartoon;
        /**
         * Written and read with the item, inside the same parcel.
         */
        public List<CartoonInfo> cartoonInfoList = new ArrayList<>();

        public Item() {
        }

        public boolean isHavePortrait() {
            return havePortrait;
        }

        public boolean isCartoon() {
            return cartoon;
        }

        /**
         * Reads in the order writeToParcel writes: duration, then havePortrait, then cartoon, then
         * the cartoon list.
         */
        protected Item(Parcel in) {
            duration = in.readInt();
            havePortrait = in.readByte() != 0;
            cartoon = in.readByte() != 0;
            cartoonInfoList = in.createTypedArrayList(CartoonInfo.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(duration);
            dest.writeByte((byte) (havePortrait ? 1 : 0));
            dest.writeByte((byte) (cartoon ? 1 : 0));
            dest.writeTypedList(cartoonInfoList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Item> CREATOR = new Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel in) {
                return new Item(in);
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };
    }

    /** Where the face to cartoonize sits in a clip. */
    public static class CartoonInfo implements Parcelable {
        /**
         * Both arrays start at length 4. After unparceling they take whatever length was written,
         * and they are null if null was written.
         */
        public float[] faceRect = new float[4];
        public float[] baseFaceRect = new float[4];

        public CartoonInfo() {
        }

        protected CartoonInfo(Parcel in) {
            faceRect = in.createFloatArray();
            baseFaceRect = in.createFloatArray();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeFloatArray stores the length before the values, which lets createFloatArray
            // rebuild an array of the same size.
            dest.writeFloatArray(faceRect);
            dest.writeFloatArray(baseFaceRect);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CartoonInfo> CREATOR = new Creator<CartoonInfo>() {
            @Override
            public CartoonInfo createFromParcel(Parcel in) {
                return new CartoonInfo(in);
            }

            @Override
            public CartoonInfo[] newArray(int size) {
                return new CartoonInfo[size];
            }
        };
    }
}
