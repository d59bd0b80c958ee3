/*
 * Decodes and encodes the on-demand journey parameter status message, holding the decoded status,
 * journey management state and parameter data for the getters. readPayload reads each field in
 * turn and keeps going after any field fails. It collects the failures into one
 * ParameterOutOfBoundsException thrown at the end, so a caller sees every bad field at once; that
 * exception must be unchecked, since the method declares none. A rejected request is handled
 * differently: it is stored as the status and reading stops without an exception. writePayload
 * emits the same fields in the same order and derives the count from the current parameter list.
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
 * Response to MVehicleParametersDuringJourneyOnDemandGet. Wire order: status, journey management
 * state, a 2-byte parameter count, then the on-demand data with that many parameters.
 */
public class VehicleParametersDuringJourneyOnDemandStatus extends AbstractCommand {

  private static final String TAG = "VehicleParametersDuringJourneyOnDemandStatus";

  /**
   * These defaults remain until a read replaces them. A rejected request leaves them untouched,
   * and a failed field keeps its prior value, both visible through the getters.
   */
  private ParameterStatus parameterStatus = ParameterStatus.NORMAL;
  private JourneyManagementState2 journeyManagementState = new JourneyManagementState2();
  private JourneyOnDemandData parameters = new JourneyOnDemandData(0);

  public VehicleParametersDuringJourneyOnDemandStatus() {
    super(0x0122, 0x60);
  }

  @Override
  public void readPayload(MessageReader is) {
    // Stays null until the first failure; each later failure merges into the same instance.
    ParameterOutOfBoundsException result = null;
    try {
      parameterStatus = ParameterStatus.read(is);
    } catch (ParameterOutOfBoundsException e) {
      result = new ParameterOutOfBoundsException();
      result.mergeFrom(e);
    } catch (InvalidParameterException e) {
      // A rejection comes in as InvalidParameterException carrying REQUEST_REJECTED. The status is
      // set, a warning is logged, and the method returns before the remaining fields are read, so
      // nothing is thrown.
      if (e.getParameter() == ParameterStatus.REQUEST_REJECTED) {
        parameterStatus = ParameterStatus.REQUEST_REJECTED;
        PlatformAbstraction.logMessage(TAG, LogLevel.W, "The request was rejected!");
        return;
      }
      // Any other invalid status value is recorded under invalidParameter together with the
      // offending value, and reading continues.
      result = new ParameterOutOfBoundsException();
      result.mergeFrom(new ParameterOutOfBoundsException("invalidParameter", e.getParameter()));
    }
    try {
      journeyManagementState = JourneyManagementStateCodec.read(is);
    } catch (ParameterOutOfBoundsException e) {
      // Created lazily here too, because the status read may have succeeded and left result null.
      if (result == null) {
        result = new ParameterOutOfBoundsException();
      }
      result.mergeFrom(e);
    }
    // If the count cannot be read it stays 0, so no parameters are read.
    int numberOfParameters = 0;
    try {
      numberOfParameters = is.readShort();
    } catch (ParameterBytesException e) {
      if (result == null) {
        result = new ParameterOutOfBoundsException();
      }
      // Records 0, because the failed read never assigned numberOfParameters.
      result.addParameter("numberOfParameters (could not read full parameter)", numberOfParameters);
    }
    // Rebuilt on every call that gets past the status, so a failed count gives a fresh data object
    // expecting 0 parameters instead of keeping the old one. A count of 3 makes it expect three.
    parameters = new JourneyOnDemandData(numberOfParameters);
    try {
      parameters.read(is);
    } catch (ParameterOutOfBoundsException e) {
      if (result == null) {
        result = new ParameterOutOfBoundsException();
      }
      result.mergeFrom(e);
    }
    // The hasParameters check stops an exception that records nothing from being thrown.
    if (result != null && result.hasParameters()) {
      throw result;
    }
  }

  @Override
  protected void writePayload(DataOutputStream os) throws IOException {
    // Order must match readPayload, which reads the fields positionally.
    ParameterStatus.write(os, parameterStatus);
    JourneyManagementStateCodec.write(os, journeyManagementState);
    // The count comes from the list itself, so it always agrees with what parameters.write emits.
    // writeShort keeps only the low 16 bits, so a list of 65536 entries would be written with a
    // count of 0.
    os.writeShort(parameters.getParameters().size());
    parameters.write(os);
  }

  public ParameterStatus getParameterStatus() {
    return parameterStatus;
  }

  public JourneyManagementState2 getJourneyManagementState() {
    return journeyManagementState;
  }

  public JourneyOnDemandData getParameters() {
    return parameters;
  }

  @Override
  public String toString() {
    return "SVehicleParametersDuringJourneyOnDemandStatus [" + "funcId=" + Integer.toHexString(getFunctionId()) +
        ", " + "invalidParameter=" + parameterStatus +
        ", " + "journeyManagementState=" + journeyManagementState +
        ", " + "parameters=" + parameters +
        "]";
  }

}
