/*
 * Image and video rows are read through the ContentResolver into item lists. Each read is wrapped
 * in a Single that queries only on subscribe, on whatever scheduler the caller picks. Portrait
 * flags live in a private preferences file, one boolean per MediaStore id, keyed by the id written
 * as a decimal string.
 */
package com.dradatix.template.data.source;

import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import entity.PortraitEntity;
import mediastore.ImageItem;
import mediastore.VideoItem;
import io.reactivex.Single;

/**
 * The device's photos and videos (MediaStore), and which photos were found to show a face (kept in
 * SharedPreferences, one entry per MediaStore id).
 */
public class TemplateRepository {
    private final SharedPreferences portraitRecords;

    public TemplateRepository(Context context) {
        portraitRecords = context.getSharedPreferences("portrait_records", Context.MODE_PRIVATE);
    }

    public Single<List<VideoItem>> getVideos(Context context) {
        // Single.create defers the query until subscription, and an exception thrown inside the
        // lambda reaches the subscriber as an error.
        return Single.create(emitter -> emitter.onSuccess(query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/%", VideoItem::new)));
    }

    public Single<List<ImageItem>> getImages(Context context) {
        return Single.create(emitter -> emitter.onSuccess(query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/%", ImageItem::new)));
    }

    /** Newest first. */
    private static <T extends ImageItem> List<T> query(Context context, Uri table, String mimeType, Supplier<T> factory) {
        List<T> items = new ArrayList<>();
        // Columns are read by index below, so this order must match getLong(0), getString(1),
        // getLong(2) and getInt(3).
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.DURATION};
        // The mime pattern is a SQL LIKE, so "video/%" matches every video subtype.
        // try-with-resources closes the cursor even if a row read throws.
        try (Cursor cursor = context.getContentResolver().query(table, projection,
                MediaStore.MediaColumns.MIME_TYPE + " LIKE ?", new String[] {mimeType},
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            // A null cursor yields an empty list.
            while (cursor != null && cursor.moveToNext()) {
                T item = factory.get();
                item.id = cursor.getLong(0);
                // For example, id 42 in the images table gives that table's content uri with /42
                // appended.
                item.uri = ContentUris.withAppendedId(table, item.id);
                item.path = cursor.getString(1);
                item.date = cursor.getLong(2);
                // Only videos keep a duration; for images that column is left unread.
                if (item instanceof VideoItem) {
                    ((VideoItem) item).duration = cursor.getInt(3);
                }
                items.add(item);
            }
        }
        return items;
    }

    public List<PortraitEntity> getPortraitRecords() {
        List<PortraitEntity> records = new ArrayList<>();
        for (Map.Entry<String, ?> entry : portraitRecords.getAll().entrySet()) {
            // Every entry in the file must have a numeric key and a Boolean value, or parseLong or
            // the cast throws.
            records.add(new PortraitEntity(Long.parseLong(entry.getKey()), (Boolean) entry.getValue()));
        }
        return records;
    }

    public PortraitEntity getPortraitRecord(long id) {
        String key = String.valueOf(id);
        // Null means no flag was ever stored, as opposed to a stored false.
        return portraitRecords.contains(key) ? new PortraitEntity(id, portraitRecords.getBoolean(key, false)) : null;
    }

    public void savePortraitRecord(PortraitEntity record) {
        // apply() writes to disk asynchronously, but reads through the same SharedPreferences
        // already see the new value.
        portraitRecords.edit().putBoolean(String.valueOf(record.id), record.isPortrait).apply();
    }
}
