// Stand-in of an online player: an inventory with a held slot, the inventory it has open, the
// permissions given with the console's "perm", and what it is sent, printed under its name.
package standin;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public final class StandInPlayer implements Player {
    private final StandInServer server;
    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private final StandInPlayerInventory inventory = new StandInPlayerInventory(this);
    private final Location location;
    private InventoryView openInventory;

    StandInPlayer(StandInServer server, String name) {
        this.server = server;
        this.name = name;
        // Every player stays at 0, 64, 0 in the one world.
        this.location = new Location(server.world(), 0, 64, 0);
    }

    public void addPermission(String node) {
        permissions.add(node.toLowerCase(Locale.ROOT));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean hasPermission(String node) {
        return permissions.contains(node.toLowerCase(Locale.ROOT));
    }

    @Override
    public void sendMessage(Component message) {
        server.print("[" + name + "] " + StandInServer.plain(message));
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.print("[" + name + "] sound " + sound + " volume " + volume + " pitch " + pitch);
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public World getWorld() {
        return server.world();
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    /**
     * Null while nothing but the player's own inventory is open.
     */
    @Override
    public InventoryView getOpenInventory() {
        // Paper never returns null here but a view of the player's own inventory.
        return openInventory;
    }

    @Override
    public InventoryView openInventory(Inventory top) {
        // No InventoryOpenEvent is called here, unlike Paper, where a listener can cancel the
        // opening.
        closeInventory();
        openInventory = new InventoryView() {
            @Override
            public Inventory getTopInventory() {
                return top;
            }
        };
        server.print("[" + name + "] opened " + top);
        return openInventory;
    }

    @Override
    public void closeInventory() {
        if (openInventory == null) return;
        server.callEvent(new InventoryCloseEvent(openInventory));
        openInventory = null;
        server.print("[" + name + "] closed the inventory");
    }
}
