/*
 * Supplies messages taken from other apps' notifications. It binds to
 * RCNotificationListenerService, keeps only notifications whose package is in a whitelist, and
 * turns them into messages with NotificationParser. start binds once and loads the whitelist from
 * AppPreferences. The connection then installs a callback, so each new batch of notifications
 * replaces the stored list wholesale and is reported through notifyRemoved. Whitelist edits are
 * saved to preferences and re-parse the current notifications; stop unbinds and stops listening
 * for preference changes.
 */
package com.pelderio.rngo.section.messaging;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.service.notification.StatusBarNotification;

import com.pelderio.rngo.RoadCompanionApplication;
import com.pelderio.rngo.service.RCNotificationListenerService;
import com.pelderio.rngo.util.AppPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppSmsSettings extends MessageSource implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; refresh copies it to a local
     * so the null check and the call use the same reference.
     */
    private RCNotificationListenerService listenerService;
    /**
     * getMessages hands out this same synchronized list, so callers see later replacements and
     * must synchronize on it while iterating.
     */
    private List<Message> notifications = Collections.synchronizedList(new ArrayList<Message>());
    /**
     * Reassigned as a whole by loadWhitelist and edited in place by addToWhitelist and
     * removeFromWhitelist.
     */
    private Set<String> whitelist = new HashSet<>();
    private final AtomicBoolean bound = new AtomicBoolean(false);
    /**
     * Keeps repeated start calls from binding a second time; reset by stop.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);
    private final ServiceConnection connection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            // listenerService and bound are set before anything else because refresh and
            // isConnected check both.
            listenerService = ((RCNotificationListenerService.NotificationBinder) service).getService();
            bound.set(true);
            listenerService.setListener(listener);
            // Parses the notifications already posted, so the list fills without waiting for the
            // next change.
            notifyAdded();
            handleNotifications(listenerService.getNotifications());
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            // Android calls this only when the connection is lost, not on unbindService, so stop
            // clears bound itself.
            bound.set(false);
            listenerService = null;
        }
    };

    private NotificationCallback listener = new NotificationCallback()
    {
        @Override
        public void onNotifications(List<StatusBarNotification> list)
        {
            handleNotifications(list);
        }
    };

    public AppSmsSettings(SourceCallback callback)
    {
        super(callback);
    }

    private void handleNotifications(List<StatusBarNotification> list)
    {
        // NotificationParser needs API 21; on older devices the stored list is left unchanged.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return;

        // Parsed into a local list first, so the shared list changes only after every notification
        // is handled; a null or empty parser result adds nothing.
        List<Message> nl = new ArrayList<>();
        for (StatusBarNotification notification : list)
        {
            if (whitelist.contains(notification.getPackageName()))
            {
                List<ContactMessage> msgs = NotificationParser.parse(notification);
                if (msgs != null && !msgs.isEmpty())
                    nl.addAll(msgs);
            }
        }
        notifications.clear();
        notifications.addAll(nl);
        notifyRemoved();
    }

    private void saveWhitelist()
    {
        AppPreferences.setMessagesWhitelist(whitelist);
        refresh();
    }

    private void loadWhitelist()
    {
        // Copied so that later add and remove calls edit this object's own set.
        whitelist = new HashSet<>(AppPreferences.getMessagesWhitelist());
        refresh();
    }

    private void refresh()
    {
        // Does nothing until the service is connected; whitelist changes made before that take
        // effect at the first parse in onServiceConnected.
        if (bound.get())
        {
            RCNotificationListenerService service = listenerService;
            if (service != null)
            {
                handleNotifications(service.getNotifications());
                notifyRemoved();
            }
        }
    }

    @Override
    public List<Message> getMessages()
    {
        return notifications;
    }

    @Override
    public void start(Context ctx)
    {
        // Only the first start binds; the preference listener registration and the whitelist load
        // still run on every call.
        if(!started.get())
        {
            started.set(true);
            ctx.bindService(RCNotificationListenerService.createBindIntent(ctx), connection, Context.BIND_AUTO_CREATE);
        }
        RoadCompanionApplication.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        loadWhitelist();
    }

    public void addToWhitelist(String packageName)
    {
        // Saving, and the re-parse it triggers, happens only when the package is new; adding an
        // already listed package changes nothing.
        boolean needsRefresh = !isWhitelisted(packageName);
        whitelist.add(packageName);
        if (needsRefresh)
            saveWhitelist();
    }

    @Override
    public void stop(Context ctx)
    {
        // The listener service stays referenced after unbinding, which is why isConnected also
        // checks bound.
        if(bound.get())
        {
            bound.set(false);
            ctx.unbindService(connection);
        }
        started.set(false);
        RoadCompanionApplication.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    public boolean isWhitelisted(String packageName)
    {
        return whitelist.contains(packageName);
    }

    public void removeFromWhitelist(String packageName)
    {
        // postpone is true when the package was listed, so only a real removal is saved.
        boolean postpone = isWhitelisted(packageName);
        whitelist.remove(packageName);
        if (postpone)
            saveWhitelist();
    }

    public boolean hasMessages()
    {
        // Also requires the service itself to report a connection.
        return isConnected() && listenerService.isConnected();
    }

    public boolean isConnected()
    {
        return started.get() && bound.get() && listenerService != null;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Picks up whitelist edits made elsewhere through the preference store; all other keys are
        // ignored.
        if("KEY_MESSAGES_WHITELIST".equals(key))
            loadWhitelist();
    }

    /**
     * The listener field implements this and is handed to the service via setListener; each call's
     * list replaces the stored messages.
     */
    public interface NotificationCallback
    {
        void onNotifications(List<StatusBarNotification> list);
    }
}
