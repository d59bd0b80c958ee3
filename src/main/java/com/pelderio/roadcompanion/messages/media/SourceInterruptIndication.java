/*
 * Command carrying a list of source types, an interrupt type and an on/off flag. The payload is
 * the source list in SourceTypeLists form, one type byte from 0 to 15, then one flag byte.
 * readPayload and writePayload share one code table, so a change to one switch must be copied to
 * the other. Decoding errors are gathered and thrown only after the whole payload has been
 * consumed.
 */
package com.pelderio.roadcompanion.messages.media;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.command.SourceTypeLists;
import com.pelderio.roadcompanion.api.audiosource.facade.SourceType;
import com.pelderio.roadcompanion.api.audiosource.model.InterruptType;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SourceInterruptIndication extends AbstractCommand {

    /**
     * These defaults apply until readPayload runs and remain for any field whose bytes could not
     * be decoded.
     */
    private List<SourceType> sources = new ArrayList<>();
    private InterruptType interruptType = InterruptType.ALARM;
    private boolean enabled = false;

    public SourceInterruptIndication() {
        super(772, 104);
    }

    @Override
    public void readPayload(MessageReader bais) {
        // Created only when a field fails, so a clean read throws nothing.
        ParameterOutOfBoundsException errors = null;
        try {
            // A bad source list is recorded rather than thrown at once, so the type and flag bytes
            // are still read, and sources keeps its previous value.
            sources = SourceTypeLists.readSourceList(bais);
        } catch (ParameterOutOfBoundsException e) {
            if (errors == null) {
                errors = new ParameterOutOfBoundsException();
            }
            errors.mergeFrom(e);
        }
        // Each code from 0 to 15 maps to one type; higher codes and negative bytes fall to the
        // default.
        byte it = bais.readByte();
        switch (it) {
        case 0:
            interruptType = InterruptType.ALARM;
            break;
        case 1:
            interruptType = InterruptType.ROAD_TRAFFIC;
            break;
        case 2:
            interruptType = InterruptType.TRANSPORT;
            break;
        case 3:
            interruptType = InterruptType.WARNING;
            break;
        case 4:
            interruptType = InterruptType.NEWS;
            break;
        case 5:
            interruptType = InterruptType.AREA_WEATHER;
            break;
        case 6:
            interruptType = InterruptType.EVENT;
            break;
        case 7:
            interruptType = InterruptType.SPECIAL_EVENT;
            break;
        case 8:
            interruptType = InterruptType.RADIO_INFO;
            break;
        case 9:
            interruptType = InterruptType.SPORT;
            break;
        case 10:
            interruptType = InterruptType.FINANCE;
            break;
        case 11:
            interruptType = InterruptType.RESERVED1;
            break;
        case 12:
            interruptType = InterruptType.RESERVED2;
            break;
        case 13:
            interruptType = InterruptType.RESERVED3;
            break;
        case 14:
            interruptType = InterruptType.RESERVED4;
            break;
        case 15:
            interruptType = InterruptType.RESERVED5;
            break;

        // An unknown code keeps the earlier interruptType and adds an error naming the byte, for
        // example 0x1A for 26.
        default:
            if (errors == null) {
                errors = new ParameterOutOfBoundsException();
            }
            errors.addParameter("interruptType", "0x" + String.format(Locale.US, "%02X", it));
        }
        // Only the value 1 means enabled; 0 and every other byte read as off.
        enabled = bais.readByte() == 1;
        // Errors from both the source list and the type code are raised together as one exception.
        if (errors != null && errors.hasParameters()) {
            throw errors;
        }
    }

    @Override
    protected void writePayload(DataOutputStream dos) throws IOException {
        // Fields are written in the order readPayload expects them.
        SourceTypeLists.writeSourceList(dos, sources);
        switch (interruptType) {
        case ALARM:
            dos.writeByte(0);
            break;
        case ROAD_TRAFFIC:
            dos.writeByte(1);
            break;
        case TRANSPORT:
            dos.writeByte(2);
            break;
        case WARNING:
            dos.writeByte(3);
            break;
        case NEWS:
            dos.writeByte(4);
            break;
        case AREA_WEATHER:
            dos.writeByte(5);
            break;
        case EVENT:
            dos.writeByte(6);
            break;
        case SPECIAL_EVENT:
            dos.writeByte(7);
            break;
        case RADIO_INFO:
            dos.writeByte(8);
            break;
        case SPORT:
            dos.writeByte(9);
            break;
        case FINANCE:
            dos.writeByte(10);
            break;
        case RESERVED1:
            dos.writeByte(11);
            break;
        case RESERVED2:
            dos.writeByte(12);
            break;
        case RESERVED3:
            dos.writeByte(13);
            break;
        case RESERVED4:
            dos.writeByte(14);
            break;
        case RESERVED5:
            dos.writeByte(15);
            break;

        default:
            break;
        }
        // True is written as 1, the only value readPayload treats as on.
        dos.writeByte(enabled ? 1 : 0);
    }

    public InterruptType getInterruptType() {
        return interruptType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String toString() {
        return "SComSourceInterruptReqIndication [" + "funcId=" + Integer.toHexString(getFunctionId()) + ", sources=" + sources + ", interruptType="
                + interruptType + ", on=" + enabled + "]";
    }
}
