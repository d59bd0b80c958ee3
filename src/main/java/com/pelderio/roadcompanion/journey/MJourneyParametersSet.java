/*
 * A command with function id 289 that carries a journey configuration: a 32-bit configuration
 * version, a 16-bit count, and that many JourneyParameter records. writePayload derives the count
 * from the list size. readPayload reads the count and then that many records, gathering every
 * failure into one ParameterOutOfBoundsException thrown after the loop. Call
 * setConfigurationVersion and setParameters before writing.
 */
package com.pelderio.roadcompanion.journey;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterBytesException;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MJourneyParametersSet extends AbstractCommand
{
    private int configurationVersion = 0;
    private List<JourneyParameter> parameters = new ArrayList<JourneyParameter>();


    public MJourneyParametersSet()
    {
        super(289, 8);
    }

    @Override
    public void readPayload(MessageReader reader)
    {
        ParameterOutOfBoundsException exception = null;
        
        try { configurationVersion = reader.readInt();} 
        catch (ParameterBytesException e) 
        {
            exception = new ParameterOutOfBoundsException();
            exception.addParameter("configurationVersion (could not read full parameter)", configurationVersion);
        }
        
        int numberOfParametersPulled = 0;
        // readShort is signed, so a count of 0x8000 or more turns negative: bytes 80 00 give
        // -32768, and the loop below then runs zero times.
        try { numberOfParametersPulled = reader.readShort();} 
        catch (ParameterBytesException e) 
        {
            if (exception == null) {exception = new ParameterOutOfBoundsException();}
            exception.addParameter("numberOfParametersPulled (could not read full parameter)", numberOfParametersPulled);
        }
        
        // A fresh list replaces any list passed to setParameters, so the caller's list is not
        // modified by a read.
        parameters = new ArrayList<JourneyParameter>();
        for (int i = 0; i < numberOfParametersPulled; i++)
        {
            JourneyParameter parameter = new JourneyParameter();
            try {parameter.read(reader);} 
            catch (ParameterOutOfBoundsException e)
            {
                if (exception == null) {exception = new ParameterOutOfBoundsException();}
                exception.mergeFrom(e);
            }
            
            // Records are added even when their read failed. The list length therefore equals the
            // count for any non-negative count.
            parameters.add(parameter);
        }
        // Because every record is added, this check only trips for a negative count, such as
        // -32768 against 0 records read.
        if (numberOfParametersPulled != parameters.size())
        {
            if (exception == null) {exception = new ParameterOutOfBoundsException();}
            exception.addParameter(String.format("numberOfParametersPulled %d differs from number of parameters read %d", 
                    numberOfParametersPulled, parameters.size()), numberOfParametersPulled);
        }
        
        if (exception != null && exception.hasParameters()) {throw exception;}
    }

    @Override
    protected void writePayload(DataOutputStream dos) throws IOException
    {
        dos.writeInt(configurationVersion);
        // writeShort keeps only the low 16 bits, so a list of 70000 entries would be announced as
        // a count of 4464.
        dos.writeShort(parameters.size());
        for (JourneyParameter journeyParameter : parameters)
        {
            journeyParameter.write(dos);
        }
    }
    
    /**
     * Stores the caller's list itself, so later changes to that list show up in writePayload.
     */
    public void setParameters(List<JourneyParameter> parameters)
    {
        this.parameters = parameters;
    }

    @Override
    public String toString()
    {
        // The version is shown with at least four hex digits, so 258 prints as 0x0102.
        return "MJourneyParametersSet [funcId=" + Integer.toHexString(getFunctionId()) + ", configurationVersion=" + String.format("0x%04x", configurationVersion) 
                + ", numberOfParametersPulled=" + parameters.size() 
                + ", parameters=[" + parameters + "]]";
    }

    public void setConfigurationVersion(int configurationVersion)
    {
        this.configurationVersion = configurationVersion;
    }
}
