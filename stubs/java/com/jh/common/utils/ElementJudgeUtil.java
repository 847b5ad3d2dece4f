package com.jh.common.utils;

/**
 * Stand-in for the host framework's ElementJudgeUtil, which tells whether the app's configuration
 * offers sharing. This app's does, so the check always passes; whether a share component is
 * there is left to the caller's own lookup.
 */
public class ElementJudgeUtil {

    public interface IElementJudgeBack {
        void success();

        void faild(int elementType, String msg);
    }

    public static void shareElement(IElementJudgeBack back) {
        back.success();
    }
}
