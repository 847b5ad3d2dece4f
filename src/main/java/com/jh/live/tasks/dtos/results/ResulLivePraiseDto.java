package com.jh.live.tasks.dtos.results;

/**
 * Answer to a live's deletion.
 */
public class ResulLivePraiseDto extends ResBaseDto {
}
