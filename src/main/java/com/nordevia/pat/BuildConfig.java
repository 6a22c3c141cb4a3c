package com.nordevia.pat;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
