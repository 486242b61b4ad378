package dev.mivoto.roulex.command.sub;

import dev.mivoto.roulex.Permissions;
import dev.mivoto.roulex.RoulexMain;
import dev.mivoto.roulex.roulette.RouletteManager;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.command.CommandSender;

public final class DisableSubCommand extends AbstractBaseSubCommand {
    /**
     * Resolved once when the class loads, so the roulette manager must already exist before the
     * first DisableSubCommand is constructed.
     */
    private static final RouletteManager rouletteManager = RoulexMain.getInstance().getRouletteManager();

    public DisableSubCommand() {
        super("disable", Permissions.ENABLE);
    }

    @Override
    protected void execute(CommandSender sender, String[] args) {
        if (args.length < 1) {
            sender.sendMessage(RoulexMain.config().getMessage("disable.usage"));
            return;
        }

        String fileName = args[0];
        if (!rouletteManager.rouletteFileExists(fileName)) {
            sender.sendMessage(RoulexMain.config().getMessage("general.roulette-file-not-found",
                    Map.of("file_name", fileName)));
            return;
        }

        // disableRoulette returns false both when the name was not in enabled-roulettes and when
        // saving config.yml fails.
        boolean isDisabled = RoulexMain.config().disableRoulette(fileName);
        // The reload runs on both outcomes, before the reply is chosen.
        rouletteManager.reload();
        if (!isDisabled) {
            sender.sendMessage(RoulexMain.config().getMessage("disable.roulette-already-disabled",
                    Map.of("file_name", fileName)));
            return;
        }
        sender.sendMessage(RoulexMain.config().getMessage("disable.success",
                Map.of("file_name", fileName)));
    }

    @Override
    public List<String> tabComplete(CommandSender sender, String[] args) {
        // Matching ignores case: typing "da" offers "Daily" and "darkness", sorted in natural
        // string order.
        String prefix = args[0].toLowerCase(Locale.ROOT);
        List<String> enabled = rouletteManager.getEnabledRoulettesFileNames();
        return enabled.stream()
                .filter(fileName -> fileName.toLowerCase(Locale.ROOT).startsWith(prefix))
                .sorted()
                .toList();
    }
}
