package com.valvovex.mojisms.mediachooser;

public final class BuildConfig {
}
