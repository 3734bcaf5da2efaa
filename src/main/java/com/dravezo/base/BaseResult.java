/*
 * Generic envelope pairing an int status and a message with a payload of type T; it does no
 * validation, so unset fields read as 0 or null.
 */
package com.dravezo.base;

public final class BaseResult<T> {
    private int status;
    private String msg;
    private T result;

    public final String getMsg() {
        return msg;
    }

    public final T getResult() {
        return result;
    }

    public final int getStatus() {
        return status;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final void setResult(T result) {
        this.result = result;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    /**
     * Renders the payload through its own toString, or as null when it is unset.
     */
    @Override
    public String toString() {
        return "BaseResult{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", result=" + result +
                '}';
    }


}
