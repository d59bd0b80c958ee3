package com.pelderio.roadcompanion.api.cpu.facade;

/**
 * A representation for the different CPU values. All CPU values can be between 0 and 100.
 *
 */
public class CPUValues {
    /** Tablet BT CPU value */
    private short bluetoothCPUValue;
    /** Tablet canCPU value */
    private short canCPUValue;
    /** Tablet other sources CPU value */
    private short otherRadioSourcesCPUValue;
    /** Tablet rcAPI CPU value */
    private short radioAPICPUValue;
    /** Tablet total CPU value */
    private short totalCPUValue;
    /** Tablet tuner CPU value */
    private short tunerCPUValue;

    /**
     * Constructor for initial values
     */
    public CPUValues() {
        // All values start at zero, so a fresh instance reports no load until set.
        totalCPUValue = 0;
        tunerCPUValue = 0;
        otherRadioSourcesCPUValue = 0;
        canCPUValue = 0;
        bluetoothCPUValue = 0;
        radioAPICPUValue = 0;
    }

    /**
     * @return Tablet BT CPU value
     */
    public short getBluetoothCPUValue() {
        // Instances are mutable and unsynchronized. Sharing one between threads needs outside
        // coordination.
        return bluetoothCPUValue;
    }

    /**
     * @return Tablet canCPU value
     */
    public short getCanCPUValue() {
        return canCPUValue;
    }

    /**
     * @return Tablet other sources CPU value
     */
    public short getOtherRadioSourcesCPUValue() {
        return otherRadioSourcesCPUValue;
    }

    /**
     * @return Tablet rcAPI CPU value
     */
    public short getRadioAPICPUValue() {
        return radioAPICPUValue;
    }

    /**
     * @return Tablet total CPU value
     */
    public short getTotalCPUValue() {
        return totalCPUValue;
    }

    /**
     * @return Tablet tuner CPU value
     */
    public short getTunerCPUValue() {
        return tunerCPUValue;
    }

    /**
     * @param bluetoothCPUValue Tablet BT CPU value
     */
    public void setBluetoothCPUValue(short bluetoothCPUValue) {
        // Setters store values as given, with no check against CPUFacade.CPU_MIN or CPU_MAX.
        // Out-of-range shorts are kept unchanged.
        this.bluetoothCPUValue = bluetoothCPUValue;
    }

    /**
     * @param canCPUValue Tablet canCPU value
     */
    public void setCanCPUValue(short canCPUValue) {
        this.canCPUValue = canCPUValue;
    }

    /**
     * @param otherRadioSourcesCPUValue Tablet other sources CPU value
     */
    public void setOtherRadioSourcesCPUValue(short otherRadioSourcesCPUValue) {
        this.otherRadioSourcesCPUValue = otherRadioSourcesCPUValue;
    }

    /**
     * @param radioAPICPUValue Tablet rcAPI CPU value
     */
    public void setRadioAPICPUValue(short radioAPICPUValue) {
        this.radioAPICPUValue = radioAPICPUValue;
    }

    /**
     * @param totalCPUValue Tablet total CPU value
     */
    public void setTotalCPUValue(short totalCPUValue) {
        this.totalCPUValue = totalCPUValue;
    }

    /**
     * @param tunerCPUValue Tablet tuner CPU value
     */
    public void setTunerCPUValue(short tunerCPUValue) {
        this.tunerCPUValue = tunerCPUValue;
    }

}
