/*
 * Base activity for screens to extend: string checks and toasts go straight to StringUtil and
 * ToastUtil, and the parse methods turn a raw JSON response into a ResultEntity, the text under
 * "results", or a Gson-decoded object. Each parse path catches any exception, logs it, shows the
 * data_fail toast and returns null, so callers check for null instead of catching.
 */
package com.elmelix.gushi.base;

import androidx.appcompat.app.AppCompatActivity;

import com.elmelix.gushi.R;
import com.elmelix.gushi.util.GsonUtil;
import com.elmelix.gushi.util.LogUtil;
import com.elmelix.gushi.util.StringUtil;
import com.elmelix.gushi.util.ToastUtil;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class SuperActivity extends AppCompatActivity {

    private static final String TAG = SuperActivity.class.getSimpleName();

    protected boolean isEmpty(String str) {
        return StringUtil.isEmpty(str);
    }

    protected boolean isPhoneNumberValid(String phoneNumber) {
        return StringUtil.isPhoneNumberValid(phoneNumber);
    }

    public void showShortToast(String str) {
        ToastUtil.showShortToast(str);
    }

    /**
     * The id is resolved through this activity's resources, so it must name a string resource.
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
     * The cast is unchecked and erased, so a decoded type that differs from T fails with
     * ClassCastException at the caller's assignment, not here.
     */
    @SuppressWarnings("unchecked")
    protected <T> T parseData(String requestResult, Type clazz) {
        return (T) parseData(requestResult, null, clazz);
    }

    /**
     * A null requestResult fails at trim and lands in the catch. With an empty key the whole
     * "results" value comes back as text. With a key, "results" must be an object; otherwise
     * optJSONObject yields null and the next call throws into the catch. Example:
     * {"results":{"list":[1,2]}} with key "list" and no type gives "[1,2]", and a list Type
     * decodes that text instead.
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
