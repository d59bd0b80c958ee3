/*
 * Packs five recorded-journey flags into a single byte and unpacks them again. read takes one byte
 * from a MessageReader and tests the masks 0x01, 0x02, 0x04, 0x08 and 0x10 in turn, one per flag.
 * write ORs the same masks for each true flag. The top three bits are ignored on read and written
 * as zero, so a byte such as 0xE0 decodes to all flags false. The state object is a plain holder
 * with setters for every flag and getters for four of them.
 */
package com.pelderio.roadcompanion.journey;

import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterBytesException;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;

import java.io.DataOutputStream;
import java.io.IOException;

public class RecordedJourneyManagementStateCodec {

  public static class RecordedJourneyManagementState {
    /**
     * write reads this and the other flags as private fields directly, which Java permits from the
     * enclosing class.
     */
    private boolean allRecordedJourneysDeleted;
    private boolean latestPublicStartDeleted;
    private boolean latestPrivateStartDeleted;
    private boolean dataStorageOfPublicDataEnabled;
    private boolean dataStorageOfPrivateDataEnabled;

    /**
     * @return the latestPublicStartDeleted
     */
    public boolean isLatestPublicStartDeleted() {
      return latestPublicStartDeleted;
    }

    /**
     * @return the latestPrivateStartDeleted
     */
    public boolean isLatestPrivateStartDeleted() {
      return latestPrivateStartDeleted;
    }

    /**
     * @return the dataStorageOfPrivateDataEnabled
     */
    public boolean isDataStorageOfPrivateDataEnabled() {
      return dataStorageOfPrivateDataEnabled;
    }

    /**
     * @return the dataStorageOfPublicDataEnabled
     */
    public boolean isDataStorageOfPublicDataEnabled() {
      return dataStorageOfPublicDataEnabled;
    }

    /**
     * @param allRecordedJourneysDeleted the allRecordedJourneysDeleted to set
     */
    public void setAllRecordedJourneysDeleted(boolean allRecordedJourneysDeleted) {
      this.allRecordedJourneysDeleted = allRecordedJourneysDeleted;
    }

    /**
     * @param latestPublicStartDeleted the latestPublicStartDeleted to set
     */
    public void setLatestPublicStartDeleted(boolean latestPublicStartDeleted) {
      this.latestPublicStartDeleted = latestPublicStartDeleted;
    }

    /**
     * @param latestPrivateStartDeleted the latestPrivateStartDeleted to set
     */
    public void setLatestPrivateStartDeleted(boolean latestPrivateStartDeleted) {
      this.latestPrivateStartDeleted = latestPrivateStartDeleted;
    }

    /**
     * @param dataStorageOfPublicDataEnabled the dataStorageOfPublicDataEnabled to set
     */
    public void setDataStorageOfPublicDataEnabled(boolean dataStorageOfPublicDataEnabled) {
      this.dataStorageOfPublicDataEnabled = dataStorageOfPublicDataEnabled;
    }

    @Override
    public String toString() {
      return "RecordedJourneyManagementState [" +
          "allRecordedJourneysDeleted=" + allRecordedJourneysDeleted +
          ", latestPublicStartDeleted=" + latestPublicStartDeleted +
          ", latestPrivateStartDeleted=" + latestPrivateStartDeleted +
          ", dataStorageOfPublicDataEnabled=" + dataStorageOfPublicDataEnabled +
          ", dataStorageOfPrivateDataEnabled=" + dataStorageOfPrivateDataEnabled +
          "]";
    }

    /**
     * @param dataStorageOfPrivateDataEnabled the dataStorageOfPrivateDataEnabled to set
     */
    public void setDataStorageOfPrivateDataEnabled(boolean dataStorageOfPrivateDataEnabled) {
      this.dataStorageOfPrivateDataEnabled = dataStorageOfPrivateDataEnabled;
    }
  }

  public static RecordedJourneyManagementState read(MessageReader is) {
    RecordedJourneyManagementState s = new RecordedJourneyManagementState();
    byte b = 0;
    try {
      // Setters run only after the byte arrives; on a failed read the new object is discarded and
      // nothing is returned.
      b = is.readByte();
      // b is promoted to int before masking and each mask is positive, so the sign bit never
      // affects a test. For example, 0x19 sets 0x01, 0x08 and 0x10: all journeys deleted plus both
      // storage flags enabled.
      s.setAllRecordedJourneysDeleted((b & 0x01) > 0);
      s.setLatestPublicStartDeleted((b & 0x02) > 0);
      s.setLatestPrivateStartDeleted((b & 0x04) > 0);
      s.setDataStorageOfPublicDataEnabled((b & 0x08) > 0);
      s.setDataStorageOfPrivateDataEnabled((b & 0x10) > 0);
    } catch (ParameterBytesException e) {
      // b is still 0 here, so the reported value is 0.
      throw new ParameterOutOfBoundsException("recordedJourneyManagementState (could not read full parameter)", b);
    }
    return s;
  }

  public static void write(DataOutputStream os, RecordedJourneyManagementState s) throws IOException {
    byte b = 0;
    // Compound |= on a byte narrows the int result back to byte implicitly, so no cast is needed
    // on the whole expression.
    b |= s.allRecordedJourneysDeleted ? (byte) 0x01 : 0;
    b |= s.latestPublicStartDeleted ? (byte) 0x02 : 0;
    b |= s.latestPrivateStartDeleted ? (byte) 0x04 : 0;
    b |= s.dataStorageOfPublicDataEnabled ? (byte) 0x08 : 0;
    b |= s.dataStorageOfPrivateDataEnabled ? (byte) 0x10 : 0;
    // With all five flags true the written byte is 0x1F.
    os.writeByte(b);
  }

}
