/*
 * Stand-in for MobTech SecVerify one-click login (vendor repository, not served by any registry):
 * the callback of preVerify.
 */
package cn.fly.verify;

import cn.fly.verify.common.exception.VerifyException;

public abstract class OperationCallback<T> {
    public abstract void onComplete(T data);

    public abstract void onFailure(VerifyException e);
}
