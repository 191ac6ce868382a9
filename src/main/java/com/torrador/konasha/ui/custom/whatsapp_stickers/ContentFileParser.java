package com.torrador.konasha.ui.custom.whatsapp_stickers;

import android.util.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the sticker packs from assets/contents.json, shaped as
 * <pre>
 * {"sticker_packs": [{"identifier": "1", "name": "...", "publisher": "...",
 *                     "tray_image_file": "tray.png",
 *                     "stickers": [{"image_file": "1.webp", "emojis": ["..."]}]}]}
 * </pre>
 * Only identifier and name are kept (they name the pack in the intent sent to WhatsApp); the
 * other fields are skipped.
 */
public class ContentFileParser {

    /**
     * @throws IOException           when the stream is not JSON of that shape
     * @throws IllegalStateException when a pack has no identifier or name
     */
    public static List<StickerPack> parseStickerPacks(InputStream contentsInputStream) throws IOException {
        List<StickerPack> stickerPacks = new ArrayList<>();
        try (JsonReader reader = new JsonReader(new InputStreamReader(contentsInputStream, StandardCharsets.UTF_8))) {
            reader.beginObject();
            while (reader.hasNext()) {
                if (reader.nextName().equals("sticker_packs")) {
                    reader.beginArray();
                    while (reader.hasNext())
                        stickerPacks.add(readStickerPack(reader));
                    reader.endArray();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        }
        return stickerPacks;
    }

    private static StickerPack readStickerPack(JsonReader reader) throws IOException {
        String identifier = null, name = null;
        reader.beginObject();
        while (reader.hasNext()) {
            String key = reader.nextName();
            if (key.equals("identifier"))
                identifier = reader.nextString();
            else if (key.equals("name"))
                name = reader.nextString();
            else
                reader.skipValue();
        }
        reader.endObject();
        if (identifier == null || identifier.isEmpty() || name == null || name.isEmpty())
            throw new IllegalStateException("a sticker pack has no identifier or name");
        return new StickerPack(identifier, name);
    }
}
