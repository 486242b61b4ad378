// Stand-in for Paper's Sound: only the sounds that the example roulettes and tests use.
package org.bukkit;

public enum Sound {
    BLOCK_CHEST_OPEN,
    BLOCK_NOTE_BLOCK_HAT,
    BLOCK_NOTE_BLOCK_PLING,
    ENTITY_PLAYER_LEVELUP,
    UI_BUTTON_CLICK,
    UI_TOAST_CHALLENGE_COMPLETE
}
