// Stand-in for Paper's ItemStack: material, amount and a meta that is copied in and out, as in Paper.
package org.bukkit.inventory;

import java.util.Objects;
import java.util.function.Consumer;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

import standin.StandInItemMeta;

public class ItemStack {
    private final Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public ItemStack(ItemStack stack) {
        this(stack.type, stack.amount);
        setItemMeta(stack.meta);
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * A copy, or a new empty meta; null for AIR, which carries none.
     */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR) return null;
        return meta == null ? new StandInItemMeta() : meta.clone();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        this.meta = itemMeta == null ? null : itemMeta.clone();
        return true;
    }

    public <M extends ItemMeta> boolean editMeta(Class<M> metaClass, Consumer<? super M> consumer) {
        ItemMeta itemMeta = getItemMeta();
        if (!metaClass.isInstance(itemMeta)) return false;
        consumer.accept(metaClass.cast(itemMeta));
        return setItemMeta(itemMeta);
    }

    /**
     * Same material and equal meta; the amount is not compared.
     */
    public boolean isSimilar(ItemStack stack) {
        return stack != null && type == stack.type && Objects.equals(getItemMeta(), stack.getItemMeta());
    }

    @Override
    public String toString() {
        return type + " x" + amount + (meta == null ? "" : meta.toString());
    }
}
