/*
 * Lists genre entries for the signed-in user in a grid sized to the screen width. onCreate reads
 * the user code from the local SQLite session row through usu(), then perseJSON sends an
 * asynchronous Volley GET that carries it. When the JSON arrives, the items are built, the layout
 * manager is swapped from a vertical list to a grid, and the adapter is attached. getSpanCount
 * decides how many columns fit.
 */
package com.example.solotevetv.Usuario;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.example.solotevetv.BaseDedatos.ConexionSQLite;
import com.example.solotevetv.R;
import com.example.solotevetv.Usuario.GeneroUser.GenerosUserItem;
import com.example.solotevetv.Usuario.GeneroUser.GenerosUseradapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeneroUsuario extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private GenerosUseradapter mGenerosUseradapter;
    private ArrayList<GenerosUserItem> mGenerosUserList;
    private RequestQueue mRequestQueue;
    String usuario = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_genero_usuario);
        mRecyclerView = findViewById(R.id.recycler_genero);
        mRecyclerView.setHasFixedSize(true);
        // This linear layout only applies until a successful reply replaces it with a
        // GridLayoutManager.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mGenerosUserList = new ArrayList<>();
        mRequestQueue = Volley.newRequestQueue(this);
        // Must run before perseJSON, because the user code is read into usuario here and passed by
        // value into the request URL.
        usu();
        perseJSON(usuario);

    }
    /**
     * Takes column 0 (codusuario) of the "seccion" row with id 1. If no such row exists, getString
     * throws on the empty cursor, the catch ignores it, and usuario stays as it was.
     */
    private void usu() {
        ConexionSQLite cone = new ConexionSQLite(getApplicationContext(),"bd_soloteve",null,1);
        SQLiteDatabase db = cone.getReadableDatabase();
        try {
            String[] parametro={"1"};
            String[] campos={"codusuario","password","fecha","nomusuario","smarpit","codigo","estado"};
            Cursor cursor = db.query("seccion",campos,"id=?",parametro,null,null,null);
            cursor.moveToFirst();
            usuario = cursor.getString(0);
        }catch (Exception e){

        }
    }

    private void perseJSON(String usuar){
        String url ="http://streaming.example/apk/Usuario/listageneros.php?usuu="+usuar;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null ,  new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Entries are read from the "favoritouser" array in this reply too. Each entry
                    // must carry all seven keys, since getString throws JSONException on a missing
                    // one, and that aborts the loop before the grid and adapter are set.
                    JSONArray jsonArray  = response.getJSONArray("favoritouser");
                    for (int i = 0;i < jsonArray.length();i++){
                        JSONObject  list = jsonArray.getJSONObject(i);
                        String codigoo = list.getString("codigoo");
                        String nombre = list.getString("nombre");
                        String SC_NC = list.getString("SC_NC");
                        String tempordas = list.getString("tempordas");
                        String ing = list.getString("ing");
                        String calendario = list.getString("calendario");
                        String codigop = list.getString("codigop");
                        mGenerosUserList.add(new GenerosUserItem(""+codigoo,""+nombre,""+SC_NC,""+tempordas,""+ing,""+calendario,""+codigop));
                    }

                    mGenerosUseradapter = new GenerosUseradapter(GeneroUsuario.this, mGenerosUserList);
                    // The grid is installed inside the response handler, after parsing, so the
                    // column count is computed from the window metrics at the time the reply
                    // arrives.
                    mRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(),getSpanCount()));

                    mRecyclerView.setAdapter(mGenerosUseradapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        mRequestQueue.add(request);
    }
    /**
     * The column count is the screen width in pixels divided by 100dp in pixels, truncated.
     * Example: a 1080px wide screen at density 3.0 makes 100dp equal 300px, so 1080 / 300 = 3.6
     * and the grid gets 3 columns. A screen narrower than 100dp would give 0.
     */
    private int getSpanCount() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Fills displayMetrics with the default display's size and density; the same object
        // supplies the density that applyDimension uses below.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Obtiene el ancho que hay en la pantalla del dispositivo
        int anchuraPantalla = displayMetrics.widthPixels;
        // Anchura mínima de cada elemento: 100dp convertidos a píxeles
        float anchuraMinimaElements = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, displayMetrics);
        return (int)(anchuraPantalla / anchuraMinimaElements); // Siempre obtendremos un número entero, que redondeará haciendo un floor del float
    }
}
