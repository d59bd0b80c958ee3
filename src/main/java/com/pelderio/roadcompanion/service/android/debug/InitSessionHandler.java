/*
 * Replies to session-setup requests arriving on a Connection. Each received frame is parsed with
 * AbstractCommand.parse, and its uid selects one reply with fixed contents, which is sent back
 * through the same connection. Frames that parse to null, and any other uid, produce no reply.
 */
package com.pelderio.roadcompanion.service.android.debug;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.link.messages.ApplyControlSet;
import com.pelderio.roadcompanion.link.messages.ApplyControlStatus;
import com.pelderio.roadcompanion.link.messages.ControlRightResponse;
import com.pelderio.roadcompanion.link.messages.FullConfigurationStatus;
import com.pelderio.roadcompanion.link.messages.VinCodeStatus;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.Version;
import com.pelderio.roadcompanion.service.CommandByteListener;
import com.pelderio.roadcompanion.service.android.Connection;

public class InitSessionHandler implements CommandByteListener {

	/**
	 * Replies go through sendCommand; on BluetoothSlaveConnection a reply is logged and dropped
	 * unless the status is CONNECTED.
	 */
	private Connection connection;
	
	public InitSessionHandler(Connection connection) {
		this.connection = connection;
	}
	
	@Override
	public void onBytesReceived(byte[] bytes) {
		AbstractCommand cmd = AbstractCommand.parse(bytes);
		
		if (cmd != null) {
			/* 1.) answer with ApplyControlStatus to ApplyControlSet */
			if (cmd.getUid() == 0x0108) {
				// The cast relies on parse returning an ApplyControlSet for this uid.
				ApplyControlSet as = (ApplyControlSet)cmd;
				
				ApplyControlStatus acs = new ApplyControlStatus();
				// Both activation flags are echoed from the request. The radio status is granted
				// only when the request marks the connection as forced by the user, and rejected
				// otherwise.
				acs.setRadioAudioControlActivated(as.isRadioAudioControlActivated());
				acs.setVehicleParametersReadingActivated(as.isVehicleParametersReadingActivated());
				acs.setRadioStatus(as.isConnectionForcedByUser() ? ControlRightResponse.CONTROL_RIGHT_GRANTED : ControlRightResponse.CONTROL_RIGHT_REJECTED);
				
				connection.sendCommand(acs.toByteArray());
			}
			/* 2.) Send FullConfigurationStatus if anyone wants the Config */
			else if (cmd.getUid() == 0x0500) {
				// Every field is a constant; nothing is taken from the request.
				FullConfigurationStatus fcs = new FullConfigurationStatus();
				fcs.setApiVersion(new Version(1, 2, 3, 4));
				fcs.setVehicleParametersListVersion(new Version(1, 2, 3, 4));
				fcs.setCdFitted(false);
				fcs.setDabFitted(false);
				fcs.setVehicleMmSoftwareVersion(new Version(0, 1, 0, 0));
				fcs.setVehicleBrand(SessionConfiguration.VehicleBrand.RENAULT);
				fcs.setGearBoxTypeConfig(SessionConfiguration.GearBoxTypeConfig.MANUAL);
				fcs.setPropulsionType(SessionConfiguration.PropulsionType.COMBUSTION);
				
				connection.sendCommand(fcs.toByteArray());
			}
			/* 3.) Send VinStatus to GetVinCode */
			else if (cmd.getUid() == 0x1200) {
				VinCodeStatus vcs = new VinCodeStatus();
				// A fixed 17-character VIN.
				vcs.setVin("12345678901234567");
				connection.sendCommand(vcs.toByteArray());
			}
		}
	}

	@Override
	public void onBytesSent(byte[] bytes) {
		
	}

	@Override
	public void onBytesReceivingFailed(Throwable t) {
		
	}

	@Override
	public void onBytesSendingFailed(Throwable t) {
		
	}
	
}
