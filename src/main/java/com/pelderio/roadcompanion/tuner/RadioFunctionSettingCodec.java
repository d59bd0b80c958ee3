/*
 * Packs seventeen announcement and radio flags into one 4-byte word and unpacks them into an
 * immutable value object. write and read share one fixed bit map. Bit 22 is the traffic
 * announcement function, bit 19 radio text and bit 16 alarm. Bits 14 down to 6 run from transport
 * to finance, and bits 5 down to 1 hold the five reserved flags. No flag uses bits 0, 15, 17, 18,
 * 20, 21 or 23 to 31: they are ignored when reading and are always written as zero.
 */
package com.pelderio.roadcompanion.tuner;

import com.pelderio.roadcompanion.command.MessageReader;

import java.io.DataOutputStream;
import java.io.IOException;

public class RadioFunctionSettingCodec {

	/**
	 * All fields are final and are set only in the constructor, and equals and hashCode cover
	 * every one of them. This makes instances usable as map keys and set members.
	 */
	public static final class RadioFunctionSetting {

		/**
		 * Each flag below matches exactly one bit of the encoded word; the bit positions are
		 * listed in write.
		 */
		private final boolean trafficAnnouncementFunctionActivated;

		private final boolean radioTextOn;

		private final boolean alarmAnnounceOn;

		private final boolean transportAnnounceOn;

		private final boolean warningAnnounceOn;

		private final boolean newsAnnounceOn;

		private final boolean areaWeatherAnnounceOn;

		private final boolean eventAnnounceOn;

		private final boolean specialEventAnnounceOn;

		private final boolean radioInfoAnnounceOn;

		private final boolean sportAnnounceOn;

		private final boolean financeAnnounceOn;

		/**
		 * The five reserved flags sit in bits 5 to 1 and round-trip through write and read like
		 * the named flags.
		 */
		private final boolean reserved1AnnounceOn;

		private final boolean reserved2AnnounceOn;

		private final boolean reserved3AnnounceOn;

		private final boolean reserved4AnnounceOn;

		private final boolean reserved5AnnounceOn;

		/**
		 * Every flag is off, so write encodes this instance as 0.
		 */
		public RadioFunctionSetting() {
			this(false, false, false, false, false, false, false, false, false, false,
					false, false, false, false, false, false, false);
		}

		/**
		 * The parameters are all booleans, in field order, which runs from the highest encoded bit
		 * to the lowest. read calls this constructor by position, so two swapped parameters would
		 * still compile and would silently exchange two flags.
		 */
		public RadioFunctionSetting(
				boolean trafficAnnouncementFunctionActivated,
				boolean radioTextOn,
				boolean alarmAnnounceOn,
				boolean transportAnnounceOn,
				boolean warningAnnounceOn,
				boolean newsAnnounceOn,
				boolean areaWeatherAnnounceOn,
				boolean eventAnnounceOn,
				boolean specialEventAnnounceOn,
				boolean radioInfoAnnounceOn,
				boolean sportAnnounceOn,
				boolean financeAnnounceOn,
				boolean reserved1AnnounceOn,
				boolean reserved2AnnounceOn,
				boolean reserved3AnnounceOn,
				boolean reserved4AnnounceOn,
				boolean reserved5AnnounceOn) {

			this.trafficAnnouncementFunctionActivated = trafficAnnouncementFunctionActivated;
			this.radioTextOn = radioTextOn;
			this.alarmAnnounceOn = alarmAnnounceOn;
			this.transportAnnounceOn = transportAnnounceOn;
			this.warningAnnounceOn = warningAnnounceOn;
			this.newsAnnounceOn = newsAnnounceOn;
			this.areaWeatherAnnounceOn = areaWeatherAnnounceOn;
			this.eventAnnounceOn = eventAnnounceOn;
			this.specialEventAnnounceOn = specialEventAnnounceOn;
			this.radioInfoAnnounceOn = radioInfoAnnounceOn;
			this.sportAnnounceOn = sportAnnounceOn;
			this.financeAnnounceOn = financeAnnounceOn;
			this.reserved1AnnounceOn = reserved1AnnounceOn;
			this.reserved2AnnounceOn = reserved2AnnounceOn;
			this.reserved3AnnounceOn = reserved3AnnounceOn;
			this.reserved4AnnounceOn = reserved4AnnounceOn;
			this.reserved5AnnounceOn = reserved5AnnounceOn;
		}

		public boolean isTrafficAnnouncementFunctionActivated() {
			return trafficAnnouncementFunctionActivated;
		}

		public boolean isAlarmAnnounceOn() {
			return alarmAnnounceOn;
		}

		public boolean isTransportAnnounceOn() {
			return transportAnnounceOn;
		}

		public boolean isRadioTextOn() {
			return radioTextOn;
		}

		public boolean isWarningAnnounceOn() {
			return warningAnnounceOn;
		}

		public boolean isNewsAnnounceOn() {
			return newsAnnounceOn;
		}

		public boolean isAreaWeatherAnnounceOn() {
			return areaWeatherAnnounceOn;
		}

		public boolean isEventAnnounceOn() {
			return eventAnnounceOn;
		}

		public boolean isSpecialEventAnnounceOn() {
			return specialEventAnnounceOn;
		}

		public boolean isRadioInfoAnnounceOn() {
			return radioInfoAnnounceOn;
		}

		public boolean isSportAnnounceOn() {
			return sportAnnounceOn;
		}

		public boolean isFinanceAnnounceOn() {
			return financeAnnounceOn;
		}

		public boolean isReserved1AnnounceOn() {
			return reserved1AnnounceOn;
		}

		public boolean isReserved2AnnounceOn() {
			return reserved2AnnounceOn;
		}

		public boolean isReserved3AnnounceOn() {
			return reserved3AnnounceOn;
		}

		public boolean isReserved4AnnounceOn() {
			return reserved4AnnounceOn;
		}

		public boolean isReserved5AnnounceOn() {
			return reserved5AnnounceOn;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			// instanceof already returns false for null, so the check above only makes the null
			// case explicit.
			if (!(obj instanceof RadioFunctionSetting)) {
				return false;
			}
			RadioFunctionSetting other = (RadioFunctionSetting) obj;
			// Every one of the seventeen flags is compared once. The order of the checks differs
			// from the field order, but it affects only which mismatch returns first.
			if (alarmAnnounceOn != other.alarmAnnounceOn) {
				return false;
			}
			if (radioTextOn != other.radioTextOn) {
				return false;
			}
			if (areaWeatherAnnounceOn != other.areaWeatherAnnounceOn) {
				return false;
			}
			if (eventAnnounceOn != other.eventAnnounceOn) {
				return false;
			}
			if (financeAnnounceOn != other.financeAnnounceOn) {
				return false;
			}
			if (warningAnnounceOn != other.warningAnnounceOn) {
				return false;
			}
			if (radioInfoAnnounceOn != other.radioInfoAnnounceOn) {
				return false;
			}
			if (reserved1AnnounceOn != other.reserved1AnnounceOn) {
				return false;
			}
			if (reserved2AnnounceOn != other.reserved2AnnounceOn) {
				return false;
			}
			if (reserved3AnnounceOn != other.reserved3AnnounceOn) {
				return false;
			}
			if (reserved4AnnounceOn != other.reserved4AnnounceOn) {
				return false;
			}
			if (reserved5AnnounceOn != other.reserved5AnnounceOn) {
				return false;
			}
			if (specialEventAnnounceOn != other.specialEventAnnounceOn) {
				return false;
			}
			if (sportAnnounceOn != other.sportAnnounceOn) {
				return false;
			}
			if (trafficAnnouncementFunctionActivated != other.trafficAnnouncementFunctionActivated) {
				return false;
			}
			if (transportAnnounceOn != other.transportAnnounceOn) {
				return false;
			}
			if (newsAnnounceOn != other.newsAnnounceOn) {
				return false;
			}
			
			return true;
		}

		@Override
		public int hashCode() {
			// Each boolean adds the values Boolean.hashCode uses, 1231 for true and 1237 for
			// false, and is folded in with multiplier 31. All seventeen flags therefore feed the
			// hash, as equals requires.
			final int prime = 31;
			int result = 1;
			result = prime * result + (alarmAnnounceOn ? 1231 : 1237);
			result = prime * result + (radioTextOn ? 1231 : 1237);
			result = prime * result + (areaWeatherAnnounceOn ? 1231 : 1237);
			result = prime * result + (eventAnnounceOn ? 1231 : 1237);
			result = prime * result + (financeAnnounceOn ? 1231 : 1237);
			result = prime * result + (newsAnnounceOn ? 1231 : 1237);
			result = prime * result + (radioInfoAnnounceOn ? 1231 : 1237);
			result = prime * result + (reserved1AnnounceOn ? 1231 : 1237);
			result = prime * result + (reserved2AnnounceOn ? 1231 : 1237);
			result = prime * result + (reserved3AnnounceOn ? 1231 : 1237);
			result = prime * result + (reserved4AnnounceOn ? 1231 : 1237);
			result = prime * result + (reserved5AnnounceOn ? 1231 : 1237);
			result = prime * result + (specialEventAnnounceOn ? 1231 : 1237);
			result = prime * result + (sportAnnounceOn ? 1231 : 1237);
			result = prime * result + (trafficAnnouncementFunctionActivated ? 1231 : 1237);
			result = prime * result + (transportAnnounceOn ? 1231 : 1237);
			result = prime * result + (warningAnnounceOn ? 1231 : 1237);
			return result;
		}

		@Override
		public String toString() {
			return "RadioFunctionSetting [trafficAnnouncementFunctionActivated="
			+ trafficAnnouncementFunctionActivated
			+ ", radioTextOn=" + radioTextOn + ", alarmAnnounceOn=" + alarmAnnounceOn
			+ ", transportAnnounceOn=" + transportAnnounceOn
			+ ", warningAnnounceOn=" + warningAnnounceOn
			+ ", newsAnnounceOn=" + newsAnnounceOn
			+ ", areaWeatherAnnounceOn=" + areaWeatherAnnounceOn
			+ ", eventAnnounceOn=" + eventAnnounceOn
			+ ", specialEventAnnounceOn=" + specialEventAnnounceOn
			+ ", radioInfoAnnounceOn=" + radioInfoAnnounceOn
			+ ", sportAnnounceOn=" + sportAnnounceOn + ", financeAnnounceOn="
			+ financeAnnounceOn + ", reserved1AnnounceOn=" + reserved1AnnounceOn
			+ ", reserved2AnnounceOn=" + reserved2AnnounceOn
			+ ", reserved3AnnounceOn=" + reserved3AnnounceOn
			+ ", reserved4AnnounceOn=" + reserved4AnnounceOn
			+ ", reserved5AnnounceOn=" + reserved5AnnounceOn
			+ "]";
		}

	}

	public static void write(DataOutputStream out, RadioFunctionSetting setting) throws IOException {

		// Starts at 0 and ORs in one bit for each true flag. For example, with only traffic
		// announcement and news on, the word is (1<<22)|(1<<12) = 0x00401000.
		int value = 0 ;

		if (setting.isTrafficAnnouncementFunctionActivated()) value |= (1 << 22) ;
		if (setting.isRadioTextOn()) value |= (1 << 19) ;
		if (setting.isAlarmAnnounceOn()) value |= (1 << 16) ;
		if (setting.isTransportAnnounceOn()) value |= (1 << 14) ;
		if (setting.isWarningAnnounceOn()) value |= (1 << 13) ;
		if (setting.isNewsAnnounceOn()) value |= (1 << 12) ;
		if (setting.isAreaWeatherAnnounceOn()) value |= (1 << 11) ;
		if (setting.isEventAnnounceOn()) value |= (1 << 10) ;
		if (setting.isSpecialEventAnnounceOn()) value |= (1 << 9) ;
		if (setting.isRadioInfoAnnounceOn()) value |= (1 << 8) ;
		if (setting.isSportAnnounceOn()) value |= (1 << 7) ;
		if (setting.isFinanceAnnounceOn()) value |= (1 << 6) ;
		// The reserved flags fill bits 5 to 1 in order. Bit 0 is never set.
		if (setting.isReserved1AnnounceOn()) value |= (1 << 5) ;
		if (setting.isReserved2AnnounceOn()) value |= (1 << 4) ;
		if (setting.isReserved3AnnounceOn()) value |= (1 << 3) ;
		if (setting.isReserved4AnnounceOn()) value |= (1 << 2) ;
		if (setting.isReserved5AnnounceOn()) value |= (1 << 1) ;

		// DataOutputStream.writeInt writes the high byte first, so the example above goes out as
		// 00 40 10 00.
		out.writeInt(value);
	}

	public static RadioFunctionSetting read(MessageReader reader) {

		// Set bits that are not in the map raise no error and are lost, so re-encoding a read
		// value clears them.
		int value = reader.readInt() ;

		// Each flag is true exactly when its bit is set. For example, 0x00080100 sets bits 19 and
		// 8, which turns on radio text and radio info and leaves every other flag off.
		boolean trafficAnnouncementFunctionActivated = (value & (1 << 22)) != 0;
		boolean radioTextOn = (value & (1 << 19)) != 0;
		boolean alarmAnnounceOn = (value & (1 << 16)) != 0;
		boolean transportAnnounceOn = (value & (1 << 14)) != 0;
		boolean warningAnnounceOn = (value & (1 << 13)) != 0;
		boolean newsAnnounceOn = (value & (1 << 12)) != 0;
		boolean areaWeatherAnnounceOn = (value & (1 << 11)) != 0;
		boolean eventAnnounceOn = (value & (1 << 10)) != 0;
		boolean specialEventAnnounceOn = (value & (1 << 9)) != 0;
		boolean radioInfoAnnounceOn = (value & (1 << 8)) != 0;
		boolean sportAnnounceOn = (value & (1 << 7)) != 0;
		boolean financeAnnounceOn = (value & (1 << 6)) != 0;
		boolean reserved1AnnounceOn = (value & (1 << 5)) != 0;
		boolean reserved2AnnounceOn = (value & (1 << 4)) != 0;
		boolean reserved3AnnounceOn = (value & (1 << 3)) != 0;
		boolean reserved4AnnounceOn = (value & (1 << 2)) != 0;
		boolean reserved5AnnounceOn = (value & (1 << 1)) != 0;

		// The arguments must stay in the constructor's parameter order, because a misplaced
		// boolean would compile without complaint.
		return new RadioFunctionSetting(
				trafficAnnouncementFunctionActivated,
				radioTextOn,
				alarmAnnounceOn,
				transportAnnounceOn,
				warningAnnounceOn,
				newsAnnounceOn,
				areaWeatherAnnounceOn,
				eventAnnounceOn,
				specialEventAnnounceOn,
				radioInfoAnnounceOn,
				sportAnnounceOn,
				financeAnnounceOn,
				reserved1AnnounceOn,
				reserved2AnnounceOn,
				reserved3AnnounceOn,
				reserved4AnnounceOn,
				reserved5AnnounceOn);
	}

}
