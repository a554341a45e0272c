/*
 * Lists downloaded videos by scanning the app-private SoloteveDescargas folder and matching each
 * file name to a row in the local "descarga" table. consultaBaseDatos turns each match into a
 * DescargasItem and installs a new adapter and grid. listadescarag then clears the table and shows
 * the empty message if nothing matched. Pull-to-refresh clears the list and repeats both steps,
 * and a rotation rebuilds the grid for the new width while keeping the scroll position.
 */
package com.example.solotevetv.Descarga.Listadescarga;

import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.solotevetv.BaseDedatos.ConexionSQLite;
import com.example.solotevetv.Descarga.AdapterDescargas.DescargasAdapter;
import com.example.solotevetv.Descarga.AdapterDescargas.DescargasItem;
import com.example.solotevetv.R;

import java.io.File;
import java.util.ArrayList;

public class ListaDescartgados extends AppCompatActivity {
    public static final String TAG = "logcat";
    private RecyclerView mRecyclerView;
    private DescargasAdapter mDescargaAdapter;
    /**
     * Shared with the adapter, which removes items from it when a delete succeeds.
     */
    private ArrayList<DescargasItem> mDescargasItemArrayList;
    SwipeRefreshLayout refreshLayout2;
    private Parcelable recyclerViewState;
    TextView mensajee;


    String nombreDirectorioPrivado="SoloteveDescargas";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_descartgados);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.titulo2);

        refreshLayout2 = findViewById(R.id.refressh2);
        mensajee = findViewById(R.id.idmensajedesss);

        mRecyclerView = findViewById(R.id.idLsitadescargas);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDescargasItemArrayList = new ArrayList<>();
        // Order matters: the scan must fill the list before listadescarag checks it for emptiness.
        perseJSON();
        listadescarag();

        refreshLayout2.setColorSchemeResources(R.color.refresh1,R.color.refresh3,
                R.color.refresh2);
        refreshLayout2.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is cleared before rescanning so items are not added twice; the adapter
                // is notified so it holds no stale positions.
                mDescargasItemArrayList.clear();
                if (mDescargaAdapter != null) {
                    mDescargaAdapter.notifyDataSetChanged();
                }
                perseJSON();
                listadescarag();
            }
        });
    }

    public void perseJSON() {
        File directory = new File (String.valueOf(crearDirectorioPrivado(getApplicationContext(),nombreDirectorioPrivado)));
        File[] files = directory.listFiles();
        Log.d("Files", "Size: "+ files.length);
        for (int i = 0; i < files.length; i++)
        {
            Log.d("Files", "FileName:" + files[i].getName());
            // A file whose name has no matching row produces no item.
            consultaBaseDatos(files[i].getName());
        }
    }

    public File crearDirectorioPrivado(Context context, String nombreDirectorio) {

        // Creamos un directorio privado dentro de los directorios internos de la app
        File directorio = new File(super.getFilesDir(), nombreDirectorio);
        // mkdirs returns false when the folder already exists, so this error is logged on every
        // call after the first, but the folder is still returned.
        if (!directorio.mkdirs()) {
            Log.e(TAG, "Error: No se creo el directorio privado");
        }
        return directorio;
    }

    public void consultaBaseDatos(String name) {

        ConexionSQLite cone= new ConexionSQLite(getApplicationContext(),"bd_soloteve",null,1);
        SQLiteDatabase db=cone.getReadableDatabase();
        Cursor cursor=null;

        try {
            String[] parametro={name};
            String[] campos={"iddescarga","rutaarchivo","nombrearchivo"
                    ,"pesoarchivo","pesoarchivo2","pesodescarga","imgdescarga"};
            // With no matching row, getString throws, the catch skips the item and the cursor and
            // database are still closed below. The folder comes from the current private
            // directory, not from the stored rutaarchivo column.
            cursor=db.query("descarga",campos,"nombrearchivo=?",parametro,null,null,null);
            cursor.moveToFirst();
            final String descargaid=cursor.getString(0);
            final String ruta=String.valueOf(crearDirectorioPrivado(getApplicationContext(),nombreDirectorioPrivado));
            final String nombre=cursor.getString(2);
            final String peso=cursor.getString(3);
            final String peso2=cursor.getString(4);
            final String peso3=cursor.getString(5);
            final String img=cursor.getString(6);

            mDescargasItemArrayList.add(new DescargasItem( ""+nombre,  ""+ruta, ""+peso,
                    ""+peso2,""+peso3,""+descargaid,""+img));

            // A fresh adapter and grid are set for every matched file, so the last one shows the
            // whole list.
            mDescargaAdapter = new DescargasAdapter(this, mDescargasItemArrayList);

            mRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(),getSpanCount()));
            mRecyclerView.setAdapter(mDescargaAdapter);
        } catch (Exception e) {
        }
        if (cursor!=null) {
            cursor.close();
        }
        db.close();
    }
    private void listadescarag() {
        // When no file matched, every "descarga" row is deleted and the empty message is shown.
        if (mDescargasItemArrayList.isEmpty()) {
            ConexionSQLite conn = new ConexionSQLite(this, "bd_soloteve", null, 1);
            SQLiteDatabase db = conn.getWritableDatabase();
            db.delete("descarga", null, null);
            db.close();
            mensajee.setVisibility(View.VISIBLE);
        }
        // Stops the pull-to-refresh spinner, which also ends the refresh started by the swipe.
        refreshLayout2.setRefreshing(false);
    }

    private int getSpanCount() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int anchuraPantalla = displayMetrics.widthPixels;
        final float scalefactor = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150,
                displayMetrics);

        // Columns are the screen width divided by 150dp: 1080 px at density 3 gives 1080 / 450 =
        // 2.4, truncated to 2.
        int spanCount = (int) ((anchuraPantalla / scalefactor));

        return spanCount;
    }

    @Override
    public void onConfigurationChanged(Configuration myConfig) {

        super.onConfigurationChanged(myConfig);

        int orientation = getResources().getConfiguration().orientation;

        // Both orientations do the same: save the scroll state, install a grid sized for the new
        // width, restore the state.
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                recyclerViewState = mRecyclerView.getLayoutManager().onSaveInstanceState();
                mRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(),getSpanCount()));
                mRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                recyclerViewState = mRecyclerView.getLayoutManager().onSaveInstanceState();
                mRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(),getSpanCount()));
                mRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                break;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returns after finishing with a custom slide transition; the false return is ignored once
        // the activity is finishing.
        onBackPressed();
        finish();
        overridePendingTransition(R.anim.desplasarizquierada, R.anim.desplasarizquierdaregreso);
        return false;
    }
}
