/*
 * Feeds ADUtil.isShowAD channel names and channel lists decoded from JSON, once with the is_vip
 * flag set and once cleared, and asserts for which combinations the app shows ads. The
 * three-argument overload takes an extra boolean ahead of the channel.
 */
package com.elmelix.gushi.ui.ad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elmelix.gushi.util.GsonUtil;
import com.elmelix.gushi.util.MainUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ADUtilTest {

    @Test
    public void adsShowByChannelListUnlessTheUserIsVip() {
        // In huaweiOn classid 5002 has checked 0; in huaweiOff 5002 has checked 1 and 5003 has
        // checked 0.
        List<ADEntity.QudaoBean> huaweiOn = qudao("[{'classid':'5002','checked':0}]");
        List<ADEntity.QudaoBean> huaweiOff = qudao("[{'classid':'5002','checked':1},{'classid':'5003','checked':0}]");

        MainUtil.getInstance().putBoolean("is_vip", true);
        assertTrue(ADUtil.isShowAD("huawei", null));
        assertFalse(ADUtil.isShowAD("official", huaweiOn));
        assertTrue(ADUtil.isShowAD(false, "huawei", huaweiOn));

        MainUtil.getInstance().putBoolean("is_vip", false);
        assertTrue(ADUtil.isShowAD("hua_wei", huaweiOn));
        assertFalse(ADUtil.isShowAD("huawei", huaweiOff));
        assertFalse(ADUtil.isShowAD("xiaomi", huaweiOn));
        assertTrue(ADUtil.isShowAD("official", huaweiOff));
    }

    /**
     * Decodes through a TypeToken so the elements are QudaoBean objects, as isShowAD expects.
     */
    private static List<ADEntity.QudaoBean> qudao(String json) {
        return GsonUtil.getInstance().fromJson(json, new TypeToken<List<ADEntity.QudaoBean>>() {
        }.getType());
    }
}
