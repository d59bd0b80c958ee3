/*
 * Shows every VehicleWarningLight as a grid of icons. Tapping one opens its description as a
 * dialog. While resumed, the fragment listens to DrivingStateMonitor: driving becoming active
 * sends it back, and each resume rebinds all rows so the icons' enabled state reflects the current
 * moving state.
 */
package com.pelderio.rngo.section.vehicle;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pelderio.rngo.section.common.ui.list.GridAdapter;
import com.pelderio.rngo.section.common.ui.list.GridAdapter.GridViewHolder;
import com.pelderio.rngo.section.common.ui.list.GridListFragment;
import com.pelderio.rngo.section.common.ui.list.ListAdapter.ViewHolder;
import com.pelderio.rngo.util.DrivingStateListener;
import com.pelderio.rngo.util.DrivingStateMonitor;
import com.pelderio.roadcompanion.R;

import java.util.List;

/**
 * Grid list of the vehicle warning lights
 */
public class WarningLightsFragment extends GridListFragment<VehicleWarningLight> implements DrivingStateListener
{
    static
    WarningLightsFragment newInstance()
    {
        return new WarningLightsFragment();
    }

    @Override
    public void onDrivingActive()
    {
        // goBack runs as a task posted to the main thread rather than directly inside the listener
        // callback.
        postToMain( new Runnable()
        {
            @Override
            public void run()
            {
                goBack();
            }
        } );
    }

    @Override
    public void onDrivingInactive()
    {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The base class builds the list from this fragment's own layout, and the adapter is
        // attached afterwards.
        View view = super.createListView( inflater, container, savedInstanceState, R.layout.warning_lights_fragment );

        // The grid holds every light that getAll returns, in that order.
        setAdapter( new WarningLightAdapter( VehicleWarningLight.getAll(), getContext() ) );

        return view;
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Removing the listener on pause keeps a paused grid from navigating back when driving
        // starts.
        DrivingStateMonitor.removeListener(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        DrivingStateMonitor.addListener( this );

        // Rows are rebound on resume because the icon's enabled state reads the moving state only
        // at bind time.
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected
    String getTitleText() { return getString( R.string.vehicle_warning_light_list_entry ); }

    @Override
    protected
    boolean usesScrollIndicator() { return false; }

    @Override
    protected
    void onItemClicked( VehicleWarningLight vehicleWarningLight, Bundle args )
    {
        // newInstance stores the light by its toString value, and the description screen turns it
        // back into the enum with valueOf.
        openDialog( WarningLightDescriptionFragment.newInstance(vehicleWarningLight) );
    }

    private static class WarningLightAdapter extends GridAdapter<VehicleWarningLight>
    {
        WarningLightAdapter(List<VehicleWarningLight> items, Context context)
        {
            super(items, context, R.layout.common_list_grid_item_background);
        }

        @Override
        public void onBindViewHolder(ViewHolder<VehicleWarningLight> viewHolder, int position)
        {
            super.onBindViewHolder(viewHolder, position);
            // The cast relies on GridAdapter creating GridViewHolder instances for this layout.
            GridViewHolder<VehicleWarningLight> holder = (GridViewHolder<VehicleWarningLight>) viewHolder;
            VehicleWarningLight vehicleWarningLight = getItem(position);

            final WarningLightInfo info = vehicleWarningLight.getWarningInfo();
            // For a light without info, this method sets neither the icon nor its enabled state;
            // only the base binding applies.
            if (info != null)
            {
                holder.setIconResource( info.getIconResId() );
                // The icon is enabled only while the vehicle is not moving, as read when the
                // row is bound.
                holder.setIconEnabled( !DrivingStateMonitor.isVehicleMoving() );
            }
        }
    }
}
