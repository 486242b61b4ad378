/*
 * Base for the /roulex subcommands. It keeps the name and the required permission, and run()
 * performs the permission check before handing over to the subclass's execute.
 */
package dev.mivoto.roulex.command.sub;

import dev.mivoto.roulex.Permissions;
import dev.mivoto.roulex.RoulexMain;

import java.util.List;

import org.bukkit.command.CommandSender;

public abstract class AbstractBaseSubCommand {
    private final String name;
    private final Permissions permission;

    protected AbstractBaseSubCommand(String name, Permissions permission) {
        this.name = name;
        this.permission = permission;
    }

    public String getName() {
        return name;
    }

    /**
     * Final, so a subclass cannot skip the check. A sender passes with either the admin node or
     * this subcommand's own node. A null permission lets everyone through.
     */
    public final void run(CommandSender sender, String[] args) {
        if (permission != null && !sender.hasPermission(Permissions.ADMIN.getNode())
                && !sender.hasPermission(permission.getNode())) {
            sender.sendMessage(RoulexMain.config().getMessage("general.no-permission"));
            return;
        }
        execute(sender, args);
    }

    protected abstract void execute(CommandSender sender, String[] args);

    /**
     * By default no suggestions are offered; subclasses override this to complete their arguments.
     */
    public List<String> tabComplete(CommandSender sender, String[] args) {
        return List.of();
    }
}
