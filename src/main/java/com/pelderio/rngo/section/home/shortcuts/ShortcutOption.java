package com.pelderio.rngo.section.home.shortcuts;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.io.Serializable;
import java.util.List;

/**
 * An option that is displayed in a list of options on the shortcut selection screen.
 */
public class ShortcutOption implements Serializable {

    /**
     * Logging TAG
     */
    private static final String TAG = ShortcutOption.class.getSimpleName();

    /** The shortcut option type (can be null) */
    private final ShortcutOptionType type;

    /** A list of selectable options, which come below this option. Can be null. */
    private List<ShortcutOption> children = null;

    /** The shortcut object, if this option represents a shortcut. */
    private Shortcut shortcut = null;

    /** The parent node in the shortcut tree. */
    private ShortcutOption parent = null;

    /** The localized title that is displayed in list views and the shortcut section header. */
    private String title = null;

    /** Flag that marks this option as one with children. If this is set, this instance represents an option with children. */
    private boolean childrenEnabled = false;

    /** Generator for a shortcut option's children. */
    private ChildProvider childrenLoader = null;


    /**
     * Lazy variant: children stay null until getChildren runs the loader, and it runs only when
     * childrenEnabled is true. Type is null, so getActionCode never returns a type-specific code
     * for it.
     */
    public ShortcutOption(String title, ChildProvider childrenLoader, boolean childrenEnabled) {
        this.type = null;
        this.title = title;
        this.childrenLoader = childrenLoader;
        this.childrenEnabled = childrenEnabled;
    }

    /**
     * childrenEnabled is derived here. A null or empty list makes this a leaf, so hasChildren() is
     * false and no loader is ever involved.
     */
    public ShortcutOption(@NonNull String title, List<ShortcutOption> children) {
        this.type = null;
        this.title = title;
        this.children = children;
        this.childrenEnabled = children != null && children.size() > 0;
    }

    /**
     * Leaf for one shortcut. childrenEnabled is false and shortcut is non-null, so
     * isShortcutOnly() is true only for options built through this constructor.
     */
    public ShortcutOption(@NonNull String title, @NonNull Shortcut shortcut) {
        this.type = null;
        this.title = title;
        this.shortcut = shortcut;
        this.childrenEnabled = false;
    }

    public ShortcutOption(ShortcutOptionType type, String title, ChildProvider childrenLoader, boolean childrenEnabled) {
        this.type = type;
        this.title = title;
        this.childrenLoader = childrenLoader;
        this.childrenEnabled = childrenEnabled;
    }

    public ShortcutOption(ShortcutOptionType type, @NonNull String title, List<ShortcutOption> children) {
        this.type = type;
        this.title = title;
        this.children = children;
        this.childrenEnabled = children != null && children.size() > 0;
    }

    /**
     * Get the sub options for this option, loading them on first access if a loader is set.
     *
     * @param context The context passed to the children loader.
     * @return The sub options.
     */
    public @Nullable
    List<ShortcutOption> getChildren(Context context) {
        // A non-null result, even an empty list, is kept and never reloaded. A loader that returns
        // null leaves children null, so the next call runs the loader again.
        if (this.children == null && this.childrenLoader != null && this.childrenEnabled) {
            this.children = this.childrenLoader.loadChildren(context, this);
        }
        return this.children;
    }

    /**
     * Returns the icon of the option.
     * @param c the icon's context.
     * @return The icon Drawable or null if the option has none.
     */
    public Drawable getDrawable(Context c) {
        // The base option has no icon; ShortcutIconOption overrides this for shortcut leaves.
        return null;
    }

    public void setParent(@Nullable ShortcutOption parent) {
        this.parent = parent;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public ShortcutOption getParent() {
        return parent;
    }

    @Nullable
    public Shortcut getShortcut() {
        return shortcut;
    }

    public ShortcutOptionType getType() {
        return type;
    }

    /**
     * Returns the section item code of the notice to show for this option, or -1 if there is none.
     */
    public int getActionCode() {
        // Falls through to -1 for shortcut-only options and for options given a non-empty list
        // eagerly. A lazy option not yet loaded, or loaded empty, gets a code, and so does a leaf
        // without loader or shortcut.
        if (!isShortcutOnly() && (childrenLoader != null || !childrenEnabled)) {
            List<ShortcutOption> children = this.children;
            if (children == null || childrenLoader == null || children.size() <= 0) {
                // Only Contacts and RadioPresets have their own codes; every other case, including
                // a null type, gets 26.
                if (type != null) {
                    switch (type) {
                        case Contacts:
                            return 38;
                        case RadioPresets:
                            // Read at call time, so the same option can yield different codes as
                            // the session state changes.
                            if (SessionFacade.getSessionModel().isSessionInitialized()) {
                                return 39;
                            }
                            return 30;
                        default:
                            break;
                    }
                }
                return 26;
            }
        }

        RCLog.d(TAG, "a shortcutoption without a shortcut but with empty children provides a 'children empty' notice; others provide none");
        return -1;
    }

    public boolean hasChildren() {
        return childrenEnabled;
    }

    /**
     * Options with enabled children never count as shortcut-only, whatever their shortcut field
     * holds.
     */
    public boolean isShortcutOnly() {
        return !childrenEnabled && getShortcut() != null;
    }
}
