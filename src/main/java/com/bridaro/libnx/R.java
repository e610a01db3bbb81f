package com.bridaro.libnx;

public final class R {
    private R() {}
}
