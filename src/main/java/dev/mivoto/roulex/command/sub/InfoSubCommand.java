/*
 * Handles /roulex info by sending three lines, each starting with the configured prefix. The first
 * line gives the version and authors from PluginData. The second is a clickable CLICK label that
 * opens the Discord invite. The third gives the count and names of the roulette ids reported by
 * the roulette manager.
 */
package dev.mivoto.roulex.command.sub;

import dev.mivoto.roulex.Permissions;
import dev.mivoto.roulex.PluginData;
import dev.mivoto.roulex.RoulexMain;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.JoinConfiguration;
import net.kyori.adventure.text.event.ClickEvent;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.command.CommandSender;

public final class InfoSubCommand extends AbstractBaseSubCommand {
    /**
     * Opened by the click event on the CLICK text.
     */
    private static final String DISCORD_URL = "https://discord.example/invite";

    public InfoSubCommand() {
        // Requires the admin node, since run accepts either the admin node or this node and both
        // are the same here.
        super("info", Permissions.ADMIN);
    }

    @Override
    protected void execute(CommandSender sender, String[] args) {
        String author = String.join(", ", PluginData.authors);
        // getPrefix already ends with a space. append returns a new component, so reusing prefix
        // for all three lines does not pile text onto it.
        Component prefix = RoulexMain.config().getPrefix();

        sender.sendMessage(prefix
                .append(Component.text("Version: ", NamedTextColor.GRAY))
                .append(Component.text(PluginData.version, NamedTextColor.GREEN))
                .append(Component.text(". Author: ", NamedTextColor.GRAY))
                .append(Component.text(author, NamedTextColor.GREEN)));

        sender.sendMessage(prefix
                .append(Component.text("Discord: ", NamedTextColor.GRAY))
                .append(Component.text("CLICK", NamedTextColor.GREEN)
                        .decoration(TextDecoration.UNDERLINED, true)
                        .clickEvent(ClickEvent.openUrl(DISCORD_URL))));

        // Shown as a count plus a comma-separated list: ids a and b give "(2): a, b". An empty
        // list shows "(0): " with nothing after it.
        List<String> roulettes = RoulexMain.getInstance().getRouletteManager().getRouletteIds();
        Component rouletteList = Component.join(
                JoinConfiguration.separator(Component.text(", ", NamedTextColor.GRAY)),
                roulettes.stream().map(name -> Component.text(name, NamedTextColor.GREEN)).toList()
        );
        sender.sendMessage(prefix
                .append(Component.text("Enabled roulettes ", NamedTextColor.GRAY))
                .append(Component.text("(" + roulettes.size() + ")", NamedTextColor.GREEN))
                .append(Component.text(": ", NamedTextColor.GRAY))
                .append(rouletteList));
    }
}
