package com.zalrobex.servicestation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrobex.servicestation.socket.SocketClient;

import java.util.ArrayList;
import java.util.List;

/** Test support: the texts a view shows, and dropping a push socket an earlier test left open. */
public final class Screens {

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }

    /** Closes the static push socket, so the next logon opens one connection only. */
    public static void closeSocket() {
        // socket stays set (cancelled), as after any close: a send on it does nothing.
        if (SocketClient.socket != null) SocketClient.socket.cancel();
        SocketClient.client = null;
    }
}
