// Stand-in for Paper's ItemMeta: name, lore and the persistent data container.
package org.bukkit.inventory.meta;

import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.persistence.PersistentDataHolder;

public interface ItemMeta extends PersistentDataHolder, Cloneable {

    void displayName(Component displayName);

    void lore(List<? extends Component> lore);

    ItemMeta clone();
}
