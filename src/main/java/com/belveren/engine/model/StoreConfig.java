/*
 * Plain holder that Gson fills from the store config answer; the field names must match the JSON
 * keys, because no annotations rename them.
 */
package com.belveren.engine.model;

/**
 * Body of the store config answer, read by Gson: the store that serves the Be-Bound services.
 */
public class StoreConfig {
    public BeStore bestore;

    public static class BeStore {
        public String name;
        public String packageName;
        /**
         * The store icon as Base64 image data.
         */
        public String logo;
    }
}
