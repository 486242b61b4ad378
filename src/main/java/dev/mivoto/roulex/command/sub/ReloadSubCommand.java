/*
 * Reloads config.yml, then the roulette manager, then sends the success message read from the
 * freshly loaded config.
 */
package dev.mivoto.roulex.command.sub;

import dev.mivoto.roulex.Permissions;
import dev.mivoto.roulex.RoulexMain;

import org.bukkit.command.CommandSender;

public final class ReloadSubCommand extends AbstractBaseSubCommand {
    public ReloadSubCommand() {
        super("reload", Permissions.RELOAD);
    }

    @Override
    protected void execute(CommandSender sender, String[] args) {
        RoulexMain.config().reload();
        RoulexMain.getInstance().getRouletteManager().reload();
        sender.sendMessage(RoulexMain.config().getMessage("reload.success"));
    }
}
