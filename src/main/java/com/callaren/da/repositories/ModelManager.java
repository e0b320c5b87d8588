package com.callaren.da.repositories;

/**
 * Process-wide holder of the one CacheManager that the screens, repositories and MyApplication share.
 */
public class ModelManager {
    private static ModelManager instance;
    private final CacheManager cacheManager = new CacheManager();

    private ModelManager() {
    }

    public static synchronized ModelManager getInstance() {
        if (instance == null)
            instance = new ModelManager();
        return instance;
    }

    public CacheManager getCacheManager() {
        return cacheManager;
    }
}
