/*
 * Shows a searchable list of entries for the code and name passed in the launching intent, and
 * grows the list when the user reaches its end. onCreate applies the saved theme, checks
 * connectivity and locks the search box. It then reads the user code from the local SQLite table
 * and calls consulta for the first 60 rows. Later loads come from fetchData, triggered by the
 * reload button or by stopping at the bottom of the list; it raises the shared limite counter and
 * merges only unseen codes into mImgItemArrayList. That list is the one full copy the search
 * filter reads, and the adapter is given either it or a filtered copy.
 */
package com.example.solotevetv.Contenido;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

public class CapitulosSinImg2 extends AppCompatActivity {


    private RecyclerView mRecyclerView;
    ImageButton atras, recargar;
    TextView Titulo;
    EditText buscador;
    ProgressBar carga2;
    GifImageView carga;

    Boolean isScrolling = false;
    int currentItems, totalItems, scrollOutItems;
    LinearLayoutManager manager;

    /**
     * usuario is filled by usu() and sent as usuu in every request; Codigo and Nombre come from
     * the launching intent and stay fixed for the life of the screen.
     */
    String usuario = "", Codigo = "", Nombre = "";
    private SinImgAdapter mSinImgAdapter;
    private ArrayList<SinImgItem> mImgItemArrayList;
    private RequestQueue mRequestQueue;
    /**
     * Row count asked of the server: consulta resets it to 60 and each fetchData call adds 60, so
     * successive loads ask for 60, 120, 180 and so on.
     */
    int limite;

    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The night mode is chosen before setContentView, so the layout is inflated with the
        // stored theme.
        sharedPreferences = getSharedPreferences("VALUES",Context.MODE_PRIVATE);
        int Intetema = sharedPreferences.getInt("THEME",1);
        // Night mode is forced on first, so a stored THEME other than 1 or 2 leaves it on; 1 turns
        // it off and 2 keeps it on.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

        switch (Intetema){
            case 1:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case 2:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

        }
        setContentView(R.layout.activity_capitulos_sin_img2);
        // Keeps the keyboard closed on entry even though the layout contains the search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        mRecyclerView = findViewById(R.id.recycler_viewsinimg);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        Titulo = findViewById(R.id.txt_TituloCapitulos);
        atras = findViewById(R.id.btnatrascss);
        buscador = findViewById(R.id.buscarsinimg);
        carga2 = findViewById(R.id.cargadoBusssi);
        carga = findViewById(R.id.cargadoBusssi2);
        recargar = findViewById(R.id.btnrecargar);


        internet(); //verifica la conexion
        disableEditText();//inhabilita el edittext mientras carga los datos
        mImgItemArrayList = new ArrayList<>();
        // An empty adapter is attached at once so the RecyclerView has one before the first
        // response arrives and consulta replaces it.
        mSinImgAdapter = new SinImgAdapter(this, mImgItemArrayList);
        mRecyclerView.setAdapter(mSinImgAdapter);
        mRequestQueue = Volley.newRequestQueue(this);

        Intent intent = getIntent();
        // Precondition: the launching screen must supply extras holding both codigo and nombre.
        Codigo = intent.getExtras().getString("codigo");
        Nombre = intent.getExtras().getString("nombre");

        Titulo.setText(Nombre);
        buscador.setHint("Buscar " + Nombre + "....");

        atras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The slide animation is set right after finish so the closing uses it instead of
                // the default transition.
                CapitulosSinImg2.this.overridePendingTransition(R.anim.desplasarizquierada, R.anim.desplasarizquierdaregreso);
            }
        });

        //btn para recargar la lista
        recargar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload does not clear the list; it asks for a larger page through fetchData,
                // which skips rows already held.
                carga.setVisibility(View.VISIBLE);
                fetchData(Codigo, usuario);
            }
        });

        buscador.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Filtering runs after every edit, deletions included; an empty box matches every
                // name because any string contains the empty string.
                filter(s.toString());

            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // canScrollVertically(1) is false only when the list cannot move further down, and
                // the idle check makes this fire once when scrolling stops there rather than on
                // every scroll event.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    carga.setVisibility(View.VISIBLE);
                    fetchData(Codigo, usuario);
                }

            }
        });

        // usu must run before consulta because the user code is copied into the first request URL;
        // it runs synchronously on the main thread.
        usu();//bsucar el usuario
        consulta(Codigo, usuario);

    }


    /**
     * Reads column codusuario of the row with id 1 in table seccion into usuario; only index 0 of
     * the seven requested columns is used. If that row is missing, getString fails on the
     * unpositioned cursor, the exception is swallowed and usuario keeps its initial value.
     */
    private void usu() {
        ConexionSQLite cone = new ConexionSQLite(getApplicationContext(), "bd_soloteve", null, 1);
        SQLiteDatabase db = cone.getReadableDatabase();

        String[] parametro = {"1"};
        String[] campos = {"codusuario", "password",
                "fecha", "nomusuario",
                "smarpit", "codigo", "estado"};
        try {
            Cursor cursor = db.query("seccion", campos, "id=?", parametro, null, null, null);
            cursor.moveToFirst();
            usuario = cursor.getString(0);
        } catch (Exception e) {

        }

    }


    /**
     * Loads a larger page after reload or reaching the bottom. limite is raised at once, but the
     * request is built 500 ms later and reads limite when it runs, so two calls within that window
     * both send the latest value. Rows are merged by codigoo, so entries already shown are not
     * added again.
     */
    private void fetchData(String codigo, String usua) {

        limite += 60;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {


                String url = "http://media.example/apk/principal/listasinimg.php?codigo=" + codigo + "&usuu=" + usua + "&limit=" + limite + "";

                JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url,
                        null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing key anywhere throws JSONException and stops the batch:
                            // rows added before the failure stay in the list, but the adapter is
                            // not told and the search box is not unlocked.
                            JSONArray jsonArray = response.getJSONArray("lista");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject list = jsonArray.getJSONObject(i);

                                String pid = list.getString("codigoo");
                                String nombre = list.getString("nombre");
                                String streamer = list.getString("Linkserverwowza");
                                String xvideo = list.getString("xvideo");
                                String visto = list.getString("visto");
                                String favo = list.getString("favorito");
                                String listr = list.getString("lista");
                                String descarga = list.getString("descarga");
                                String ruta = list.getString("rutavod");
                                boolean existe = false;

                                // Linear scan for the same code; a page of n rows against m held
                                // items costs about n times m comparisons.
                                for (int ix = 0; ix < mImgItemArrayList.size(); ix++) {
                                    SinImgItem p = mImgItemArrayList.get(ix);
                                    if (p.getCodigoCs().equals(pid)) {
                                        existe = true;
                                        break;
                                    }
                                }
                                if (!existe) {
                                    mImgItemArrayList.add(new SinImgItem(nombre, pid, streamer, xvideo, visto, favo, listr, descarga, ruta));
                                }


                            }

                            // The search box is unlocked only after a successful parse.
                            enableEditText();
                            carga.setVisibility(View.GONE);
                            // The full list is passed, not a filtered one, so every item is shown
                            // until the search text changes again.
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
     * First load, called once from onCreate: resets limite to 60, appends every returned row
     * without checking codes, then builds a fresh adapter over the list. It relies on the list
     * being empty, which holds because it runs right after the list is created.
     */
    public void consulta(String codigo, String usua) {
        limite = 60;


        String url = "http://media.example/apk/principal/listasinimg.php?codigo=" + codigo + "&usuu=" + usua + "&limit=" + limite + "";

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("lista");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject list = jsonArray.getJSONObject(i);

                        String pid = list.getString("codigoo");
                        String nombre = list.getString("nombre");
                        String streamer = list.getString("Linkserverwowza");
                        String xvideo = list.getString("xvideo");
                        String visto = list.getString("visto");
                        String favo = list.getString("favorito");
                        String listr = list.getString("lista");
                        String descarga = list.getString("descarga");
                        String ruta = list.getString("rutavod");

                        mImgItemArrayList.add(new SinImgItem(nombre, pid, streamer, xvideo, visto, favo, listr, descarga, ruta));


                    }
                    enableEditText();
                    carga.setVisibility(View.GONE);
                    // A new adapter replaces the one attached in onCreate rather than notifying
                    // the old one.
                    mSinImgAdapter = new SinImgAdapter(CapitulosSinImg2.this, mImgItemArrayList);
                    mRecyclerView.setAdapter(mSinImgAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                    carga.setVisibility(View.GONE);
                    // Unlike fetchData, the first load shows parse and network errors to the user.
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
     * Builds a new list of items whose name contains the text, lowering both sides so case is
     * ignored, and hands it to the adapter. mImgItemArrayList is never shortened, so clearing the
     * text brings every item back. Example: "cap" matches "Capitulo 3", since its lowered form
     * "capitulo 3" contains "cap".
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

    /**
     * No active network, or one that is not connected, counts as offline; then the offline screen
     * opens and this activity finishes with a slide to the right.
     */
    private void internet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnect = networkInfo != null && networkInfo.isConnected();

        if (!isConnect) {
            Intent intent = new Intent(CapitulosSinImg2.this, SinConexion.class);
            startActivity(intent);
            CapitulosSinImg2.this.finish();
            CapitulosSinImg2.this.overridePendingTransition(R.anim.desplasarderecha, R.anim.desplasarderecharegreso);

        }

    }

    @Override
    public void onBackPressed() {
        // Back closes with the same left slide as the back button instead of the default
        // transition.
        finish();
        overridePendingTransition(R.anim.desplasarizquierada, R.anim.desplasarizquierdaregreso);
    }

    /**
     * Undoes disableEditText; all three flags are restored so the field can again take touch focus
     * and typing.
     */
    private void enableEditText() {
        buscador.setFocusableInTouchMode(true);
        buscador.setFocusable(true);
        buscador.setEnabled(true);
    }

    /**
     * Called before the first request so the list cannot be searched while still empty; only
     * enableEditText after a successful load reverses it.
     */
    private void disableEditText() {
        buscador.setEnabled(false);
        buscador.setFocusable(false);
        buscador.setFocusableInTouchMode(false);
    }
}
