package com.CyveVex.DesignDimensionsPro;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
