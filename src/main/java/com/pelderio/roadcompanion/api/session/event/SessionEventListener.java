/*
 * Callback contract with three notifications: a status transition arrives together with the
 * session model, while new configuration and new control settings each arrive alone.
 */
package com.pelderio.roadcompanion.api.session.event;

import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionControl;
import com.pelderio.roadcompanion.api.session.model.SessionModel;

public interface SessionEventListener {

	public void onSessionEvent(SessionEvent sessionEvent, SessionModel sessionModel);

	public void onSessionConfigurationChanged(SessionConfiguration sessionConfiguration);

	public void onSessionControlChanged(SessionControl sessionControl);

}
