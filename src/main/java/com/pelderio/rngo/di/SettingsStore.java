package com.pelderio.rngo.di;

import com.pelderio.rngo.k.navigation.WazeInstruction;

/**
 * Each setter takes only a value and no key; removeKey is the only method that names a key.
 */
public interface SettingsStore {

    void setBoolean(boolean val);

    void setString(String str);

    void onInstructionChanged(WazeInstruction listener);

    void removeString(String str);

    void removeBoolean(boolean b);

    void removeKey(String s);
}
