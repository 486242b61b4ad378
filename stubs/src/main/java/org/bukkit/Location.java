// Stand-in for Paper's Location: a point in a world, printed by the stand-in server.
package org.bukkit;

public class Location {
    private final World world;
    private final double x;
    private final double y;
    private final double z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public String toString() {
        return "%s %.1f, %.1f, %.1f".formatted(world, x, y, z);
    }
}
