package com.jh.live.tasks.dtos.results;

/**
 * Answer to a qualifications request.
 */
public class ResQualificationsDto extends ResBaseDto {
}
