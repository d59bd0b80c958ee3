/*
 * Decodes and encodes a message carrying six 16-bit CPU load values in a fixed order: total,
 * tuner, other radio sources, CAN, Bluetooth and radio API. readPayload takes each value from the
 * MessageReader in turn and throws ParameterOutOfBoundsException at the first one outside its
 * range. The total accepts 0 to 255 and the other five accept 0 to 100. writePayload emits the
 * same six shorts in the same order, and the getters expose what was last read.
 */
package com.pelderio.roadcompanion.cpucharge;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;

import java.io.DataOutputStream;
import java.io.IOException;

public class CpuChargeOnPeriodIndication extends AbstractCommand
{
    /**
     * Each value starts at 0 and only readPayload changes it, since there are no setters, so
     * writing a fresh object sends six zeros.
     */
    private short totalCpuValue = 0;
    private short tunerCpuValue = 0;
    private short otherRadioSourcesCpuValue = 0;
    private short canCpuValue = 0;
    private short bluetoothCpuValue = 0;
    private short radioApiCpuValue = 0;

    public CpuChargeOnPeriodIndication()
    {
        super(0x131, 0x68);
    }

    @Override
    public void readPayload(MessageReader reader)
    {
        ParameterOutOfBoundsException error;
        // If a later check throws, the fields after it are not read and keep their earlier values,
        // while the failing value has already been stored in its field.
        totalCpuValue = reader.readShort();
        // The total has a wider bound than the five component values: 255 passes here, but 101
        // would fail each of the checks below.
        if (totalCpuValue < 0 || totalCpuValue > 255)
        {
            error = new ParameterOutOfBoundsException();
            error.addParameter("totalCPUValue", totalCpuValue);
            if (error.hasParameters())
            {
                throw error;
            }
        }

        tunerCpuValue = reader.readShort();
        // Here and in the four checks below, a value must lie in 0 to 100 inclusive, so a negative
        // short such as -1 fails as well.
        if (tunerCpuValue < 0 || tunerCpuValue > 100)
        {
            error = new ParameterOutOfBoundsException();
            error.addParameter("tunerCPUValue", tunerCpuValue);
            if (error.hasParameters())
            {
                throw error;
            }
        }

        otherRadioSourcesCpuValue = reader.readShort();
        if (otherRadioSourcesCpuValue < 0 || otherRadioSourcesCpuValue > 100)
        {
            error = new ParameterOutOfBoundsException();
            error.addParameter("otherRadioSourcesCPUValue", otherRadioSourcesCpuValue);
            if (error.hasParameters())
            {
                throw error;
            }
        }

        canCpuValue = reader.readShort();
        if (canCpuValue < 0 || canCpuValue > 100)
        {
            error = new ParameterOutOfBoundsException();
            error.addParameter("canCPUValue", canCpuValue);
            if (error.hasParameters())
            {
                throw error;
            }
        }

        bluetoothCpuValue = reader.readShort();
        if (bluetoothCpuValue < 0 || bluetoothCpuValue > 100)
        {
            error = new ParameterOutOfBoundsException();
            error.addParameter("bluetoothCPUValue", bluetoothCpuValue);
            if (error.hasParameters())
            {
                throw error;
            }
        }

        radioApiCpuValue = reader.readShort();
        if (radioApiCpuValue < 0 || radioApiCpuValue > 100)
        {
            error = new ParameterOutOfBoundsException();
            error.addParameter("radioAPICPUValue", radioApiCpuValue);
            if (error.hasParameters())
            {
                throw error;
            }
        }

    }

    @Override
    protected void writePayload(DataOutputStream s) throws IOException
    {
        // The six shorts are written in the order readPayload reads them, two bytes each and
        // twelve bytes in all, with no range check.
        s.writeShort(totalCpuValue);
        s.writeShort(tunerCpuValue);
        s.writeShort(otherRadioSourcesCpuValue);
        s.writeShort(canCpuValue);
        s.writeShort(bluetoothCpuValue);
        s.writeShort(radioApiCpuValue);
    }

    public short getBluetoothCPUValue()
    {
        return bluetoothCpuValue;
    }

    public short getCanCPUValue()
    {
        return canCpuValue;
    }

    public short getOtherRadioSourcesCPUValue()
    {
        return otherRadioSourcesCpuValue;
    }

    public short getRadioAPICPUValue()
    {
        return radioApiCpuValue;
    }

    public short getTotalCPUValue()
    {
        return totalCpuValue;
    }

    public short getTunerCPUValue()
    {
        return tunerCpuValue;
    }

    @Override
    public String toString()
    {
        // Integer.toHexString prints the id with no 0x prefix and no leading zeros.
        return "SCPUChargeOnPeriodIndication [funcId=" + Integer.toHexString(getFunctionId()) + ", totalCPUValue=" + totalCpuValue + ", tunerCPUValue=" + tunerCpuValue
                + ", otherRadioSourcesCPUValue=" + otherRadioSourcesCpuValue + ", canCPUValue=" + canCpuValue + ", bluetoothCPUValue=" + bluetoothCpuValue + ", radioAPICPUValue="
                + radioApiCpuValue + "]";
    }
}
