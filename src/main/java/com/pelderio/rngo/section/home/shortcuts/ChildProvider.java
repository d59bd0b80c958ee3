package com.pelderio.rngo.section.home.shortcuts;

import android.content.Context;

import java.util.List;

/**
 * Interface specifying classes that are capable of loading children for a parent {@link ShortcutOption}.
 */
public interface ChildProvider {
    /**
     * Gets the children of the given option.
     *
     * @param context the context.
     * @param parent the parent node of the children
     * @return the loaded children of this option
     */
    List<ShortcutOption> loadChildren(Context context, ShortcutOption parent);
}
