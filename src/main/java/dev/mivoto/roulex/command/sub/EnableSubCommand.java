package dev.mivoto.roulex.command.sub;

import dev.mivoto.roulex.Permissions;
import dev.mivoto.roulex.RoulexMain;
import dev.mivoto.roulex.roulette.RouletteManager;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.command.CommandSender;

public final class EnableSubCommand extends AbstractBaseSubCommand {
    /**
     * Cached when the class loads, so the manager must be created before this subcommand is first
     * constructed.
     */
    private static final RouletteManager rouletteManager = RoulexMain.getInstance().getRouletteManager();

    public EnableSubCommand() {
        // Shares the ENABLE permission node with the disable subcommand.
        super("enable", Permissions.ENABLE);
    }

    @Override
    protected void execute(CommandSender sender, String[] args) {
        if (args.length < 1) {
            sender.sendMessage(RoulexMain.config().getMessage("enable.usage"));
            return;
        }

        String fileName = args[0];
        if (!rouletteManager.rouletteFileExists(fileName)) {
            sender.sendMessage(RoulexMain.config().getMessage("general.roulette-file-not-found",
                    Map.of("file_name", fileName)));
            return;
        }

        // Returns false if the name is already listed, and also if saving config.yml fails.
        boolean isEnabled = RoulexMain.config().enableRoulette(fileName);
        // Reloaded whether or not the list changed.
        rouletteManager.reload();
        if (!isEnabled) {
            sender.sendMessage(RoulexMain.config().getMessage("enable.roulette-already-enabled",
                    Map.of("file_name", fileName)));
            return;
        }
        sender.sendMessage(RoulexMain.config().getMessage("enable.success",
                Map.of("file_name", fileName)));
    }

    @Override
    public List<String> tabComplete(CommandSender sender, String[] args) {
        // Case-insensitive prefix match; for example, "EV" suggests "event" and "Events", sorted.
        String prefix = args[0].toLowerCase(Locale.ROOT);
        List<String> disabled = rouletteManager.getDisabledRouletteFileNames();
        return disabled.stream()
                .filter(fileName -> fileName.toLowerCase(Locale.ROOT).startsWith(prefix))
                .sorted()
                .toList();
    }
}
