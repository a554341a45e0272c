/*
 * Shows February calendar entries as cards in a RecyclerView list, with each card giving the
 * title, date, watched state, playlist state and whether a local video copy exists.
 * onCreateViewHolder inflates the card, and the holder takes the app-wide Volley queue from
 * GlobalClass; onBindViewHolder reads one ExampleItemFebrero, sets colors and button visibility,
 * and attaches the click handlers. The playlist buttons read the user code from the local SQLite
 * table "seccion" and post it to a server script; on success they swap the button pair and update
 * the item's flag. The download button opens Desdargando, while Play and the card itself open a
 * player chosen by Android version. The field usuario is shared by every row's handlers.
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
import com.example.solotevetv.Contenido.Concalendario.AdapterHoriCalendario.ItemC.ExampleItemFebrero;
import com.example.solotevetv.Descarga.Desdargando;
import com.example.solotevetv.GlobalClass.GlobalClass;
import com.example.solotevetv.R;
import com.example.solotevetv.Reproductor.ReproductorInterno2;
import com.example.solotevetv.Reproductor.ReproductorWeb;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExampleAdapterFebrero extends RecyclerView.Adapter<ExampleAdapterFebrero.ExampleViewHolderFeb> {
    /**
     * Keeps the caller's list by reference, so getItemCount and onBindViewHolder always read its
     * current contents; after changing it, the caller must notify the adapter.
     */
    private ArrayList<ExampleItemFebrero> mExampleListFebreros;

    private Context mContextFe;

    public static final String TAG = "logcat";
    /**
     * Starts empty and is overwritten by each playlist click with codusuario from the seccion row
     * with id 1. If that read throws, the request sends the value from the last successful read,
     * or the empty string.
     */
    String usuario = "";
    /**
     * Subfolder under the app's internal files directory where the .mp4 files are looked up.
     */
    String nombreDirectorioPrivado = "SoloteveDescargas";
    public ExampleAdapterFebrero(Context context, ArrayList<ExampleItemFebrero> exampleListFeb) {
        mContextFe = context;
        mExampleListFebreros = exampleListFeb;
    }

    @Override
    public ExampleViewHolderFeb onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(mContextFe).inflate(R.layout.cardview_item_calendario, parent, false);
        return new ExampleViewHolderFeb(v);
    }

    @Override
    public void onBindViewHolder(final ExampleViewHolderFeb holder, int position) {
        final ExampleItemFebrero currentItem = mExampleListFebreros.get(position);

        final String titulo = currentItem.getNombreFeb();
        final String dia = currentItem.getDiaFeb();
        String dia2 = currentItem.getDia2Feb();
        String mess = currentItem.getMesFeb();
        String amio = currentItem.getAnioFeb();
        final String visto = currentItem.getVistoFeb();
        final String lista = currentItem.getListaSNFeb();
        final String rutaLista = currentItem.getListaFeb();
        final String codigo = currentItem.getCodigFeb();
        final String streamer = currentItem.getRutavideoFeb();
        final String puntowowza = currentItem.getVideoFeb();
        final String descarga = currentItem.getDescargaFeb();
        final String rutavod = currentItem.getRutavodFeb();

        // Example: titulo "Noticias" and dia "5" give <filesDir>/SoloteveDescargas/Noticias 5
        // FEBRERO.mp4. The base name is the same string that is sent as "nombre" to Desdargando
        // below. crearDirectorioPrivado runs on every bind, so the folder exists after the first
        // bind.
        File archivo = new File(crearDirectorioPrivado(mContextFe, nombreDirectorioPrivado) + "/" + titulo + " " + dia + " FEBRERO" + ".mp4");

        holder.sepTitulo.setText(titulo + " " + dia);
        holder.sepFecha.setText(dia2+" "+dia+" "+mess+" "+amio);
        // The drawable is placed on the start side only on API 19 and higher; older devices keep
        // whatever the layout gives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            Drawable drawable = AppCompatResources.getDrawable(mContextFe, R.drawable.ic_label_black_24dp);
            holder.ico.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        }

        holder.Play.setImageResource(R.drawable.ic_play);
        holder.listaNoC.setImageResource(R.drawable.ic_playlist_add);
        holder.listaSiC.setImageResource(R.drawable.ic_playlist_add_check);
        holder.btn_visto.setImageResource(R.drawable.ic_visto);

        // visto and lista are compared to "S" and "N", so they must not be null or equals throws a
        // NullPointerException. Holders are recycled, so each branch resets all five backgrounds
        // and the visibility of btn_visto. Any value other than S or N leaves the colors from the
        // previous row.
        if (visto.equals("S")) {
            holder.fondo.setBackgroundColor(mContextFe.getResources().getColor(R.color.colorVisto));
            holder.listaSiC.setBackgroundColor(mContextFe.getResources().getColor(R.color.colorVisto));
            holder.listaNoC.setBackgroundColor(mContextFe.getResources().getColor(R.color.colorVisto));
            holder.Play.setBackgroundColor(mContextFe.getResources().getColor(R.color.colorVisto));
            holder.btn_visto.setBackgroundColor(mContextFe.getResources().getColor(R.color.colorVisto));
            holder.btn_visto.setVisibility((View.VISIBLE));
        }
        if (visto.equals("N")) {
            holder.fondo.setBackgroundColor(mContextFe.getResources().getColor(R.color.colorWhite));
            holder.listaNoC.setBackgroundColor(mContextFe.getResources().getColor(R.color.colorWhite));
            holder.listaSiC.setBackgroundColor(mContextFe.getResources().getColor(R.color.colorWhite));
            holder.Play.setBackgroundColor(mContextFe.getResources().getColor(R.color.colorWhite));
            holder.btn_visto.setBackgroundColor(mContextFe.getResources().getColor(R.color.colorWhite));
            holder.btn_visto.setVisibility((View.GONE));
        }
        // Only one of the two playlist buttons is shown at a time, and the click handlers below
        // keep it that way by swapping them when the server replies.
        if (lista.equals("S")) {
            holder.listaSiC.setVisibility((View.VISIBLE));
            holder.listaNoC.setVisibility((View.GONE));
        }
        if (lista.equals("N")) {
            holder.listaNoC.setVisibility((View.VISIBLE));
            holder.listaSiC.setVisibility((View.GONE));
        }
        // The file is checked only at bind time, so a download that finishes later shows only
        // after the row is bound again.
        if (archivo.exists()) {
            holder.descarga.setVisibility(View.GONE);
            holder.descarga2.setVisibility(View.VISIBLE);
        } else {
            holder.descarga.setVisibility(View.VISIBLE);
            holder.descarga2.setVisibility(View.GONE);
        }
        // The same descarga value goes in both the ruta and ruta2 extras.
        holder.descarga.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContextFe, Desdargando.class);
                intent.putExtra("ruta", descarga);
                intent.putExtra("ruta2", descarga);
                intent.putExtra("nombre", titulo + " " + dia + " FEBRERO");
                mContextFe.startActivity(intent);
            }
        });

        holder.listaSiC.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Reads the saved session before every request, opening and closing the database
                // on each click.
                ConexionSQLite cone = new ConexionSQLite(mContextFe, "bd_soloteve", null, 1);//creamos la conexion
                SQLiteDatabase db = cone.getReadableDatabase();//habilitamos el metodo de leer la base de dstos
                try {
                    //condicion para leer el id con el numero 1
                    String[] parametro = {"1"};
                    //campos de donde quero traer la informacion
                    String[] campos = {"codusuario", "password", "fecha",
                            "nomusuario", "smarpit", "codigo", "estado",};
                    //Cursor sirver para ubicar el punto de busqueda y traer la informacion
                    // y establecer el punto donde la vamos a buscar
                    Cursor cursor = db.query("seccion", campos, "id" + "=?", parametro, null, null, null);
                    cursor.moveToFirst();//el cursor apunta al primer dato
                    // Only column 0, codusuario, is used. If no row has id 1, moveToFirst returns
                    // false and getString throws; the catch below handles it and usuario keeps its
                    // old value.
                    usuario = cursor.getString(0);//apunta al primerdato CODUSUARIO
                    cursor.close();
                } catch (Exception e) {
                    //si no hay sesion guardada, usuario conserva su valor
                }
                db.close();
                // The buttons and the item flag change only in onResponse, and the response body
                // is never checked, so any successful HTTP reply counts as removed. On a network
                // error the row stays as it was and the error text is shown in a Toast.
                String URL="https://tv.example/apk/principal/listacalendario1.php";
                StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                holder.listaSiC.setVisibility((View.GONE));
                                holder.listaNoC.setVisibility((View.VISIBLE));
                                // Writing the flag back to the item keeps the new state when the
                                // row scrolls off and is bound again.
                                currentItem.setListaSNFeb("N");
                                Toast.makeText(mContextFe, titulo +" "+ dia + " Eliminado de mi Listas", Toast.LENGTH_SHORT).show();
                            }
                        }, new Response.ErrorListener() {
                     @Override
                     public void onErrorResponse(VolleyError error) {
                         Toast.makeText(mContextFe,error.toString() , Toast.LENGTH_SHORT).show();
                     }
                 }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String,String> parametros = new HashMap<>();
                        parametros.put("ruta",rutaLista);
                        parametros.put("programa",codigo);
                        parametros.put("user",usuario);
                        return parametros;
                    }
                };
                // Uses the app-wide queue stored in the holder, so requests can still finish after
                // the row is recycled; their callbacks then update whichever item the holder shows
                // by then.
                holder.mRequestQueue.add(stringRequest);
            }
        });
        holder.listaNoC.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ConexionSQLite cone = new ConexionSQLite(mContextFe, "bd_soloteve", null, 1);//creamos la conexion
                SQLiteDatabase db = cone.getReadableDatabase();//habilitamos el metodo de leer la base de dstos
                try {
                    //condicion para leer el id con el numero 1
                    String[] parametro = {"1"};
                    //campos de donde quero traer la informacion
                    String[] campos = {"codusuario", "password", "fecha",
                            "nomusuario", "smarpit", "codigo", "estado",};
                    //Cursor sirver para ubicar el punto de busqueda y traer la informacion
                    // y establecer el punto donde la vamos a buscar
                    Cursor cursor = db.query("seccion", campos, "id" + "=?", parametro, null, null, null);
                    cursor.moveToFirst();//el cursor apunta al primer dato
                    usuario = cursor.getString(0);//apunta al primerdato CODUSUARIO
                    cursor.close();
                } catch (Exception e) {
                    //si no hay sesion guardada, usuario conserva su valor
                }
                db.close();

                // Same as the removal handler, but posts to a different script and on success
                // shows listaSiC and sets the flag to "S".
                String URL="https://tv.example/apk/principal/listacalendario.php";
                StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                holder.listaNoC.setVisibility((View.GONE));
                                holder.listaSiC.setVisibility((View.VISIBLE));
                                currentItem.setListaSNFeb("S");
                                Toast.makeText(mContextFe, titulo +" "+ dia + " Agregado a mis Listas", Toast.LENGTH_SHORT).show();
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(mContextFe,error.toString() , Toast.LENGTH_SHORT).show();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String,String> parametros = new HashMap<>();
                        parametros.put("ruta",rutaLista);
                        parametros.put("programa",codigo);
                        parametros.put("user",usuario);
                        return parametros;
                    }
                };
                holder.mRequestQueue.add(stringRequest);
            }
        });
        holder.Play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // API 24 and higher open ReproductorInterno2, and older versions open
                // ReproductorWeb. Both get the same four extras: the VOD path, a display name such
                // as "Noticias 5", streamer and puntowowza.
                if (Build.VERSION.SDK_INT > 23) {
                    Intent intent2 = new Intent(mContextFe, ReproductorInterno2.class);
                    intent2.putExtra("ruta", rutavod);
                    intent2.putExtra("nombre", titulo + " " + dia);
                    intent2.putExtra("streamer", streamer);
                    intent2.putExtra("puntowowza", puntowowza);
                    mContextFe.startActivity(intent2);
                } else {
                    Intent intent2 = new Intent(mContextFe, ReproductorWeb.class);
                    intent2.putExtra("ruta", rutavod);
                    intent2.putExtra("nombre", titulo + " " + dia);
                    intent2.putExtra("streamer", streamer);
                    intent2.putExtra("puntowowza", puntowowza);
                    mContextFe.startActivity(intent2);
                }
            }
        });

        // Tapping anywhere on the card does the same as the Play button.
        holder.cardCalendarioo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT > 23) {
                    Intent intent2 = new Intent(mContextFe, ReproductorInterno2.class);
                    intent2.putExtra("ruta", rutavod);
                    intent2.putExtra("nombre", titulo + " " + dia);
                    intent2.putExtra("streamer", streamer);
                    intent2.putExtra("puntowowza", puntowowza);
                    mContextFe.startActivity(intent2);
                } else {
                    Intent intent2 = new Intent(mContextFe, ReproductorWeb.class);
                    intent2.putExtra("ruta", rutavod);
                    intent2.putExtra("nombre", titulo + " " + dia);
                    intent2.putExtra("streamer", streamer);
                    intent2.putExtra("puntowowza", puntowowza);
                    mContextFe.startActivity(intent2);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return mExampleListFebreros.size();
    }
    /**
     * Inner, not static, so its constructor can read the adapter's mContextFe to reach the
     * application object.
     */
    public class ExampleViewHolderFeb extends RecyclerView.ViewHolder {
        public TextView ico;
        public TextView sepTitulo;
        public TextView sepFecha;
        /**
         * mensaje is looked up, but onBindViewHolder never sets it.
         */
        public TextView mensaje;
        public ImageButton btn_visto;
        public ImageButton Play;
        public ImageButton listaSiC;
        public ImageButton listaNoC;
        public ImageButton descarga;
        public ImageButton descarga2;
        public LinearLayout fondo;
        /**
         * Taken from GlobalClass, so the application class must be GlobalClass or the cast throws
         * ClassCastException.
         */
        private RequestQueue mRequestQueue;
        private CardView cardCalendarioo;
        public ExampleViewHolderFeb(View itemView) {
            super(itemView);

            ico = itemView.findViewById(R.id.textView11);
            sepTitulo = itemView.findViewById(R.id.txt_titulooooCa);
            sepFecha = itemView.findViewById(R.id.txt_fecha);
            mensaje = itemView.findViewById(R.id.txt_mensaje);

            btn_visto = itemView.findViewById(R.id.btn_vistoCaa);
            descarga = itemView.findViewById(R.id.descarga);
            descarga2 = itemView.findViewById(R.id.descarga2);
            Play = itemView.findViewById(R.id.btn_playCaa);
            listaSiC = itemView.findViewById(R.id.btn_listaSiCaa);
            listaNoC = itemView.findViewById(R.id.btn_listaNoCaa);
            fondo = itemView.findViewById(R.id.liniarCa);

            mRequestQueue = ((GlobalClass) mContextFe.getApplicationContext()).getRequestQueue();
            cardCalendarioo = itemView.findViewById(R.id.cardCalendario);
        }
    }
    /**
     * Returns the folder under getFilesDir whether or not mkdirs succeeds. mkdirs also returns
     * false when the folder already exists.
     */
    public File crearDirectorioPrivado(Context contexto, String nombreDirectorio ) {
        File file = new File( mContextFe.getFilesDir(), nombreDirectorio );
        if ( !file.mkdirs() )
            Log.e( TAG, "Error: No se creo el directorio privado" );
        return file;
    }
}
