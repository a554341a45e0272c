/*
 * Binds a list of March calendar programmes to card rows in a RecyclerView, and wires each card's
 * buttons to download, play and playlist actions. onBindViewHolder reads one ExampleItemMarzo and
 * colours the card by its watched flag. It shows either the add-to-list or the in-list button, and
 * either the download or the already-downloaded button, depending on whether the local file
 * exists. Tapping a playlist button reads the user code from the local "seccion" table into the
 * shared usuario field, then posts it with the programme data through the application-wide Volley
 * queue. On success it flips the buttons and the item's list flag. Play and card taps open a
 * player activity chosen by Android version.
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
import com.example.solotevetv.Contenido.Concalendario.AdapterHoriCalendario.ItemC.ExampleItemMarzo;
import com.example.solotevetv.Descarga.Desdargando;
import com.example.solotevetv.GlobalClass.GlobalClass;
import com.example.solotevetv.R;
import com.example.solotevetv.Reproductor.ReproductorInterno2;
import com.example.solotevetv.Reproductor.ReproductorWeb;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExampleAdapterMarzo extends RecyclerView.Adapter<ExampleAdapterMarzo.ExampleViewHolderMar>{
    public static final String TAG = "logcat";
    private Context mContextMar;
    /**
     * Held by reference, not copied; the playlist callbacks change the items in place through
     * setListaSNMar, so the caller's list sees the new state too.
     */
    private ArrayList<ExampleItemMarzo> mExampleListMarzos;
    /**
     * Shared by every row, and overwritten by each playlist tap just before its request is queued;
     * starts empty until a session row has been read.
     */
    String usuario = "";
    /**
     * Subfolder of the app's internal files directory where downloaded episodes are looked up.
     */
    String nombreDirectorioPrivado = "SoloteveDescargas";

    /**
     * Non-static inner class, so it can reach the adapter's mContextMar when it is built.
     */
    public class ExampleViewHolderMar extends RecyclerView.ViewHolder {
        public TextView ico;
        public TextView sepTitulo;
        public ImageButton descarga;
        public ImageButton descarga2;
        public TextView sepFecha;
        public TextView mensaje;
        public ImageButton btn_visto;
        public ImageButton Play;
        public ImageButton listaSiC;
        public ImageButton listaNoC;
        public LinearLayout fondo;
        /**
         * Each holder keeps a reference to the one queue owned by the application object rather
         * than creating its own.
         */
        private RequestQueue mRequestQueue;
        private CardView cardCalendarioo;

        public ExampleViewHolderMar(View itemView) {
            super(itemView);
            ico = itemView.findViewById(R.id.textView11);
            sepTitulo = itemView.findViewById(R.id.txt_titulooooCa);
            sepFecha = itemView.findViewById(R.id.txt_fecha);
            mensaje =  itemView.findViewById(R.id.txt_mensaje);
            btn_visto = itemView.findViewById(R.id.btn_vistoCaa);
            descarga = itemView.findViewById(R.id.descarga);
            descarga2 = itemView.findViewById(R.id.descarga2);
            Play = itemView.findViewById(R.id.btn_playCaa);
            listaSiC = itemView.findViewById(R.id.btn_listaSiCaa);
            listaNoC = itemView.findViewById(R.id.btn_listaNoCaa);
            fondo = itemView.findViewById(R.id.liniarCa);
            // Needs the adapter's context to be set first, which the adapter constructor does.
            // Also needs the application object to be a GlobalClass, or the cast throws.
            mRequestQueue = ((GlobalClass) mContextMar.getApplicationContext()).getRequestQueue();
            cardCalendarioo = itemView.findViewById(R.id.cardCalendario);
        }
    }
    /**
     * Keeps the context for inflating, resources, database access and starting activities.
     */
    public ExampleAdapterMarzo (Context context, ArrayList<ExampleItemMarzo> exampleListMar) {
        mContextMar = context;
        mExampleListMarzos = exampleListMar;
    }
    @Override
    public ExampleViewHolderMar onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes attachToRoot as false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(mContextMar).inflate(R.layout.cardview_item_calendario, parent,false);
        return new ExampleAdapterMarzo.ExampleViewHolderMar(v);
    }
    @Override
    public void onBindViewHolder(ExampleViewHolderMar holder, int position) {
        // Every value below is captured as final so the click listeners created in this bind can
        // use it.
        ExampleItemMarzo currentItem = mExampleListMarzos.get(position);
        final String titulo = currentItem.getNombreMar();
        final String dia = currentItem.getDiaMar();
        final String dia2 = currentItem.getDia2Mar();
        final String mess = currentItem.getMesMar();
        final String amio = currentItem.getAnioMar();
        final String visto = currentItem.getVistoMar();
        final String lista = currentItem.getListaSNMar();
        final String rutaLista = currentItem.getListaMar();
        final String codigo = currentItem.getCodigMar();
        final String streamer = currentItem.getRutavideoMar();
        final String puntowowza = currentItem.getVideoMar();
        final String descarga = currentItem.getDescargaMar();
        final String rutavod = currentItem.getRutavodMar();

        // The expected download path is built from title and day. For example, title "Noticias"
        // and day "12" give SoloteveDescargas/Noticias 12 MARZO.mp4 inside the files directory.
        final File archivo = new File(crearDirectorioPrivado(mContextMar, nombreDirectorioPrivado) + "/" + titulo+ " "+dia+" MARZO.mp4" );

        // The title line shows title and day; the date line shows dia2, day, month and year
        // separated by spaces.
        holder.sepTitulo.setText(titulo+" "+dia);
        holder.sepFecha.setText(dia2+" "+dia+" "+ mess+" "+ amio);

        // The label icon is set only on KitKat or newer; older devices keep the layout's default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Drawable drawable = AppCompatResources.getDrawable(mContextMar, R.drawable.ic_label_black_24dp);
            holder.ico.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        }
        // The four icons are set again on every bind, so a recycled row never keeps another item's
        // images.
        holder.Play.setImageResource(R.drawable.ic_play);
        holder.listaNoC.setImageResource(R.drawable.ic_playlist_add);
        holder.listaSiC.setImageResource(R.drawable.ic_playlist_add_check);
        holder.btn_visto.setImageResource(R.drawable.ic_visto);
        // "S" marks the programme as watched: the row and its buttons take the watched colour and
        // the watched badge is shown. Calling equals on visto means getVistoMar must not return
        // null. A value other than "S" or "N" runs neither branch, so a recycled row keeps the
        // colours it had before.
        if (visto.equals("S")){
            holder.fondo.setBackgroundColor(mContextMar.getResources().getColor(R.color.colorVisto));
            holder.listaSiC.setBackgroundColor(mContextMar.getResources().getColor(R.color.colorVisto));
            holder.listaNoC.setBackgroundColor(mContextMar.getResources().getColor(R.color.colorVisto));
            holder.Play.setBackgroundColor(mContextMar.getResources().getColor(R.color.colorVisto));
            holder.btn_visto.setBackgroundColor(mContextMar.getResources().getColor(R.color.colorVisto));
            holder.btn_visto.setVisibility(View.VISIBLE);


        }
        // "N" gives the row the white background and hides the watched badge.
        if(visto.equals("N")){
            holder.fondo.setBackgroundColor(mContextMar.getResources().getColor(R.color.colorWhite));
            holder.listaNoC.setBackgroundColor(mContextMar.getResources().getColor(R.color.colorWhite));
            holder.listaSiC.setBackgroundColor(mContextMar.getResources().getColor(R.color.colorWhite));
            holder.Play.setBackgroundColor(mContextMar.getResources().getColor(R.color.colorWhite));
            holder.btn_visto.setBackgroundColor(mContextMar.getResources().getColor(R.color.colorWhite));
            holder.btn_visto.setVisibility(View.GONE);
        }

        // Only one of the two playlist buttons is visible at a time: "S" shows the in-list button
        // and "N" shows the add button. Other values leave the recycled state, as with visto.
        if (lista.equals("S")){
            holder.listaSiC.setVisibility(View.VISIBLE);
            holder.listaNoC.setVisibility(View.GONE);
        }
        if (lista.equals("N")){
            holder.listaNoC.setVisibility(View.VISIBLE);
            holder.listaSiC.setVisibility(View.GONE);
        }
        // This existence check runs on each bind, so a file downloaded in the meantime swaps the
        // buttons the next time the row is bound.
        if (archivo.exists()) {
            holder.descarga.setVisibility(View.GONE);
            holder.descarga2.setVisibility(View.VISIBLE);
        } else {
            holder.descarga.setVisibility(View.VISIBLE);
            holder.descarga2.setVisibility(View.GONE);
        }
        // Starts the download screen, passing the download URL under both "ruta" and "ruta2". The
        // "nombre" extra matches the file name checked above, without the .mp4 extension.
        holder.descarga.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContextMar, Desdargando.class);
                intent.putExtra("ruta", descarga);
                intent.putExtra("ruta2", descarga);
                intent.putExtra("nombre", titulo + " " + dia + " MARZO");
                mContextMar.startActivity(intent);
            }
        });

        // The in-list button removes the programme from the user's list: it posts to
        // listacalendario1.php and, on success, marks the item "N".
        holder.listaSiC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the local database only to fetch the logged-in user's code, and closes it
                // right after.
                ConexionSQLite cone = new ConexionSQLite ( mContextMar, "bd_soloteve", null,1);
                SQLiteDatabase db = cone.getReadableDatabase( );
                try {
                    String[] parametro = {"1"};
                    String[] campos = new String[] { "codusuario","password","fecha","nomusuario", "smarpit","codigo","estado" };
                    // Reads the session row with id 1. Column 0 of the selected columns is
                    // codusuario, which becomes usuario.
                    Cursor cursor = db.query( "seccion", campos, "id=?", parametro,null,null,null );
                    cursor.moveToFirst();
                    usuario = cursor.getString(0);
                    cursor.close();
                }catch(Exception e){}
                db.close();

                String URL = "https://streamingtv.example/apk/principal/listacalendario1.php";
                // Request a string response from the provided URL.
                StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // Any response is treated as success. Swapping the buttons updates
                                // the row now, and setting the item's flag keeps the change when
                                // the row is bound again.
                                holder.listaSiC.setVisibility(View.GONE);
                                holder.listaNoC.setVisibility(View.VISIBLE);
                                currentItem.setListaSNMar("N");
                                Toast.makeText(mContextMar, titulo + " "+dia+ " Eliminado de mi Listas", Toast.LENGTH_SHORT).show();
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and server errors are only shown as a toast. The buttons and the
                        // item flag stay unchanged.
                        Toast.makeText(mContextMar, error.toString(), Toast.LENGTH_SHORT).show();
                    }
                }){
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> parametros = new HashMap<>();
                        parametros.put("ruta", rutaLista);
                        parametros.put("programa", codigo);
                        parametros.put("user", usuario);
                        return parametros;
                    }
                };
                // Queued on the shared application queue; the listeners run after the response
                // arrives.
                holder.mRequestQueue.add(stringRequest);
            }
        });


        // The add button mirrors the removal path with the same parameters. It posts to
        // listacalendario.php and, on success, shows the in-list button and marks the item "S".
        holder.listaNoC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConexionSQLite cone = new ConexionSQLite ( mContextMar, "bd_soloteve", null,1);
                SQLiteDatabase db = cone.getReadableDatabase( );
                try {
                    String[] parametro = {"1"};
                    String[] campos = new String[] { "codusuario","password","fecha","nomusuario", "smarpit","codigo","estado" };
                    Cursor cursor = db.query( "seccion", campos, "id=?", parametro,null,null,null );
                    cursor.moveToFirst();
                    usuario = cursor.getString(0);
                    cursor.close();
                }catch(Exception e){}
                db.close();

                String URL = "https://streamingtv.example/apk/principal/listacalendario.php";
                // Request a string response from the provided URL.
                StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                holder.listaNoC.setVisibility(View.GONE);
                                holder.listaSiC.setVisibility(View.VISIBLE);
                                // Keeps the item consistent with the visible button so the next
                                // bind shows "in list".
                                currentItem.setListaSNMar("S");
                                Toast.makeText(mContextMar, titulo + " "+dia+ " Agregado a mis Listas", Toast.LENGTH_SHORT).show();
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(mContextMar, error.toString(), Toast.LENGTH_SHORT).show();
                    }
                }){
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> parametros = new HashMap<>();
                        parametros.put("ruta", rutaLista);
                        parametros.put("programa", codigo);
                        parametros.put("user", usuario);
                        return parametros;
                    }
                };
                holder.mRequestQueue.add(stringRequest);
            }
        });

        // Both player screens receive the same four extras: rutavod, the display name "title day",
        // streamer and puntowowza.
        holder.Play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only versions above Marshmallow (API 24 and up) open ReproductorInterno2. API 23
                // and below open ReproductorWeb.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {

                    Intent intent2 = new Intent (mContextMar, ReproductorInterno2.class);
                    intent2.putExtra("ruta", rutavod);
                    intent2.putExtra("nombre", titulo+" "+dia);
                    intent2.putExtra("streamer", streamer);
                    intent2.putExtra("puntowowza",puntowowza);
                    mContextMar.startActivity(intent2);
                }
                else {
                    Intent intent2 = new Intent (mContextMar, ReproductorWeb.class);
                    intent2.putExtra("ruta", rutavod);
                    intent2.putExtra("nombre", titulo+" "+dia);
                    intent2.putExtra("streamer", streamer);
                    intent2.putExtra("puntowowza",puntowowza);
                    mContextMar.startActivity(intent2);
                }
            }
        });

        // Tapping anywhere on the card does the same as the play button, with the same version
        // split and extras.
        holder.cardCalendarioo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {

                    Intent intent2 = new Intent (mContextMar, ReproductorInterno2.class);
                    intent2.putExtra("ruta", rutavod);
                    intent2.putExtra("nombre", titulo+" "+dia);
                    intent2.putExtra("streamer", streamer);
                    intent2.putExtra("puntowowza",puntowowza);
                    mContextMar.startActivity(intent2);
                }
                else {
                    Intent intent2 = new Intent (mContextMar, ReproductorWeb.class);
                    intent2.putExtra("ruta", rutavod);
                    intent2.putExtra("nombre", titulo+" "+dia);
                    intent2.putExtra("streamer", streamer);
                    intent2.putExtra("puntowowza",puntowowza);
                    mContextMar.startActivity(intent2);
                }
            }
        });





    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed to the constructor; changes to that list need a
        // notify call to show.
        return mExampleListMarzos.size();
    }

    /**
     * Returns the private download folder under getFilesDir, and creates it first if mkdirs can.
     * It is called on every bind to rebuild the path that is checked.
     */
    public File crearDirectorioPrivado(Context context, String nombreDirectorio){
        // Creamos el objeto File con la ruta específica
        File archivo = new File(mContextMar.getFilesDir(), nombreDirectorio);
        // When mkdirs returns false, only a log line is written; the File is returned either way,
        // so callers still get the path.
        if(!archivo.mkdirs()){ // Creamos la carpeta.
            Log.e(TAG, "Error: No se creo el directorio privado");
        }
        return archivo;

    }


}
