/*
 * Gives Glide's RequestManagerRetriever a factory whose build method returns a GlideRequests for
 * every lifecycle. Because of this, the request managers Glide hands out can be cast to that type.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.elmelix.gushi.common.GlideRequests;

/**
 * 让 Glide 创建的 RequestManager 都是 GlideRequests。本应由 Glide 的注解处理器生成，这里手写。
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {

    @Override
    @NonNull
    public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        return new GlideRequests(glide, lifecycle, treeNode, context);
    }
}
