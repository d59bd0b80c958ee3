package com.pelderio.rngo.util;

/**
 * A balance/fader pair, as sent to the amplifier by {@link AudioBalanceFader}.
 */
public class AudioLevels {
    private final int balance;
    private final int fader;

    public AudioLevels(int balance, int fader) {
        this.balance = balance;
        this.fader = fader;
    }

    public int getBalance() {
        return balance;
    }

    public int getFader() {
        return fader;
    }

    public int balance() {
        return balance;
    }

    public int fader() {
        return fader;
    }
}
