package com.example.solotevetv;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.example.solotevetv.BaseDedatos.ConexionSQLite;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** What the tests share: the server replacement, waiting for its answers, and the signed-in state. */
public final class Support {

    private Support() {
    }

    /**
     * Starts the server replacement with its seed data, grants the app the permissions a device
     * grants at install time, and names the device's networks as a device does.
     */
    public static void server() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
            ReflectionHelpers.setField(network, "mTypeName", network.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.WAKE_LOCK);
        StubServer.start();
    }

    /** Marks a user's subscription in force on the server (only tests may do this). */
    public static void pay(String user) {
        StubServer.data.first("usuario", "user", user).put("fec_vig", LocalDate.now().plusYears(1).toString());
    }

    /** Leaves the user signed in, as Login does: row 1 of seccion. */
    public static void signedIn(String user) {
        SQLiteDatabase db = new ConexionSQLite(RuntimeEnvironment.getApplication(), "bd_soloteve", null, 1).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", 1);
        values.put("codusuario", user);
        values.put("password", StubServer.data.first("usuario", "user", user).get("pass"));
        values.put("estado", "OK");
        db.insert("seccion", "id", values);
        db.close();
    }

    /** Runs the main thread until the condition holds (the app's requests answered), or fails. */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("waited in vain for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The screen the activity started last, or null. */
    public static Intent started(Activity from) {
        return shadowOf(from).peekNextStartedActivity();
    }

    /** Waits until the activity starts the given screen, and returns its intent. */
    public static Intent awaitStart(Activity from, Class<? extends Activity> screen) {
        Intent[] found = new Intent[1];
        await(screen.getSimpleName(), () -> {
            for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Opens the screen of an intent the app sent, as the system would. */
    public static Activity open(Intent intent) {
        Class<? extends Activity> screen = shadowOf(intent).getIntentClass().asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The texts of the dialog shown last, or an empty list. */
    public static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        if (dialog != null && dialog.isShowing()) {
            texts(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /** The texts a view shows, its children's included; an empty field shows its [hint]. */
    public static List<String> texts(View view, List<String> into) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                into.add(((TextView) view).getText().toString());
            } else if (view instanceof EditText && ((EditText) view).getHint() != null) {
                into.add("[" + ((EditText) view).getHint() + "]");
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts(((ViewGroup) view).getChildAt(i), into);
                }
            }
        }
        return into;
    }

    /** Waits until the list shows at least that many rows, lays it out as a phone screen would, and returns the row. */
    public static View row(RecyclerView list, int position) {
        await("row " + position, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.scrollToPosition(position);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** How many of Volley's network threads are running: each request queue starts four. */
    public static int volleyThreads() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof NetworkDispatcher) {
                count++;
            }
        }
        return count;
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
