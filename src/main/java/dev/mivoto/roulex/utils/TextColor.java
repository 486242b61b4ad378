package dev.mivoto.roulex.utils;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

/**
 * Turns configured text into components, by '&' codes or MiniMessage tags as config.yml's format
 * says. PluginConfig sets the format on every load.
 */
public final class TextColor {

    private static TextFormat format = TextFormat.LEGACY;

    private TextColor() {
    }

    public static void setFormat(TextFormat textFormat) {
        format = textFormat;
    }

    public static Component color(String text) {
        return switch (format) {
            case LEGACY -> LegacyComponentSerializer.legacyAmpersand().deserialize(text);
            case MINIMESSAGE -> MiniMessage.miniMessage().deserialize(text);
        };
    }

    public static List<Component> colorLore(List<String> lines) {
        return lines.stream().map(TextColor::color).toList();
    }
}
