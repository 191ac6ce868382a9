package com.torrador.konasha.WhatsAppLicensedCode;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import com.torrador.konasha.BuildConfig;
import com.torrador.konasha.ui.custom.whatsapp_stickers.ContentFileParser;
import com.torrador.konasha.ui.custom.whatsapp_stickers.StickerPack;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for WhatsApp's licensed sticker code: the content provider that WhatsApp reads a sticker
 * pack back through after the app sends ENABLE_STICKER_PACK. It answers from assets/contents.json:
 * metadata (every pack, or the pack of the given id), stickers/&lt;id&gt; (the pack's stickers) and
 * stickers_asset/&lt;id&gt;/&lt;file&gt; (a sticker or tray file in assets/&lt;id&gt;/, read only).
 */
public class StickerContentProvider extends ContentProvider {
    private static final int METADATA = 1, METADATA_OF_PACK = 2, STICKERS_OF_PACK = 3, STICKER_FILE = 4;
    private static final String[] PACK_COLUMNS = {"sticker_pack_identifier", "sticker_pack_name",
            "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link",
            "sticker_pack_publisher_email", "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website",
            "sticker_pack_license_agreement_website", "image_data_version", "whatsapp_will_not_cache_stickers"};
    /** The contents.json key of each pack column after the first two. */
    private static final String[] PACK_KEYS = {"publisher", "tray_image_file", "android_play_store_link",
            "ios_app_store_link", "publisher_email", "publisher_website", "privacy_policy_website",
            "license_agreement_website", "image_data_version"};
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(BuildConfig.CONTENT_PROVIDER_AUTHORITY, "metadata", METADATA);
        MATCHER.addURI(BuildConfig.CONTENT_PROVIDER_AUTHORITY, "metadata/*", METADATA_OF_PACK);
        MATCHER.addURI(BuildConfig.CONTENT_PROVIDER_AUTHORITY, "stickers/*", STICKERS_OF_PACK);
        MATCHER.addURI(BuildConfig.CONTENT_PROVIDER_AUTHORITY, "stickers_asset/*/*", STICKER_FILE);
    }

    @Override
    public boolean onCreate() {
        // In this stub, onCreate only returns true, unlike WhatsApp's sample provider, which
        // throws an IllegalStateException when the provider authority does not start with the
        // app's package name.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = MATCHER.match(uri);
        if (match == STICKERS_OF_PACK) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
            for (StickerPack pack : packs(uri.getLastPathSegment()))
                for (Map.Entry<String, List<String>> sticker : pack.getStickers().entrySet())
                    cursor.addRow(new Object[]{sticker.getKey(), TextUtils.join(",", sticker.getValue())});
            return cursor;
        }
        if (match != METADATA && match != METADATA_OF_PACK)
            throw new IllegalArgumentException("Unknown URI: " + uri);
        MatrixCursor cursor = new MatrixCursor(PACK_COLUMNS);
        for (StickerPack pack : packs(match == METADATA ? null : uri.getLastPathSegment())) {
            List<Object> row = new ArrayList<>();
            row.add(pack.getIdentifier());
            row.add(pack.getName());
            for (String key : PACK_KEYS)
                row.add(pack.get(key));
            row.add("true".equals(pack.get("avoid_cache")) ? 1 : 0);
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        if (MATCHER.match(uri) != STICKER_FILE || !mode.equals("r"))
            throw new FileNotFoundException("Not a sticker file: " + uri);
        String file = segments.get(2);
        for (StickerPack pack : packs(segments.get(1))) {
            if (file.equals(pack.get("tray_image_file")) || pack.getStickers().containsKey(file)) {
                try {
                    return getContext().getAssets().openFd(pack.getIdentifier() + "/" + file);
                } catch (IOException e) {
                    throw new FileNotFoundException(e.getMessage());
                }
            }
        }
        throw new FileNotFoundException("No such sticker file: " + uri);
    }

    /** The packs of contents.json, or only the one with the given identifier when it is not null. */
    private List<StickerPack> packs(String identifier) {
        List<StickerPack> packs = new ArrayList<>();
        // In this stub, contents.json is opened and parsed again on every query and file open,
        // unlike WhatsApp's sample provider, which parses it once and keeps the pack list.
        try (InputStream contents = getContext().getAssets().open("contents.json")) {
            for (StickerPack pack : ContentFileParser.parseStickerPacks(contents))
                if (identifier == null || identifier.equals(pack.getIdentifier()))
                    packs.add(pack);
        } catch (IOException e) {
            throw new IllegalStateException("contents.json cannot be read: " + e.getMessage(), e);
        }
        return packs;
    }

    @Override
    public String getType(Uri uri) {
        // In this stub, getType gives null for every URI, unlike WhatsApp's sample provider, which
        // returns a MIME type for each matched URI and throws for an unknown one.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Sticker packs are read only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Sticker packs are read only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Sticker packs are read only");
    }
}
