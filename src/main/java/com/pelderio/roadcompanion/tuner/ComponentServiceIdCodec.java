/*
 * Serializes a component service ID as 8 bytes: a 2-byte ensemble ID, a 4-byte service ID and a
 * 2-byte component ID. Reading uses the same order and widens both shorts to unsigned ints.
 */
package com.pelderio.roadcompanion.tuner;

import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.api.tuner.facade.ComponentServiceId;

import java.io.DataOutputStream;
import java.io.IOException;

public class ComponentServiceIdCodec {

	public static void write(DataOutputStream out, ComponentServiceId serviceId) throws IOException {
		out.writeShort(serviceId.getEnsembleId());
		out.writeInt(serviceId.getServiceId());
		out.writeShort(serviceId.getComponentId());
	}

	public static ComponentServiceId read(MessageReader reader) {
		int ensembleId = reader.readShort() & 0xFFFF ;
		int serviceId = reader.readInt() ;
		int componentId = reader.readShort() & 0xFFFF;
		// The constructor takes service, component, ensemble, which is not the wire order.
		return new ComponentServiceId(serviceId, componentId, ensembleId);
	}

}
