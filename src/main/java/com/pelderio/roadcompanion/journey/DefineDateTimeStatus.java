/*
 * Decodes and encodes one status payload made of a parameter status, a journey management state
 * and a 32-bit date-time value, in that order. readPayload keeps going after a field fails. It
 * gathers each failure into one ParameterOutOfBoundsException, which is thrown after the last
 * field only if it holds parameters. A rejected-request status ends decoding at once, with the
 * later fields left as they were. writePayload emits the same fields in the same order, so a
 * change to one method needs the same change in the other.
 */
package com.pelderio.roadcompanion.journey;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.InvalidParameterException;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterBytesException;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.command.ParameterStatus;
import com.pelderio.roadcompanion.journey.JourneyManagementStateCodec.JourneyManagementState2;
import com.pelderio.roadcompanion.service.LogLevel;
import com.pelderio.roadcompanion.service.PlatformAbstraction;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Status of the date and time definition.
 */
public class DefineDateTimeStatus extends AbstractCommand {

  private static final String TAG = "s";

  private ParameterStatus parameterStatus = ParameterStatus.NORMAL;
  private JourneyManagementState2 journeyManagementState = new JourneyManagementState2();
  /**
   * Raw 32-bit value exactly as read; nothing here converts it to a date or time.
   */
  private int dateTime = 0;

  public DefineDateTimeStatus() {
    super(0x0120, 0x60);
  }

  @Override
  public void readPayload(MessageReader is) {
    ParameterOutOfBoundsException result = null;
    try {
      parameterStatus = ParameterStatus.read(is);
    } catch (ParameterOutOfBoundsException e) {
      result = new ParameterOutOfBoundsException();
      result.mergeFrom(e);
    } catch (InvalidParameterException e) {
      if (e.getParameter() == ParameterStatus.REQUEST_REJECTED) {
        parameterStatus = ParameterStatus.REQUEST_REJECTED;
        PlatformAbstraction.logMessage(TAG, LogLevel.W, "The request was rejected!");
        // Returning here leaves the journey state and dateTime unread and unchanged, and nothing
        // is thrown.
        return;
      }
      result = new ParameterOutOfBoundsException();
      result.mergeFrom(new ParameterOutOfBoundsException("invalidParameter", e.getParameter()));
    }
    try {
      journeyManagementState = JourneyManagementStateCodec.read(is);
    } catch (ParameterOutOfBoundsException e) {
      if (result == null) {
        result = new ParameterOutOfBoundsException();
      }
      result.mergeFrom(e);
    }
    try {
      dateTime = is.readInt();
    } catch (ParameterBytesException e) {
      if (result == null) {
        result = new ParameterOutOfBoundsException();
      }
      // The reported value is whatever dateTime held before this read, which is 0 on a new
      // instance.
      result.addParameter("dateTime (could not read full parameter)", dateTime);
    }

    // Creating the collector is not enough to fail; it must also hold at least one parameter.
    if (result != null) {
      if (result.hasParameters()) {
        throw result;
      }
    }
  }

  @Override
  protected void writePayload(DataOutputStream os) throws IOException {
    ParameterStatus.write(os, parameterStatus);
    JourneyManagementStateCodec.write(os, journeyManagementState);
    os.writeInt(dateTime);
  }

  public ParameterStatus getParameterStatus() {
    return parameterStatus;
  }

  public JourneyManagementState2 getJourneyManagementState() {
    return journeyManagementState;
  }

  public int getDateTime() {
    return dateTime;
  }

  @Override
  public String toString() {
    // %04X pads to at least four upper-case hex digits, so 5 prints as 0x0005 and 0x12345678
    // prints in full.
    return "SDefineDateTimeStatus [" + "funcId=" + Integer.toHexString(getFunctionId()) +
        ", " + "invalidParameter=" + parameterStatus +
        ", " + "journeyManagementState=" + journeyManagementState +
        ", " + "dateTime=" + String.format("0x%04X", dateTime) +
        "]";
  }

}
