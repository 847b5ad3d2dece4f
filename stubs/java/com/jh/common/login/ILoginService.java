package com.jh.common.login;

/**
 * Stand-in for the host's login service. Sign-in is not part of this app, so no user is ever
 * signed in.
 */
public class ILoginService {
    private static final ILoginService instance = new ILoginService();

    public static ILoginService getIntance() {
        return instance;
    }

    public boolean isUserLogin() {
        return false;
    }
}
