/*
 * Shows the signed-in user's favourites as a vertical list. onCreateView applies the saved theme,
 * sets up the RecyclerView and a Volley queue, then calls loadUsuario and perseJSON in that order,
 * because the user code read from the local SQLite session table is passed by value into the
 * request URL. perseJSON sends a GET whose listener fills mFavoritoLists and attaches a new
 * FavoritoAdapter. The request is asynchronous, so the returned view shows no rows until the
 * response arrives.
 */
package com.example.solotevetv.Usuario.FragmentUsuario;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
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
import com.example.solotevetv.Usuario.FavoritoUser.FavoritoAdapter;
import com.example.solotevetv.Usuario.FavoritoUser.FavoritoItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoritoFragment extends Fragment {

    SharedPreferences sharedPreferences;

    /**
     * User code from the session row. It stays empty if the lookup fails, and the request is then
     * sent with an empty usuu value.
     */
    String usuario = "";

    private ArrayList<FavoritoItem> mFavoritoLists;
    private RecyclerView mRecyclerView;
    private FavoritoAdapter mFavoritoAdapter;
    private RequestQueue mRequestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        sharedPreferences = getActivity().getSharedPreferences("VALUES", Context.MODE_PRIVATE);
        // THEME defaults to 1. A value of 1 forces light mode and 2 forces dark mode; any other
        // value leaves the current default night mode unchanged.
        int noch = sharedPreferences.getInt("THEME", 1);
        switch (noch) {
            case 1:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case 2:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
        }

        View view = inflater.inflate(R.layout.activity_favorito_usuario, null);
        mRecyclerView = view.findViewById(R.id.recycler_favorito);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new list is built on each view creation, so a recreated view starts empty until its
        // own response fills it.
        mFavoritoLists = new ArrayList<>();
        mRequestQueue = Volley.newRequestQueue(getContext());

        loadUsuario();

        perseJSON(usuario);


        return view;
    }


    private void loadUsuario() {

        ConexionSQLite cone = new ConexionSQLite(getContext(), "bd_soloteve", null, 1);
        SQLiteDatabase db = cone.getReadableDatabase();
        try {
            // Selects the session row with id 1, and only column 0 (codusuario) is read. If there
            // is no row, getString throws, the exception is swallowed, and usuario keeps its
            // previous value.
            String[] parametro = {"1"};
            String[] campos = {"codusuario", "password", "fecha", "nomusuario", "smarpit", "codigo", "estado"};
            Cursor cursor = db.query("seccion", campos, "id=?", parametro, null, null, null);
            cursor.moveToFirst();
            usuario = cursor.getString(0);
        } catch (Exception e) {

        }
    }

    private void perseJSON(String usuar) {

        // The user code is appended to the query string as it stands.
        String url = "http://tvapp.example/apk/Usuario/listafavoritos.php?usuu="+usuar;

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            // Expects the items under "favoritouser". A missing key, or a missing
                            // field in any item, throws JSONException. That skips the adapter
                            // setup, so items parsed before the failure are never shown.
                            JSONArray jsonArray = response.getJSONArray("favoritouser");

                            for (int i = 0; i < jsonArray.length(); i++){
                                JSONObject list = jsonArray.getJSONObject(i);

                                String in_calen = list.getString("in_calen");
                                String di_ruta = list.getString("di_ruta");
                                String de_gene = list.getString("de_gene");
                                String de_prog = list.getString("de_prog");
                                String ti_gene = list.getString("ti_gene");
                                String co_prog = list.getString("co_prog");
                                String img = list.getString("img");
                                String no_file = list.getString("no_file");
                                String ruta = list.getString("ruta");

                                mFavoritoLists.add(new FavoritoItem(""+in_calen, ""+di_ruta, ""+de_gene, ""+de_prog, ""+ti_gene, ""+co_prog, ""+img, ""+no_file, ""+ruta));
                            }

                            // The adapter receives the same user code that was used for the
                            // request.
                            mFavoritoAdapter = new FavoritoAdapter(getContext(), mFavoritoLists,usuario);
                            mRecyclerView.setAdapter(mFavoritoAdapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors are only logged, so the list stays empty with no message
                // to the user.
                error.printStackTrace();
            }
        });
        mRequestQueue.add(request);
    }

}
