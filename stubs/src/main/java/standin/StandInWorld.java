// Stand-in of the world: an item dropped in it is printed and handed back as an entity.
package standin;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public final class StandInWorld implements World {
    private final StandInServer server;

    StandInWorld(StandInServer server) {
        this.server = server;
    }

    record Dropped(World world, Location location, ItemStack stack) implements Item {

        @Override
        public ItemStack getItemStack() {
            return stack;
        }

        @Override
        public Location getLocation() {
            return location;
        }

        @Override
        public World getWorld() {
            return world;
        }

        @Override
        public String getName() {
            return stack.getType().name();
        }

        @Override
        public boolean hasPermission(String name) {
            return false;
        }
    }

    Item item(Location location, ItemStack stack) {
        return new Dropped(this, location, stack);
    }

    /**
     * Spawns no entity and keeps the exact location, where Paper spawns an item entity at a
     * slightly randomized spot.
     */
    @Override
    public Item dropItemNaturally(Location location, ItemStack item) {
        server.print("[world] dropped " + item + " at " + location);
        return item(location, item);
    }

    @Override
    public String toString() {
        return "world";
    }
}
