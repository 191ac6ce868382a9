package com.torrador.konasha.ui.custom.whatsapp_stickers;

/**
 * One sticker pack of assets/contents.json, as offered to WhatsApp.
 */
public class StickerPack {
    private final String identifier;
    private final String name;

    public StickerPack(String identifier, String name) {
        this.identifier = identifier;
        this.name = name;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }
}
