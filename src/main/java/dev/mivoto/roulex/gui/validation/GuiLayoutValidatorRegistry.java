/*
 * Looks up the layout check for a roulette's animation type; get fails with IllegalStateException
 * for a type with no entry, so a new AnimationType needs its own register call in the static block
 * below.
 */
package dev.mivoto.roulex.gui.validation;

import dev.mivoto.roulex.gui.validation.impl.NarrowingGuiLayoutValidator;
import dev.mivoto.roulex.gui.validation.impl.ReelGuiLayoutValidator;
import dev.mivoto.roulex.roulette.animation.AnimationType;

import java.util.EnumMap;
import java.util.Map;

/**
 * Static lookup from AnimationType to its layout validator, filled once when the class loads.
 */
public final class GuiLayoutValidatorRegistry {

    /**
     * Registering the same type twice keeps only the later validator, since put replaces the
     * entry.
     */
    private static final Map<AnimationType, GuiLayoutValidator> VALIDATORS = new EnumMap<>(AnimationType.class);

    static {
        register(AnimationType.REEL, new ReelGuiLayoutValidator());
        register(AnimationType.NARROWING, new NarrowingGuiLayoutValidator());
    }

    private GuiLayoutValidatorRegistry() {
    }

    private static void register(final AnimationType type, final GuiLayoutValidator validator) {
        VALIDATORS.put(type, validator);
    }

    public static GuiLayoutValidator get(final AnimationType type) {
        final GuiLayoutValidator validator = VALIDATORS.get(type);
        // A null type ends here too, since EnumMap.get(null) returns null, and the message then
        // reads "type: null".
        if (validator == null) {
            throw new IllegalStateException("No layout validator registered for type: " + type);
        }
        return validator;
    }
}
