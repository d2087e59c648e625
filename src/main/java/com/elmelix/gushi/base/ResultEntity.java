/*
 * Holds the common fields of a response. There are no setters, so these fields are filled only
 * when a response is parsed into this type.
 */
package com.elmelix.gushi.base;

/**
 * 接口返回的公共部分：是否成功、提示信息、错误信息。数据本身在 "results" 里，由 parseData 读取。
 */
public class ResultEntity {

    private boolean success;
    private String msg;
    private String error;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getError() {
        return error;
    }
}
