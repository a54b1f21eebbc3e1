/*
 * Builds the string map for ApiInterface's form call. add stores String.valueOf of each value, so
 * null becomes "null" and a repeated name keeps its last value. build hands over the builder's own
 * map, so later adds change the built params too.
 */
package com.mivalio.retrofit2;

import java.util.HashMap;
import java.util.Map;

public class CommonParams {
    private final Map<String, String> map;

    private CommonParams(Map<String, String> map) {
        this.map = map;
    }

    public Map<String, String> getMap() {
        return map;
    }

    public static class Builder {
        private final Map<String, String> map = new HashMap<>();

        public Builder add(String name, Object value) {
            map.put(name, String.valueOf(value));
            return this;
        }

        public CommonParams build() {
            return new CommonParams(map);
        }
    }
}
