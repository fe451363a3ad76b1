// Stand-in for the WeChat SDK (com.tencent.mm.sdk): the base of the answer WeChat gives to a request.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    /**
     * 0 done, -1 error, -2 left by the user without finishing.
     */
    public int errCode;
    public String errStr;

    /**
     * The kind of request this answers (5 = pay).
     */
    public abstract int getType();
}
