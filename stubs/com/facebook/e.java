// Stand-in for Facebook's callback manager (a sign-in service, not rebuilt): hands an activity result to
// the handler registered for its request code.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

public class e {
    private final Map<Integer, BiConsumer<Integer, Intent>> handlers = new HashMap<>();

    public void register(int requestCode, BiConsumer<Integer, Intent> handler) {
        handlers.put(requestCode, handler);
    }

    public boolean a(int requestCode, int resultCode, Intent data) {
        BiConsumer<Integer, Intent> handler = handlers.get(requestCode);
        if (handler != null) {
            handler.accept(resultCode, data);
        }
        return handler != null;
    }

    public static class a_2 {
        public static e a() {
            return new e();
        }
    }
}
