package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;

/** Stand-in for B4A's JSONParser over org.json: objects become Maps, arrays Lists, JSON null null. */
public class JSONParser {
	private String text;

	public void Initialize(String text) {
		this.text = text;
	}

	/**
	 * Each call parses from the start of the text again, so repeated calls give the first value.
	 * B4A's parser keeps one tokener and moves on to the next value.
	 */
	public Object NextValue() throws JSONException {
		return convert(new JSONTokener(text).nextValue());
	}

	public List NextArray() throws JSONException {
		List list = new List();
		list.setObject(convertArray(new JSONArray(text)));
		return list;
	}

	private static java.util.List<Object> convertArray(JSONArray array) throws JSONException {
		java.util.List<Object> list = new ArrayList<Object>();
		for (int i = 0; i < array.length(); i++)
			list.add(convert(array.get(i)));
		return list;
	}

	private static Object convert(Object value) throws JSONException {
		if (value instanceof JSONArray)
			return convertArray((JSONArray) value);
		if (value instanceof JSONObject) {
			Map.MyMap map = new Map.MyMap();
			for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext();) {
				String key = keys.next();
				map.put(key, convert(((JSONObject) value).get(key)));
			}
			return map;
		}
		return value == JSONObject.NULL ? null : value;
	}
}
