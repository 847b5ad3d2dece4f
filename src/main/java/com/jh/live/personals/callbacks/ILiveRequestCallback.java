package com.jh.live.personals.callbacks;

import com.jh.live.tasks.dtos.results.ResFenLeiLieBiaoDto;
import com.jh.live.tasks.dtos.results.ResSheBeiLieBiaoDto;
import com.jh.live.tasks.dtos.results.ResYeQianYeDto;

/**
 * Told, on the main thread, the lives of the equipment asked for, or why they could not be had.
 */
public interface ILiveRequestCallback {
    void fail(String errorMessage, boolean isNetWorkError);

    void requestFenLeiLieBiaoSuccessed(ResFenLeiLieBiaoDto dto);

    void requestYeQianYeSuccessed(ResYeQianYeDto dto);

    void requestSheBeiLieBiaoSuccessed(ResSheBeiLieBiaoDto dto);
}
