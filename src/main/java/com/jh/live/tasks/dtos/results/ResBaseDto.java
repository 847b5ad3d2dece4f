package com.jh.live.tasks.dtos.results;

/**
 * What every answer of the live services says: whether the call succeeded and, if not, why.
 */
public class ResBaseDto {
	private boolean IsSuccess;
	private String Message;

	public boolean isIsSuccess() {
		return IsSuccess;
	}

	public String getMessage() {
		return Message;
	}
}
