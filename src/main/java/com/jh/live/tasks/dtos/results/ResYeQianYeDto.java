package com.jh.live.tasks.dtos.results;

/**
 * The lives of a tab page (页签页).
 */
public class ResYeQianYeDto extends ResLiveSourcesDto {
}
