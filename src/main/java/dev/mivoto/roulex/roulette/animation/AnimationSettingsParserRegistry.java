/*
 * Maps each animation type to the parser that reads its settings. The map is filled once in a
 * static initializer, so lookups need no setup call. Callers pass a type and get back a parser
 * whose parse method builds the matching settings record.
 */
package dev.mivoto.roulex.roulette.animation;

import dev.mivoto.roulex.roulette.animation.impl.NarrowingAnimationSettingsParser;
import dev.mivoto.roulex.roulette.animation.impl.ReelAnimationSettingsParser;

import java.util.EnumMap;
import java.util.Map;

public final class AnimationSettingsParserRegistry {

    /**
     * EnumMap keyed by type. A type added to the enum without a register call below makes get
     * throw IllegalStateException, and so does a null type, since EnumMap.get returns null for it.
     */
    private static final Map<AnimationType, AnimationSettingsParser> PARSERS = new EnumMap<>(AnimationType.class);

    static {
        register(AnimationType.REEL, new ReelAnimationSettingsParser());
        register(AnimationType.NARROWING, new NarrowingAnimationSettingsParser());
    }

    private AnimationSettingsParserRegistry() {
    }

    private static void register(final AnimationType type, final AnimationSettingsParser parser) {
        PARSERS.put(type, parser);
    }

    public static AnimationSettingsParser get(final AnimationType type) {
        final AnimationSettingsParser parser = PARSERS.get(type);
        if (parser == null) {
            throw new IllegalStateException("No settings parser registered for type: " + type);
        }
        return parser;
    }
}
