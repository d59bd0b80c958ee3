package com.pelderio.rngo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public abstract class ForceStopActivity extends AppCompatActivity
{
	private final ForceStopReceiver forceStopReceiver = new ForceStopReceiver();

	/**
	 * The activity finishes first, then the whole application state is torn down. StartupActivity
	 * will then begin from LAUNCH.
	 */
	protected void forceStop()
	{
		// finish this activity and wipe all to return to initial configuration
		finish();
		AppInitializer.getInstance().uninitialize(this);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		IntentFilter intentFilter = new IntentFilter("com.pelderio.rngo.FORCE_STOP");
		// Registered for the activity's whole lifetime, including while it is in the background.
		// Every FORCE_STOP broadcast received tears the application down. Only this app sends it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
		{
			registerReceiver(forceStopReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		}
		else
		{
			// Only senders holding this app's signature permission reach the receiver.
			registerReceiver(forceStopReceiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		unregisterReceiver(forceStopReceiver);
	}

	private class ForceStopReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(final Context context, final Intent intent)
		{
			if (intent != null)
			{
				if ("com.pelderio.rngo.FORCE_STOP".equals(intent.getAction()))
				{
					forceStop();
				}
			}
		}
	}
}
