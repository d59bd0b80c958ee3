package com.pelderio.roadcompanion.api.tuner.model;

import com.pelderio.roadcompanion.api.tuner.facade.ComponentServiceId;
import com.pelderio.roadcompanion.api.tuner.facade.Frequency;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandPresetBank;
import com.pelderio.roadcompanion.api.tuner.facade.WavebandType;

/**
 * Data class representing a FM/AM station.
 * 
 */
public final class TunerStation implements Cloneable {

	/**
	 * Constructor for a preset station.
	 * 
	 * @param presetBank
	 *            Preset bank of the station as defined in {@link WavebandPresetBank}.
	 * @param presetNumber
	 *            Preset number of the station
	 * @param frequency
	 *            Frequency of the station
	 * @param stationName
	 *            Name of the station
	 * @param piCode
	 *            PI Code of the station
	 * @param csid
	 *            CSID of the station
	 */
	public TunerStation(final WavebandPresetBank presetBank, final int presetNumber, final Frequency frequency,
			final String stationName, final String piCode, final ComponentServiceId csid) {
		this.presetBank = presetBank;
		this.presetNumber = presetNumber;
		this.frequency = frequency;
		this.stationName = stationName;
		this.piCode = piCode;
		this.csid = csid;
	}

	/**
	 * Constructor for broadcasted station.
	 * 
	 * @param frequency
	 *            Frequency of the station
	 */
	public TunerStation(final Frequency frequency) {
		// AM frequencies go to the AM bank and all others to BANK1. Preset number 0 marks a
		// broadcasted station, and the name and PI code start empty. The frequency must not be
		// null, or this line throws NullPointerException.
		this(frequency.getWavebandType() == WavebandType.AM ? WavebandPresetBank.AM : WavebandPresetBank.BANK1, 0,
				frequency, "", "", null);
	}

	/**
	 * The name is the only mutable field and takes part in equals and hashCode. A station must not
	 * be renamed while it is a key in a hash-based collection.
	 */
	void setStationName(final String stationName) {
		this.stationName = stationName;
	}

	@Override
	public Object clone() {
		try {
			// This is a shallow copy: the clone shares the same Frequency and ComponentServiceId
			// objects.
			return super.clone();
		} catch (final CloneNotSupportedException e) {
			// This class implements Cloneable, so this branch is not reached in practice.
			throw new InternalError(e.toString());
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Because the class is final, instanceof gives the same result as a class comparison.
		if (!(obj instanceof TunerStation)) {
			return false;
		}

		final TunerStation other = (TunerStation) obj;
		if (csid == null) {
			if (other.csid != null) {
				return false;
			}
		} else if (!csid.equals(other.csid)) {
			return false;
		}

		if (frequency == null) {
			if (other.frequency != null) {
				return false;
			}
		} else if (!frequency.equals(other.frequency)) {
			return false;
		}

		if (piCode == null) {
			if (other.piCode != null) {
				return false;
			}
		} else if (!piCode.equals(other.piCode)) {
			return false;
		}

		// Enum constants are singletons, so identity comparison is enough.
		if (presetBank != other.presetBank) {
			return false;
		}
		if (presetNumber != other.presetNumber) {
			return false;
		}
		if (stationName == null) {
			if (other.stationName != null) {
				return false;
			}
		} else if (!stationName.equals(other.stationName)) {
			return false;
		}

		return true;
	}

	/**
	 * @return CSID reference
	 */
	public ComponentServiceId getCsid() {
		return csid;
	}

	/**
	 * @return Station frequency
	 */
	public Frequency getFrequency() {
		return frequency;
	}

	/**
	 * @return Station PI code
	 */
	public String getPiCode() {
		return piCode;
	}

	/**
	 * @return Preset bank
	 */
	public WavebandPresetBank getPresetBank() {
		return presetBank;
	}

	/**
	 * @return Preset number (0 in case of broadcasted station)
	 */
	public int getPresetNumber() {
		return presetNumber;
	}

	/**
	 * @return Station name
	 */
	public String getStationName() {
		return stationName;
	}

	/**
	 * @return Type of waveband for the station
	 */
	public WavebandType getWaveband() {
		// Unlike the other getters, this throws NullPointerException when frequency is null.
		return frequency.getWavebandType();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// This uses the same six fields as equals, so equal stations always get equal hash codes.
		result = prime * result + ((csid == null) ? 0 : csid.hashCode());
		result = prime * result + ((frequency == null) ? 0 : frequency.hashCode());
		result = prime * result + ((piCode == null) ? 0 : piCode.hashCode());
		result = prime * result + ((presetBank == null) ? 0 : presetBank.hashCode());
		result = prime * result + presetNumber;
		result = prime * result + ((stationName == null) ? 0 : stationName.hashCode());
		return result;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "TunerStation [frequency=" + frequency + "; stationName=" + stationName + "; presetBank=" + presetBank
				+ "; presetNumber=" + presetNumber + "; piCode=" + piCode + "; csid=" + csid + "]";
	}

	/**
	 * CSID of the station.
	 */
	private final ComponentServiceId csid;

	/**
	 * Value of the frequency.
	 */
	private final Frequency frequency;

	/**
	 * Program identification code.
	 */
	private final String piCode;

	/**
	 * Preset bank
	 */
	private final WavebandPresetBank presetBank;

	/**
	 * Preset number (0 in case of broadcasted station).
	 */
	private final int presetNumber;

	/**
	 * Name of the station.
	 */
	private String stationName;

}
