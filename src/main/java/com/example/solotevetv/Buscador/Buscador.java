/*
 * Runs a live search screen: it applies the saved theme, checks for a network, reads the user code
 * from the local seccion table, then sends a GET request to the search service each time the text
 * changes and is not empty. The text watcher calls perseJSON with the current text, the fixed
 * limit "s" and that user code. Each call cancels the requests still pending for this activity, so
 * only the latest query fills the list. mPopularItemArrayList is shared by the watcher, perseJSON
 * and the adapter: it is cleared before each request and refilled in the response callback, which
 * then builds a new adapter.
 */
package com.example.solotevetv.Buscador;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.example.solotevetv.BaseDedatos.ConexionSQLite;
import com.example.solotevetv.BaseDedatos.Utilidades.Utilidades;
import com.example.solotevetv.Buscador.Buscadorr.BuscadorAdapter;
import com.example.solotevetv.Buscador.Buscadorr.BuscadorItem;
import com.example.solotevetv.R;
import com.example.solotevetv.SinConexion.SinConexion;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class Buscador extends AppCompatActivity {
    private RecyclerView mRecyclerView;
    private BuscadorAdapter mBuscadorAdapter;
    /**
     * Backing list for the results; the same object is reused for every search rather than
     * replaced.
     */
    private ArrayList<BuscadorItem> mPopularItemArrayList;
    private RequestQueue mRequestQueue;
    ImageButton atras;
    GifImageView caragdob;
    TextView txtbuscar;
    ProgressBar caragdob2;
    /**
     * User code sent as the usu parameter; it stays "" if usu() finds no session row.
     */
    String usuario = "";
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        sharedPreferences = getSharedPreferences("VALUES", Context.MODE_PRIVATE);
        // Theme preference: 1 (also the default when unset) forces light mode and 2 forces dark
        // mode; any other stored value leaves the current mode as it is.
        int n =  sharedPreferences.getInt("THEME", 1);
        switch (n) {
            case 1: AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO); break;
            case 2: AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES); break;

        }

        setContentView(R.layout.activity_buscador);
        getSupportActionBar().hide();

        atras = findViewById(R.id.btnatras);
        txtbuscar = findViewById(R.id.txt_buscar);
        caragdob2 = findViewById(R.id.cargadoBuss);
        caragdob = findViewById(R.id.cargadoBuss2);

        // Opens the keyboard with the screen, so the user can start typing at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // On API 19 and up the search icon and the back arrow are set from code; on older versions
        // the layout's own drawables stay.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            Drawable images = AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ic_lupa);
            txtbuscar.setCompoundDrawablesRelativeWithIntrinsicBounds(images, null, null, null);

            atras.setImageResource(R.drawable.ic_keyboard_backspace_black_24dp);
        }

        mRecyclerView = findViewById(R.id.RecyclerViewBuscar);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mPopularItemArrayList = new ArrayList<>();

        mRequestQueue = Volley.newRequestQueue(this);

        atras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.desplasarizquierada, R.anim.desplasarizquierdaregreso);
            }
        });

        // finish() inside internet() does not end onCreate, so usu() and the listener setup below
        // still run after a redirect to SinConexion.
        internet();
        usu();

        txtbuscar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box sends no request and leaves the last results on screen.
                if (s.length() != 0) {
                    mPopularItemArrayList.clear();
                    // The loading gif is hidden again in all three outcomes: success, parse error
                    // and network error.
                    caragdob.setVisibility(View.VISIBLE);
                    String texto = txtbuscar.getText().toString();
                    perseJSON(texto, "s", usuario);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void usu() {
        ConexionSQLite cone = new ConexionSQLite(getApplicationContext(), "bd_soloteve", null, 1);

        SQLiteDatabase db = cone.getReadableDatabase();

        try {
            // Reads only the session row whose id is 1.
            String[] parametro = {"1"};
            String[] campos = {Utilidades.CODIGOUSUARIO, Utilidades.PASSWORD, Utilidades.FECHA,
                    Utilidades.NOMUSUARIO, Utilidades.SMARPTI, Utilidades.CODIGO, Utilidades.CHECKK};

            Cursor cursor = db.query(Utilidades.TABLA_SECCION, campos, Utilidades.CAMPO_ID + "=?", parametro, null, null, null);
            // With no matching row, moveToFirst returns false and getString throws; the catch
            // swallows it and usuario stays "".
            cursor.moveToFirst();

            // Column 0 is CODIGOUSUARIO, the first entry in campos; the other columns are fetched
            // but not read here.
            usuario = cursor.getString(0);
            cursor.close();


        } catch (Exception e) {

        }
        db.close();

    }

    private void perseJSON(String tex, String limi, String uss) {
        // Emptying the list and notifying the old adapter clears the screen right away, before any
        // response arrives.
        mPopularItemArrayList.clear();
        if (mBuscadorAdapter != null) {
            mBuscadorAdapter.notifyDataSetChanged();
        }

        // Uri.encode escapes the query text and the user code, so a space or "&" cannot break the
        // query string; for example "la casa" is sent as "la%20casa".
        String url = "http://media-portal.example/apk/buscador/buscar.php?busq=" + Uri.encode(tex) + "&limite=" + limi + "&usu=" + Uri.encode(uss);

        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // A missing "listar" array, or a missing field in any element, throws
                            // JSONException; the catch then hides the loader without setting a new
                            // adapter.
                            JSONArray jsonArray = response.getJSONArray("listar");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject listdatos2 = jsonArray.getJSONObject(i);
                                String tiimg = listdatos2.getString("tiimg");
                                String img = listdatos2.getString("img");
                                String ticalendario = listdatos2.getString("ticalendario");
                                String codigoprograma = listdatos2.getString("codigoprograma");
                                String teprog = listdatos2.getString("teprog");
                                String serve = listdatos2.getString("serve");
                                String video = listdatos2.getString("video");
                                String visto = listdatos2.getString("visto");
                                String favorito = listdatos2.getString("favorito");
                                String lista = listdatos2.getString("lista");
                                String anoul = listdatos2.getString("anoul");
                                String mesul = listdatos2.getString("mesul");


                                // The constructor takes mesul before anoul, the reverse of the
                                // order in which they are read above.
                                mPopularItemArrayList.add(new BuscadorItem("" + tiimg, "" + img, "" + ticalendario,
                                        "" + codigoprograma, "" + teprog, "" + serve, "" + video, "" + visto, "" + favorito, "" + lista, "" + mesul, "" + anoul));

                            }

                            // A new adapter is built for each response instead of notifying the
                            // existing one.
                            mBuscadorAdapter = new BuscadorAdapter(Buscador.this, mPopularItemArrayList);
                            mRecyclerView.setAdapter(mBuscadorAdapter);
                            caragdob.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            caragdob.setVisibility(View.GONE);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                caragdob.setVisibility(View.GONE);
            }
        });

        // Together with setTag(this), each new request cancels the one before it: typing "ab" then
        // "abc" quickly delivers only the "abc" results, because Volley does not deliver responses
        // for cancelled requests.
        mRequestQueue.cancelAll(this);
        request.setTag(this);
        mRequestQueue.add(request);


    }

    private void internet() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network at all.
        if (networkInfo == null || !networkInfo.isConnected()) {
            Intent intent = new Intent(this, SinConexion.class);
            startActivity(intent);
            // Finishing after the start keeps this screen out of the back stack, so going back
            // from SinConexion does not return here.
            finish();
            overridePendingTransition(R.anim.desplasarderecha, R.anim.desplasarderecharegreso);
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the atras button, including the same exit animation.
        finish();
        overridePendingTransition(R.anim.desplasarizquierada, R.anim.desplasarizquierdaregreso);
    }

}
