/*
 * Merges the messages of an SmsMessageSource and an AppSmsSettings instance into one sorted list
 * and tells registered callbacks when the list changes. Both sources get this registry as their
 * SourceCallback. When either calls onRemoved, the list is rebuilt and every registered listener
 * receives onRemoved in turn. register and unregister add or drop a listener, then re-check with
 * that call's context whether the sources must start or stop.
 */
package com.pelderio.rngo.di;

import android.content.Context;

import com.pelderio.rngo.section.messaging.AppSmsSettings;
import com.pelderio.rngo.section.messaging.Message;
import com.pelderio.rngo.section.messaging.MessageComparator;
import com.pelderio.rngo.section.messaging.MessageSource;
import com.pelderio.rngo.section.messaging.sources.SmsMessageSource;
import com.pelderio.rngo.section.messaging.SourceCallback;
import com.pelderio.rngo.util.ListenerRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Source registry that collects the messages of its sources and notifies the registered
 * {@link SourceCallback}s. The sources are only started while at least one callback is registered.
 */
public class DefaultSourceRegistry implements SourceRegistry,
        SourceCallback {

    private SmsMessageSource sourceMonitor;

    private AppSmsSettings providerMonitor;

    /**
     * Holds only the two sources made above; a HashSet has no set order, but rebuildMessages sorts
     * afterwards, so the merged order does not depend on it.
     */
    private Set<MessageSource> activeSources;

    private ListenerRegistry<SourceCallback, String> listeners;

    private MessageComparator comparator;

    private final List<Message> messages;

    /**
     * Prevents the sources from starting twice when a second listener registers, and from stopping
     * twice.
     */
    private boolean active = false;

    public DefaultSourceRegistry() {
        sourceMonitor = new SmsMessageSource(this);
        providerMonitor = new AppSmsSettings(this);

        activeSources = new HashSet<MessageSource>() {{
            add(sourceMonitor);
            add(providerMonitor);
        }};

        // Every dispatch reaches each listener as onRemoved; the String event value is ignored.
        listeners = new ListenerRegistry<SourceCallback, String>() {
            @Override
            public void notifyListener(SourceCallback listener, String event) {
                listener.onRemoved();
            }
        };

        comparator = new MessageComparator();

        // Each single call on this list is synchronized; the clear and addAll in rebuildMessages
        // are still two separate calls.
        messages = Collections.synchronizedList(new ArrayList<>());
    }

    private void updateActive(Context context) {
        if (this.listeners.hasListeners()) {

            if (!active) {
                for (MessageSource messageSource : this.activeSources) {
                    messageSource.start(context);
                }

                active = true;

                // The list is rebuilt at once on start, so getMessages has content before any
                // source callback arrives.
                rebuildMessages();
            }

        } else {
            if (active) {
                for (MessageSource messageSource : this.activeSources) {
                    messageSource.stop(context);
                }

                active = false;
            }
        }
    }

    private void notifyListeners() {
        this.listeners.dispatch();
    }

    private void rebuildMessages() {
        List<Message> pool = new ArrayList<>();

        for (MessageSource source : this.activeSources) {
            pool.addAll(source.getMessages());
        }

        Collections.sort(pool, this.comparator);

        this.messages.clear();
        this.messages.addAll(pool);
    }

    @Override
    public List<Message> getMessages() {
        // Returns a copy, so callers can keep or change it without touching the shared list.
        return new ArrayList<>(this.messages);
    }

    @Override
    public void register(SourceCallback listener, Context context) {
        this.listeners.addListener(listener);
        updateActive(context);
    }

    @Override
    public void onRemoved() {
        // The rebuild comes first, so listeners that call getMessages from their onRemoved see the
        // new list.
        rebuildMessages();

        notifyListeners();
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void unregister(SourceCallback listener, Context context) {
        this.listeners.removeListener(listener);
        updateActive(context);
    }
}
