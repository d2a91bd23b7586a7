/*
 * Posts a device id to "/auth/tv/poll" through MusicApiClient and decodes the reply with
 * PairPoll's serializer.
 */
package com.talvorix.jackdin.tv.data;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.coroutines.Continuation;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;

import app.remote.PairingApi;

public final class TvPollApi implements PairingApi {
    public final MusicApiClient client;

    public TvPollApi(MusicApiClient client) {
        this.client = client;
    }

    public final Object pollDevice(String deviceId, Continuation<? super PairPoll> continuation) {
        Map map = new LinkedHashMap<>();
        JsonElement device;
        // A null deviceId becomes JsonNull and any other id a JSON string, so
        // the body always has a "device" key. The result of postToPath, called with the given
        // continuation, is returned as-is.
        if (deviceId == null) {
            device = JsonNull.INSTANCE;
        } else {
            device = JsonElementKt.JsonPrimitive(deviceId);
        }
        map.put("device", device);
        JsonObject body = new JsonObject(map);
        KSerializer serializer = PairPoll.Companion.serializer();
        return this.client.postToPath("/auth/tv/poll", body, serializer, continuation);
    }
}
