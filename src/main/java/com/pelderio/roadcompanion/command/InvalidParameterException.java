/*
 * Unchecked exception thrown by ParameterStatus.read when it decodes a status other than NORMAL.
 * The status is kept so getParameter can return it.
 */
package com.pelderio.roadcompanion.command;

public class InvalidParameterException extends RuntimeException
{
    private static final long serialVersionUID = -3009113754727757017L;
    private ParameterStatus parameter;

    public InvalidParameterException(ParameterStatus parameter)
    {
        super("Invalid_Parameter with value '" + parameter.name() + "' was found in command!");
        this.parameter = parameter;
    }

    public ParameterStatus getParameter()
    {
        return parameter;
    }
}
