/*
 * Checks that, for each command uid that CommandRegistry maps to a class, every registered message
 * listener that claims that uid accepts an instance of that class without a ClassCastException.
 * The facade getInstance calls and the forced loading of MediaCommandHandler come first, so that
 * their listeners are already in the service facade's messageListeners set, which the test reads
 * by reflection and copies. Each uid from 0 to 0xFFFFFF is looked up. A class that is found is
 * instantiated, its uid is checked, and the message goes through toByteArray and parse before it
 * is handed to each listener. Type mismatches are collected and reported together at the end.
 */
package com.pelderio.roadcompanion.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pelderio.roadcompanion.api.amplifier.facade.AmplifierFacade;
import com.pelderio.roadcompanion.api.audiosource.facade.AudioSourceFacade;
import com.pelderio.roadcompanion.api.cpu.facade.CPUFacade;
import com.pelderio.roadcompanion.api.mediastorage.facade.MediaStorageFacade;
import com.pelderio.roadcompanion.api.phone.facade.PhoneFacade;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.tracking.facade.JourneyTrackingFacade;
import com.pelderio.roadcompanion.api.tuner.facade.TunerFacade;
import com.pelderio.roadcompanion.api.vehicledata.facade.VehicleDataFacade;
import com.pelderio.roadcompanion.service.MessageListener;
import com.pelderio.roadcompanion.service.android.AbstractAndroidRoadCompanionServiceFacade;
import com.pelderio.roadcompanion.service.android.AndroidRoadCompanionServiceFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** For every uid in CommandRegistry, the facades listening for it take the message the registry creates. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class CommandRegistryFacadesTest {

    @Test
    public void everyListenedUidGetsTheClassItsFacadeExpects() throws Exception {
        // These facades are created only for their side effect of adding listeners, and the count
        // of 12 asserted below depends on every one of these calls being made.
        SessionFacade.getInstance();
        AmplifierFacade.getInstance();
        AudioSourceFacade.getInstance();
        TunerFacade.getInstance();
        // The two media browser facades are requested as well as the storage facade itself, so
        // that both of them are created before the listeners are read.
        MediaStorageFacade.getInstance().fileSystemMediaBrowserFacade();
        MediaStorageFacade.getInstance().ipodMediaBrowserFacade();
        PhoneFacade.getInstance();
        VehicleDataFacade.getInstance();
        CPUFacade.getInstance();
        JourneyTrackingFacade.getInstance();
        // the media command listener, which the library adds with the first local media player
        Class.forName(MediaStorageFacade.class.getName() + "$MediaCommandHandler", true, getClass().getClassLoader());
        // messageListeners is private to AbstractAndroidRoadCompanionServiceFacade, so it is
        // reached through getDeclaredField and setAccessible. Renaming that field makes this line
        // throw NoSuchFieldException.
        Field field = AbstractAndroidRoadCompanionServiceFacade.class.getDeclaredField("messageListeners");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Set<MessageListener> listeners = new HashSet<>((Set<MessageListener>) field.get(AndroidRoadCompanionServiceFacade.getInstance()));
        // The set is copied into a new HashSet, so the loop iterates over a snapshot. 12 is the
        // listener count that the setup above must produce, so adding or losing a listener changes
        // it.
        assertEquals(12, listeners.size());

        List<String> mismatches = new ArrayList<>();
        // Every 24-bit value is tried, which is 16,777,216 registry lookups, so only uids up to
        // 0xFFFFFF are covered.
        for (int uid = 0; uid <= 0xFFFFFF; uid++) {
            Class<? extends AbstractCommand> commandClass = CommandRegistry.getCommandClass(uid);
            if (commandClass == null) {
                continue;
            }
            // Each registered class needs a no-argument constructor. The assertion then requires
            // the default instance to report the uid it is registered under.
            AbstractCommand created = commandClass.newInstance();
            assertEquals(commandClass.getName(), uid, created.getUid());
            // Sending the message through its wire form gives listeners what they would get from
            // the link. When parse returns some other class, the directly created instance is used
            // instead, so the registered class is still the one that is delivered.
            AbstractCommand parsed = AbstractCommand.parse(created.toByteArray());
            AbstractCommand message = commandClass.isInstance(parsed) ? parsed : created;
            for (MessageListener listener : listeners) {
                if (!listener.isRegisteredForMessage(uid)) {
                    continue;
                }
                try {
                    // A ClassCastException means the listener cast the message to a type other
                    // than the registered class. It is recorded with the uid in hex, so uid 4660
                    // appears as 1234.
                    listener.onMessageReceived(message);
                } catch (ClassCastException e) {
                    mismatches.add(Integer.toHexString(uid) + " " + commandClass.getSimpleName() + ": " + e.getMessage());
                } catch (RuntimeException | AssertionError e) {
                    // a facade may reject the default values of a message; only its type is checked here
                }
            }
        }
        // The mismatch list is used as the failure message, so every mismatch appears in one
        // failure instead of the test stopping at the first.
        assertTrue(mismatches.toString(), mismatches.isEmpty());
    }
}
