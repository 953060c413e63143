/*
 * Returns true only when ProxyConfig.defaultProxy, which is read once from system properties, is
 * non-null.
 */
package com.fentenix.core.net;

import com.fentenix.network.proxy.NetworkProxy.ProxyConfig;

/**
 * 直连失败后是否改用代理：设备设置了代理时
 */
public class NetworkChecker {

	public static boolean shouldUseProxy() {
		return ProxyConfig.defaultProxy != null;
	}
}
