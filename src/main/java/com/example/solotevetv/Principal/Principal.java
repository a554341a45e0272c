/*
 * Home screen. It applies the stored theme, checks connectivity, then requests the recent-series
 * JSON once. That single response fills both the grid and the slider from the same array, so card
 * i and slider page i come from the same entry. The grid's column count comes from the screen
 * width. The bottom bar opens the other sections, and onResume reselects home so the highlight
 * returns to home when the user comes back.
 */
package com.example.solotevetv.Principal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.example.solotevetv.Buscador.PrincipalBucar;
import com.example.solotevetv.Configuracion.configuracion;
import com.example.solotevetv.Principal.AdapterP.AdapterPrincipal;
import com.example.solotevetv.Principal.AdapterP.ItemPrincipal;
import com.example.solotevetv.Principal.Slider.SliderUtils;
import com.example.solotevetv.R;
import com.example.solotevetv.SinConexion.SinConexion;
import com.example.solotevetv.Tv.PrincipalTV;
import com.example.solotevetv.Usuario.PrincipalUsuario;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home screen after sign-in: a slider of the latest series' images and the list of those
 * series, with the bottom bar to the other sections.
 */
public class Principal extends AppCompatActivity {

    private BottomNavigationView mMainNav;
    private RecyclerView mRecyclerView;
    private ViewPager mSlider;
    /**
     * Both lists grow together, one entry per JSON item. The slider reads mImagenes through
     * SliderAdapter.
     */
    private ArrayList<ItemPrincipal> mSeries = new ArrayList<>();
    private ArrayList<SliderUtils> mImagenes = new ArrayList<>();
    private RequestQueue mRequestQueue;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreferences = getSharedPreferences("VALUES", MODE_PRIVATE);
        int theme = sharedPreferences.getInt("THEME", 1);
        // 1 (also the default) forces light, 2 forces dark, and other values leave the mode
        // unchanged.
        switch (theme) {
            case 1:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case 2:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
        }

        setContentView(R.layout.activity_principal);

        // The fade applies to this activity's entrance.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        mSlider = findViewById(R.id.viewpager_slider);
        mRecyclerView = findViewById(R.id.recycler_principal);
        // The span count is fixed once here from the current screen width.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, getSpanCount()));
        mMainNav = findViewById(R.id.main_nav);

        getSupportActionBar().setElevation(0);

        // finish() inside internet() does not stop onCreate, so the rest still runs and the
        // request is still sent.
        internet();

        // The listener is not set yet at this point, so this selection triggers no navigation.
        mMainNav.setSelectedItemId(R.id.nav_home);

        mMainNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Returning true keeps the tapped item highlighted. Returning false for an unknown
                // id leaves the selection unchanged.
                switch (item.getItemId()) {
                    case R.id.nav_home:
                        return true;
                    case R.id.nav_tv:
                        startActivity(new Intent(Principal.this, PrincipalTV.class));
                        overridePendingTransition(R.anim.desaparecer, R.anim.desaparecer);
                        return true;
                    case R.id.nav_lupa:
                        startActivity(new Intent(Principal.this, PrincipalBucar.class));
                        overridePendingTransition(R.anim.desaparecer, R.anim.desaparecer);
                        return true;
                    case R.id.nav_user:
                        startActivity(new Intent(Principal.this, PrincipalUsuario.class));
                        overridePendingTransition(R.anim.desaparecer, R.anim.desaparecer);
                        return true;
                    case R.id.nav_notificacion:
                        Intent intent = new Intent(Principal.this, configuracion.class);
                        intent.putExtra("ess", "0");
                        startActivity(intent);
                        overridePendingTransition(R.anim.desplasarderecha, R.anim.desplasarderecharegreso);
                        return true;
                }
                return false;
            }
        });

        mRequestQueue = Volley.newRequestQueue(this);
        consulta();
    }

    /** The latest series: each one fills a card of the list and a page of the slider. */
    private void consulta() {
        String url = "http://media-host.example/apk/buscador/recienteseries.php";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing "listar" array, or an entry missing "codigo", "img",
                            // "nombrepadre" or "nombre", throws. Entries added before that stay,
                            // but neither adapter is set, so nothing shows.
                            JSONArray jsonArray = response.getJSONArray("listar");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject list = jsonArray.getJSONObject(i);
                                String img = list.getString("img");
                                mSeries.add(new ItemPrincipal(list.getString("codigo"), img,
                                        list.getString("nombrepadre"), list.getString("nombre")));
                                SliderUtils slider = new SliderUtils();
                                // The slider page receives the same img string that its card uses.
                                slider.setSliderImageUrl(img);
                                mImagenes.add(slider);
                            }
                            // Fresh adapters are created only after the loop, so both views show
                            // the full set at once.
                            mRecyclerView.setAdapter(new AdapterPrincipal(Principal.this, mSeries));
                            mSlider.setAdapter(new SliderAdapter());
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

    /** The slider's pages: one image each. */
    private class SliderAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImagenes.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imagen = new ImageView(Principal.this);
            imagen.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A null bitmap shows the placeholder instead.
            Bitmap bitmap = mImagenes.get(position).getSliderImageUrlC();
            if (bitmap != null) {
                imagen.setImageBitmap(bitmap);
            } else {
                imagen.setImageResource(R.drawable.logoerrro);
            }
            container.addView(imagen);
            return imagen;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    private int getSpanCount() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Width in dp divided by 100. For example, 1080 px at density 3.0 is 360 dp, 3.6, so 3
        // columns. Anything under 100 dp gives 0, which max raises to 1.
        return Math.max(1, (int) (displayMetrics.widthPixels / displayMetrics.density / 100));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With the listener set, this reaches the nav_home case, which only returns true, so no
        // screen opens.
        mMainNav.setSelectedItemId(R.id.nav_home);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.desvanecer, R.anim.desvanecerregreso);
    }

    private void internet() {
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network.
        NetworkInfo red = connec.getActiveNetworkInfo();
        if (!(red != null && red.isConnected())) {
            startActivity(new Intent(this, SinConexion.class));
            // Finishing removes home from the back stack, so leaving the offline screen does not
            // return here.
            finish();
            overridePendingTransition(R.anim.desplasarderecha, R.anim.desplasarderecharegreso);
        }
    }
}
