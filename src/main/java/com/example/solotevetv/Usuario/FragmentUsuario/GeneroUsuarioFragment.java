/*
 * Fetches the user's genre entries for the current user code and shows them in a grid whose column
 * count follows the screen width. onCreateView applies the theme and starts with a linear layout.
 * loadUsuario then reads the user code from the SQLite session table before perseJSON builds the
 * GET URL. The response listener fills mGenerosUserList and swaps in a GridLayoutManager sized by
 * getSpanCount. onConfigurationChanged rebuilds that grid for the new width while carrying over
 * the scroll state.
 */
package com.example.solotevetv.Usuario.FragmentUsuario;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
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

public class GeneroUsuarioFragment extends Fragment {

    SharedPreferences sharedPreferences;

    String usuario = "";

    private ArrayList<GenerosUserItem> mGenerosUserList;
    private RecyclerView mRecyclerView;
    private GenerosUseradapter mGenerosUseradapter;
    private RequestQueue mRequestQueue;
    /**
     * Holds the layout manager's saved state between the save and restore steps in
     * onConfigurationChanged.
     */
    private Parcelable recyclerViewState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        sharedPreferences = getActivity().getSharedPreferences("VALUES", Context.MODE_PRIVATE);
        int noch = sharedPreferences.getInt("THEME", 1);
        switch (noch) {
            case 1:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case 2:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
        }

        View view = inflater.inflate(R.layout.activity_genero_usuario, null);


        mRecyclerView = view.findViewById(R.id.recycler_genero);
        mRecyclerView.setHasFixedSize(true);
        // This linear layout is temporary; the response handler replaces it with a grid once data
        // arrives.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mGenerosUserList = new ArrayList<>();
        mRequestQueue = Volley.newRequestQueue(getContext());

        loadUsuario();
        perseJSON(usuario);

        return view;
    }

    /**
     * Reads codusuario from session row id 1. Any failure, including an empty table, is swallowed
     * and leaves usuario empty.
     */
    private void loadUsuario() {

        ConexionSQLite cone = new ConexionSQLite(getContext(), "bd_soloteve", null, 1);
        SQLiteDatabase db = cone.getReadableDatabase();
        try {
            String[] parametro = {"1"};
            String[] campos = {"codusuario", "password", "fecha", "nomusuario", "smarpit", "codigo", "estado"};
            Cursor cursor = db.query("seccion", campos, "id=?", parametro, null, null, null);
            cursor.moveToFirst();
            usuario = cursor.getString(0);
        } catch (Exception e) {

        }
    }

    private void perseJSON(String usuar) {

        String url = "http://tvapp.example/apk/Usuario/listageneros.php?usuu="+usuar;

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Returns early if the fragment is no longer attached when the response
                        // arrives. getContext and getSpanCount both depend on the activity.
                        if (getActivity() == null) {
                            return;
                        }

                        try {

                            // This endpoint's array uses the key "favoritouser", the same key the
                            // favourites response uses.
                            JSONArray jsonArray = response.getJSONArray("favoritouser");

                            for (int i = 0; i < jsonArray.length(); i++){
                                JSONObject list = jsonArray.getJSONObject(i);

                                String codigoo = list.getString("codigoo");
                                String nombre = list.getString("nombre");
                                String SC_NC = list.getString("SC_NC");
                                String tempordas = list.getString("tempordas");
                                String ing = list.getString("ing");
                                String calendario = list.getString("calendario");
                                String codigop = list.getString("codigop");

                                mGenerosUserList.add(new GenerosUserItem(""+codigoo, ""+nombre, ""+SC_NC, ""+tempordas, ""+ing, ""+calendario, ""+codigop));
                          }

                            mGenerosUseradapter = new GenerosUseradapter(getContext(), mGenerosUserList);
                            // The grid is created only after parsing succeeds. A JSONException
                            // therefore leaves the linear layout with no adapter.
                            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext() , getSpanCount()));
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
     * Divides the window width in pixels by the pixel size of 100dp and truncates the result. For
     * example, 1080 px at density 3 makes 100dp equal 300 px, so 1080/300 = 3.6 gives 3 columns.
     */
    private int getSpanCount() {

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float anchuraPantalla = metrics.widthPixels;
        float anchuraMinimaElements = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, metrics);
        int spanCount = (int) (anchuraPantalla / anchuraMinimaElements);
        return spanCount;
    }

    @Override
    public void onConfigurationChanged(Configuration myConfig) {
        super.onConfigurationChanged(myConfig);

        // Reads the orientation from the current resources. Both cases below do the same work,
        // because the span count is taken from the current width either way.
        int orientation = getResources().getConfiguration().orientation;

        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:



                // Saves the old manager's state, installs a grid with the recomputed span count,
                // then restores the state so the scroll position carries over. The save must come
                // before setLayoutManager, because the old manager is discarded.
                recyclerViewState = mRecyclerView.getLayoutManager().onSaveInstanceState();
                mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));
                mRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);



                break;

            case Configuration.ORIENTATION_PORTRAIT:

                recyclerViewState = mRecyclerView.getLayoutManager().onSaveInstanceState();
                mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));
                mRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);

                break;
        }
    }


}
