package dev.mivoto.roulex.command;

import dev.mivoto.roulex.RoulexMain;
import dev.mivoto.roulex.command.sub.AbstractBaseSubCommand;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * /roulex &lt;sub-command&gt; args...: the first argument picks the sub-command, which gets the
 * arguments after it.
 */
public final class RoulexCommand extends AbstractBaseCommand {
    private final Map<String, AbstractBaseSubCommand> subCommands = new LinkedHashMap<>();

    public RoulexCommand(List<AbstractBaseSubCommand> subCommands) {
        super("roulex");
        for (AbstractBaseSubCommand subCommand : subCommands) {
            this.subCommands.put(subCommand.getName(), subCommand);
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // No or an unknown sub-command gets the usage message.
        AbstractBaseSubCommand subCommand = args.length == 0 ? null : subCommands.get(args[0].toLowerCase(Locale.ROOT));
        if (subCommand == null) {
            sender.sendMessage(RoulexMain.config().getMessage("general.usage"));
            return true;
        }
        subCommand.run(sender, Arrays.copyOfRange(args, 1, args.length));
        return true;
    }

    /**
     * The first word completes to the sub-command names it starts; later words are completed by
     * that sub-command, which always gets at least the word being typed.
     */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        if (args.length <= 1) {
            String prefix = args.length == 0 ? "" : args[0].toLowerCase(Locale.ROOT);
            return subCommands.keySet().stream().filter(name -> name.startsWith(prefix)).toList();
        }
        AbstractBaseSubCommand subCommand = subCommands.get(args[0].toLowerCase(Locale.ROOT));
        return subCommand == null ? List.of() : subCommand.tabComplete(sender, Arrays.copyOfRange(args, 1, args.length));
    }
}
