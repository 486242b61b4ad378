// Stand-in of an item's meta: name, lore, head profile and persistent data, compared by value.
package standin;

import com.destroystokyo.paper.profile.PlayerProfile;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.kyori.adventure.text.Component;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public final class StandInItemMeta implements SkullMeta {
    private final Map<NamespacedKey, Object> data = new LinkedHashMap<>();
    private Component displayName;
    private List<Component> lore;
    private PlayerProfile profile;

    @Override
    public void displayName(Component displayName) {
        this.displayName = displayName;
    }

    @Override
    public void lore(List<? extends Component> lore) {
        this.lore = lore == null ? null : List.copyOf(lore);
    }

    @Override
    public void setPlayerProfile(PlayerProfile profile) {
        this.profile = profile;
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return new PersistentDataContainer() {
            @Override
            public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) {
                // The type is ignored and the value stored as given, whereas Bukkit stores the
                // type's primitive form.
                data.put(key, value);
            }

            @Override
            public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) {
                Object value = data.get(key);
                // Only the complex class is checked, by a cast that throws ClassCastException,
                // whereas Bukkit checks the stored primitive type and throws
                // IllegalArgumentException.
                return value == null ? null : type.getComplexType().cast(value);
            }
        };
    }

    @Override
    public StandInItemMeta clone() {
        StandInItemMeta copy = new StandInItemMeta();
        copy.data.putAll(data);
        copy.displayName = displayName;
        copy.lore = lore;
        copy.profile = profile;
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StandInItemMeta that && data.equals(that.data)
                && Objects.equals(displayName, that.displayName) && Objects.equals(lore, that.lore)
                && Objects.equals(profile, that.profile);
    }

    @Override
    public int hashCode() {
        return Objects.hash(data, displayName, lore, profile);
    }

    @Override
    public String toString() {
        return (displayName == null ? "" : " \"" + StandInServer.plain(displayName) + "\"")
                + (data.isEmpty() ? "" : " " + data)
                + (profile == null ? "" : " " + profile);
    }
}
