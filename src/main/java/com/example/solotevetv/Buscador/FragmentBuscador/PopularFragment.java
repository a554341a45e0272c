/*
 * Fetches a JSON list of popular entries from a fixed endpoint with Volley and shows it in a
 * vertical RecyclerView, after applying the saved light or dark theme. onCreateView sets up the
 * views, the backing list and the request queue, then calls perseJSON. Its success callback fills
 * the list and attaches a new PopularAdapter, while its error callback shows the GIF indicator.
 */
package com.example.solotevetv.Buscador.FragmentBuscador;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.example.solotevetv.Buscador.Popularrr.PopularAdapter;
import com.example.solotevetv.Buscador.Popularrr.PopularItem;
import com.example.solotevetv.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class PopularFragment extends Fragment {

    SharedPreferences sharedPreferences;
    ProgressBar caragdob2;
    /**
     * GIF indicator that the request callbacks toggle: it is shown on a network error and hidden
     * during parsing once the list already holds items.
     */
    GifImageView caragdob;
    private RecyclerView mRecyclerView;
    /**
     * Backing list for the adapter; it is created fresh in each onCreateView and only appended to
     * by the response handler.
     */
    private ArrayList<PopularItem> mPopularItemArrayList;
    private PopularAdapter mPopularAdapter;

    private RequestQueue mRequestQueue;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int theme;
        sharedPreferences = this.getActivity().getSharedPreferences("VALUES", Context.MODE_PRIVATE);
        // The theme is stored under "THEME" in the "VALUES" preferences. A missing key counts as 1
        // (light) and 2 selects dark; any other value leaves the current default night mode
        // untouched.
        theme = sharedPreferences.getInt("THEME", 1);
        switch (theme) {
            case 1:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case 2:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
        }

        View v = inflater.inflate(R.layout.activity_popular, null);

        mRecyclerView = v.findViewById(R.id.recycler_popular);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        caragdob2 = v.findViewById(R.id.cargadoPopular);
        caragdob = v.findViewById(R.id.cargadoPopular2);
        mPopularItemArrayList = new ArrayList<>();

        mRequestQueue = Volley.newRequestQueue(getContext());

        // The request is sent only after the RecyclerView, the indicators and the list exist,
        // because the callbacks use all of them.
        perseJSON();

        return v;
    }
    private void perseJSON() {
        String url = "http://media-host.example/apk/buscador/popular.php";

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing "listar" key or any missing field throws JSONException,
                            // which skips the adapter setup below, so nothing is shown; rows read
                            // before the failure stay in the list.
                            JSONArray jsonArray = response.getJSONArray("listar");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject list = jsonArray.getJSONObject(i);

                                String cantidad = list.getString("cantidad");
                                String invertido = list.getString("invertido");
                                String server = list.getString("server");
                                String video = list.getString("video");
                                // The size check runs before the current row is added. With rows A
                                // and B, the GIF is hidden when B is read; with a single row it is
                                // not hidden here.
                                if(mPopularItemArrayList.size()>0){
                                    caragdob.setVisibility(View.GONE);
                                }

                                mPopularItemArrayList.add(new PopularItem(""
                                        + cantidad, ""
                                        + invertido, ""
                                        + server,""
                                        + video));
                            }


                            // The adapter is built once after the loop, over the whole list,
                            // rather than once per row.
                            mPopularAdapter = new PopularAdapter(getContext(), mPopularItemArrayList);
                            mRecyclerView.setAdapter(mPopularAdapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                error.printStackTrace();
                // Volley delivers callbacks on the main thread, so the view can be changed here
                // directly.
                caragdob.setVisibility(View.VISIBLE);
            }
        });

        mRequestQueue.add(request);

    }
}
