/*
 * Checks the arguments in order (count, online player, loaded roulette, amount) and stops at the
 * first failure with its own message. Only then is a stack built by RouletteItemFactory, added to
 * the target's inventory and reported. Tab completion offers player names for the first word and
 * roulette ids for the second.
 */
package dev.mivoto.roulex.command.sub;

import dev.mivoto.roulex.Permissions;
import dev.mivoto.roulex.RoulexMain;
import dev.mivoto.roulex.roulette.RouletteItemFactory;
import dev.mivoto.roulex.roulette.model.Roulette;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /roulex give &lt;player&gt; &lt;roulette&gt; [amount]: roulette items for an online player.
 */
public final class GiveSubCommand extends AbstractBaseSubCommand {

    /**
     * "give" must stay lowercase, because RoulexCommand lowercases the typed sub-command before
     * looking it up by this name.
     */
    public GiveSubCommand() {
        super("give", Permissions.GIVE);
    }

    @Override
    protected void execute(CommandSender sender, String[] args) {
        if (args.length < 2) {
            sender.sendMessage(RoulexMain.config().getMessage("give.usage"));
            return;
        }

        // Only an online player with that exact name matches; a partial name is not completed
        // here.
        Player target = Bukkit.getPlayerExact(args[0]);
        if (target == null) {
            sender.sendMessage(RoulexMain.config().getMessage("general.player-not-found",
                    Map.of("player", args[0])));
            return;
        }

        Roulette roulette = RoulexMain.getInstance().getRouletteManager().getRoulette(args[1]);
        if (roulette == null) {
            sender.sendMessage(RoulexMain.config().getMessage("general.roulette-not-loaded",
                    Map.of("roulette", args[1])));
            return;
        }

        // Without an amount one item is given; anything but a whole number above 0 is refused.
        int amount;
        try {
            amount = args.length > 2 ? Integer.parseInt(args[2]) : 1;
        } catch (NumberFormatException e) {
            // A non-number such as "abc" becomes 0 and so takes the same refusal as "0" or "-3".
            amount = 0;
        }
        // args[2] always exists here, since a missing amount defaults to 1 and only a parsed third
        // argument can be 0 or less.
        if (amount <= 0) {
            sender.sendMessage(RoulexMain.config().getMessage("give.invalid-amount",
                    Map.of("amount", args[2])));
            return;
        }

        // What doesn't fit in the inventory drops at the player's feet.
        target.getInventory().addItem(RouletteItemFactory.create(roulette, amount)).values()
                .forEach(rest -> target.getWorld().dropItemNaturally(target.getLocation(), rest));
        // The amount reported is the amount asked for, including any items that were dropped on
        // the ground.
        sender.sendMessage(RoulexMain.config().getMessage("give.success", Map.of(
                "player", target.getName(),
                "roulette", roulette.id(),
                "amount", String.valueOf(amount))));
    }

    /**
     * Online player names first, then the ids of loaded roulettes.
     */
    @Override
    public List<String> tabComplete(CommandSender sender, String[] args) {
        // RoulexCommand always passes at least the word being typed, so this index is valid;
        // matching ignores case, e.g. "st" offers "Steve".
        String prefix = args[args.length - 1].toLowerCase(Locale.ROOT);
        Stream<String> options = switch (args.length) {
            case 1 -> Bukkit.getOnlinePlayers().stream().map(Player::getName);
            case 2 -> RoulexMain.getInstance().getRouletteManager().getRouletteIds().stream();
            default -> Stream.empty();
        };
        return options.filter(option -> option.toLowerCase(Locale.ROOT).startsWith(prefix))
                .sorted()
                .toList();
    }
}
