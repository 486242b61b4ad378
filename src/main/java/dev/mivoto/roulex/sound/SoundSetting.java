/*
 * One configured sound: its Bukkit sound name, volume, pitch and a percent weight used by
 * SpinSoundTable.
 */
package dev.mivoto.roulex.sound;

public record SoundSetting(String id, float volume, float pitch, double percent) {

}
