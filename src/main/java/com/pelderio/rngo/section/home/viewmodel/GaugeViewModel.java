/*
 * Abstract bindable base for gauges, holding progress, rotation, sweep angle, labels and drawable
 * ids. Subclasses change state through package-private setters, each of which stores the value and
 * raises its own BR property id only when the value actually differs. Subclasses must supply the
 * overlay, placeholder and maximum values, and may override the background drawable.
 */
package com.pelderio.rngo.section.home.viewmodel;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import java.util.Objects;
import com.pelderio.roadcompanion.BR;

public abstract class GaugeViewModel extends BaseObservable
{
    private float      progress      = 0;
    private float      rotation      = 0;
    private float      sweepAngle    = 0;
    @Nullable
    private String     label         = null;
    @Nullable
    private String     subLabel      = null;
    @DrawableRes
    private int        iconRes       = 0;
    @DrawableRes
    private int        tintRes       = 0;
    @DrawableRes
    private int        backgroundRes = 0;

    @Bindable
    @DrawableRes
    abstract public int getOverlayRes();

    @Bindable
    @DrawableRes
    abstract public int getPlaceholderRes();

    /**
     * Returns the stored id unless a subclass overrides it; an override ignores whatever
     * setBackgroundRes stored.
     */
    @DrawableRes
    @Bindable
    public int getBackgroundRes()
    {
        return backgroundRes;
    }

    @Bindable
    public float getProgress()
    {
        return progress;
    }

    void setProgress(float progress)
    {
        // Exact float comparison: setting the same value again raises no notification, while any
        // different value does, however small the change.
        if (this.progress != progress)
        {
            this.progress = progress;
            notifyPropertyChanged(BR.swipeAngle);
        }
    }


    @Bindable
    public float getRotation()
    {
        return rotation;
    }

    void setRotation(float rotation)
    {
        if (this.rotation != rotation)
        {
            this.rotation = rotation;
            notifyPropertyChanged(BR.gaugeProgress);
        }
    }

    @Bindable
    public abstract float getMaxValue();

    @Bindable
    public float getSweepAngle()
    {
        return sweepAngle;
    }

    @Bindable
    @Nullable
    public String getLabel()
    {
        return label;
    }

    void setSweepAngle(float sweepAngle)
    {
        if (this.sweepAngle != sweepAngle)
        {
            this.sweepAngle = sweepAngle;
            notifyPropertyChanged(BR.needleRotation);
        }
    }

    void setIconRes(@DrawableRes int iconRes)
    {
        if (this.iconRes != iconRes)
        {
            this.iconRes = iconRes;
            notifyPropertyChanged(BR.centerDrawable);
        }
    }

    void setTintRes(@DrawableRes int tintRes)
    {
        if (this.tintRes != tintRes)
        {
            this.tintRes = tintRes;
            notifyPropertyChanged(BR.progressBackgroundImage);
        }
    }

    /**
     * Objects.equals makes null-to-null a no-op and copes with a null current or new label without
     * throwing.
     */
    void setLabel(@Nullable String label)
    {
        if (!Objects.equals(this.label, label))
        {
            this.label = label;
            notifyPropertyChanged(BR.mainText);
        }
    }

    void setSubLabel(@Nullable String subLabel)
    {
        if (!Objects.equals(this.subLabel, subLabel))
        {
            this.subLabel = subLabel;
            notifyPropertyChanged(BR.subText);
        }
    }

    @Bindable
    @Nullable
    public String getSubLabel()
    {
        return subLabel;
    }

    @DrawableRes
    @Bindable
    public int getIconRes()
    {
        return iconRes;
    }

    @Bindable
    @DrawableRes
    public int getTintRes()
    {
        return tintRes;
    }

    void setBackgroundRes(@DrawableRes int backgroundRes)
    {
        if (this.backgroundRes != backgroundRes)
        {
            this.backgroundRes = backgroundRes;
            notifyPropertyChanged(BR.backgroundImage);
        }
    }
}
