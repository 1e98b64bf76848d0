/*
 * Turns JSON text into a map, or a list of maps, one level deep using org.json. The String
 * overloads parse the text first and then delegate to the JSONObject and JSONArray overloads.
 */
package common.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 转换工具. Nested objects and arrays stay JSONObject and JSONArray values; JSON null becomes
 * null.
 */
public class JsonUtil {

	/**
	 * new JSONObject throws JSONException for text that is not an object, such as an array.
	 */
	public static Map<String, Object> json2Map(String json) throws JSONException {
		return json2Map(new JSONObject(json));
	}

	public static Map<String, Object> json2Map(JSONObject json) {
		// A HashMap, so the key order of the JSON text is not kept.
		Map<String, Object> map = new HashMap<String, Object>();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			Object value = json.opt(key);
			// opt gives JSONObject.NULL for a JSON null, so {"a":null} yields a map where "a" maps
			// to Java null.
			map.put(key, value == JSONObject.NULL ? null : value);
		}
		return map;
	}

	public static List<Map<String, Object>> jsonArray2List(String json) throws JSONException {
		return jsonArray2List(new JSONArray(json));
	}

	public static List<Map<String, Object>> jsonArray2List(JSONArray json) throws JSONException {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < json.length(); i++) {
			// getJSONObject throws for any element that is not an object, so an array such as [1]
			// fails the whole conversion.
			list.add(json2Map(json.getJSONObject(i)));
		}
		return list;
	}
}
