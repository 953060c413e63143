/*
 * Reads the device HTTP proxy from system properties once, when ProxyConfig loads, into the public
 * static defaultProxy. A missing or empty http.proxyHost yields null. Otherwise host and port are
 * joined as "host:port", with port 80 when http.proxyPort is unset, so host h gives "h:80".
 */
package com.fentenix.network.proxy;

/**
 * 网络代理设置
 */
public class NetworkProxy {

	public enum ProxyMode {
		Direct, ViaProxy, NeverTry
	}

	public static class ProxyConfig {

		/**
		 * 设备的HTTP代理（系统属性 http.proxyHost / http.proxyPort），未设置时为null
		 */
		public static ProxyConfig defaultProxy = fromSystem();

		private final String host;

		ProxyConfig(String host) {
			this.host = host;
		}

		/**
		 * @return 代理地址 "host:port"
		 */
		public String getHost() {
			return host;
		}

		private static ProxyConfig fromSystem() {
			String host = System.getProperty("http.proxyHost");
			if (host == null || host.length() == 0) {
				return null;
			}
			return new ProxyConfig(host + ":" + System.getProperty("http.proxyPort", "80"));
		}
	}
}
