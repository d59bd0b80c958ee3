package com.pelderio.roadcompanion.api.tuner.facade;

/***
 * Recursively holds the intellitext title events, as well as the time to
 * expire of the event, the index of the item being treated and children nodes
 * in case the item has sub-item(s).
 */
public interface IntellitextTextInformationNode {

  /********************************
   * Get collection of directly descending nodes
   *******************************/
  IntellitextTextInformationNode[] getChildren();

  /********************************************
   * Get the index associated with this TI item
   *
   * @return the index associated with the TextInformation
   ********************************************/
  int getIndex();

  /***********************************************
   * Get the complete string representation of the TextInformation item, regardless of its structure
   *
   * @return the string representation of the TextInformation
   **********************************************/
  String getText();

  /********************************************
   * Get the String representation of this node, with a tabulation indentation per level
   *
   * @return the indented String representation
   ********************************************/
  String toFormattedString();

  /***
   * Returns the system time at which this node's text information expires, in ms.
   *
   * @return the expiration time of the text information.
   ***/
  long getTimeOfExpiration();
}
