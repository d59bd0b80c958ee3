/*
 * Binds phone and address items of one contact into list rows. A number row is enabled only when
 * ContactUtils reports the device can place calls. Only address rows get a go-into arrow.
 */
package com.pelderio.rngo.section.phone.contacts;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.pelderio.rngo.section.common.ui.list.ListAdapter;
import com.pelderio.rngo.section.dialer.ContactUtils;
import com.pelderio.roadcompanion.R;

import java.util.List;

public class ContactItemAdapter extends ListAdapter<PhoneItem> {

    private boolean canCall;

    public ContactItemAdapter(Context context, List<PhoneItem> items) {
        super(items, context);
        // Read once when the adapter is built; a change in calling capability shows up only when a
        // new adapter is created, as ContactDetailFragment does on each resume.
        canCall = ContactUtils.isPhoneCapable();
    }

    @Override
    protected String getItemText(PhoneItem item) {
        return item.getText();
    }

    @Override
    protected void bindLeftImage(PhoneItem item, Context context, ImageView target) {
        target.setImageResource(item.getIconRes());
    }

    @Override
    protected void bindRightImage(PhoneItem item, Context context, ImageView imageView) {
        // Stays null for number rows, so a recycled view's arrow is cleared instead of being left
        // visible.
        Drawable icon = null;
        if (item instanceof PhoneAddressItem) {
            icon = ContextCompat.getDrawable(context, R.drawable.icon_common_list_gointo);
            DrawableCompat.setAutoMirrored(icon, true);
        }
        imageView.setImageDrawable(icon);
    }

    @Override
    protected boolean isItemEnabled(PhoneItem phoneItem) {
        // Null items and every non-number item are enabled; a number row is enabled only when
        // canCall is true.
        return phoneItem == null
                || !phoneItem.getClass().equals(PhoneNumberItem.class)
                || canCall;
    }

}
