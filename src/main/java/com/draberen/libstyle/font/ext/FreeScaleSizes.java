package com.draberen.libstyle.font.ext;

import com.draberen.libstyle.R;

/**
 * FreeScale 相关默认尺寸的合集
 */

public interface FreeScaleSizes {


    /**
     * 头像默认尺寸
     */
    int AVATAR_SIZE_FALLBACK = R.dimen.avatar_size_default;

    /**
     * 头像默认尺寸
     */
    int AVATAR_SIZE_DEFAULT = R.dimen.avatar_size_default;

}
