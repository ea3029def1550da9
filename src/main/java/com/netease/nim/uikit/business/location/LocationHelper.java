/*
 * Builds static map image URLs for a coordinate pair and stores or reads a short address in a
 * message's remote extension, so a location message carries a readable address with its
 * coordinates.
 */
package com.netease.nim.uikit.business.location;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

public class LocationHelper {
	//使用谷歌的jpg静态图片服务获取位置静态图：
	public static String getStaticMapUrl(double latitude, double longitude) {
		// Coordinates fill the center parameter as given; image size, zoom and JPEG format are
		// fixed in the query.
		return String.format("http://maps.google.cn/maps/api/staticmap?size=500x500&zoom=13&center=%s,%s&maptype=roadmap&sensor=false&format=jpg", latitude, longitude);
	}
	public static String getStaticMapUrl(String latitude, String longitude) {
		return String.format("http://maps.google.cn/maps/api/staticmap?size=500x500&zoom=13&center=%s,%s&maptype=roadmap&sensor=false&format=jpg", latitude, longitude);
	}

	//包装简短地址到消息扩展字段中
	public static void packageLocationExtension(String address , IMMessage message){
		Map<String,Object> map = new HashMap<>();
		map.put("short_address",address);
		// Sets a new map holding only this key, which replaces any remote extension already on the
		// message.
		message.setRemoteExtension(map);
	}

	//从消息扩展字段中获取简短地址
	public static String getExtensionValue(String key, IMMessage message) {
		Map<String, Object> map = message.getRemoteExtension();
		if (map == null || map.isEmpty())
			return null;
		else
			return String.valueOf(map.get(key));
	}
}
