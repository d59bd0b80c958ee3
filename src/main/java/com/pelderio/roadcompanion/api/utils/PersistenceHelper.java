package com.pelderio.roadcompanion.api.utils;

import com.pelderio.roadcompanion.service.LogLevel;
import com.pelderio.roadcompanion.service.PlatformAbstraction;

import java.util.HashSet;
import java.util.Set;

/**
 * Class containing helper methods to manage data persistence.
 * 
 */
public class PersistenceHelper {

	/**
	 * Private empty constructor, since this class is a collection of static helper methods.
	 */
	private PersistenceHelper() {
		// No implementation
	}

	/**
	 * Indicates whether the feature or its persistence key is {@code null}.
	 * 
	 * @param feature
	 *            Feature to check
	 * @return {@code true} if feature is {@code null} or persistence key is {@code null}; {@code false}
	 *         otherwise
	 */
	private static boolean isPersistenceKeyMissing(final VehicleFeature feature) {
		return (feature == null) || (feature.getPersistenceKey() == null);
	}

	/**
	 * Indicates whether the given string is:
	 * <ul>
	 * <li>{@code null}</li>
	 * <li>empty</li>
	 * </ul>
	 * 
	 * @param string
	 *            String to test
	 * @return {@code true} if the string is {@code null} or empty; {@code false} otherwise
	 */
	private static boolean isNullOrEmpty(final String string) {
		return (string == null) || string.isEmpty();
	}

	/**
	 * Returns {@code true} if the given VIN is registered as "unlocked" for the given feature; {@code false} otherwise.
	 * <p>
	 * The registered VINs is a {@code Set<String>}.
	 * 
	 * @param vin
	 *            VIN to check
	 * @param feature
	 *            Feature to check
	 * @return {@code true} if the given VIN is registered as "unlocked" for the given feature; {@code false} otherwise.
	 */
	@SuppressWarnings("unchecked")
	public static boolean isVinUnlockedForFeature(final String vin, final VehicleFeature feature) {
		LogLevel logLevel;
		String message;

		// The VIN is checked before the feature, so only the first invalid argument is logged.
		if (isNullOrEmpty(vin)) {
			logLevel = LogLevel.W;
			message = "invalid value passed as VIN to check; ignoring.";
		} else if (isPersistenceKeyMissing(feature)) {
			logLevel = LogLevel.W;
			message = "invalid value passed as feature to check; ignoring.";
		} else {
			// The stored value is expected to be a Set of VIN strings. If nothing is stored, or
			// the value has another type, the VIN counts as locked.
			final Object persistenceObject = PlatformAbstraction.readObjectFromPersistence(feature
					.getPersistenceKey());
			if (persistenceObject instanceof Set<?>) {
				return ((Set<String>) persistenceObject).contains(vin);
			}

			// A locked VIN is a normal result, so nothing is logged.
			return false;
		}

		PlatformAbstraction.logMessage("RC-PersistenceHelper", logLevel, message);
		return false;
	}

	/**
	 * Registers a given VIN as "unlocked" for the given feature.
	 * <p>
	 * The registered VINs is a {@code Set<String>}.
	 * 
	 * @param vin
	 *            VIN to register
	 * @param feature
	 *            Feature for which unlock the VIN
	 */
	@SuppressWarnings("unchecked")
	public static void setVinUnlockedForFeature(final String vin, final VehicleFeature feature) {
		LogLevel logLevel;
		String message;

		if (isNullOrEmpty(vin)) {
			logLevel = LogLevel.W;
			message = "invalid value passed as VIN to register; ignoring.";
		} else if (isPersistenceKeyMissing(feature)) {
			logLevel = LogLevel.W;
			message = "invalid value passed as feature to register; ignoring.";
		} else {
			Object persistedVin = PlatformAbstraction.readObjectFromPersistence(feature.getPersistenceKey());
			// The first registration for a feature creates the set.
			if (persistedVin == null) {
				// Persistence is empty; we create a new Set
				persistedVin = new HashSet<String>();
			}
			// A stored value that is not a Set is left untouched, and nothing is written or
			// logged.
			if (persistedVin instanceof Set<?>) {
				// Add VIN to the Set and save it in persistence
				((Set<String>) persistedVin).add(vin);
				// The whole set is written back on every call, even when the VIN was already
				// present.
				PlatformAbstraction.writeObjectToPersistence(feature.getPersistenceKey(), persistedVin);
			}
			// The case if persistedVin is not null and not a Set is not expected, we just do nothing
			return;
		}

		PlatformAbstraction.logMessage("RC-PersistenceHelper", logLevel, message);
	}

	/**
	 * Enumeration listing the vehicle features which require VIN locking.
	 * <p>
	 * Each value provides its own long-term persistence key.
	 */
	public static enum VehicleFeature {
		/**
		 * {@code ParkAssist} feature.
		 */
		PARK_ASSIST,
		/**
		 * {@code EcoMode} feature.
		 */
		ECO_MODE;

		/**
		 * Factory method for the long-term persistence key, allowing easy persistence management.
		 * 
		 * @return Long-term persistence key for the given value of the current {@code VehicleFeature} enumeration.
		 */
		private String getPersistenceKey() {
			// Stored VINs are looked up by these keys, so renaming a key loses access to VINs
			// already saved. A constant added without a case here gets null, which both public
			// methods reject with a warning.
			switch (this) {
			case PARK_ASSIST:
				return "RC-ParkAssist-Persistence-Key";
			case ECO_MODE:
				return "RC-DrivingEcoFacade-EcoMode-Persistence-Key";
			default:
				return null;
			}
		}
	};

}
