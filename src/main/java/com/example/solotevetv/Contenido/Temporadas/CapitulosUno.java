/*
 * Lists a season's episodes fetched from the server. onCreate applies the stored theme, sets up
 * the list and back button, and reads the season code and name from the launching intent. It then
 * loads the user code from the local SQLite session table with usu, and only after that calls
 * consulta, which sends that code with the request. consulta issues a Volley GET, turns each entry
 * of the response's "lista" array into a Capitulos, and installs a new CapitulosAdapter once the
 * whole array is read. The on-screen back button and the system back key both close the screen
 * with the same slide animation.
 */
package com.example.solotevetv.Contenido.Temporadas;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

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
import com.example.solotevetv.Contenido.Temporadas.AdapterTemporada.Capitulos;
import com.example.solotevetv.Contenido.Temporadas.AdapterTemporada.CapitulosAdapter;
import com.example.solotevetv.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CapitulosUno extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private CapitulosAdapter mCapitulosAdapter;
    private ArrayList<Capitulos> mProgramacionList;
    ImageButton atras;
    private RequestQueue mRequestQueue;
    TextView Titulo;
    SharedPreferences sharedPreferences;

    /**
     * Filled by usu; if the session query fails it keeps this initial value and is sent unchanged.
     */
    String usuario = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is chosen before setContentView so the layout inflates with the selected day
        // or night resources.
        sharedPreferences = getSharedPreferences("VALUES", AppCompatActivity.MODE_PRIVATE);
        // A default of 1 means light mode when nothing was saved; values other than 1 or 2 leave
        // the current night mode as it is.
        int valor = sharedPreferences.getInt("THEME", 1);
        switch (valor){
            case 1:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case 2:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
        }

        setContentView(R.layout.activity_capitulosuno);

        mRecyclerView = findViewById(R.id.recycler_viewcapitulo);
        // A fixed size lets RecyclerView skip measuring itself again when the adapter's contents
        // change.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        Titulo = findViewById(R.id.txt_TituloCapitulo);
        atras = findViewById(R.id.btnatrasc);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            atras.setImageResource(R.drawable.ic_keyboard_backspace_black_24dp);
        }


        mProgramacionList = new ArrayList<>();
        mRequestQueue = Volley.newRequestQueue(this);

        Intent intent = getIntent();
        // Launchers must supply an extras bundle, since getExtras() is dereferenced directly;
        // AdapterTemporadas sends both keys.
        final String Codigo = intent.getExtras().getString("codigo");
        final String Nombre = intent.getExtras().getString("nombre");
        Titulo.setText(Nombre);

        Toast.makeText(getApplicationContext(), "" + Nombre, Toast.LENGTH_SHORT).show();

        // getSupportActionBar is dereferenced directly, so the theme must provide an action bar;
        // the Titulo view shows the season name in its place.
        getSupportActionBar().hide();

        atras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.desplasarizquierada, R.anim.desplasarizquierdaregreso);
            }
        });

        // Must run before consulta, which sends usuario as the usuu query parameter.
        usu();

        consulta(Codigo,usuario);



    }

    // Reads the logged-in user's code from the local session table
    private void usu(){
        ConexionSQLite cone = new ConexionSQLite(getApplicationContext(),"bd_soloteve",null,1);
        SQLiteDatabase db = cone.getReadableDatabase();

        try {
            // Reads the session row with id 1; only the first requested column, codusuario, is
            // used.
            String [] parametro = {"1"};
            String [] campos = {"codusuario","password","fecha","nomusuario","smarpit","codigo","estado"};
            Cursor cursor = db.query("seccion",campos,"id=?",parametro,null,null,null);
            // With no row for id 1, getString throws, the catch ignores it, and usuario keeps its
            // initial value.
            cursor.moveToFirst();
            usuario = cursor.getString(0);
        }catch (Exception e){

        }


    }

    public void consulta(String codigo, String usua){
        // Both values go through Uri.encode so spaces or ampersands cannot split the query string;
        // for example a code of "a b" is sent as a%20b.
        String url = "http://streaming.example/apk/principal/capitulos.php?codigo="+Uri.encode(codigo)+"&usuu="+Uri.encode(usua);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try{
                            // A missing "lista" key or entry field throws JSONException, which
                            // stops the parse before the adapter is installed, so nothing is
                            // shown.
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
                                String desca = list.getString("descarga");
                                String ruta = list.getString("rutavod");


                                // Arguments go name first, then code, in the order the Capitulos
                                // constructor takes them, not the order the fields were read.
                                mProgramacionList.add(new Capitulos(nombre,codigoo,Linkserverwowza,xvideo,visto,favo,listr,desca,ruta));

                            }


                            // The adapter is created only after the loop, so the list appears at
                            // once with every parsed episode; a second consulta call would append
                            // to the same list.
                            mCapitulosAdapter = new CapitulosAdapter(CapitulosUno.this,mProgramacionList);
                            mRecyclerView.setAdapter(mCapitulosAdapter);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors are only logged, and the list stays empty.
                error.printStackTrace();
            }
        });

        // Volley delivers both callbacks on the main thread, so the listeners can update views
        // directly.
        mRequestQueue.add(request);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.desplasarizquierada, R.anim.desplasarizquierdaregreso);
    }
}
