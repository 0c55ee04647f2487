/*
 * Keeps the available ContentProtectionIntegrationInit objects keyed by small integer ids and
 * announces each one to the page's JavaScript. Inits the InitProvider already has are registered
 * in the constructor, and later ones arrive through a callback until unsubscribe() is called. The
 * registry itself is added to the page as a JavaScript interface, so JS can turn an announced id
 * plus a serialized DRMConfiguration into a ContentProtectionBridge. All bridges share one
 * BridgeSource for settling callbacks.
 */
package com.valsafen.android.internal.contentprotection;

import android.webkit.JavascriptInterface;

import com.valsafen.android.api.source.drm.DRMConfiguration;
import com.valsafen.android.internal.bridge.BridgeSource;
import com.valsafen.android.internal.contentprotection.provider.InitProvider;
import com.valsafen.android.internal.util.JavaScriptExecutor;
import com.valsafen.android.internal.util.ResultCallback;
import com.valsafen.android.internal.util.json.GsonUtils;

import java.util.HashMap;
import java.util.Map;

public class ContentProtectionRegistry {

  /**
   * Entries are only ever added, never removed, so the map's size is always the next free id.
   */
  private final Map<Integer, ContentProtectionIntegrationInit> idToInit = new HashMap<>();

  private final JavaScriptExecutor javaScript;
  private final BridgeSource callbackHandler;
  private final InitProvider initProvider;
  private final ResultCallback<ContentProtectionIntegrationInit> integrationInitResultCallback;

  public ContentProtectionRegistry(JavaScriptExecutor javaScript, InitProvider initProvider) {
    this.javaScript = javaScript;
    this.initProvider = initProvider;
    this.callbackHandler = new BridgeSource(javaScript, CONTENT_PROTECTION_INTEGRATION_CALLBACK_HANDLER);
    this.javaScript.addJavascriptInterface(this, CONTENT_PROTECTION_INTEGRATION_DOWNWARD_BRIDGE);
    this.integrationInitResultCallback = new ResultCallback<ContentProtectionIntegrationInit>() {
      @Override
      public void onResult(ContentProtectionIntegrationInit integrationInit) {
        ContentProtectionRegistry.this.registerIntegration(integrationInit);
      }
    };
    for (ContentProtectionIntegrationInit integrationInit : initProvider.getInits()) {
      registerIntegration(integrationInit);
    }
    // The callback is added after the existing inits are registered, so ids 0 to n-1 go to those
    // inits in getInits() order.
    this.initProvider.addCallback(integrationInitResultCallback);
  }

  /**
   * deserializes the config, forwards it to the proper init and returns a bridge for the resulting integration
   *
   * @throws IllegalArgumentException if there is no init for the given id or if we cannot deserialize to DRMConfiguration
   */
  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public ContentProtectionBridge buildContentProtectionIntegration(int id, String serializedConfig) {
    final ContentProtectionIntegrationInit init = idToInit.get(id);
    if (init == null) {
      throw new IllegalArgumentException("No ContentProtectionIntegrationInit exists with the given id.");
    }

    final DRMConfiguration config;
    try {
      config = GsonUtils.fromJson2(serializedConfig, DRMConfiguration.class);
    } catch (Exception e) {
      throw new IllegalArgumentException("Could not deserialize DRMConfiguration.", e);
    }
    // Each call builds a new integration from the init, so repeated calls with the same id give
    // separate bridges.
    return new ContentProtectionBridge(init.build(config), callbackHandler);

  }

  private void registerIntegration(ContentProtectionIntegrationInit integrationInit) {
    // generate an ID for this IntegrationInit and map it to the init
    int id = idToInit.size();
    idToInit.put(id, integrationInit);
    // link the registry to the integration specification id on the JS side
    String js = String.format("ValsaFen.registerContentProtectionIntegration(\"%s\",\"%s\",%s);",
      integrationInit.getIntegrationId(),
      integrationInit.getKeySystemId(),
      "contentProtectionIntegrationUpwardBridge.createContentProtectionIntegration(" + id + ")");
    // The third argument is inserted as unquoted code, so JS evaluates the
    // createContentProtectionIntegration call with this id; the two ids are placed inside double
    // quotes as given.
    javaScript.executeScript(js);
  }

  /**
   * unsubscribes from new inits of the init provider
   */
  public void unsubscribe() {
    // Inits already registered stay available to buildContentProtectionIntegration.
    initProvider.removeCallback(integrationInitResultCallback);
  }

  private static final String CONTENT_PROTECTION_INTEGRATION_CALLBACK_HANDLER = "contentProtectionIntegrationCallbackHandler";
  private static final String CONTENT_PROTECTION_INTEGRATION_DOWNWARD_BRIDGE = "contentProtectionIntegrationDownwardBridge";

}
