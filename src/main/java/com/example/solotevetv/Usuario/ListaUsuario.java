/*
 * Shows the signed-in user's playlist and lets them play it all or delete it all. onCreate wires
 * the views, keeps both action buttons disabled and the empty-list message hidden, and reads the
 * user code from the local SQLite session. It then requests the list with an asynchronous Volley
 * GET, and the reply decides whether the buttons are enabled or the message is shown. clear()
 * posts the user code to a delete script and, on a success reply, empties the shared
 * mUserItemArrayList and resets the screen to the empty state. A header card expands and collapses
 * through animacionacordion, triggered from the arrow button or the title.
 */
package com.example.solotevetv.Usuario;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.solotevetv.BaseDedatos.ConexionSQLite;
import com.example.solotevetv.R;
import com.example.solotevetv.Reproductor.ReproductorLista;
import com.example.solotevetv.Usuario.ListaUser.ListaUserAdapter;
import com.example.solotevetv.Usuario.ListaUser.ListaUserItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListaUsuario extends AppCompatActivity {
    /**
     * Collapsible panel inside cardView; its visibility is the only state animacionacordion checks
     * to choose between expanding and collapsing.
     */
    ConstraintLayout expandableView;
    Button bbb;
    TextView titu;
    CardView cardView;
    Button arrowBtn;
    private RecyclerView mRecyclerView;
    private Button btnelimnar,btnPlay;
    private ListaUserAdapter mUserAdapter;
    /**
     * Shared by perseJSON, which appends to it, and clear(), which empties it; each adapter built
     * in this class wraps this same list.
     */
    private ArrayList<ListaUserItem> mUserItemArrayList;
    private RequestQueue mRequestQueue;
    /**
     * Empty-list message, hidden at start and shown only when a reply holds no entries or after a
     * successful clear.
     */
    private FrameLayout mensa;
    String usuario = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_usuario);

        expandableView = findViewById(R.id.expandableView2);
        arrowBtn = findViewById(R.id.arrowBtn2);
        cardView = findViewById(R.id.butto);
        titu = findViewById(R.id.desc2);
        btnelimnar = findViewById(R.id.btnelimnartodo);
        btnPlay = findViewById(R.id.btnplaytodo);
        mensa = findViewById(R.id.idMensaje);
        bbb = findViewById(R.id.button);

        mRecyclerView = findViewById(R.id.recycler_listauser);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Both actions stay disabled until perseJSON receives at least one entry, so play and
        // delete cannot fire before the list is known.
        btnPlay.setEnabled(false);
        btnelimnar.setEnabled(false);
        mensa.setVisibility(View.GONE);

        // Icons and transparent backgrounds are set only on API 19 and up; on older devices the
        // buttons keep whatever the layout defines.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            Drawable drawablePlay= AppCompatResources.getDrawable(getApplicationContext(),R.drawable.ic_vvvv);
            Drawable drawableFlecha= AppCompatResources.getDrawable(getApplicationContext(), com.example.solotevetv.R.drawable.ic_keyboard_arrow_down_black_24dp);
            Drawable drawableDelete = AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ic_delete_lista);
            Drawable drawablereproducir= AppCompatResources.getDrawable(getApplicationContext(),R.drawable.ic_playlist);
            // Relative compound drawables are ordered start, top, end, bottom, so bbb and arrowBtn
            // get their icon below the text, while the two action buttons get theirs at the start.
            bbb.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, drawablePlay);
            arrowBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, drawableFlecha);
            btnelimnar.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableDelete,null,null,null);
            btnPlay.setCompoundDrawablesRelativeWithIntrinsicBounds(drawablereproducir,null,null,null);
            bbb.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            arrowBtn.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mUserItemArrayList = new ArrayList<>();
        mRequestQueue = Volley.newRequestQueue(this);
        usu();
        // usu() has to run first, because usuario is read there and passed by value into the
        // request URL.
        perseJSON(usuario);
        btnelimnar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clear();
            }
        });
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The player receives only the user code, under the extra key "user", not the
                // loaded items; usuario is read at the moment the button is tapped.
                Intent intent = new Intent(getApplicationContext(), ReproductorLista.class);
                intent.putExtra("user",usuario);
                startActivity(intent);
            }
        });
        arrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animacionacordion();

            }
        });

        titu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animacionacordion();
            }
        });
    }
    /**
     * When the panel is hidden, this animates the card's layout change, shows the panel and turns
     * the arrow to 180 degrees; otherwise it hides the panel and turns the arrow back to 0. The
     * rotations are absolute, so repeated taps alternate between the two angles instead of
     * accumulating.
     */
    public void animacionacordion(){
        if (expandableView.getVisibility() == View.GONE){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                TransitionManager.beginDelayedTransition(cardView, new AutoTransition());
            }
            expandableView.setVisibility(View.VISIBLE);
            arrowBtn.animate().rotation(180).start();

        }else {
            expandableView.setVisibility(View.GONE);
            arrowBtn.animate().rotation(0).start();
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TransitionManager.beginDelayedTransition(cardView, new AutoTransition());
        }
    }
    /**
     * Reads column 0, codusuario, of the "seccion" row with id 1. A missing row makes getString
     * throw; the catch ignores it and usuario keeps its initial value.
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
        String url ="http://streaming.example/apk/Usuario/lista.php?usuu="+usuar;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null ,  new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Each entry needs "fecha", "de_prog" and "video"; a missing key throws
                    // JSONException, which stops the loop before the buttons or the adapter are
                    // updated.
                    JSONArray jsonArray  = response.getJSONArray("listauser");
                    for (int i = 0;i < jsonArray.length();i++){
                        JSONObject  list = jsonArray.getJSONObject(i);

                        String fecha = list.getString("fecha");
                        String de_prog = list.getString("de_prog");
                        String video = list.getString("video");
                        // The item receives de_prog first and fecha second, the reverse of the
                        // read order above, so the arguments follow the constructor's parameter
                        // order.
                        mUserItemArrayList.add(new ListaUserItem(""+de_prog,""+fecha,""+video));
                    }
                    // Example: a reply with 3 entries enables play and delete and keeps the
                    // message hidden; an empty array leaves both buttons disabled and shows the
                    // message.
                    if (mUserItemArrayList.size() > 0){
                        mensa.setVisibility(View.GONE);
                        btnPlay.setEnabled(true);
                        btnelimnar.setEnabled(true);
                    }else {
                        mensa.setVisibility(View.VISIBLE);
                    }
                    mUserAdapter = new ListaUserAdapter(ListaUsuario.this,mUserItemArrayList);
                    mRecyclerView.setAdapter(mUserAdapter);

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

    public void clear(){
        // Deletes the whole list on the server; the user code travels in the POST form body
        // through getParams, not in the URL.
        String URL = "http://streaming.example/apk/Usuario/elimnarlistatodo.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Any success reply counts as a deletion, whatever its body says. The
                        // local list is emptied and a fresh adapter is attached so the screen
                        // shows the empty state, and both actions are disabled again.
                        mUserItemArrayList.clear();
                        mUserAdapter = new ListaUserAdapter(ListaUsuario.this,mUserItemArrayList);
                        mRecyclerView.setAdapter(mUserAdapter);
                        mensa.setVisibility(View.VISIBLE);
                        btnPlay.setEnabled(false);
                        btnelimnar.setEnabled(false);
                        Toast.makeText(getApplicationContext(),"Se Eliminado la Listas",Toast.LENGTH_SHORT).show();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the local list, the message and the buttons are left
                        // unchanged; only the error text is shown.
                        Toast.makeText(getApplicationContext(),error.toString(),Toast.LENGTH_SHORT).show();
                    }
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> parametros = new HashMap<String,String>();
                parametros.put("user",usuario);

                return parametros;
            }
        };

        mRequestQueue.add(stringRequest);
    }
}
