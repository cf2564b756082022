/*
 * Adds no members to the banner library's ImageLoader, so its subclasses must implement what that
 * class leaves abstract.
 */
package com.welnonex.cdl.ptlearning.helper;

import com.youth.banner.loader.ImageLoader;

public abstract class BannerImageloader extends ImageLoader {
}
