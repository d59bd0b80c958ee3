/*
 * Encodes and decodes a five-byte record: a 16-bit id, a 16-bit order and a one-byte status that
 * VehicleParameterCodec translates to and from VehicleParameterStatus2. read collects all field
 * failures into one ParameterOutOfBoundsException, thrown at the end. write sends the fields in
 * the same order.
 */
package com.pelderio.roadcompanion.journey;

import com.pelderio.roadcompanion.command.MessageReader;
import com.pelderio.roadcompanion.command.ParameterBytesException;
import com.pelderio.roadcompanion.command.ParameterOutOfBoundsException;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec;
import com.pelderio.roadcompanion.vehicle.parameter.VehicleParameterCodec.VehicleParameterStatus2;

import java.io.DataOutputStream;
import java.io.IOException;

public class JourneyStatusParameter
{
    private int id;
    private int order;
    private VehicleParameterStatus2 status;
    
    public VehicleParameterStatus2 getStatus()
    {
        return status;
    }

    public void write(DataOutputStream dos) throws IOException
    {
        dos.writeShort(id);
        dos.writeShort(order);
        dos.writeByte(VehicleParameterCodec.encodeStatus(status));
    }

    public int getId()
    {
        return id;
    }
    public int getOrder()
    {
        return order;
    }

    @Override
    public String toString()
    {
        return "JourneyStatusParameter [id=" + String.format("0x%04x", id) + ", order=" + order + ", status=" + status + "]";
    }
    
    public void read(MessageReader reader)
    {
        // statusRead gates the decoding step, so a status byte that never arrived is not decoded
        // as 0x00.
        boolean statusRead = false;
        id = 0;
        ParameterOutOfBoundsException exception = null;
        
        // readShort sign-extends, so ids from 0x8000 upward are stored as negative ints. write
        // sends the same low 16 bits back, but toString's %04x prints two's complement, so 0x8001
        // shows as 0xffff8001.
        try { id = reader.readShort();} 
        catch (ParameterBytesException e) 
        {
            exception = new ParameterOutOfBoundsException();
            exception.addParameter("id (could not read full parameter)", id);
        }
        
        // Reset before the read so that a short message reports 0 for order.
        order = 0;
        try { order = reader.readShort();} 
        catch (ParameterBytesException e) 
        {
            if (exception == null) {exception = new ParameterOutOfBoundsException();}
            exception.addParameter("order (could not read full parameter)", order);
        }
        
        byte statusByte = 0x00; 
        try 
        { 
            statusByte = reader.readByte(); 
            statusRead = true; 
        } 
        
        catch (ParameterBytesException e) 
        {
            if (exception == null) {exception = new ParameterOutOfBoundsException();}
            exception.addParameter("status type (could not read full parameter)", statusByte);
        }
        if (statusRead) 
        {
            try { status = VehicleParameterCodec.decodeStatus(statusByte);} 
            catch (ParameterOutOfBoundsException e)
            {
                if (exception == null) {exception = new ParameterOutOfBoundsException();}
                exception.mergeFrom(e);
            }
        }
        
        if (exception != null && exception.hasParameters()) {throw exception;}
    }
}
