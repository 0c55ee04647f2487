/*
 * Keeps the registered integrations and a list of listeners. register builds an init, appends it,
 * and then notifies each listener present at that moment. Both lists are copy-on-write, so
 * iterating in register or over getInits sees a snapshot and is not disturbed by concurrent adds
 * or removals. A callback added later is not told of earlier registrations and must read getInits
 * for those.
 */
package com.valsafen.android.internal.contentprotection.provider;

import com.valsafen.android.api.contentprotection.ContentProtectionIntegrationFactory;
import com.valsafen.android.api.contentprotection.KeySystemId;
import com.valsafen.android.internal.contentprotection.ContentProtectionIntegrationInit;
import com.valsafen.android.internal.util.ResultCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Collects the integrations an app registers; callbacks hear of registrations made after they were
 * added.
 */
public class InitProvider {

  private final List<ContentProtectionIntegrationInit> inits = new CopyOnWriteArrayList<>();
  private final List<ResultCallback<ContentProtectionIntegrationInit>> callbacks = new CopyOnWriteArrayList<>();

  public void register(String integrationId, KeySystemId keySystemId, ContentProtectionIntegrationFactory factory) {
    ContentProtectionIntegrationInit init = new ContentProtectionIntegrationInit(integrationId, keySystemId, factory);
    // The init is added before notifying, so a callback that reads getInits already finds it. The
    // same id registered twice gives two entries.
    inits.add(init);
    for (ResultCallback<ContentProtectionIntegrationInit> callback : callbacks) {
      callback.onResult(init);
    }
  }

  public Iterable<ContentProtectionIntegrationInit> getInits() {
    return inits;
  }

  public void addCallback(ResultCallback<ContentProtectionIntegrationInit> callback) {
    callbacks.add(callback);
  }

  public void removeCallback(ResultCallback<ContentProtectionIntegrationInit> callback) {
    callbacks.remove(callback);
  }
}
