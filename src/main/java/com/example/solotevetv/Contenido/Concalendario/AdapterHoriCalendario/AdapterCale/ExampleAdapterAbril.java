/*
 * Builds the cards of a scrolling list of April broadcasts, one card per ExampleItemAbril in the
 * list passed to the constructor. onBindViewHolder reads the item's strings, paints the card and
 * attaches click handlers. The two playlist buttons look up the user code in the local SQLite
 * table "seccion", then post to a server script through the app-wide Volley queue and, on success,
 * swap buttons and update the item's flag. The download, play and card clicks start other
 * activities with the item's paths as extras. A download counts as present when a matching file
 * exists in the app's private "SoloteveDescargas" directory, and the field usuario is shared by
 * every row.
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

import androidx.annotation.NonNull;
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
import com.example.solotevetv.Contenido.Concalendario.AdapterHoriCalendario.ItemC.ExampleItemAbril;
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
 * RecyclerView adapter whose position index maps directly onto mExampleListAbrils; RecyclerView
 * calls onCreateViewHolder to inflate a card and onBindViewHolder to fill it for a given position.
 */
public class ExampleAdapterAbril extends RecyclerView.Adapter <ExampleAdapterAbril.ExampleViewHolderAbri> {

    /**
     * Used for inflating, resources, starting activities and reaching the application object, so
     * it must be a context whose application context is a GlobalClass.
     */
    private Context mContextAbr;
    /**
     * The list is kept by reference, so changes made by the caller or by setListaSNAbr in the
     * click handlers show up here on the next bind.
     */
    private ArrayList<ExampleItemAbril> mExampleListAbrils;


    /**
     * Stores both arguments as given; nothing is copied or checked, and getItemCount reports the
     * list's size at call time.
     */
    public ExampleAdapterAbril (Context context, ArrayList<ExampleItemAbril> exampleListAbril){
        mContextAbr = context;
        mExampleListAbrils = exampleListAbril;

    }

    @NonNull
    @Override
    public ExampleViewHolderAbri onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View v = LayoutInflater.from(mContextAbr).inflate(R.layout.cardview_item_calendario, parent, false);
        return new ExampleViewHolderAbri(v);
    }

    /**
     * Every visual property is set or reset on each bind because holders are recycled, and each
     * bind replaces the click listeners, so the handlers always capture the strings of the current
     * item.
     */
    @Override
    public void onBindViewHolder(@NonNull final ExampleViewHolderAbri holder, int position) {

        final ExampleItemAbril currentItem = mExampleListAbrils.get(position);

        final String titulo = currentItem.getNombreAbr();
        final String dia = currentItem.getDiaAbr();
        final String dia2 = currentItem.getDia2Abr();
        final String mess = currentItem.getMesAbr();
        final String amio = currentItem.getAnioAbr();
        final String visto = currentItem.getVistoAbr();
        final String lista = currentItem.getListaSNAbr();
        final String rutaLista = currentItem.getListaAbr();
        final String codigo = currentItem.getCodigAbr();
        final String streamer = currentItem.getRutavideoAbr();
        final String puntowowza = currentItem.getVideoAbr();
        final String descarga = currentItem.getDescargaAbr();
        final String rutavod = currentItem.getRutavod();

        // File name is title, day and the fixed month, e.g. titulo "Noticias" and dia "12" give
        // "Noticias 12 ABRIL.mp4".
        final String nombreArchivo = titulo + " " + dia + " " + "ABRIL" + ".mp4";
        // crearDirectorioPrivado runs on every bind, so the directory is ensured before the
        // existence check below.
        final File archivo = new File(crearDirectorioPrivado(mContextAbr, nombreDirectorioPrivado) +"/"+ nombreArchivo);



        holder.sepTitulo.setText(titulo+" "+dia);
        // Date line is weekday, day, month and year joined by spaces, in that order.
        holder.sepFecha.setText(dia2+" "+dia+" "+mess+" "+amio);

        // The label icon is only set on KitKat and later; on older devices the TextView keeps
        // whatever drawable the layout gives it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {

            Drawable ImgDrawable = AppCompatResources.getDrawable(mContextAbr, R.drawable.ic_label_black_24dp);

            holder.ico.setCompoundDrawablesRelativeWithIntrinsicBounds(ImgDrawable, null, null, null);
        }

        holder.Play.setImageResource(R.drawable.ic_play);
        holder.listaNoC.setImageResource(R.drawable.ic_playlist_add);
        holder.listaSiC.setImageResource(R.drawable.ic_playlist_add_check);
        holder.btn_visto.setImageResource(R.drawable.ic_visto);

        // Watched items ("S") get the watched colour on the row and all four buttons, and the
        // watched marker is shown.
        if (visto.equals("S")){
            holder.fondo.setBackgroundColor(mContextAbr.getResources().getColor(R.color.colorVisto));
            holder.listaSiC.setBackgroundColor(mContextAbr.getResources().getColor(R.color.colorVisto));
            holder.listaNoC.setBackgroundColor(mContextAbr.getResources().getColor(R.color.colorVisto));
            holder.Play.setBackgroundColor(mContextAbr.getResources().getColor(R.color.colorVisto));
            holder.btn_visto.setBackgroundColor(mContextAbr.getResources().getColor(R.color.colorVisto));
            holder.btn_visto.setVisibility(View.VISIBLE);

        }

        // Unwatched items ("N") go back to white with the marker hidden; a value other than "S" or
        // "N" matches neither branch and leaves the look of the recycled view unchanged.
        if (visto.equals("N")){
            holder.fondo.setBackgroundColor(mContextAbr.getResources().getColor(R.color.colorWhite));
            holder.listaNoC.setBackgroundColor(mContextAbr.getResources().getColor(R.color.colorWhite));
            holder.listaSiC.setBackgroundColor(mContextAbr.getResources().getColor(R.color.colorWhite));
            holder.Play.setBackgroundColor(mContextAbr.getResources().getColor(R.color.colorWhite));
            holder.btn_visto.setBackgroundColor(mContextAbr.getResources().getColor(R.color.colorWhite));
            holder.btn_visto.setVisibility(View.GONE);
        }

        // Only one of the two playlist buttons is visible at a time: listaSiC means the item is in
        // the list, listaNoC that it is not.
        if(lista.equals("S")){
            holder.listaSiC.setVisibility(View.VISIBLE);
            holder.listaNoC.setVisibility(View.GONE);
        }

        if(lista.equals("N")){
            holder.listaNoC.setVisibility(View.VISIBLE);
            holder.listaSiC.setVisibility(View.GONE);
        }

        // Shows descarga when no local file exists and descarga2 when it does; the check uses the
        // same name the download button passes on, plus ".mp4".
        if (archivo.exists()) {
            holder.descarga.setVisibility(View.GONE);
            holder.descarga2.setVisibility(View.VISIBLE);
        } else {
            holder.descarga.setVisibility(View.VISIBLE);
            holder.descarga2.setVisibility(View.GONE);
        }
        holder.descarga.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both "ruta" and "ruta2" carry the same download path; "nombre" is the file name
                // without the ".mp4" extension.
                Intent intent = new Intent(mContextAbr, Desdargando.class);
                intent.putExtra("ruta", descarga);
                intent.putExtra("ruta2", descarga);
                intent.putExtra("nombre", titulo + " " + dia + " ABRIL");
                mContextAbr.startActivity(intent);
            }
        });



        // Removes the item from the user's list: reads the user code, then posts to
        // listacalendario1.php.
        holder.listaSiC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the local database on each click; row id 1 of "seccion" holds the session,
                // and only its first column, codusuario, is used.
                ConexionSQLite cone = new ConexionSQLite(mContextAbr,"bd_soloteve",null,1);
                SQLiteDatabase db = cone.getReadableDatabase();
                try {
                    String[] parametro = {"1"};
                    String[] campos = {"codusuario","password","fecha","nomusuario","smarpit","codigo","estado"};
                    // If the query fails or the cursor is empty, the exception is swallowed and
                    // usuario keeps its earlier value, which starts as an empty string.
                    Cursor cursor = db.query("seccion",campos,"id=?",parametro,null,null,null);
                    cursor.moveToFirst();
                    usuario=cursor.getString(0);
                    cursor.close();
                } catch (Exception ex) {
                    //ignore
                }
                db.close();

                String URL =  "https://www.streamapp.example/apk/principal/listacalendario1.php";

                // Volley delivers these listeners on the main thread, so touching the views and
                // showing a Toast there is allowed.
                StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The button swap and the "N" flag only happen after the server answers;
                        // on error the row stays as it was and the error text is shown.
                        holder.listaSiC.setVisibility(View.GONE);
                        holder.listaNoC.setVisibility(View.VISIBLE);
                        currentItem.setListaSNAbr("N");
                        Toast.makeText(mContextAbr,titulo+" "+dia+" Eliminado de mi Listas" , Toast.LENGTH_SHORT).show();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(mContextAbr,error.toString() , Toast.LENGTH_SHORT).show();
                    }
                }) {
                    // Volley calls getParams when it sends the request, so "user" carries whatever
                    // usuario holds at that moment, not a copy taken at click time.
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String,String> parametros = new HashMap<>();
                        parametros.put("ruta",rutaLista);
                        parametros.put("programa",codigo);
                        parametros.put("user",usuario);
                        return parametros;
                    }
                };
                // Queued on the app-wide queue held by the holder; the request runs
                // asynchronously, and the holder may already show another item when the response
                // arrives.
                holder.mRequestQueue.add(stringRequest);
            }
        });

        // Adds the item to the user's list: same lookup and form fields as the removal handler,
        // but posts to listacalendario.php and sets the flag to "S" on success.
        holder.listaNoC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConexionSQLite cone = new ConexionSQLite(mContextAbr,"bd_soloteve",null,1);
                SQLiteDatabase db = cone.getReadableDatabase();
                try {
                    String[] parametro = {"1"};
                    String[] campos = {"codusuario","password","fecha","nomusuario","smarpit","codigo","estado"};
                    Cursor cursor = db.query("seccion",campos,"id=?",parametro,null,null,null);
                    cursor.moveToFirst();
                    usuario=cursor.getString(0);
                    cursor.close();
                } catch (Exception ex) {
                    //ignore
                }
                db.close();

                String URL =  "https://www.streamapp.example/apk/principal/listacalendario.php";

                StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        holder.listaNoC.setVisibility(View.GONE);
                        holder.listaSiC.setVisibility(View.VISIBLE);
                        currentItem.setListaSNAbr("S");
                        Toast.makeText(mContextAbr,titulo+" "+dia+" Agregado a mis Listas" , Toast.LENGTH_SHORT).show();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(mContextAbr,error.toString() , Toast.LENGTH_SHORT).show();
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



        // Play button and the whole card start the same player with identical extras.
        holder.Play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Devices above Marshmallow (API 24 and later) open ReproductorInterno2; API 23
                // and below fall back to ReproductorWeb.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    Intent i = new Intent(mContextAbr, ReproductorInterno2.class);
                    i.putExtra("ruta",rutavod);
                    i.putExtra("nombre",titulo+" "+dia);
                    i.putExtra("streamer",streamer);
                    i.putExtra("puntowowza",puntowowza);
                    mContextAbr.startActivity(i);
                }
                else {
                    Intent i = new Intent(mContextAbr, ReproductorWeb.class);
                    i.putExtra("ruta",rutavod);
                    i.putExtra("nombre",titulo+" "+dia);
                    i.putExtra("streamer",streamer);
                    i.putExtra("puntowowza",puntowowza);
                    mContextAbr.startActivity(i);
                }
            }
        });



                // Same choice of player as the play button, so tapping anywhere else on the card
                // also starts playback.
                holder.cardCalendarioo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            Intent i = new Intent(mContextAbr, ReproductorInterno2.class);
                            i.putExtra("ruta",rutavod);
                            i.putExtra("nombre",titulo+" "+dia);
                            i.putExtra("streamer",streamer);
                            i.putExtra("puntowowza",puntowowza);
                            mContextAbr.startActivity(i);
                        }
                        else {
                            Intent i = new Intent(mContextAbr, ReproductorWeb.class);
                            i.putExtra("ruta",rutavod);
                            i.putExtra("nombre",titulo+" "+dia);
                            i.putExtra("streamer",streamer);
                            i.putExtra("puntowowza",puntowowza);
                            mContextAbr.startActivity(i);
                        }
                    }
                });



    }

    @Override
    public int getItemCount() {

        return mExampleListAbrils.size();
    }

    /**
     * Inner, non-static class so the constructor can reach mContextAbr to get the shared request
     * queue.
     */
    public class ExampleViewHolderAbri extends RecyclerView.ViewHolder{
        public TextView sepTitulo;
        public TextView sepFecha,ico,mensaje;
        public ImageButton btn_visto, Play, listaSiC,listaNoC, descarga,descarga2;
        public LinearLayout fondo;

        /**
         * Private, yet readable from onBindViewHolder because the outer class can access members
         * of its inner class.
         */
        private CardView cardCalendarioo;


        private RequestQueue mRequestQueue;

        /**
         * Views are looked up once per inflated card and reused on every later bind of this
         * holder.
         */
        public ExampleViewHolderAbri(@NonNull View itemView) {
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


            // Every holder takes the app's one Volley queue, so requests from all rows run on
            // that same queue.
            mRequestQueue = ((GlobalClass) mContextAbr.getApplicationContext()).getRequestQueue();

            cardCalendarioo =itemView.findViewById(R.id.cardCalendario);

        }

    }
    /**
     * Shared by all rows and click handlers; each playlist click overwrites it from the database
     * before its request is built.
     */
    String usuario = "";
    /**** VARIABLES RELACIONADAS CON LA CREACION DE L DIRECTORIO privado ****/
    public static final String TAG = "logcat"; //para el logcat
    /**
     * Subfolder of getFilesDir() where downloaded videos are expected, used both for the existence
     * check and for building file paths.
     */
    String nombreDirectorioPrivado = "SoloteveDescargas";
    /**
     * Returns the File for filesDir/nombreDirectorio, creating it and its parents if needed; the
     * directory comes from mContextAbr, not from the context argument.
     */
    public File crearDirectorioPrivado (Context context, String nombreDirectorio) {
        // Creamos un directorio en la memoria interna
        File directorioInterno = new File(mContextAbr.getFilesDir(), nombreDirectorio);
        //Creater directorio pero validando si se creo
        if(!directorioInterno.mkdirs()){
            // Logged when mkdirs returns false; the method still returns the File either way, so
            // callers never get null.
            Log.e(TAG, "Error: No se creo el directorio privado");
        }
        return directorioInterno;
    }


}
