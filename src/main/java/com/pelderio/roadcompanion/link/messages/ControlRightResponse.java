/*
 * Control-right result. ApplyControlStatus writes ordinal + 1, so the declaration order fixes the
 * wire values.
 */
package com.pelderio.roadcompanion.link.messages;

public enum ControlRightResponse
{
  CONTROL_RIGHT_GRANTED, 
  CONTROL_RIGHT_REJECTED;
  
  private ControlRightResponse() {}
}
