/*
 * Binds a list of calendar episodes into cards, and each card can play, download or toggle its
 * playlist membership. `onBindViewHolder` reads one `ExampleItemMayo`, colours the card from its
 * watched flag and shows the playlist button that matches its list flag. It picks the download
 * icon by checking whether the MP4 already exists in the app's private files folder. Playlist
 * clicks first read the user code from the local SQLite session table, then POST to the backend
 * through the shared Volley queue. The views and the item's flag change only once a response
 * arrives.
 */
package com.example.solotevetv.Contenido.Concalendario.AdapterHoriCalendario.AdapterCale;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.solotevetv.BaseDedatos.ConexionSQLite;
import com.example.solotevetv.Contenido.Concalendario.AdapterHoriCalendario.ItemC.ExampleItemMayo;
import com.example.solotevetv.Descarga.Desdargando;
import com.example.solotevetv.GlobalClass.GlobalClass;
import com.example.solotevetv.R;
import com.example.solotevetv.Reproductor.ReproductorInterno2;
import com.example.solotevetv.Reproductor.ReproductorWeb;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Adapter over a caller-owned list; every card uses the `cardview_item_calendario` layout.
 */
public class ExampleAdapterMayo extends RecyclerView.Adapter<ExampleAdapterMayo.ExampleViewHolderMay> {
    private Context mContextMay;
    private ArrayList<ExampleItemMayo> mExampleListMayo;
    /**
     * Holds the user code shared by every card's click handlers. A click sets it just before
     * queuing its request, and `getParams` reads it later when Volley builds the body.
     */
    String usuario="";
    /**
     * Folder name under `getFilesDir()` where downloaded episodes are looked up.
     */
    String nombreDirectorioPrivado = "SoloteveDescargas";
    public static final String TAG="logcat";
    /**
     * The list is kept by reference, so the flag changes made through `setListaSNMay` land in the
     * caller's own item objects.
     */
    public ExampleAdapterMayo(Context context, ArrayList<ExampleItemMayo> exampleListMay) {
        mContextMay = context;
        mExampleListMayo = exampleListMay;
    }

    @Override
    public ExampleAdapterMayo.ExampleViewHolderMay onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes `attachToRoot` false because the `RecyclerView` attaches the row itself.
        View v = LayoutInflater.from(mContextMay).inflate(R.layout.cardview_item_calendario, parent, false);
        return new ExampleAdapterMayo.ExampleViewHolderMay(v);
    }

    @Override
    public void onBindViewHolder(ExampleAdapterMayo.ExampleViewHolderMay holder, int position) {
        // Every value is copied into a final local so the anonymous listeners below can capture
        // the values for this position.
        final ExampleItemMayo currentItem = mExampleListMayo.get(position);
        final String titulo = currentItem.getNombreMay();
        final String dia  = currentItem.getDiaMay();
        final String dia2  = currentItem.getDia2May();
        final String mess  = currentItem.getMesMay();
        final String amio  = currentItem.getAnioMay();
        final String visto  = currentItem.getVistoMay();
        final String lista  = currentItem.getListaSNMay();
        final String rutaLista  = currentItem.getListaMay();
        final String codigo  = currentItem.getCodigMay();
        final String streamer  = currentItem.getRutavideoMay();
        final String puntowowza  = currentItem.getVideoMay();
        final String descarga = currentItem.getDescargaMay();
        final String rutavod  = currentItem.getRutavodMay();
        // Expected local file for this episode, for example title "Noticias" and day "5" give
        // `<filesDir>/SoloteveDescargas/Noticias 5 MAYO.mp4`. The download screen gets the same
        // stem without the extension as its `nombre` extra.
        final File archivo = new File(crearDirectorioPrivado(mContextMay, nombreDirectorioPrivado)+"/"+titulo+" "+dia+" MAYO.mp4");

        holder.sepTitulo.setText(titulo+" "+dia);
        holder.sepFecha.setText(dia2+" "+dia +" "+mess+" "+amio);
        // The relative compound-drawable call needs API 17 or higher, and this guard requires API
        // 19, so older devices show the label without the icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Drawable drawable = AppCompatResources.getDrawable(mContextMay, R.drawable.ic_label_black_24dp);
            holder.ico.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable,null,null,null);
        }
        holder.Play.setImageResource(R.drawable.ic_play);
        holder.listaNoC.setImageResource(R.drawable.ic_playlist_add);
        holder.listaSiC.setImageResource(R.drawable.ic_playlist_add_check);
        holder.btn_visto.setImageResource(R.drawable.ic_visto);
        // Only "S" and "N" change the colours and the watched button. Any other value leaves
        // whatever a recycled holder showed for its previous item.
        if(visto.equals("S")) {
            holder.fondo.setBackgroundColor(mContextMay.getResources().getColor(R.color.colorVisto));
            holder.listaSiC.setBackgroundColor(mContextMay.getResources().getColor(R.color.colorVisto));
            holder.listaNoC.setBackgroundColor(mContextMay.getResources().getColor(R.color.colorVisto));
            holder.Play.setBackgroundColor(mContextMay.getResources().getColor(R.color.colorVisto));
            holder.btn_visto.setBackgroundColor(mContextMay.getResources().getColor(R.color.colorVisto));
            holder.btn_visto.setVisibility(View.VISIBLE);
        }
        if(visto.equals("N")) {
            holder.fondo.setBackgroundColor(mContextMay.getResources().getColor(R.color.colorWhite));
            holder.listaNoC.setBackgroundColor(mContextMay.getResources().getColor(R.color.colorWhite));
            holder.listaSiC.setBackgroundColor(mContextMay.getResources().getColor(R.color.colorWhite));
            holder.Play.setBackgroundColor(mContextMay.getResources().getColor(R.color.colorWhite));
            holder.btn_visto.setBackgroundColor(mContextMay.getResources().getColor(R.color.colorWhite));
            holder.btn_visto.setVisibility(View.GONE);
        }

        // Exactly one of the two playlist buttons is shown for "S" or "N"; other values leave both
        // buttons as the recycled view had them.
        if(lista.equals("S")){
            holder.listaSiC.setVisibility(View.VISIBLE);
            holder.listaNoC.setVisibility(View.GONE);
        }
        if(lista.equals("N")){
            holder.listaNoC.setVisibility(View.VISIBLE);
            holder.listaSiC.setVisibility(View.GONE);
        }
        // Checked only at bind time, so a finished download shows the second icon only after the
        // row is bound again.
        if (archivo.exists()) {
            holder.descarga.setVisibility(View.GONE);
            holder.descarga2.setVisibility(View.VISIBLE);
        } else {
            holder.descarga.setVisibility(View.VISIBLE);
            holder.descarga2.setVisibility(View.GONE);
        }
        // Opens the download screen and hands it the same download URL under both `ruta` and
        // `ruta2`.
        holder.descarga.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContextMay, Desdargando.class);
                intent.putExtra("ruta", descarga);
                intent.putExtra("ruta2", descarga);
                intent.putExtra("nombre", titulo + " " + dia + " MAYO");
                mContextMay.startActivity(intent);
            }
        });
        // Removal path: this button is shown while the item is in the list, and success switches
        // the card to the add button and sets the flag to "N".
        holder.listaSiC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the logged-in user code from the local session table
                ConexionSQLite cone= new ConexionSQLite(mContextMay,"bd_soloteve", null, 1);
                SQLiteDatabase db = cone.getReadableDatabase();

                // Reads the row with id 1 and keeps column 0 (`codusuario`). If no row exists,
                // `getString` throws, the catch swallows it, and `usuario` keeps its previous
                // value ("" at first).
                try{
                    String[] parametro={"1"};
                    String [] campos={"codusuario","password","fecha","nomusuario","smarpit","codigo","estado"};
                    Cursor cursor = db.query("seccion",campos,"id=?",parametro,null,null,null);
                    cursor.moveToFirst();
                    usuario = cursor.getString(0);
                    cursor.close();
                }catch(Exception ex){

                }
                // The database is closed before the network call because only the user code is
                // needed afterwards.
                db.close();
                String URL = "https://app-backend.example/apk/principal/listacalendario1.php";
                // POST to the removal endpoint; the response body is never inspected, so any
                // successful reply counts as removed.
                StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // Updating both the views and the model item means a later rebind
                                // of this position shows the same state.
                                holder.listaSiC.setVisibility(View.GONE);
                                holder.listaNoC.setVisibility(View.VISIBLE);
                                currentItem.setListaSNMay("N");
                                Toast.makeText(mContextMay,titulo+" "+dia+" Eliminado de mi Listas",Toast.LENGTH_SHORT).show();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // On failure nothing is changed, so the card keeps its current
                                // button and the Volley error text is shown.
                                Toast.makeText(mContextMay,error.toString(),Toast.LENGTH_SHORT).show();
                            }
                        })
                {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String,String> parametros = new HashMap<String,String>();
                        parametros.put("ruta",rutaLista);
                        parametros.put("programa",codigo);
                        parametros.put("user",usuario);
                        return parametros;
                    }
                };
                // Uses the application-wide queue fetched in the holder, so requests outlive this
                // adapter's bind.
                holder.mRequestQueue.add(stringRequest);
            }
        });

        // Add path, the mirror of the removal handler: it posts to `listacalendario.php`, and
        // success shows the check button and sets the flag to "S".
        holder.listaNoC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the logged-in user code from the local session table
                ConexionSQLite cone= new ConexionSQLite(mContextMay,"bd_soloteve", null, 1);
                SQLiteDatabase db = cone.getReadableDatabase();

                // Same session lookup as the removal handler; a missing row leaves `usuario`
                // unchanged.
                try{
                    String[] parametro={"1"};
                    String [] campos={"codusuario","password","fecha","nomusuario","smarpit","codigo","estado"};
                    Cursor cursor = db.query("seccion",campos,"id=?",parametro,null,null,null);
                    cursor.moveToFirst();
                    usuario = cursor.getString(0);
                    cursor.close();
                }catch(Exception ex){

                }
                db.close();
                // The same three form fields as the removal request, sent to the add endpoint.
                String URL = "https://app-backend.example/apk/principal/listacalendario.php";
                StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                holder.listaNoC.setVisibility(View.GONE);
                                holder.listaSiC.setVisibility(View.VISIBLE);
                                currentItem.setListaSNMay("S");
                                Toast.makeText(mContextMay,titulo+" "+dia+" Agregado a mis Listas",Toast.LENGTH_SHORT).show();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(mContextMay,error.toString(),Toast.LENGTH_SHORT).show();
                            }
                        })
                {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String,String> parametros = new HashMap<String,String>();
                        parametros.put("ruta",rutaLista);
                        parametros.put("programa",codigo);
                        parametros.put("user",usuario);
                        return parametros;
                    }
                };
                // Queued on the same shared application queue as the removal request.
                holder.mRequestQueue.add(stringRequest);
            }
        });

        holder.Play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // API 24 and above (SDK > 23) open the internal player; older devices fall back to
                // the web player. Both get the same four extras.
                if(Build.VERSION.SDK_INT > 23){
                    Intent intent2 = new Intent(mContextMay, ReproductorInterno2.class);
                    intent2.putExtra("ruta",rutavod);
                    intent2.putExtra("nombre",titulo+" "+dia);
                    intent2.putExtra("streamer",streamer);
                    intent2.putExtra("puntowowza",puntowowza);
                    mContextMay.startActivity(intent2);
                }else{
                    Intent intent2 = new Intent(mContextMay, ReproductorWeb.class);
                    intent2.putExtra("ruta",rutavod);
                    intent2.putExtra("nombre",titulo+" "+dia);
                    intent2.putExtra("streamer",streamer);
                    intent2.putExtra("puntowowza",puntowowza);
                    mContextMay.startActivity(intent2);
                }

            }
        });

        // Tapping anywhere on the card does exactly what the play button does.
        holder.cardCalendarioo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Build.VERSION.SDK_INT > 23){
                    Intent intent2 = new Intent(mContextMay, ReproductorInterno2.class);
                    intent2.putExtra("ruta",rutavod);
                    intent2.putExtra("nombre",titulo+" "+dia);
                    intent2.putExtra("streamer",streamer);
                    intent2.putExtra("puntowowza",puntowowza);
                    mContextMay.startActivity(intent2);
                }else{
                    Intent intent2 = new Intent(mContextMay, ReproductorWeb.class);
                    intent2.putExtra("ruta",rutavod);
                    intent2.putExtra("nombre",titulo+" "+dia);
                    intent2.putExtra("streamer",streamer);
                    intent2.putExtra("puntowowza",puntowowza);
                    mContextMay.startActivity(intent2);
                }

            }
        });
    }

    /**
     * Reflects the list's current size; the caller must notify the adapter after changing the
     * list.
     */
    @Override
    public int getItemCount() {
        return mExampleListMayo.size();
    }

    /**
     * Non-static inner class so the constructor can reach `mContextMay` to get the request queue.
     */
    public class ExampleViewHolderMay extends RecyclerView.ViewHolder {
        public TextView sepTitulo;
        public TextView sepFecha;
        public TextView mensaje;
        public TextView ico;
        public ImageButton btn_visto;
        public ImageButton Play;
        public ImageButton listaSiC;
        public ImageButton listaNoC;
        public ImageButton descarga;
        public ImageButton descarga2;
        public LinearLayout fondo;
        /**
         * Shared `RequestQueue` taken from the application object, not created per row.
         */
        private RequestQueue mRequestQueue;
        private CardView cardCalendarioo;

        public ExampleViewHolderMay(View itemView) {
            super(itemView);
            ico =itemView.findViewById(R.id.textView11);
            sepTitulo = itemView.findViewById(R.id.txt_titulooooCa);
            sepFecha = itemView.findViewById(R.id.txt_fecha);
            mensaje = itemView.findViewById(R.id.txt_mensaje);
            btn_visto =itemView.findViewById(R.id.btn_vistoCaa);
            descarga = itemView.findViewById(R.id.descarga);
            descarga2 = itemView.findViewById(R.id.descarga2);
            Play =itemView.findViewById(R.id.btn_playCaa);
            listaSiC =itemView.findViewById(R.id.btn_listaSiCaa);
            listaNoC =itemView.findViewById(R.id.btn_listaNoCaa);
            fondo =itemView.findViewById(R.id.liniarCa);
            // Casts the application context to `GlobalClass`; any other application class would
            // throw `ClassCastException` here on every row creation.
            mRequestQueue = ((GlobalClass) mContextMay.getApplicationContext()).getRequestQueue();
            cardCalendarioo = itemView.findViewById(R.id.cardCalendario);
        }
    }
    /**
     * Returns `<filesDir>/<nombreDirectorio>`, built from `mContextMay`; the `context` argument is
     * not read.
     */
    public File crearDirectorioPrivado(Context context, String nombreDirectorio) {
        File directorio = new File(mContextMay.getFilesDir(), nombreDirectorio);
        // `mkdirs` returns false both when the folder already exists and when creation fails. The
        // `File` is returned either way, and callers only test whether the episode file exists
        // inside it.
        if(!directorio.mkdirs()){
            Log.e(TAG,"Error: No se creo el directorio privado");
        }
        return directorio;
    }
}
