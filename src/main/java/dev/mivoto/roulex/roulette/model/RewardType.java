/*
 * Selects whether a reward grants an item or runs its command string.
 */
package dev.mivoto.roulex.roulette.model;

public enum RewardType {
    ITEM,
    COMMAND
}
