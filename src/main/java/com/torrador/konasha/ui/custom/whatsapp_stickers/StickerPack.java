package com.torrador.konasha.ui.custom.whatsapp_stickers;

import java.util.List;
import java.util.Map;

/**
 * One sticker pack of assets/contents.json, as offered to WhatsApp and read back by it through the
 * sticker content provider.
 */
public class StickerPack {
    private final String identifier;
    private final String name;
    /**
     * This is the parser's own map, not a copy; the file's store links are put into it after
     * construction.
     */
    private final Map<String, String> fields;
    private final Map<String, List<String>> stickers;

    /**
     * @param fields   the pack's other values by their contents.json key (with the file's store
     *                 links), as text
     * @param stickers each sticker's file name with its emojis, in the file's order
     */
    public StickerPack(String identifier, String name, Map<String, String> fields, Map<String, List<String>> stickers) {
        this.identifier = identifier;
        this.name = name;
        this.fields = fields;
        this.stickers = stickers;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    /** The value that contents.json gives under the key, or null. */
    public String get(String key) {
        return fields.get(key);
    }

    /**
     * Returns the map itself, so changes to it change the pack.
     */
    public Map<String, List<String>> getStickers() {
        return stickers;
    }
}
