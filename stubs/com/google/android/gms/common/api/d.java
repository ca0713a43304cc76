// Stand-in for Google Play services' API client (a sign-in service, not rebuilt): keeps each API's
// options; its connection never fails here.
package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.i;

import java.util.HashMap;
import java.util.Map;

public class d {
    private final Map<Object, Object> options;

    private d(Map<Object, Object> options) {
        this.options = options;
    }

    public Object options(Object api) {
        return options.get(api);
    }

    public interface c {
        void a(com.google.android.gms.common.b_2 connectionResult);
    }

    public static class a_2 {
        private final Map<Object, Object> options = new HashMap<>();

        public a_2(Context context) {
        }

        /**
         * Both arguments are ignored, unlike Google Play services, whose builder ties the
         * connection to the activity.
         */
        public a_2 a(i activity, c connectionFailedListener) {
            return this;
        }

        public a_2 a(Object api, Object apiOptions) {
            options.put(api, apiOptions);
            return this;
        }

        public d b() {
            return new d(options);
        }
    }
}
