/*
 * Shows a grid of live channels loaded from a JSON array that is requested while the view is
 * built. onCreateView applies the saved night-mode setting, inflates the layout and queues the
 * request. The response callback turns each array entry into a Canal, then finds the RecyclerView
 * in the fragment's view and attaches an adapter in a grid whose column count comes from
 * getSpanCount. onConfigurationChanged recomputes the column count for the new width in either
 * orientation and carries the scroll position over to the new layout manager.
 */
package com.example.solotevetv.Tv.Fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.example.solotevetv.R;
import com.example.solotevetv.Tv.TvVivo.Canal;
import com.example.solotevetv.Tv.TvVivo.RecyclerViewAdapterTv;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TvFragment extends Fragment {


    private RequestQueue mQueue;
    /**
     * The response callback fills this list and hands it to the adapter. A fresh empty list is
     * created on each onCreateView.
     */
    List<Canal> lsCanal;
    String URL = "http://media-host.example/apk/tvenvivo/tv2.php";
    SharedPreferences sharedPreferences;
    LinearLayout carga;
    private Parcelable recyclerViewState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        sharedPreferences = getActivity().getSharedPreferences("VALUES", Context.MODE_PRIVATE);
        int defaultTheme = sharedPreferences.getInt("THEME", AppCompatDelegate.MODE_NIGHT_NO);
        switch (defaultTheme) {
            case AppCompatDelegate.MODE_NIGHT_NO:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case AppCompatDelegate.MODE_NIGHT_YES:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
        }



        View v = inflater.inflate(R.layout.activity_tv, null);

        mQueue = Volley.newRequestQueue(getContext());
        // This is the loading panel. It is hidden only through carga(), which fades it out over
        // 500 ms and then sets it to GONE.
        carga = v.findViewById(R.id.carga);



        lsCanal = new ArrayList<>();

        // PARCEAR JSON
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(URL, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // getView is checked here instead of getActivity, because the code below looks up
                // the RecyclerView inside the fragment's view.
                if (getView() == null) {
                    return;
                }


                    for (int i = 0; i < response.length(); i++) {
                        // The try wraps each entry separately. An entry with a missing key or a
                        // failed decode is dropped, and the remaining entries are still added.
                        try {
                            JSONObject jsonObject = response.getJSONObject(i);
                            String nombre = jsonObject.getString("nombre");
                            String img = jsonObject.getString("ru_imagen");
                            String id = jsonObject.getString("id");
                            String streamer2 = jsonObject.getString("streamer");
                            // The "streamer" and "punto_wowza" values are Base64-decoded into
                            // UTF-8 strings. The name, image, id and fg_ver values are kept as
                            // received.
                            byte[] data4 = Base64.decode(streamer2.getBytes("UTF-8"), Base64.DEFAULT);
                            String streamer = new String(data4, "UTF-8");
                            String puntowowzaa2 = jsonObject.getString("punto_wowza");
                            byte[] data5 = Base64.decode(puntowowzaa2.getBytes("UTF-8"), Base64.DEFAULT);
                            String puntowowzaa = new String(data5, "UTF-8");
                            String fgverr = jsonObject.getString("fg_ver");
                            // The argument order differs from the read order: name, image, decoded
                            // streamer, decoded punto_wowza, id, then fg_ver.
                            lsCanal.add(new Canal(""+nombre, ""+img, ""+streamer, ""+puntowowzaa, ""+id, ""+fgverr));
                        } catch (JSONException e) {

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                RecyclerView myrv = getView().findViewById(R.id.recyclerview_id);
            RecyclerViewAdapterTv myAdapter = new RecyclerViewAdapterTv(getContext(),lsCanal);
            // The column count follows the current screen width. For example, 1080 px at density 3
            // gives 1080 / 450 = 2.4, so 2 columns.
            myrv.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));
            myrv.setAdapter(myAdapter);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // This guard skips the Toast when the fragment is detached, since the Toast needs
                // a context.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getContext(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        mQueue = Volley.newRequestQueue(getContext());
        // Volley runs the request off the main thread and posts both callbacks back to it.
        mQueue.add(jsonArrayRequest);



        return v;
    }

    private void carga(){
        // The panel fades to transparent, and the end callback then removes it from the layout so
        // it no longer takes space.
        carga.animate().alpha(0f).setDuration(500).setListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                carga.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration myConfig) {
        super.onConfigurationChanged(myConfig);
        // Both orientations do the same work: save the scroll state, install a grid sized for the
        // new width, and restore the state. This needs a non-null getView and a layout manager
        // already set by the response callback.
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                RecyclerView myrv = getView().findViewById(R.id.recyclerview_id);
                recyclerViewState = myrv.getLayoutManager().onSaveInstanceState();
                myrv.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));
                myrv.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                RecyclerView myrv2 = getView().findViewById(R.id.recyclerview_id);
                recyclerViewState = myrv2.getLayoutManager().onSaveInstanceState();
                myrv2.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));
                myrv2.getLayoutManager().onRestoreInstanceState(recyclerViewState);

                break;
        }
    }
    /**
     * Uses the same width-based count as the schedule screen, but with a minimum of 150 dp per
     * cell. The division is truncated toward zero.
     */
    private int getSpanCount() {
        // Se obtiene el ancho de la pantalla en pixeles
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int anchuraPantalla = displayMetrics.widthPixels;
        // Se calcula el ancho mínimo en pixeles de los elementos
        float anchuraMinimaElements = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, displayMetrics);
        // Se calcula el número total de columnas
        int resultado = (int)(anchuraPantalla/anchuraMinimaElements);
        return resultado;
    }
}
