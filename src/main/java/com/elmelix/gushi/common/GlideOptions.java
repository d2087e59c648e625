package com.elmelix.gushi.common;

import com.bumptech.glide.request.RequestOptions;

/**
 * GlideRequests 保存的请求选项类型。本应由 Glide 的注解处理器生成；这里没有注册扩展，
 * 所以它不加任何方法，只作为 RequestOptions 的子类存在。
 */
public final class GlideOptions extends RequestOptions {
}
