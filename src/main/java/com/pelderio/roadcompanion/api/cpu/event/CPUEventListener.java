package com.pelderio.roadcompanion.api.cpu.event;

import com.pelderio.roadcompanion.api.cpu.model.CPUModel;

/**
 * Global listener for all CPU events.
 * <p>
 * 
 */
public interface CPUEventListener {

	/**
	 * Triggered when an event of type {@link CPUEvent} was fired.
	 * 
	 * @param event
	 *            Event that happened on the {@link CPUModel}.
	 *@param model
	 *            The {@link CPUModel} the event happened on.
	 */
	void onCPUEvent(CPUEvent event, CPUModel model);

}
