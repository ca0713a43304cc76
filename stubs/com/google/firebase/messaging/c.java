// Stand-in for a Firebase Cloud Messaging message (a server that can't be had here), made from what FCM
// hands over. Without a title and a body, it has no notification part.
package com.google.firebase.messaging;

import java.util.Map;

public class c {
    private final String from;
    private final String type;
    private final Map<String, String> data;
    private final a notification;

    public c(String from, String type, Map<String, String> data, String title, String body) {
        this.from = from;
        this.type = type;
        this.data = data;
        this.notification = title == null && body == null ? null : new a(title, body);
    }

    public String a() {
        return from;
    }

    public Map<String, String> b() {
        return data;
    }

    public String c() {
        return type;
    }

    public a d() {
        return notification;
    }

    public static class a {
        private final String title;
        private final String body;

        a(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String a() {
            return title;
        }

        public String b() {
            return body;
        }
    }
}
