// Stand-in of the Vault plug-in: registers an in-memory economy, balances by player name from 0.
package standin.vault;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Vault itself holds no balances and only bridges to an economy plug-in; here this map is the
 * economy.
 */
public final class StandInVault extends JavaPlugin implements Economy {
    private final Map<String, Double> balances = new ConcurrentHashMap<>();

    @Override
    public void onEnable() {
        Bukkit.getServicesManager().register(Economy.class, this, this, ServicePriority.Normal);
    }

    @Override
    public boolean has(OfflinePlayer player, double amount) {
        return balance(player.getName()) >= amount;
    }

    @Override
    public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        double balance = balance(player.getName());
        if (amount < 0 || balance < amount) {
            return new EconomyResponse(0, balance, EconomyResponse.ResponseType.FAILURE, "Insufficient funds");
        }
        setBalance(player.getName(), balance - amount);
        getLogger().info("Withdrew %s from %s, balance %s".formatted(amount, player.getName(), balance - amount));
        return new EconomyResponse(amount, balance - amount, EconomyResponse.ResponseType.SUCCESS, null);
    }

    public double balance(String name) {
        return balances.getOrDefault(name.toLowerCase(Locale.ROOT), 0.0);
    }

    public void setBalance(String name, double amount) {
        balances.put(name.toLowerCase(Locale.ROOT), amount);
    }
}
