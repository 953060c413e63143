package com.fentenix.pay;

/**
 * 提交验证码的请求
 */
public class VerifyCodeRequest extends PayRequestBase {
}
