/*
 * Gives this install a stable device id stored in the app settings.
 */
package com.elmelix.gushi.util;

import com.elmelix.gushi.common.Constants;

import java.util.UUID;

/**
 * 设备信息
 */
public class MobileInfoUtil {

    /**
     * 设备 id：第一次调用时生成一个 UUID 存在 "device_id" 下，之后一直用这个值
     */
    public static String getDeviceId() {
        String deviceId = MainUtil.getInstance().getString(Constants.DEVICE_ID);
        // The empty default from MainUtil means nothing is stored yet; only then is a new id made
        // and saved, and later calls return it.
        if (StringUtil.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            MainUtil.getInstance().putString(Constants.DEVICE_ID, deviceId);
        }
        return deviceId;
    }
}
