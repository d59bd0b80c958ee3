/*
 * Decodes and encodes the payload answering a journey parameter pull: a parameter status, a
 * journey management state, a 32-bit configuration version, a 16-bit entry count and that many
 * JourneyStatusParameter entries. readPayload reads the fields in that order and gathers each
 * failure into one ParameterOutOfBoundsException, thrown at the end only if it holds parameters. A
 * rejected-request status returns early instead. Decoded entries are kept in a list that the
 * JourneyConfigurationInfo methods hand out. writePayload re-emits everything in the same order,
 * taking the count from the list size.
 */
package com.pelderio.roadcompanion.journey;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.InvalidParameterException;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterBytesException;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.command.ParameterStatus;
import com.pelderio.roadcompanion.internal.journey.JourneyConfigurationInfo;
import com.pelderio.roadcompanion.journey.JourneyManagementStateCodec.JourneyManagementState2;
import com.pelderio.roadcompanion.service.LogLevel;
import com.pelderio.roadcompanion.service.PlatformAbstraction;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Status of journeys parameters pull.
 */
public class JourneyParameterStatus extends AbstractCommand implements JourneyConfigurationInfo {

  private static final String TAG = "t";

  private ParameterStatus parameterStatus = ParameterStatus.NORMAL;
  private JourneyManagementState2 journeyManagementState = new JourneyManagementState2();
  private int configurationVersion = 0;
  private List<JourneyStatusParameter> parameters = new ArrayList<JourneyStatusParameter>();

  public JourneyParameterStatus() {
    super(0x0121, 0x60);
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
      configurationVersion = is.readInt();
    } catch (ParameterBytesException e) {
      if (result == null) {
        result = new ParameterOutOfBoundsException();
      }
      // Reports the version held before the failed read, which is 0 on a new instance.
      result.addParameter("configurationVersion (could not read full parameter)", configurationVersion);
    }
    // Starting at 0 means a failed count read runs the entry loop zero times; a zero or negative
    // count does the same.
    int numberOfParametersPulled = 0;
    try {
      numberOfParametersPulled = is.readShort();
    } catch (ParameterBytesException e) {
      if (result == null) {
        result = new ParameterOutOfBoundsException();
      }
      result.addParameter("numberOfParametersPulled (could not read full parameter)", numberOfParametersPulled);
    }

    // A fresh list drops entries left from any earlier decode on this instance.
    parameters = new ArrayList<JourneyStatusParameter>();
    for (int i = 0; i < numberOfParametersPulled; i++) {
      JourneyStatusParameter obj = new JourneyStatusParameter();

      try {
        // Each entry consumes its bytes from the shared reader, so entries are read strictly in
        // stream order.
        obj.read(is);
      } catch (ParameterOutOfBoundsException e) {
        if (result == null) {
          result = new ParameterOutOfBoundsException();
        }
        result.mergeFrom(e);
      }

      // Once result holds any parameter, from this entry or an earlier field, this entry and every
      // later one is left out of the list, though the loop still reads them.
      if (result == null || !result.hasParameters()) { // Do not add 'bad' parameters
        parameters.add(obj);
      }
    }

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
    os.writeInt(configurationVersion);
    // DataOutputStream.writeShort keeps only the low 16 bits, so a list of 70000 entries would be
    // announced as 4464.
    os.writeShort(parameters.size());
    for (JourneyStatusParameter parameter : parameters) {
      parameter.write(os);
    }
  }

  public ParameterStatus getParameterStatus() {
    return parameterStatus;
  }

  public JourneyManagementState2 getJourneyManagementState() {
    return journeyManagementState;
  }

  /**
   * @return int32/long
   */
  @Override
  public int getParamConfigurationRaw() {
    return configurationVersion;
  }

  @Override
  public List<JourneyStatusParameter> getStatusParameters() {
    // Returns the field itself, so changes made through it alter what writePayload emits.
    return parameters;
  }

  @Override
  public String toString() {
    return "SJourneyParameterStatus [" + "funcId=" + Integer.toHexString(getFunctionId()) +
        ", " + "invalidParameter=" + parameterStatus +
        ", " + "journeyManagementState=" + journeyManagementState +
        ", " + "configurationVersion=" + String.format("0x%04x", configurationVersion) +
        ", " + "numberOfParametersPulled=" + parameters.size() +
        ", Parameters=[" + parameters + "]" +
        "]";
  }

}
