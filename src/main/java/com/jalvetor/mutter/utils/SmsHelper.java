/*
 * Sends an SMS verification code through SMSSDK and maps SMSSDK status codes to user-facing
 * messages paired with a boolean flag.
 */
package com.jalvetor.mutter.utils;

import android.util.Pair;

import cn.smssdk.SMSSDK;

public class SmsHelper { // 短信验证
    public static void sendVerificationCode(String phone) { // 发送短信验证码到指定手机号
        // The first two arguments are fixed, so only the phone number changes between calls.
        SMSSDK.getVerificationCode("", "86", phone); // 调用SMSSDK获取验证码
    }

    /**
     * Returns the message as first and the flag as second. The flag is false only for 456, 457,
     * 458, 460, 603, 604 and 613, so rate-limit, network and unlisted codes keep it true.
     */
    public static Pair<String, Boolean> getSmsErrorMessage(int errorStatus) {
        String message;
        boolean isSuccess = true;
        switch (errorStatus) {
            // Codes 619 and 615 both give network-error messages that differ only in wording.
            case 619:
                message = "网络异常，稍候再试";
                break;
            case 615:
                message = "网络异常，请稍候再试！";
                break;
            case 603:
                isSuccess = false;
                message = "请填写正确的手机号码！";
                break;
            // Four codes share one daily-limit message and keep the flag true.
            case 464:
            case 463:
            case 465:
            case 477:
                message = "当日发送验证码已达上限，请明日再试！";
                break;
            case 613:
                isSuccess = false;
                message = "该功能在当前地区不可用！";
                break;
            case 460:
                isSuccess = false;
                message = "没有打开客户端发送短信的开关！";
                break;
            case 461:
                message = "没有开通给当前地区发送短信的功能！";
                break;
            case 462:
                message = "每分钟发送短信的数量超过限制！";
                break;
            case 458:
                isSuccess = false;
                message = "手机号码在发送黑名单中！";
                break;
            case 457:
                isSuccess = false;
                message = "提交的手机号格式不正确！";
                break;
            case 456:
                isSuccess = false;
                message = "提交的手机号码或者区号为空！";
                break;
            case 601:
                message = "短信发送受限！";
                break;
            case 604:
                isSuccess = false;
                message = "当前服务暂不支持此国家！";
                break;
            case 602:
                message = "无法发送此地区短信！";
                break;
            case 484:
                message = "配置的模板变化不存在，或者配置错误！";
                break;
            case 482:
                message = "传输中数据丢失！";
                break;
            case 206:
                message = "短信模版不存在！";
                break;
            case 472:
                message = "客户端请求发送短信验证过于频繁！";
                break;
            case 470:
                message = "账户的短信余额不足！";
                break;
            case 418:
                message = "内部接口调用失败！";
                break;
            case 500:
                message = "服务端程序报错！";
                break;
            case 400:
                message = "客户端请求不能被识别！";
                break;
            // An unlisted code gets the unknown-error text with the code appended after two
            // spaces; for example, 999 yields a message ending in "999", with the flag true.
            default:
                message = "未知错误！  " + errorStatus;
                break;
        }
        return new Pair<>(message, isSuccess);
    }
}
