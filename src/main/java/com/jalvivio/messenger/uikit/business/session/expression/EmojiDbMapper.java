/*
 * Converts emoji and pack records to and from SQLite rows for ExpressionDatabase. toValues and the
 * put methods fill ContentValues for inserts and updates, and the read methods build EmojiInfo and
 * PackInfo objects from cursors. The read methods take columns by position, so they rely on a
 * cursor queried with the matching PROJECTION array. Reordering either side without the other
 * shifts every field.
 */
package com.jalvivio.messenger.uikit.business.session.expression;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.jalvivio.emoji.EmojiInfo;
import com.jalvivio.emoji.PackInfo;

import java.util.ArrayList;
import java.util.List;

public class EmojiDbMapper {
    public interface EmojiColumns {
        /**
         * Order must match readEmoji, which reads positions 0 to 14 in this sequence.
         * download_times comes last, at position 15, where readEmoji never reads it;
         * ExpressionDatabase looks it up by name instead.
         */
        String[] PROJECTION = new String[] {
                BaseColumns._ID,
                "pack_id",
                "name",
                "description",
                "author",
                "size",
                "width",
                "height",
                "thumbnail_url",
                "url",
                "sort",
                "status",
                "created_at",
                "updated_at",
                "file_type",
                "download_times",
        };
    }

    public interface PackColumns {
        /**
         * Must list columns in the order readPack reads them; the _ID at position 0 becomes the
         * pack id.
         */
        String[] PROJECTION = new String[] {
                BaseColumns._ID,
                "name",
                "description",
                "author",
                "count",
                "size",
                "sort",
                "status",
                "created_at",
                "updated_at",
        };
    }

    /**
     * Includes the _ID column, which the inserts need to create or replace the row keyed by the
     * emoji id.
     */
    public static ContentValues toValues(EmojiInfo emoji) {
        return toValues(emoji, true);
    }

    /**
     * Pass false for updates, where the id goes into the WHERE clause rather than into the values.
     */
    public static ContentValues toValues(EmojiInfo emoji, boolean withIdColumn) {
        ContentValues values = new ContentValues();
        if (withIdColumn) {
            putWithId(emoji, values);
        } else {
            putFields(emoji, values);
        }
        return values;
    }

    public static void putWithId(EmojiInfo emoji, ContentValues values) {
        values.put(BaseColumns._ID, emoji.getEmojiId());
        putFields(emoji, values);
    }

    /**
     * download_times is not part of these values; only ExpressionDatabase.updateDownloadTimes
     * writes it.
     */
    public static void putFields(EmojiInfo emoji, ContentValues values) {
        values.put("pack_id", emoji.getPackId());
        values.put("name", emoji.getName());
        values.put("description", emoji.getDesc());
        values.put("author", emoji.getAuthor());
        values.put("size", emoji.getSize());
        values.put("width", emoji.getWidth());
        values.put("height", emoji.getHeight());
        values.put("thumbnail_url", emoji.getThumbnailUrl());
        values.put("url", emoji.getUrl());
        values.put("sort", emoji.getSort());
        values.put("status", emoji.getStatusValue());
        values.put("created_at", emoji.getCreatedAt());
        values.put("updated_at", emoji.getUpdateAt());
        values.put("file_type", emoji.getFileTypeValue());
    }

    public static List<PackInfo> readPacks(Cursor cursor) {
        List<PackInfo> packList = new ArrayList<>(cursor.getCount());
        // Rewinds to before the first row so every row is read even if the cursor was already
        // moved. An empty cursor yields an empty list.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            PackInfo pack = readPack(cursor);
            packList.add(pack);
        }
        return packList;
    }

    public static List<EmojiInfo> readEmojis(Cursor cursor) {
        List<EmojiInfo> emojiList = new ArrayList<>(cursor.getCount());
        // Same rewind as readPacks. Rows keep the cursor's order, so a query sorted by sort stays
        // sorted.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            EmojiInfo pack = readEmoji(cursor);
            emojiList.add(pack);
        }
        return emojiList;
    }

    public static PackInfo readPack(Cursor cursor) {
        // i advances once per field, so each setter must stay in PackColumns.PROJECTION order.
        int i = 0;
        return PackInfo.newBuilder()
                .setPackId(cursor.getString(i++))
                .setName(cursor.getString(i++))
                .setDesc(cursor.getString(i++))
                .setAuthor(cursor.getString(i++))
                .setCount(cursor.getInt(i++))
                .setSize(cursor.getLong(i++))
                .setSort(cursor.getInt(i++))
                .setStatusValue(cursor.getInt(i++))
                .setCreatedAt(cursor.getLong(i++))
                .setUpdateAt(cursor.getLong(i++))
                .build();
    }

    public static EmojiInfo readEmoji(Cursor cursor) {
        // Reads positions 0 to 14 of EmojiColumns.PROJECTION in order and skips download_times at
        // position 15.
        int i = 0;
        return EmojiInfo.newBuilder()
                .setEmojiId(cursor.getString(i++))
                .setPackId(cursor.getString(i++))
                .setName(cursor.getString(i++))
                .setDesc(cursor.getString(i++))
                .setAuthor(cursor.getString(i++))
                .setSize(cursor.getLong(i++))
                .setWidth(cursor.getInt(i++))
                .setHeight(cursor.getInt(i++))
                .setThumbnailUrl(cursor.getString(i++))
                .setUrl(cursor.getString(i++))
                .setSort(cursor.getInt(i++))
                .setStatusValue(cursor.getInt(i++))
                .setCreatedAt(cursor.getLong(i++))
                .setUpdateAt(cursor.getLong(i++))
                .setFileTypeValue(cursor.getInt(i++))
                .build();
    }
}
