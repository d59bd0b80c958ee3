package com.pelderio.roadcompanion.api.tuner.facade;

public final class Frequency {

  private final int frequencyInKHz;
  private final WavebandType wavebandType;

  /***
   * Creates a Frequency object with a default value (Frequency = 0).
   *
   * @param wavebandType
   *          The type of broadcast we want to use.
   ***/
  public Frequency(final WavebandType wavebandType) {
    // 0 kHz is the placeholder value for the given waveband.
    this(wavebandType, 0);
  }

  /***
   * Creates the specified Frequency object to be used by the API.
   *
   * @param wavebandType
   *          The type of broadcast we want to use.
   * @param frequencyInKHz
   *          The requested frequencyInKHz for the given waveband
   ***/
  public Frequency(final WavebandType wavebandType, final int frequencyInKHz) {
    // No range check: any int, including zero or negative, is stored for any waveband, and a null
    // waveband is accepted.
    this.frequencyInKHz = frequencyInKHz;
    this.wavebandType = wavebandType;
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // This also rejects null, so the null check above is never the only guard.
    if (!(obj instanceof Frequency)) {
      return false;
    }
    Frequency other = (Frequency)obj;
    if (frequencyInKHz != other.frequencyInKHz) {
      return false;
    }
    // Enum constants compare by identity. Two null wavebands count as equal.
    if (wavebandType != other.wavebandType) {
      return false;
    }
    return true;
  }

  /*********************************************************************************************
   * Get Waveband frequency in KHz
   *
   * @return frequency in KHz
   ********************************************************************************************/
  public int getFrequencyInKHz() {
    return frequencyInKHz;
  }

  /**************************************************************
   * Get the Waveband type
   *
   * @return the Type of broadcast (AM, FM...)
   **************************************************************/
  public WavebandType getWavebandType() {
    return wavebandType;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + frequencyInKHz;
    // A null waveband adds 0. Example: Frequency(null, 100) gives 31*1+100=131, then
    // 131*31+0=4061.
    result = prime * result + ((wavebandType == null) ? 0 : wavebandType.hashCode());
    return result;
  }

  @Override
  public String toString() {
    StringBuilder string = new StringBuilder(64);
    string.append("[wavebandType=");
    string.append(wavebandType);
    string.append(", frequencyInKHz=");
    string.append(frequencyInKHz);
    string.append("]");
    return string.toString();
  }
}
