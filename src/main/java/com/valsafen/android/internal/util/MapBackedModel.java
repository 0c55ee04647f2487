package com.valsafen.android.internal.util;

import java.util.Map;

/**
 * A model whose state is a plain key/value map; Gson writes it as that map (ModelTypeAdapter),
 * and reads it back through the implementing class's (Map) constructor.
 */
public interface MapBackedModel {

    /**
     * The returned map must hold what the implementing class's (Map) constructor accepts back.
     */
    Map<String, Object> getData();
}
