package common.util;

import android.os.Build;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 手机状态信息, sent with every download request
 */
public class PhoneStateUtil {
	/**
	 * 设备标识. Reading the real IMEI needs a permission the app does not ask for, so it stays empty.
	 */
	public static String IMEI = "";

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	public static String getAppVersion() {
		return "1.0";
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getLocalIpAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress()) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
