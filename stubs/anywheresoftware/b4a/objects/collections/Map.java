// Stand-in for the anywheresoftware.b4a runtime, written from main.java's calls: keys kept in the
// order they were put.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class Map {
	/**
	 * The map exists from construction and there is no Initialize, unlike B4A's Map, which throws
	 * when used before Initialize.
	 */
	private final LinkedHashMap<Object, Object> map = new LinkedHashMap<Object, Object>();

	public void Put(Object key, Object value) {
		map.put(key, value);
	}

	public Object Get(Object key) {
		return map.get(key);
	}

	public int getSize() {
		return map.size();
	}

	public Object GetKeyAt(int index) {
		return new ArrayList<Object>(map.keySet()).get(index);
	}
}
