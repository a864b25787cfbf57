package com.dalmelio.read.utils;

/**
 * Extends Glide's AppGlideModule without overriding any of its methods.
 */
public final class Glide4Configuration extends com.bumptech.glide.module.AppGlideModule {
}
