/*
 * Shows a list of scheduled programmes that is fetched once as JSON when the view is built.
 * onCreateView applies the saved night-mode setting, sets up a vertical RecyclerView and a request
 * queue, then starts perseJSON. The response callback fills the shared list and attaches the
 * adapter later, on the main thread. On large or bigger screens the list becomes a grid whose
 * column count comes from getSpanCount. On smaller screens onConfigurationChanged switches between
 * one column in portrait and a width-based grid in landscape, and keeps the scroll position across
 * the switch.
 */
package com.example.solotevetv.Tv.Fragment;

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
import com.example.solotevetv.R;
import com.example.solotevetv.Tv.ProgramacionTv.ProgramacionAdapter;
import com.example.solotevetv.Tv.ProgramacionTv.ProgramacionItem;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgramaFragment extends Fragment  {
    private RecyclerView mRecyclerView;
    private ProgramacionAdapter mProgramacionAdapter;
    private ArrayList<ProgramacionItem> mProgramacionList;
    private RequestQueue mRequestQueue;
    SharedPreferences sharedPreferences;
    private Parcelable recyclerViewState;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The theme is read from the private "VALUES" preferences. A missing "THEME" key falls
        // back to light mode, and a stored value other than the two handled cases leaves the
        // current default night mode as it is.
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



        // The layout is inflated with a null parent, so the root's XML layout params are not
        // resolved against the container.
        View v = inflater.inflate(R.layout.activity_pramacion, null);


        mRecyclerView = v.findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        // The fragment starts with a single vertical list. The response callback may replace this
        // layout manager with a grid on large screens.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setItemAnimator(new SlideInUpAnimator());


        // The list and the queue must exist before perseJSON runs, because its callback appends to
        // this list and the request is added to this queue.
        mProgramacionList = new ArrayList<>();
        mRequestQueue = Volley.newRequestQueue(getContext());


        perseJSON();

        return v;
    }

    private void perseJSON(){
        String url ="https://media-host.example/apk/tvenvivo/programacion.php";

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The response can arrive after the fragment has left its activity. Returning here
                // avoids the context-dependent calls below.
                if (getActivity() == null) {
                    return;
                }
                try {
                    // The response must be an object with a "lista" array, and every entry needs
                    // each key read below. Otherwise getString throws and the loop ends at the
                    // catch without setting an adapter.
                    JSONArray jsonArray = response.getJSONArray("lista");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject list = jsonArray.getJSONObject(i);
                        String creatorPrograma = list.getString("deporte");
                        String creatorCanal = list.getString("evento");
                        String imageUrl = list.getString("img");
                        String creatorDia = list.getString("dia");
                        String creatorHora = list.getString("hora");
                        String creatorStremen6 = list.getString("streamer");
                        // The "streamer" and "punto_wowza" fields arrive Base64-encoded and are
                        // decoded to UTF-8 text before they are stored in the item. The other
                        // fields are used as sent.
                        byte[] data6 = Base64.decode(creatorStremen6.getBytes("UTF-8"), Base64.DEFAULT);
                        String creatorStremen = new String(data6, "UTF-8");
                        String creatorPuntow7 = list.getString("punto_wowza");
                        byte[] data7 = Base64.decode(creatorPuntow7.getBytes("UTF-8"), Base64.DEFAULT);
                        String creatorPuntow = new String(data7, "UTF-8");
                        String creatorEstado = list.getString("estado");

                        mProgramacionList.add(new ProgramacionItem(imageUrl, creatorCanal,creatorPrograma,creatorDia,creatorHora,creatorStremen,creatorPuntow,creatorEstado));

                    }
                    // The adapter is built only after the loop finishes, so all items appear
                    // together.
                    mProgramacionAdapter = new ProgramacionAdapter(getContext(), mProgramacionList);
                    // The grid replaces the initial linear list only on large screens. Smaller
                    // screens keep one column until a rotation reaches onConfigurationChanged.
                    if(esTablet(getContext())){
                        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));

                    }
                    mRecyclerView.setAdapter(mProgramacionAdapter);


                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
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
     * The screen width in pixels is divided by 250 dp converted to pixels, and the result is
     * truncated. For example, a 2560 px wide screen at density 2 gives 2560 / 500 = 5.12, so 5
     * columns.
     */
    private int getSpanCount() {
        // Se obtiene el ancho de la pantalla en pixeles
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int anchuraPantalla = displayMetrics.widthPixels;
        // Se calcula el ancho mínimo en pixeles de los elementos
        float anchuraMinimaElements = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, displayMetrics);
        // Se calcula el número total de columnas
        int resultado = (int)(anchuraPantalla/anchuraMinimaElements);
        return resultado;
    }
    public static boolean esTablet(Context context) {
        // Returns true for the large and extra-large size classes. The mask isolates the size bits
        // of screenLayout, and the constants are ordered so that >= covers both classes.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public void onConfigurationChanged(Configuration myConfig) {
        super.onConfigurationChanged(myConfig);
            // The orientation is read from the current resources, not from the passed
            // configuration. Large screens are skipped and keep whatever layout manager the
            // response callback set.
            switch (getResources().getConfiguration().orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    if (!esTablet(getContext())) {
                        // The scroll state is saved from the old layout manager and restored into
                        // the new one, so the visible position survives the swap. This relies on
                        // mRecyclerView, which onCreateView assigns.
                        recyclerViewState = mRecyclerView.getLayoutManager().onSaveInstanceState();
                        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
                        mRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                    }

                break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    if(!esTablet(getContext())) {
                        recyclerViewState = mRecyclerView.getLayoutManager().onSaveInstanceState();
                        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));
                        mRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                    }

                    break;
            }
    }
}
