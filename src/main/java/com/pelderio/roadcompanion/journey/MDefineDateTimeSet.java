/*
 * A command with function id 288 whose payload is one 32-bit date/time value. writePayload sends
 * it with writeInt, and readPayload reads it back, wrapping a short read in
 * ParameterOutOfBoundsException. If setDateTime is not called before writing, 0 is sent.
 */
package com.pelderio.roadcompanion.journey;

import com.pelderio.roadcompanion.command.AbstractCommand;
import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterBytesException;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;

import java.io.DataOutputStream;
import java.io.IOException;

public class MDefineDateTimeSet extends AbstractCommand
{
    private int dateTime = 0;

    public MDefineDateTimeSet()
    {
        super(288, 8);
    }

    @Override
    public void readPayload(MessageReader reader)
    {
        ParameterOutOfBoundsException exception = null;
        
        // A failed read leaves dateTime unchanged, and that unchanged value is what the error
        // reports: 0 on a new command.
        try { dateTime = reader.readInt();} 
        catch (ParameterBytesException e) 
        {
            exception = new ParameterOutOfBoundsException();
            exception.addParameter("dateTime (could not read full parameter)", dateTime);
        }
        
        if (exception != null && exception.hasParameters()) {throw exception;}
    }

    @Override
    protected void writePayload(DataOutputStream dos) throws IOException
    {
        dos.writeInt(dateTime);
    }

    public void setDateTime(int dateTime) throws IOException
    {
        this.dateTime = dateTime;
    }

    @Override
    public String toString()
    {
        return "MDefineDateTimeSet [funcId=" + Integer.toHexString(getFunctionId()) + ", dateTime=" + dateTime + "]";
    }
}
