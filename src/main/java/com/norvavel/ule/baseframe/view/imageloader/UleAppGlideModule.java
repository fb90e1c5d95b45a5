package com.norvavel.ule.baseframe.view.imageloader;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * 应用的 Glide 模块，Glide 注解处理器据此在本包生成 GlideApp
 */
@GlideModule
public final class UleAppGlideModule extends AppGlideModule {

    /**
     * 不再解析 Manifest 里的旧式 GlideModule
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
