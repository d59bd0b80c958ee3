/*
 * Collects the names and values of invalid message parameters in a map, so several problems found
 * while parsing one payload can be reported as one exception. Callers add entries or merge other
 * instances, then throw only when hasParameters is true.
 */
package com.pelderio.roadcompanion.command;

import java.util.HashMap;
import java.util.Map;

/**
 * This exception is to be raised if a message parameter which was read out is out of bounds or otherwise invalid
 */
public class ParameterOutOfBoundsException extends RuntimeException {
	private static final long serialVersionUID = 69939805827600422L;
	/**
	 * Keyed by parameter name, so adding or merging the same name again replaces the earlier
	 * value.
	 */
	private Map<String,Object> parameters = new HashMap<String,Object>();

	public ParameterOutOfBoundsException() {
	}
	
	public ParameterOutOfBoundsException(String parameterName, Object parameterValue) {
		parameters.put(parameterName,parameterValue);
	}
	
	public void mergeFrom(ParameterOutOfBoundsException e) {
		for (String key : e.parameters.keySet()) {
			parameters.put(key,e.parameters.get(key));
		}
	}
	
	public void addParameter(String parameterName, Object parameterValue) {
		parameters.put(parameterName, parameterValue);
	}
	
	public boolean hasParameters() {
		return !parameters.isEmpty();
	}
	
	@Override
	public String getLocalizedMessage() {
		// Returns the same text as getMessage, without localization.
		return getMessage();
	}
	
	@Override
	public String getMessage() {
		if (parameters.isEmpty()) {
			// An exception with no parameters has a null message.
			return null;
		}
		
		StringBuilder sb = new StringBuilder();
		sb.append("Parameter(s) out of bounds! The out-of-bounds parameter names and values were: ");
		// HashMap iteration order is unspecified, so the order of the listed parameters can vary.
		for (Map.Entry<String,Object> p : parameters.entrySet()) {
			sb.append(p.getKey() + " : " + p.getValue().toString() + "; ");
		}
		return sb.toString();
	}

}
