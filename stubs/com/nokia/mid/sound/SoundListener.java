// Stand-in for the Nokia phone's API, which no registry serves.
package com.nokia.mid.sound;

public interface SoundListener {
    void soundStateChanged(Sound sound, int event);
}
