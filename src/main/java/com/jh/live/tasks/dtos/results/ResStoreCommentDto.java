package com.jh.live.tasks.dtos.results;

/**
 * One evaluation of a store: who wrote it, what and when.
 */
public class ResStoreCommentDto {
	private String UserName;
	private String Content;
	private String Time;

	public String getUserName() {
		return UserName;
	}

	public String getContent() {
		return Content;
	}

	public String getTime() {
		return Time;
	}
}
