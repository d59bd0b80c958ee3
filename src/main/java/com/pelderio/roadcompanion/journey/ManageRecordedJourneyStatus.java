/*
 * Decodes and encodes the status payload for managing recorded journeys: a parameter status, a
 * journey management state and a one-byte set of recorded-journey flags, in that order.
 * readPayload tries every field and collects failures into one ParameterOutOfBoundsException,
 * raised at the end only when it holds parameters. The exception is a rejected-request status,
 * which returns at once. writePayload emits the same fields through the same codecs, so both
 * methods change together.
 */
package com.pelderio.roadcompanion.journey;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.InvalidParameterException;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.command.ParameterStatus;
import com.pelderio.roadcompanion.journey.JourneyManagementStateCodec.JourneyManagementState2;
import com.pelderio.roadcompanion.journey.RecordedJourneyManagementStateCodec.RecordedJourneyManagementState;
import com.pelderio.roadcompanion.service.LogLevel;
import com.pelderio.roadcompanion.service.PlatformAbstraction;

import java.io.DataOutputStream;
import java.io.IOException;

public class ManageRecordedJourneyStatus extends AbstractCommand {

  private static final String TAG = "u";

  private ParameterStatus parameterStatus = ParameterStatus.NORMAL;
  private JourneyManagementState2 journeyManagementState = new JourneyManagementState2();
  /**
   * Replaced by a new object on each successful read, so a reference taken earlier from
   * getManagementState does not see later decodes.
   */
  private RecordedJourneyManagementState managementState = new RecordedJourneyManagementState();

  public ManageRecordedJourneyStatus() {
    super(0x0124, 0x60);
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
        // The journey state and flag byte are not read, so their getters keep returning the
        // previous or default objects.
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
      // Read last, so a failure in the journey state read still lets the flag byte be tried.
      managementState = RecordedJourneyManagementStateCodec.read(is);
    } catch (ParameterOutOfBoundsException e) {
      if (result == null) {
        result = new ParameterOutOfBoundsException();
      }
      result.mergeFrom(e);
    }

    // Only here does the collected failure reach the caller, after all three fields have been
    // tried.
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
    RecordedJourneyManagementStateCodec.write(os, managementState);
  }

  public ParameterStatus getParameterStatus() {
    return parameterStatus;
  }

  public JourneyManagementState2 getJourneyManagementState() {
    return journeyManagementState;
  }

  public RecordedJourneyManagementState getManagementState() {
    return managementState;
  }

  @Override
  public String toString() {
    return "SManageRecordedJourneyStatus [" + "funcId=" + Integer.toHexString(getFunctionId()) +
        ", " + "invalidParameter=" + parameterStatus +
        ", " + "journeyManagementState=" + journeyManagementState +
        ", " + "managementState=" + managementState +
        "]";
  }

}
