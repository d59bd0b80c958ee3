package com.pelderio.rngo.util;

import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * <p>Registry to hold listeners. Listeners are stored in a list and
 * notified by calls to dispatch. Some optional data can be passed
 * upon notification.</p>
 * <p>Subscription and dispatching are guarded by a single lock shared
 * by all registries.</p>
 *
 * @param <E> type of the listener to notify.
 * @param <T> type of the data to pass upon notification.
 */
public abstract class ListenerRegistry<E, T> {
    /**
     * The lock is static, so it is shared by all registries. A write on one registry waits for a
     * dispatch running on any other.
     */
    private static final ReadWriteLock LOCK = new ReentrantReadWriteLock();

    private final ArrayList<E> listeners = new ArrayList<>();

    public int listenerCount() {
        LOCK.readLock().lock();
        try {
            return listeners.size();
        }
        finally {
            LOCK.readLock().unlock();
        }
    }

    /**
     * <p>Add a listener.</p>
     * <p>The listener is added to a list, unless an equal listener is already stored.</p>
     *
     * @param listener A listener to notify.
     */
    public void addListener(final E listener) {
        LOCK.writeLock().lock();
        try {
            // Duplicates are detected with equals(). Adding the same listener twice keeps one
            // entry.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
        finally {
            LOCK.writeLock().unlock();
        }
    }

    /**
     * <p>Action to notify the listener.</p>
     *
     * @param listener to notify.
     * @param data     optional data to pass.
     */
    public abstract void notifyListener(E listener, T data);

    /**
     * Try removing the listener from the registry.
     *
     * @param listener to remove.
     */
    public void removeListener(final E listener) {
        LOCK.writeLock().lock();
        try {
            // Removes the first equal entry. Nothing happens if the listener is absent.
            listeners.remove(listener);
        }
        finally {
            LOCK.writeLock().unlock();
        }
    }

    public boolean hasListeners() {
        return listenerCount() > 0;
    }

    /**
     * Notifies all the listeners, without any data.
     */
    public void dispatch() {
        // Listeners receive null as data.
        dispatchWith(null);
    }

    /**
     * Notifies all the listeners, with some data
     *
     * @param data optional data to use during the notification.
     */
    public void dispatchWith(final T data) {
        // Listeners run while the read lock is held. A ReentrantReadWriteLock cannot upgrade a
        // read lock to a write lock, so adding or removing listeners from inside notifyListener
        // blocks forever.
        LOCK.readLock().lock();
        try {
            for (E listener : listeners) {
                notifyListener(listener, data);
            }
        }
        finally {
            LOCK.readLock().unlock();
        }
    }
}
