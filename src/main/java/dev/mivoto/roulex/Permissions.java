package dev.mivoto.roulex;

/**
 * Permission nodes, declared in plugin.yml. ADMIN passes every sub-command's check.
 */
public enum Permissions {
    ADMIN("roulex.admin"),
    RELOAD("roulex.reload"),
    ENABLE("roulex.enable"),
    GIVE("roulex.give"),
    /**
     * Followed by "." and a roulette id: opening that roulette when its require-permission is
     * true.
     */
    OPEN("roulex.open");

    private final String node;

    Permissions(String node) {
        this.node = node;
    }

    public String getNode() {
        return node;
    }
}
