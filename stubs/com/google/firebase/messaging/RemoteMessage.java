// Stand-in for Firebase messaging (com.google.firebase.messaging), which no registry here serves: only
// the members this project calls. This class: one push message, made from the Bundle it arrives in:
// the "from" entry is its sender, the other string entries its data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final String from;
    private final Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        Map<String, String> map = new HashMap<>();
        String sender = null;
        if (bundle != null) {
            sender = bundle.getString("from");
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (!"from".equals(key) && value instanceof String) {
                    map.put(key, (String) value);
                }
            }
        }
        this.from = sender;
        this.data = Collections.unmodifiableMap(map);
    }

    /** The sender of the message. */
    public String getFrom() {
        return from;
    }

    /** The key/value data of the message. */
    public Map<String, String> getData() {
        return data;
    }
}
