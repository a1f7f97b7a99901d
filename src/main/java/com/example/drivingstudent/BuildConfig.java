package com.example.drivingstudent;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
