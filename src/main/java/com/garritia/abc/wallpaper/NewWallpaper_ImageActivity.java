package com.garritia.abc.wallpaper;

/**
 * Today's wallpapers in the full view, with the same "BUNDLE" extra.
 */
public class NewWallpaper_ImageActivity extends FullImageView {
}
