/*
 * Picks a sound for a progress value. Each setting's percent becomes a slice of the range 0 to 1,
 * in list order, and resolve returns the first setting whose upper bound exceeds the progress.
 */
package dev.mivoto.roulex.sound;

import java.util.ArrayList;
import java.util.List;

public final class SpinSoundTable {

    // upperBound is the cumulative share of all percents up to and including this entry
    private record Entry(SoundSetting setting, double upperBound) {
    }

    private final List<Entry> entries;

    public SpinSoundTable(final List<SoundSetting> settings) {
        this.entries = new ArrayList<>();
        final double total = settings.stream().mapToDouble(SoundSetting::percent).sum();
        // If the percents sum to zero or less, the table stays empty and resolve returns null.
        if (total <= 0) return;
        double cumulative = 0;
        for (final SoundSetting setting : settings) {
            cumulative += setting.percent();
            // Example: percents 50, 30 and 20 give bounds 0.5, 0.8 and 1.0, so progress 0.6 picks
            // the second setting.
            this.entries.add(new Entry(setting, cumulative / total));
        }
    }

    public SoundSetting resolve(final double progress) {
        if (this.entries.isEmpty()) return null;
        for (final Entry entry : this.entries) {
            if (progress < entry.upperBound) {
                return entry.setting();
            }
        }
        // Progress at or above the last bound, such as 1.0, falls through the loop and gets the
        // last setting.
        return this.entries.get(this.entries.size() - 1).setting();
    }
}
