package com.jh.live.tasks.dtos.results;

/**
 * The lives of a category (分类列表).
 */
public class ResFenLeiLieBiaoDto extends ResLiveSourcesDto {
}
