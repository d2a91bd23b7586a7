/*
 * Posts a device id to "/auth/tv/poll" through MusicApiClient and decodes the reply with
 * PairPoll's serializer.
 */
package com.talvorix.jackdin.tv.data;

import C2.A_2;
import C2.k_2;
import C2.q_2;
import C2.t_2;
import C2.w_2;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.coroutines.Continuation;

import kotlinx.serialization.KSerializer;

import remote.RowAdapter;

public final class TvPollApi implements RowAdapter {
    public final MusicApiClient client;

    public TvPollApi(MusicApiClient client) {
        this.client = client;
    }

    public final Object pollDevice(String deviceId, Continuation continuation) {
        Map map = new LinkedHashMap<>();
        // read of a JSON library constant; the value is not used
        int ignored = k_2.a;
        A_2 device;
        // A null deviceId becomes t_2.INSTANCE and any other id becomes q_2(deviceId, true), so
        // the body always has a "device" key. The result of postToPath, called with the given
        // continuation, is returned as-is.
        if (deviceId == null) {
            device = t_2.INSTANCE;
        } else {
            device = new q_2(deviceId, true);
        }
        map.put("device", device);
        w_2 body = new w_2(map);
        KSerializer serializer = PairPoll.Companion.serializer();
        return this.client.postToPath("/auth/tv/poll", body, serializer, continuation);
    }
}
