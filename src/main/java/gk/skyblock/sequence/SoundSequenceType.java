/*
 * Named sound sequences played to a single player, each sound with its own delay. Each constant
 * builds its list once when the enum loads. play hands every entry to SEntityType.delay with that
 * entry's delay.
 */
package gk.skyblock.sequence;

import com.cryptomorin.xseries.XSound;

import gk.skyblock.entity.SEntityType;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public enum SoundSequenceType {
    MADDOX_BATPHONE(batphone());

    private final List<SoundSequence> sounds;

    SoundSequenceType(List<SoundSequence> sounds) {
        this.sounds = sounds;
    }

    public void play(Player p) {
        for (SoundSequence sound : sounds) {
            // The location is read when each sound fires, so the sound follows a moving player.
            SEntityType.delay(() -> p.playSound(p.getLocation(), sound.sound.parseSound(), 1f, sound.pitch), sound.delay);
        }
    }

    //three rings (with the "Ring..." messages at 0, 18 and 35 ticks), then the line picks up at 52 ticks
    private static List<SoundSequence> batphone() {
        List<SoundSequence> sounds = new ArrayList<>();
        for (long start : new long[]{0, 18, 35}) {
            // Each ring is five plings two ticks apart; the ring starting at 18 plays at 18, 20,
            // 22, 24 and 26.
            for (int i = 0; i < 5; i++) {
                sounds.add(new SoundSequence(XSound.BLOCK_NOTE_BLOCK_PLING, 1.6f, start + i * 2L));
            }
        }
        // A single higher-pitched pling marks the pickup.
        sounds.add(new SoundSequence(XSound.BLOCK_NOTE_BLOCK_PLING, 2f, 52));
        return sounds;
    }

    /**
     * One entry: the sound, its pitch and its delay before it plays.
     */
    private static class SoundSequence {
        private final XSound sound;
        private final float pitch;
        private final long delay;

        private SoundSequence(XSound sound, float pitch, long delay) {
            this.sound = sound;
            this.pitch = pitch;
            this.delay = delay;
        }
    }
}
