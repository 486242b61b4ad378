/*
 * Sounds played on opening and on winning a roulette, plus a list of spin sounds.
 */
package dev.mivoto.roulex.roulette.model;

import dev.mivoto.roulex.sound.SoundSetting;

import java.util.List;

public record RouletteSounds(SoundSetting open, SoundSetting win, List<SoundSetting> spin) {

}
