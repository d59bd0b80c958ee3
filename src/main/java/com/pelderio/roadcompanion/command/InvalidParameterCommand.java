/*
 * Builds an outgoing reply that copies another command's function ID, control byte and
 * destination, and whose payload is a single ParameterStatus byte. It can only be written: reading
 * a payload raises an AssertionError. toString names the source command's class with an INVALID_
 * prefix.
 */
package com.pelderio.roadcompanion.command;

import java.io.DataOutputStream;
import java.io.IOException;

public class InvalidParameterCommand extends AbstractCommand
{
    private Class<? extends AbstractCommand> commandClass;
    private ParameterStatus invalidParameter;

    public InvalidParameterCommand(AbstractCommand sourceCommand, ParameterStatus invalidParameter)
    {
        super(sourceCommand.getFunctionId(), sourceCommand.getControlByte(), sourceCommand.getDestination());
        this.invalidParameter = invalidParameter;
        this.commandClass = sourceCommand.getClass();
    }

    @Override
    public int getUid()
    {
        // Integer.MAX_VALUE is larger than any value combineIds can produce, which is at most
        // 0xFFFFFF, so this UID never matches a registry entry.
        return Integer.MAX_VALUE;
    }

    @Override
    protected void writePayload(DataOutputStream payload) throws IOException
    {
        ParameterStatus.write(payload, invalidParameter);
    }

    @Override
    public void readPayload(MessageReader reader)
    {
        throw new AssertionError("readMessageParameter() should not be called on InvalidParameterCommand!");
    }

    @Override
    public String toString()
    {
        return "INVALID_"+commandClass.getSimpleName()+" [funcId=" + Integer.toHexString(getFunctionId()) + ", invalidParameter=" + invalidParameter + "]";
    }
}
