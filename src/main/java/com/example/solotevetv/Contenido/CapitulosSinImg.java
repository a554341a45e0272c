/*
 * Lists the episodes of one program for the current user, with paging, reload and a name search.
 * onCreate wires the views and an empty adapter, reads the user code from local SQLite through
 * usu, then calls consulta for the first 60 rows. Scrolling to the bottom or pressing reload calls
 * fetchData, which waits 500 ms, asks for 60 more rows than before and appends only episodes whose
 * code is new. mImgItemArrayList holds every loaded episode; the search box filters it into a
 * separate list for the adapter, and stays disabled until a load succeeds. usu must run before
 * consulta because the user code is part of every request URL.
 */
package com.example.solotevetv.Contenido;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.example.solotevetv.Contenido.CapituSImg.SinImgAdapter;
import com.example.solotevetv.Contenido.CapituSImg.SinImgItem;
import com.example.solotevetv.R;
import com.example.solotevetv.SinConexion.SinConexion;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class CapitulosSinImg extends AppCompatActivity {
    GifImageView carga;
    ProgressBar carga2;
    TextView Titulo;
    ImageButton atras, recargar;
    private RecyclerView mRecyclerView;
    /**
     * Full unfiltered list of loaded episodes; filter always reads from here, and both load paths
     * append to it.
     */
    private ArrayList<SinImgItem> mImgItemArrayList;
    private SinImgAdapter mSinImgAdapter;
    private RequestQueue mRequestQueue;
    Boolean isScrolling = false;
    int currentItems, totalItems, scrollOutItems;
    String usuario = "";
    String Codigo = "";
    String Nombre = "";
    SharedPreferences sharedPreferences;
    EditText buscador;
    LinearLayoutManager manager;
    /**
     * Rows requested from the server: 60 after consulta, then 120, 180 and so on as fetchData
     * runs.
     */
    int limite;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = getSharedPreferences("VALUES", Context.MODE_PRIVATE);
        switch (sharedPreferences.getInt("THEME", 1)) {
            case 1:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case 2:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
        }
        setContentView(R.layout.activity_capitulos_sin_img);
        // Keeps the keyboard from opening on entry even though the screen has a search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getSupportActionBar().hide();
        mRecyclerView = findViewById(R.id.recycler_viewsinimg);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        Titulo = findViewById(R.id.txt_TituloCapitulos);
        atras = findViewById(R.id.btnatrascss);
        buscador = findViewById(R.id.buscarsinimg);
        carga2 = findViewById(R.id.cargadoBusssi);
        carga = findViewById(R.id.cargadoBusssi2);
        recargar = findViewById(R.id.btnrecargar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Drawable img = AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ic_lupa);
            buscador.setCompoundDrawablesRelativeWithIntrinsicBounds(img, null, null, null);
            atras.setImageResource(R.drawable.ic_keyboard_backspace_black_24dp);
            recargar.setImageResource(R.drawable.cast_ic_notification_forward);
        }

        internet();
        // Search stays off until data arrives; enableEditText is called only after a response
        // parses.
        disableEditText();

        // The adapter starts empty so the RecyclerView has one before any request finishes;
        // consulta later replaces it.
        mImgItemArrayList = new ArrayList<>();
        mSinImgAdapter = new SinImgAdapter(this, mImgItemArrayList);
        mRecyclerView.setAdapter(mSinImgAdapter);
        mRequestQueue = Volley.newRequestQueue(this);

        Intent intent = getIntent();
        Codigo = intent.getExtras().getString("codigo");
        Nombre = intent.getExtras().getString("nombre");
        Titulo.setText(Nombre);
        // The hint includes the program name, e.g. "Buscar Noticias....".
        buscador.setHint("Buscar " + Nombre + "....");

        // Reload runs the same path as the end-of-list scroll, so it also raises the limit by 60.
        recargar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carga.setVisibility(View.VISIBLE);
                fetchData(Codigo, usuario);
            }
        });

        atras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
                overridePendingTransition(R.anim.desplasarizquierada, R.anim.desplasarizquierdaregreso);

            }
        });

        // Each edit reruns filter over the full list; an empty query matches every name, because
        // contains("") is true.
        buscador.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                filter(editable.toString());
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // load the next page once scrolling stops at the bottom
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    carga.setVisibility(View.VISIBLE);
                    fetchData(Codigo, usuario);
                }

            }

        });
        // Fills usuario before consulta builds its URL; if the lookup fails, usuario stays "" and
        // is sent empty.
        usu();
        consulta(Codigo, usuario);
    }

    /**
     * Reads codusuario from the row with id 1 of the "seccion" table. If no such row exists,
     * getString on the empty cursor throws, the exception is caught and usuario keeps its prior
     * value.
     */
    private void usu() {
        ConexionSQLite cone = new ConexionSQLite(getApplicationContext(), "bd_soloteve", null, 1);
        SQLiteDatabase db = cone.getReadableDatabase();
        try {
            String[] parametro = {"1"};
            String[] campos = {"codusuario", "password", "fecha", "nomusuario", "smarpit","codigo","estado"};
            Cursor cursor = db.query("seccion", campos, "id=?", parametro, null, null, null);
            cursor.moveToFirst();
            usuario = cursor.getString(0);
        } catch (Exception e) {
        }
    }

    /**
     * Next page: the server is asked for the larger limit, and entries already in the list,
     * matched by "codigoo", are dropped so only new episodes are appended.
     */
    private void fetchData(final String codigo, final String usua) {

        // Raised before the delay, so two quick triggers send 120 and then 180 even if the first
        // response has not arrived.
        limite = limite + 60;
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                String url = "http://videoapp.example/apk/principal/listasinimg.php?codigo=" + codigo + "&usuu=" + usua + "&limit=" + limite;
                JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {

                                try {
                                    JSONArray jsonArray = response.getJSONArray("lista");

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject list = jsonArray.getJSONObject(i);
                                        String codigoo = list.getString("codigoo");
                                        String nombre = list.getString("nombre");
                                        String Linkserverwowza = list.getString("Linkserverwowza");
                                        String xvideo = list.getString("xvideo");
                                        String visto = list.getString("visto");
                                        String favo = list.getString("favorito");
                                        String listr = list.getString("lista");
                                        String descarga = list.getString("descarga");
                                        String ruta = list.getString("rutavod");

                                        // skip episodes whose code is already in the list
                                        boolean encontrado = false;
                                        for (int x = 0; x < mImgItemArrayList.size(); x++) {
                                            SinImgItem p = mImgItemArrayList.get(x);
                                            if (p.getCodigoCs().equals(codigoo)) {
                                                encontrado = true;
                                                break;
                                            }
                                        }
                                        if (!encontrado) {

                                            SinImgItem item;

                                            item = new SinImgItem(nombre, codigoo, Linkserverwowza, xvideo, visto, favo, listr, descarga,ruta);
                                            mImgItemArrayList.add(item);

                                        }


                                    }
                                    // Passing the full list clears any search filter on screen
                                    // even if the search box still holds text.
                                    enableEditText();
                                    carga.setVisibility(View.GONE);
                                    mSinImgAdapter.filterList(mImgItemArrayList);

                                } catch (JSONException e) {
                                    e.printStackTrace();

                                    carga.setVisibility(View.GONE);
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        carga.setVisibility(View.GONE);
                    }
                });
                mRequestQueue.add(request);
            }
        }, 500);


    }


    /**
     * First page: resets limite to 60 and requests rows for this code and user.
     */
    public void consulta(String codigo, String usua) {
        limite = 60;
        String url = "http://videoapp.example/apk/principal/listasinimg.php?codigo=" + codigo + "&usuu=" + usua + "&limit=" + limite;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            JSONArray jsonArray = response.getJSONArray("lista");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject list = jsonArray.getJSONObject(i);
                                String codigoo = list.getString("codigoo");
                                String nombre = list.getString("nombre");
                                String Linkserverwowza = list.getString("Linkserverwowza");
                                String xvideo = list.getString("xvideo");
                                String visto = list.getString("visto");
                                String favo = list.getString("favorito");
                                String listr = list.getString("lista");
                                String descarga = list.getString("descarga");
                                String ruta = list.getString("rutavod");

                                // No duplicate check here; entries are appended as the server
                                // sends them.
                                mImgItemArrayList.add(new SinImgItem(nombre, codigoo, Linkserverwowza, xvideo, visto, favo, listr, descarga,ruta));

                            }
                            enableEditText();
                            carga.setVisibility(View.GONE);
                            // Replaces the adapter made in onCreate, so filter and fetchData later
                            // act on this instance.
                            mSinImgAdapter = new SinImgAdapter(CapitulosSinImg.this, mImgItemArrayList);
                            mRecyclerView.setAdapter(mSinImgAdapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            carga.setVisibility(View.GONE);
                            // A parse failure shows the exception message; a network failure below
                            // shows the Volley error instead.
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                carga.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        mRequestQueue.add(request);
    }

    /**
     * Case-insensitive substring match on the name, e.g. "cap" matches "Capítulo 3"; the result
     * goes to the adapter while mImgItemArrayList stays unchanged.
     */
    private void filter(String text) {
        ArrayList<SinImgItem> filImgItemArrayList = new ArrayList<>();
        for (SinImgItem item : mImgItemArrayList) {

            if (item.getNombreCs().toLowerCase().contains(text.toLowerCase())) {
                filImgItemArrayList.add(item);
            }
        }
        mSinImgAdapter.filterList(filImgItemArrayList);
    }

    private void internet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A missing or disconnected network opens SinConexion and finishes this screen with a
        // slide animation.
        if (networkInfo == null || !networkInfo.isConnected()) {
            Intent intent = new Intent(CapitulosSinImg.this,
                    SinConexion.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.desplasarderecha, R.anim.desplasarderecharegreso);
        }

    }

    @Override
    public void onBackPressed() {

        finish();
        overridePendingTransition(R.anim.desplasarizquierada, R.anim.desplasarizquierdaregreso);

    }

    private void enableEditText() {
        buscador.setFocusableInTouchMode(true);
        buscador.setFocusable(true);
        buscador.setEnabled(true);
    }

    private void disableEditText() {
        buscador.setEnabled(false);
        buscador.setFocusable(false);
        buscador.setFocusableInTouchMode(false);
    }
}
