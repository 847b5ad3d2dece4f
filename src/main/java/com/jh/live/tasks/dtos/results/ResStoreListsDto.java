package com.jh.live.tasks.dtos.results;

/**
 * A user's stores.
 */
public class ResStoreListsDto extends ResBaseDto {
}
