/*
 * Keeps ints and strings in two separate maps, so one key can hold both; only ints can be read
 * back.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;

final class KeyValueStore {
  private final Map<String, Integer> intValues = new HashMap<>();
  private final Map<String, String> stringValues = new HashMap<>();

  void putInt(String key, Integer value) {
    intValues.put(key, value);
  }

  void putString(String key, String value) {
    stringValues.put(key, value);
  }

  int getInt(String key, int defaultValue) {
    if (intValues.containsKey(key)) {
      Integer value = intValues.get(key);
      // A stored null also yields the default: putInt("a", null), then getInt("a", 5) returns 5.
      return value == null ? defaultValue : value;
    }
    return defaultValue;
  }
}
