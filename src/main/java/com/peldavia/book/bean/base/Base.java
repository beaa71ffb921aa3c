package com.peldavia.book.bean.base;

import cn.droidlover.xdroidmvp.net.IModel;

/**
 * Envelope of every server reply: result code and message. The presenters test the result code
 * themselves, so the IModel checks never turn a reply into an error.
 */
public class Base implements IModel {
    private String result;
    private String msg;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public boolean isNull() {
        return false;
    }

    @Override
    public boolean isAuthError() {
        return false;
    }

    @Override
    public boolean isBizError() {
        return false;
    }

    @Override
    public String getErrorMsg() {
        return msg;
    }
}
