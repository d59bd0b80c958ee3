/*
 * Command whose payload is a single component service id, encoded and decoded by
 * ComponentServiceIdCodec; callers set it with setComponentServiceId before the payload is
 * written.
 */
package com.pelderio.roadcompanion.tuner;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.api.tuner.facade.ComponentServiceId;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Orders a DR tune to the given component service id.
 */
public class TunerTuneDRSet extends AbstractCommand {


	/**
	 * The id built from (0, 0, 0) is what gets written when no other id has been set.
	 */
	private ComponentServiceId componentServiceId = new ComponentServiceId(0, 0, 0);

	public TunerTuneDRSet() {
		super(1042, 0x08);
	}

	@Override
	public void readPayload(MessageReader body) {
		// Replaces the stored id with the object the codec returns.
		componentServiceId = ComponentServiceIdCodec.read(body);
	}

	public void setComponentServiceId(ComponentServiceId componentServiceId) {
		this.componentServiceId = componentServiceId;
	}

	@Override
	protected void writePayload(DataOutputStream body) throws IOException {
		ComponentServiceIdCodec.write(body, componentServiceId);
	}

	@Override
	public String toString() {
		return "MTunerTuneDRSet [funcId=" + Integer.toHexString(getFunctionId()) + ", componentServiceId=" + componentServiceId + "]";
	}

}
