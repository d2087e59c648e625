/*
 * Fragment counterpart of the activity base class, with the same bodies: checks and toasts forward
 * to StringUtil and ToastUtil. The parse helpers read the response's "results" field and can
 * decode it with Gson. Any exception becomes a log line, a data_fail toast and a null return.
 */
package com.elmelix.gushi.base;

import androidx.fragment.app.Fragment;

import com.elmelix.gushi.R;
import com.elmelix.gushi.util.GsonUtil;
import com.elmelix.gushi.util.LogUtil;
import com.elmelix.gushi.util.StringUtil;
import com.elmelix.gushi.util.ToastUtil;

import java.lang.reflect.Type;

import org.json.JSONObject;

@SuppressWarnings("unused")
public class SuperFragment extends Fragment {

    protected boolean isEmpty(String str) {
        return StringUtil.isEmpty(str);
    }

    protected boolean isPhoneNumberValid(String phoneNumber) {
        return StringUtil.isPhoneNumberValid(phoneNumber);
    }

    protected void showShortToast(String str) {
        ToastUtil.showShortToast(str);
    }

    /**
     * getResources goes through the fragment's context, so this method, and every failing parse
     * that calls it, needs the fragment attached. While detached it throws IllegalStateException,
     * and for a parse that happens from inside the catch block.
     */
    protected void showShortToast(int id) {
        ToastUtil.showShortToast(getResources().getString(id));
    }

    protected void showShortToastCenter(String str) {
        ToastUtil.showShortToastCenter(str);
    }

    protected void showShortToastTop(String str) {
        ToastUtil.showShortToastTop(str);
    }

    protected void showLongToast(String str) {
        ToastUtil.showLongToast(str);
    }

    protected void showLongToastCenter(String str) {
        ToastUtil.showLongToastCenter(str);
    }

    protected void showLongToastTop(String str) {
        ToastUtil.showLongToastTop(str);
    }

    protected ResultEntity parseResult(String requestResult) {
        try {
            return GsonUtil.getInstance().fromJson(requestResult, ResultEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("Result json parse error");
            showShortToast(R.string.data_fail);
            return null;
        }
    }

    protected Object parseData(String requestResult) {
        return parseData(requestResult, null, null);
    }

    /**
     * As in the activity, a wrong T only surfaces when the caller uses the result.
     */
    @SuppressWarnings("unchecked")
    protected <T> T parseData(String requestResult, Type clazz) {
        return (T) parseData(requestResult, null, clazz);
    }

    /**
     * Trimming first tolerates whitespace around the body. The key selects a field inside a
     * "results" object, and a null clazz returns that field's raw JSON text; for example,
     * {"results":{"n":5}} with key "n" gives "5".
     */
    protected Object parseData(String requestResult, String key, Type clazz) {
        try {
            String data;
            requestResult = requestResult.trim();
            if (StringUtil.isEmpty(key)) {
                data = new JSONObject(requestResult).optString("results");
            } else {
                data = new JSONObject(requestResult).optJSONObject("results").optString(key);
            }
            if (clazz == null) {
                return data;
            } else {
                return GsonUtil.getInstance().fromJson(data, clazz);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("Result json parse error");
            showShortToast(R.string.data_fail);
            return null;
        }
    }
}
