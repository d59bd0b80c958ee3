/*
 * Robolectric test of the phone menu reached from the home screen's main menu, and of its keypad.
 * Keys are tapped by their text, the delete button is tapped and long-pressed, and "0" is
 * long-pressed. The test checks the edited number and that dialling starts an ACTION_CALL with the
 * number Uri-encoded. tearDown quits the app.
 */
package com.pelderio.rngo.section.dialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.pelderio.rngo.AppStartSupport;
import com.pelderio.rngo.section.MasterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The phone menu from the main menu, and its keypad: type, delete, clear, '+' and dial. */
@RunWith(RobolectricTestRunner.class)
public class PhoneMenuTest {

    @After
    public void tearDown() {
        AppStartSupport.quit();
    }

    @Test
    public void keypadFromPhoneMenuDialsTheTypedNumber() {
        MasterActivity master = AppStartSupport.startToHome().get();
        PhoneScreens.openPhoneMenu(master);
        assertTrue(master.getNavigator().getCurrentScreen() instanceof WorldMenuFragment);

        // Tile 1 of the phone menu opens the keypad.
        PhoneScreens.tapTile(master, 1);
        assertTrue(master.getNavigator().getCurrentScreen() instanceof PhoneKeypadFragment);
        TextView number = (TextView) AppStartSupport.find(master.getWindow().getDecorView(), "editText");
        for (String key : new String[]{"9", "1", "2", "#"}) {
            AppStartSupport.tap(master, key);
        }
        AppStartSupport.tap(master, "keypadDeleteButton");
        assertEquals("912", number.getText().toString());
        // Long-pressing delete clears the field. Long-pressing "0" then enters "+", so the "4"
        // that follows gives "+4".
        AppStartSupport.find(master.getWindow().getDecorView(), "keypadDeleteButton").performLongClick();
        AppStartSupport.find(master.getWindow().getDecorView(), "0").performLongClick();
        AppStartSupport.tap(master, "4");
        assertEquals("+4", number.getText().toString());

        AppStartSupport.tap(master, "keypadDialButton");
        Intent call = shadowOf(master).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // In the data string the "+" is encoded as %2B after the "tel:" scheme.
        assertEquals("tel:%2B4", call.getDataString());
    }
}
