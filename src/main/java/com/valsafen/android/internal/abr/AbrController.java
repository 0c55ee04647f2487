/*
 * Keeps the adaptive-bitrate settings on the Java side and mirrors each change into the JavaScript
 * player object at player.abr. Each setter stores the value locally first and then runs an
 * assignment script, so the getters answer from the local copy without a round trip to the script
 * side.
 */
package com.valsafen.android.internal.abr;

import com.valsafen.android.api.abr.Abr;
import com.valsafen.android.api.abr.AbrStrategyConfiguration;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.json.GsonUtils;

public class AbrController implements Abr {

    private static final String PLAYER_ABR_JS = "player.abr";

    private final JavaScriptExecutor javascript;
    private AbrStrategyConfiguration strategyConfiguration;
    private int targetBuffer;

    public AbrController(JavaScriptExecutor javascript) {
        this.javascript = javascript;
        // Starts from the builder's defaults so getAbrStrategy has a configuration to return
        // before any set call; targetBuffer stays 0 until setTargetBuffer runs.
        strategyConfiguration = new AbrStrategyConfiguration.Builder().build();
    }

    @Override
    public AbrStrategyConfiguration getAbrStrategy() {
        return strategyConfiguration;
    }

    @Override
    public int getTargetBuffer() {
        return targetBuffer;
    }

    @Override
    public void setAbrStrategy(AbrStrategyConfiguration strategyConfiguration) {
        this.strategyConfiguration = strategyConfiguration;
        javascript.execute(PLAYER_ABR_JS + ".strategy = " + GsonUtils.toJson2(strategyConfiguration));
    }

    @Override
    public void setTargetBuffer(int targetBuffer) {
        this.targetBuffer = targetBuffer;
        javascript.execute(PLAYER_ABR_JS + ".targetBuffer = " + targetBuffer);
    }

}
