/*
 * Two text format options, LEGACY and MINIMESSAGE.
 */
package dev.mivoto.roulex.utils;

public enum TextFormat {
    LEGACY,
    MINIMESSAGE
}
