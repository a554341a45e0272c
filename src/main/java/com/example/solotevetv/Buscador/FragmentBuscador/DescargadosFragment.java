/*
 * Lists downloaded files kept in the app's private SoloteveDescargas folder, taking their details
 * from the local descarga table. On creation and on each swipe-to-refresh, perseJSON scans the
 * folder, and for each file name consultaBaseDatos looks up the matching row and appends a
 * DescargasItem. listadescarag then ends the pass: it stops the refresh spinner and, when no file
 * matched, clears the whole descarga table and shows an empty message. The grid's column count
 * comes from screen width and is recomputed when the orientation changes. The saved theme is
 * applied before the layout is inflated.
 */
package com.example.solotevetv.Buscador.FragmentBuscador;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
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

public class DescargadosFragment extends Fragment {


    TextView mensajee;

    public static final String TAG = "logcat";
    SwipeRefreshLayout refreshLayout2;
    private RecyclerView mRecyclerView;
    private DescargasAdapter mDescargaAdapter;
    private ArrayList<DescargasItem> mDescargasItemArrayList;
    String nombreDirectorioPrivado = "SoloteveDescargas";
    SharedPreferences sharedPreferences;

    private Parcelable recyclerViewState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //codigo tema oscuro y claro de la app
        sharedPreferences = getActivity().getSharedPreferences("VALUES", Context.MODE_PRIVATE);
        // 1, the default, forces light mode and 2 forces dark; any other value leaves the night
        // mode as it is.
        int theme = sharedPreferences.getInt("THEME",1);

        switch (theme) {
            case 1:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;

            case 2:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
        }


        View v = inflater.inflate(R.layout.activity_lista_descartgados,null);

        refreshLayout2 = v.findViewById(R.id.refressh2);

        mensajee = v.findViewById(R.id.idmensajedesss);

            mRecyclerView = v.findViewById(R.id.idLsitadescargas);
            mRecyclerView.setHasFixedSize(true);
            // Linear until a file matches a row, when consultaBaseDatos swaps in a grid.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));


            // Shared by perseJSON, consultaBaseDatos and listadescarag, so it must exist before
            // the first scan.
            mDescargasItemArrayList = new ArrayList<>();

            // Must run before listadescarag, which decides emptiness from the list this scan
            // fills.
            perseJSON();

            listadescarag();

            refreshLayout2.setColorSchemeResources(R.color.refresh1,R.color.refresh3,R.color.refresh2);

            refreshLayout2.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Clearing and notifying first keeps the adapter from showing stale rows
                    // during the rebuild; without the clear, every refresh would append
                    // duplicates.
                    mDescargasItemArrayList.clear();
                    if (mDescargaAdapter != null) {
                        mDescargaAdapter.notifyDataSetChanged();
                    }
                    perseJSON();
                    listadescarag();

                }
            });


        return v;
    }

    public void perseJSON(){

        // crearDirectorioPrivado returns the SoloteveDescargas folder under the app's internal
        // files directory, creating it when absent. File.mkdirs also returns false when the folder
        // already exists, so its error log can appear on every call.
        File directory = new File(String.valueOf(crearDirectorioPrivado(getContext(), nombreDirectorioPrivado)));

        File[] files = directory.listFiles();
        Log.d("Files", "Size: " + files.length);
        // One database lookup per file, in the order listFiles returns them, which is not a
        // guaranteed order.
        for (int i = 0; i < files.length; i++)
        {
            Log.d("Files", "FileName:" + files[i].getName());
            consultaBaseDatos(files[i].getName());
        }
    }



    //FUNCION CREAR DIRECTORIO PRIVADO
    public File crearDirectorioPrivado(Context context, String nombreDirectorio) {
        // Crear el objeto File que apunta al directorio privado

        File directorio = new File(getActivity().getFilesDir(), nombreDirectorio);
        // Crear el directorio si no existe
        if (!directorio.mkdirs()) {
            // Error al crear el directorio
            Log.e(TAG, "Error: No se creo el directorio privado");
        }

        // Devolver el objeto File del directorio creado (o ya existente)
        return directorio;
    }

    /**
     * Opens a new readable connection for each file and closes it at the end.
     */
    public void consultaBaseDatos(String name) {

        ConexionSQLite cone = new ConexionSQLite(getContext(), "bd_soloteve", null, 1);
        SQLiteDatabase db = cone.getReadableDatabase();

        try {
            String[] parametro = {name};
            String camp[] = {"iddescarga", "rutaarchivo", "nombrearchivo",
                    "pesoarchivo", "pesoarchivo2", "pesodescarga", "imgdescarga"};
            // Matches by file name only, with the name bound as a selection argument; only the
            // first matching row is read.
            Cursor cursor = db.query("descarga", camp, "nombrearchivo=?", parametro, null, null, null);
            cursor.moveToFirst();
            // Indexes follow the camp array: 0 is iddescarga, 2 nombrearchivo, 3 to 5 the three
            // size columns, 6 imgdescarga. With no matching row this read fails, and the catch
            // below skips the file, so it is not listed.
            String descargaid = cursor.getString(0);

            // Each item gets the folder's path, not the path of its own file.
            String ruta = String.valueOf(crearDirectorioPrivado(getContext(), nombreDirectorioPrivado));

            String nombre = cursor.getString(2);
            String peso = cursor.getString(3);
            String peso2 = cursor.getString(4);
            String peso3 = cursor.getString(5);
            String img = cursor.getString(6);
            cursor.close();
            // Appending an empty string turns a null column into the text "null", so for example a
            // missing size reaches DescargasItem as "null".
            mDescargasItemArrayList.add(new DescargasItem(nombre + "", ruta + "", peso + "", peso2 + "",
                    peso3 + "", descargaid + "", img + ""));

            // A new adapter and grid are installed after every row, so the view always shows the
            // rows gathered so far.
            mDescargaAdapter = new DescargasAdapter(getContext(), mDescargasItemArrayList);
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));
            mRecyclerView.setAdapter(mDescargaAdapter);

        } catch (Exception ex) {

        }
        // Runs whether or not the lookup succeeded, since any exception is caught above.
        db.close();
    }

    private void listadescarag() {

        // Empty when no file in the folder matched a row, and also when the folder has no files.
        if(mDescargasItemArrayList.isEmpty()){
            // Sin archivos descargados: se vacia la tabla de descargas
            ConexionSQLite conn = new ConexionSQLite(getContext(), "bd_soloteve", null, 1);
            SQLiteDatabase db = conn.getWritableDatabase();
            // A null where clause deletes every row of the table.
            db.delete("descarga",null,null);
            db.close();

            mensajee.setVisibility(View.VISIBLE);

        }
        // Reached on every pass, so the spinner stops whether or not files were found.
        refreshLayout2.setRefreshing(false);
    }

    private int getSpanCount() {

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int anchuraPantalla = metrics.widthPixels;

        // 150 es la anchura mínima (en dp) disponible para los elementos del RecyclerView
        float anchuraMinimaElements = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, metrics);
        // Counts only whole columns. For example, at 1080 px and density 2.625, 150 dp is 393.75
        // px, and 1080 / 393.75 = 2.74 truncates to 2.
        return (int) (anchuraPantalla / anchuraMinimaElements);
    }

    // Solo es necesario actualizar el número de columnas del RecyclerView cuando cambia la orientación de la pantalla
    @Override
    public void onConfigurationChanged(Configuration myConfig) {
        // Both orientation cases do the same work: save the scroll state, install a grid sized for
        // the new width, then restore the state so the list keeps its position.
        super.onConfigurationChanged(myConfig);
        switch (this.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                recyclerViewState = mRecyclerView.getLayoutManager().onSaveInstanceState();
                mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));
                mRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                break;

            case Configuration.ORIENTATION_LANDSCAPE:
                recyclerViewState = mRecyclerView.getLayoutManager().onSaveInstanceState();
                mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));
                mRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                break;
        }
    }

}
