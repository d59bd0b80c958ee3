/*
 * Bridges companion-service protocol messages into a shared phone model and sends phone commands.
 * The single eagerly created instance registers at construction for four message ids and for
 * session events. Once the session reports SESSION_INITIALIZED, it sends a call-history request.
 * The call-history status or indication that arrives is converted and written into the model's
 * three call logs, while each SMS indication appends one SmsInfo. Callers read the model through
 * the PhoneModel view from getPhoneModel and subscribe to its events rather than polling.
 */
package com.pelderio.roadcompanion.api.phone.facade;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.telephony.CallHistoryCodec.CallHistoryEntry;
import com.pelderio.roadcompanion.telephony.CallHistoryGetRequest;
import com.pelderio.roadcompanion.telephony.CallHistoryIndication;
import com.pelderio.roadcompanion.telephony.CallHistoryStatus;
import com.pelderio.roadcompanion.telephony.EndPhoneCallRequest;
import com.pelderio.roadcompanion.telephony.SmsHistoryIndication;
import com.pelderio.roadcompanion.api.phone.model.CallLogEntry;
import com.pelderio.roadcompanion.api.phone.model.MutablePhoneModel;
import com.pelderio.roadcompanion.api.phone.model.PhoneModel;
import com.pelderio.roadcompanion.api.phone.model.SmsInfo;
import com.pelderio.roadcompanion.api.session.event.SessionEvent;
import com.pelderio.roadcompanion.api.session.event.SessionEventListener;
import com.pelderio.roadcompanion.api.session.facade.SessionFacade;
import com.pelderio.roadcompanion.api.session.model.SessionConfiguration;
import com.pelderio.roadcompanion.api.session.model.SessionControl;
import com.pelderio.roadcompanion.api.session.model.SessionModel;
import com.pelderio.roadcompanion.api.session.model.SessionStatus;
import com.pelderio.roadcompanion.service.MessageListener;
import com.pelderio.roadcompanion.service.PlatformAbstraction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PhoneFacade {
    /**
     * Built during class initialisation, so the service facade and SessionFacade must already be
     * usable the first time this class is touched.
     */
    private static final PhoneFacade instance = new PhoneFacade();
    private MutablePhoneModel phoneModel = new MutablePhoneModel();
    /**
     * Must list exactly the uids handled in onMessageReceived: an id added here without a matching
     * case reaches the default branch and throws.
     */
    private Set<Integer> messageIds = new HashSet<Integer>();

    private final MessageListener messageListener;
    private final SessionEventListener sessionListener;

    private class PhoneMessageListener implements MessageListener {
        @Override
        public boolean isRegisteredForMessage(int messageId) {
            return messageIds.contains(messageId);
        }

        @Override
        public void onMessageReceived(AbstractCommand protocolMessage) {
            switch (protocolMessage.getUid()) {
                // Both call-history message types replace all three logs; a null or empty list
                // clears that log in the model.
                case 459104:
                    CallHistoryStatus callStatus = (CallHistoryStatus) protocolMessage;
                    updateCallLogs(callStatus.getOutgoingCalls(), callStatus.getIncomingCalls(),
                            callStatus.getMissedCalls());
                    break;
                case 459112:
                    CallHistoryIndication callHistory = (CallHistoryIndication) protocolMessage;
                    updateCallLogs(callHistory.getOutgoingCalls(), callHistory.getIncomingCalls(),
                            callHistory.getMissedCalls());
                    break;
                // SMS indications are appended, never merged, so the model's SMS list grows by one
                // per message.
                case 459368:
                    SmsHistoryIndication smsHistory = (SmsHistoryIndication) protocolMessage;
                    SmsInfo smsInfo = new SmsInfo(smsHistory.getSmsText().getPhoneNumber(), smsHistory
                            .getSmsText().getContactName(), smsHistory.getSmsText().getMessage());
                    phoneModel.addSmsMessageInfo(smsInfo);
                    break;
                // Registered id that is accepted and ignored, so it does not fall through to the
                // exception.
                case 458848:
                    // Nothing
                    break;
                default:
                    throw new IllegalArgumentException(
                            "Method called with command parameter which isn't handled by this facade!");
            }
        }

        @Override
        public void onMessageSent(AbstractCommand message) {
        }
    }

    private class PhoneSessionListener implements SessionEventListener {
        @Override
        public void onSessionConfigurationChanged(SessionConfiguration configuration) {
            // Nothing
        }

        @Override
        public void onSessionControlChanged(SessionControl control) {
            // Nothing
        }

        @Override
        public void onSessionEvent(SessionEvent event, SessionModel sessionModel) {
            // Any event carrying this status triggers a fresh request, so a re-initialised session
            // reloads the call logs.
            if (event.getSessionStatus() == SessionStatus.SESSION_INITIALIZED) {
                requestCallLogs();
            }
        }
    }

    private PhoneFacade() {
        this.messageIds.add(459104);
        this.messageIds.add(459112);
        this.messageIds.add(459368);
        this.messageIds.add(458848);

        messageListener = new PhoneMessageListener();
        PlatformAbstraction.getRoadCompanionServiceFacade().addMessageListener(messageListener);

        sessionListener = new PhoneSessionListener();
        SessionFacade.getSessionModel().registerSessionEventListener(sessionListener);
    }

    private void requestCallLogs() {
        CallHistoryGetRequest callLogRequest = new CallHistoryGetRequest();
        PlatformAbstraction.getRoadCompanionServiceFacade().sendCommand(callLogRequest);
    }

    /**
     * Copies protocol entries into model entries, keeping name and number; a null list stays null,
     * which the model setters treat as empty.
     */
    private List<CallLogEntry> toCallLogEntries(List<CallHistoryEntry> entries) {
        List<CallLogEntry> callLogEntries;

        if (entries == null) {
            callLogEntries = null;
        } else {
            callLogEntries = new ArrayList<CallLogEntry>(entries.size());

            for (CallHistoryEntry entry : entries) {
                callLogEntries
                        .add(new CallLogEntry(entry.getContactName(), entry.getContactNumber()));
            }
        }

        return callLogEntries;
    }

    /**
     * Sets outgoing, then incoming, then missed; each setter notifies on its own, so one message
     * can raise zero to three events in that order.
     */
    private void updateCallLogs(List<CallHistoryEntry> outgoingCallLog,
            List<CallHistoryEntry> incomingCallLog, List<CallHistoryEntry> missedCallLog) {
        phoneModel.setOutgoingCalls(toCallLogEntries(outgoingCallLog));
        phoneModel.setIncomingCalls(toCallLogEntries(incomingCallLog));
        phoneModel.setMissedCalls(toCallLogEntries(missedCallLog));
    }

    public static PhoneFacade getInstance() {
        return instance;
    }

    /**
     * Returns the mutable model typed as PhoneModel, so callers only see the read and listener
     * methods.
     */
    public static PhoneModel getPhoneModel() {
        return getInstance().phoneModel;
    }

    /**
     * Sends an EndPhoneCallRequest; nothing here waits for or checks a reply.
     */
    public void hangUp() {
        EndPhoneCallRequest request = new EndPhoneCallRequest();
        PlatformAbstraction.getRoadCompanionServiceFacade().sendCommand(request);
    }
}
