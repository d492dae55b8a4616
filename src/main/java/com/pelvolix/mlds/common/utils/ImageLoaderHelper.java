/*
 * Builds Universal Image Loader display options that use the given drawable ids while loading, for
 * an empty URI and on failure.
 */
package com.pelvolix.mlds.common.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageLoaderHelper {

    public static DisplayImageOptions configDisplay(int loading, int empty, int fail) {
        return new DisplayImageOptions.Builder().showImageOnLoading(loading).showImageForEmptyUri(empty).showImageOnFail(fail).build();
    }
}
