/*
 * Keeps process-wide static counters and values under string keys. clear swaps in new empty
 * collections.
 */
package media.cache;

import java.util.ArrayList;
import java.util.HashMap;

public class StatsCache {
    private static HashMap<String, Object> values = new HashMap<>();

    private static ArrayList<Integer> ids = new ArrayList<>();

    private static HashMap<String, Integer> counts = new HashMap<>();

    public static void put(String key, Object value){
        if (values != null){
            values.put(key, value);
        }
    }

    public static void putIfAbsent(String key, Object value){
        if (values != null && !values.containsKey(key)){
            values.put(key, value);
        }
    }

    /**
     * The first call for a key stores 1, and each later call adds one.
     */
    public static void increment(String key){
        if (counts != null && !counts.containsKey(key)){
            counts.put(key, 1);
        } else if (counts != null && counts.containsKey(key)){
            int count = counts.get(key);
            count++;
            counts.put(key, count);
        }
    }

    public static void clear(){
        values = new HashMap<>();
        ids = new ArrayList<>();
        counts = new HashMap<>();
    }
}
