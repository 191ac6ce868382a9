package com.torrador.konasha.ui.custom.whatsapp_stickers;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the sticker packs from assets/contents.json, shaped as
 * <pre>
 * {"android_play_store_link": "...", "ios_app_store_link": "...",
 *  "sticker_packs": [{"identifier": "1", "name": "...", "publisher": "...",
 *                     "tray_image_file": "tray.png", "avoid_cache": false,
 *                     "stickers": [{"image_file": "1.webp", "emojis": ["..."]}]}]}
 * </pre>
 * Identifier and name name the pack in the intent sent to WhatsApp; the pack's other text and
 * true/false values, the file's own (its store links) and the stickers are kept for the sticker
 * content provider, which WhatsApp reads the pack through.
 */
public class ContentFileParser {

    /**
     * @throws IOException           when the stream is not JSON of that shape
     * @throws IllegalStateException when a pack has no identifier or name
     */
    public static List<StickerPack> parseStickerPacks(InputStream contentsInputStream) throws IOException {
        List<StickerPack> stickerPacks = new ArrayList<>();
        // Top-level values go in their own map because they may come before or after
        // "sticker_packs"; they are merged only once the whole file is read.
        Map<String, String> fileFields = new HashMap<>();
        List<Map<String, String>> packFields = new ArrayList<>();
        // Closing the reader also closes the given stream.
        try (JsonReader reader = new JsonReader(new InputStreamReader(contentsInputStream, StandardCharsets.UTF_8))) {
            reader.beginObject();
            while (reader.hasNext()) {
                String key = reader.nextName();
                if (key.equals("sticker_packs")) {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Map<String, String> fields = new HashMap<>();
                        // The map goes in the list before the pack is read. The StickerPack holds
                        // this same map, so the file values added at the end reach it.
                        packFields.add(fields);
                        stickerPacks.add(readStickerPack(reader, fields));
                    }
                    reader.endArray();
                } else {
                    readField(reader, key, fileFields);
                }
            }
            reader.endObject();
        }
        // putAll overwrites: a top-level key replaces a pack's own value under the same key.
        for (Map<String, String> fields : packFields)
            fields.putAll(fileFields);
        return stickerPacks;
    }

    private static StickerPack readStickerPack(JsonReader reader, Map<String, String> fields) throws IOException {
        // A missing key stays null; both null and empty are refused below.
        String identifier = null, name = null;
        // LinkedHashMap keeps the stickers in file order. A repeated image_file keeps its first
        // place but takes the later emojis.
        Map<String, List<String>> stickers = new LinkedHashMap<>();
        reader.beginObject();
        while (reader.hasNext()) {
            String key = reader.nextName();
            if (key.equals("identifier"))
                identifier = reader.nextString();
            else if (key.equals("name"))
                name = reader.nextString();
            else if (key.equals("stickers"))
                readStickers(reader, stickers);
            else
                readField(reader, key, fields);
        }
        reader.endObject();
        if (identifier == null || identifier.isEmpty() || name == null || name.isEmpty())
            throw new IllegalStateException("a sticker pack has no identifier or name");
        return new StickerPack(identifier, name, fields, stickers);
    }

    private static void readStickers(JsonReader reader, Map<String, List<String>> stickers) throws IOException {
        reader.beginArray();
        while (reader.hasNext()) {
            // A sticker without "image_file" is stored under a null key.
            String imageFile = null;
            List<String> emojis = new ArrayList<>();
            reader.beginObject();
            while (reader.hasNext()) {
                String key = reader.nextName();
                if (key.equals("image_file")) {
                    imageFile = reader.nextString();
                } else if (key.equals("emojis")) {
                    reader.beginArray();
                    while (reader.hasNext())
                        emojis.add(reader.nextString());
                    reader.endArray();
                } else {
                    // Other keys of a sticker are skipped along with their nested values.
                    reader.skipValue();
                }
            }
            reader.endObject();
            stickers.put(imageFile, emojis);
        }
        reader.endArray();
    }

    /** Keeps a text, number or true/false value as text; skips any other. */
    private static void readField(JsonReader reader, String key, Map<String, String> fields) throws IOException {
        // nextString on a NUMBER gives the number as written, e.g. 3 stays "3". Objects, arrays
        // and null are skipped, so get() returns null for them.
        if (reader.peek() == JsonToken.BOOLEAN)
            fields.put(key, String.valueOf(reader.nextBoolean()));
        else if (reader.peek() == JsonToken.STRING || reader.peek() == JsonToken.NUMBER)
            fields.put(key, reader.nextString());
        else
            reader.skipValue();
    }
}
