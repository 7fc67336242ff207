package me.PM2.AdvancedCrates.utils;

import com.cryptomorin.xseries.XSound;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/** A configured sound: which one, how loud and how high. */
public class SoundData {
    private final XSound sound;
    private float volume;
    private float pitch;

    public SoundData(XSound sound) {
        this(sound, 1.0f, 1.0f);
    }

    public SoundData(XSound sound, float volume, float pitch) {
        this.sound = sound;
        this.volume = volume;
        this.pitch = pitch;
    }

    /** Plays the sound at the location, for that player alone. */
    public void play(Player player, Location location) {
        if (sound.isSupported()) player.playSound(location, sound.parseSound(), volume, pitch);
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }
}
