/*
 * Binds each ExampleItemEnero as a calendar card in a RecyclerView. The card's colours follow the
 * item's watched flag, and one of two list buttons shows depending on its list flag. One of two
 * download icons shows depending on whether a matching mp4 already exists in a private app folder.
 * Clicks start the download activity, post add or remove requests to the server through the
 * app-wide Volley queue, or open one of two player activities chosen by API level. The user code
 * for those requests comes from the local SQLite "seccion" table on each click. On a successful
 * list request, the item's own list flag is updated, so later rebinds show the new state.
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
import com.example.solotevetv.Contenido.Concalendario.AdapterHoriCalendario.ItemC.ExampleItemEnero;
import com.example.solotevetv.Descarga.Desdargando;
import com.example.solotevetv.GlobalClass.GlobalClass;
import com.example.solotevetv.R;
import com.example.solotevetv.Reproductor.ReproductorInterno2;
import com.example.solotevetv.Reproductor.ReproductorWeb;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExampleAdapterEnero extends RecyclerView.Adapter<ExampleAdapterEnero.ExampleViewHolderEne> {

    /**
     * Tag for the log call in crearDirectorioPrivado.
     */
    public static final  String TAG = "logcat";

    /**
     * The caller's list is kept by reference, not copied. getItemCount reads its current size, and
     * the list-request callbacks change flags on its items.
     */
    private ArrayList<ExampleItemEnero> mExampleListEneros;
    private Context mContextEne;

    /**
     * Holds the user code shared by every row. Each list click rereads it from the database before
     * queuing its request, and getParams reads it when Volley builds the body. If the query
     * throws, the previous value stays.
     */
    String usuario="";
    /**
     * Folder name under the app's internal files directory where downloaded episodes are looked
     * up.
     */
    String nombreDirectorioPrivado= "SoloteveDescargas";

    public ExampleAdapterEnero(Context context, ArrayList<ExampleItemEnero> exampleListEne){

        mContextEne = context;
        mExampleListEneros = exampleListEne;
    }

    @Override
    public ExampleViewHolderEne onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so layout params resolve.
        View v = LayoutInflater.from(mContextEne).inflate(R.layout.cardview_item_calendario,parent,false);
        return new ExampleViewHolderEne(v);
    }

    @Override
    public void onBindViewHolder(ExampleViewHolderEne holder, int position) {

        // Captured by the click callbacks below, so a list response updates this exact item
        // object.
        ExampleItemEnero currentItem = mExampleListEneros.get(position);

        final String titulo = currentItem.getNombreEne();
        final String dia = currentItem.getDiaEne();
        final String dia2 = currentItem.getDia2Ene();
        final String mess = currentItem.getMesEne();
        final String amio = currentItem.getAnioEne();
        final String visto = currentItem.getVistoEne();
        final String lista = currentItem.getListaSNEne();
        final String rutaLista  = currentItem.getListaEne();
        final String codigo = currentItem.getCodigEne();
        final String streamer = currentItem.getRutavideoEne();
        final String puntowowza = currentItem.getVideoEne();
        final String descarga = currentItem.getDescargaEne();
        final String rutavod   = currentItem.getRutavodEne();



        // The expected local file is built from title, day and a fixed month word. For example,
        // titulo "Noticias" and dia "5" give ".../SoloteveDescargas/Noticias 5 ENERO.mp4". This is
        // the same name sent to the download activity, plus ".mp4". The folder call runs on every
        // bind.
        File archivo=new File(crearDirectorioPrivado(mContextEne, nombreDirectorioPrivado) + "/"+titulo+" "+dia+" ENERO.mp4");



        holder.sepTitulo.setText(titulo+" "+dia);
        holder.sepFecha.setText(dia2+" "+dia+" "+mess+" "+amio);





        // The start icon is only set on API 19 and up; on older devices this step is skipped.
        if (Build.VERSION.SDK_INT >= 19) {
            Drawable drawable = AppCompatResources.getDrawable(mContextEne, R.drawable.ic_label_black_24dp);
            holder.ico.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        }

        holder.Play.setImageResource(R.drawable.ic_play);
        holder.listaNoC.setImageResource(R.drawable.ic_playlist_add);
        holder.listaSiC.setImageResource(R.drawable.ic_playlist_add_check);
        holder.btn_visto.setImageResource(R.drawable.ic_visto);


        //vistoo
        if (visto.equals("S")) {

           // Watched: the row background and all four buttons take colorVisto, and the watched
           // icon is shown. Only "S" and "N" are handled. Any other value matches neither branch,
           // so a reused holder keeps the state from its earlier binding.
           holder.fondo.setBackgroundColor(mContextEne.getResources().getColor(R.color.colorVisto));
           holder.listaSiC.setBackgroundColor(mContextEne.getResources().getColor(R.color.colorVisto));
           holder.listaNoC.setBackgroundColor(mContextEne.getResources().getColor(R.color.colorVisto));

           holder.Play.setBackgroundColor(mContextEne.getResources().getColor(R.color.colorVisto));
           holder.btn_visto.setBackgroundColor(mContextEne.getResources().getColor(R.color.colorVisto));


           holder.btn_visto.setVisibility(View.VISIBLE);
        }

        //no visto
        if (visto.equals("N")){

         // Not watched: everything goes back to white and the watched icon is removed from the
         // layout with GONE.
         holder.fondo.setBackgroundColor(mContextEne.getResources().getColor(R.color.colorWhite));
           holder.listaNoC.setBackgroundColor(mContextEne.getResources().getColor(R.color.colorWhite));
           holder.listaSiC.setBackgroundColor(mContextEne.getResources().getColor(R.color.colorWhite));
           holder.Play.setBackgroundColor(mContextEne.getResources().getColor(R.color.colorWhite));
           holder.btn_visto.setBackgroundColor(mContextEne.getResources().getColor(R.color.colorWhite));


            holder.btn_visto.setVisibility(View.GONE);
        }

        //en mis listas
        if (lista.equals("S")) {

            // In the lists: the button that removes is shown and the add button hidden. Exactly
            // one of the pair is visible for "S" or "N".
            holder.listaSiC.setVisibility(View.VISIBLE);
            holder.listaNoC.setVisibility(View.GONE);

        }

        //fuera de mis listas
        if (lista.equals("N")){

            holder.listaNoC.setVisibility(View.VISIBLE);
            holder.listaSiC.setVisibility(View.GONE);


        }

        // Picks the icon by the file's presence on disk at bind time. A download finishing later
        // only shows once the row is bound again. Only the first icon gets a click listener here.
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
                // Both "ruta" and "ruta2" carry the same download URL. "nombre" carries the file
                // name without the extension.
                Intent intent = new Intent(mContextEne, Desdargando.class);
                intent.putExtra("ruta", descarga);
                intent.putExtra("ruta2", descarga);
                intent.putExtra("nombre", titulo + " " + dia + " ENERO");
                mContextEne.startActivity(intent);
            }
        });



        // Remove from lists: reads the user code, then posts the same three fields as the add
        // handler, but to the removal endpoint.
        holder.listaSiC.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Reads row id 1 of "seccion" and uses only its first column, codusuario. With no
                // such row, getString throws, the exception is swallowed, and usuario keeps its
                // previous value.
                ConexionSQLite cone = new ConexionSQLite(mContextEne, "bd_soloteve", null, 1);
                SQLiteDatabase db = cone.getReadableDatabase();

                try {

                    String[] parametro = {"1"};
                    String[] campos = {"codusuario", "password", "fecha", "nomusuario", "smarpit", "codigo", "estado"};

                    Cursor cursor = db.query("seccion", campos, "id=?", parametro, null, null, null);
                    cursor.moveToFirst();

                    usuario = cursor.getString(0);
                    cursor.close();


                } catch (Exception e) {

                }
                // The database is closed after the try block, so it is closed whether or not the
                // read succeeded.
                db.close();



                String URL = "https://media-host.example/apk/principal/listacalendario1.php";

                // Volley delivers this callback on the main thread, so views can be touched
                // directly. The response body is never inspected: any non-error reply counts as
                // success.
                StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {



                                holder.listaSiC.setVisibility(View.GONE);
                                holder.listaNoC.setVisibility(View.VISIBLE);
                                // Updates the model as well as the views, so a rebind after
                                // scrolling shows "N" and not the stale flag.
                                currentItem.setListaSNEne("N");





                        Toast.makeText(mContextEne, titulo+" "+dia+" Eliminado de mi Listas", Toast.LENGTH_SHORT).show();


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP errors only show a toast. The buttons and the item flag
                        // stay as they were.
                        Toast.makeText(mContextEne, error.toString(), Toast.LENGTH_SHORT).show();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // Sent as form fields: the item's list path, its program code, and the
                        // user code read just before the request was queued.
                        Map<String, String> parametros = new HashMap<>();
                        parametros.put("ruta", rutaLista);
                        parametros.put("programa",codigo );
                        parametros.put("user", usuario);

                        return parametros;
                    }
                };

                // Uses the shared application queue obtained in the holder, not a new queue per
                // request.
                holder.mRequestQueue.add(stringRequest);



            }
        });



        // Add to lists: the mirror of the remove handler, with a different endpoint. On success it
        // shows the remove button and sets the flag to "S".
        holder.listaNoC.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                ConexionSQLite cone = new ConexionSQLite(mContextEne, "bd_soloteve", null, 1);
                SQLiteDatabase db = cone.getReadableDatabase();

                try {

                    String[] parametro = {"1"};
                    String[] campos = {"codusuario", "password", "fecha", "nomusuario", "smarpit", "codigo", "estado"};

                    Cursor cursor = db.query("seccion", campos, "id=?", parametro, null, null, null);
                    cursor.moveToFirst();

                    usuario = cursor.getString(0);
                    cursor.close();


                } catch (Exception e) {

                }
                db.close();



                String URL = "https://media-host.example/apk/principal/listacalendario.php";

                StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {



                        holder.listaNoC.setVisibility(View.GONE);
                        holder.listaSiC.setVisibility(View.VISIBLE);
                        // Keeps the model in step with the button pair, so the next bind shows the
                        // row as listed.
                        currentItem.setListaSNEne("S");






                        Toast.makeText(mContextEne, titulo+" "+dia+" Agregado a mis Listas", Toast.LENGTH_SHORT).show();


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(mContextEne, error.toString(), Toast.LENGTH_SHORT).show();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> parametros = new HashMap<>();
                        parametros.put("ruta", rutaLista);
                        parametros.put("programa",codigo );
                        parametros.put("user", usuario);

                        return parametros;
                    }
                };

                holder.mRequestQueue.add(stringRequest);



            }
        });




        holder.Play.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // API 24 and above opens ReproductorInterno2; API 23 and below opens
                // ReproductorWeb. Both get the same four extras: VOD path, display name, streamer
                // and puntowowza.
                if (Build.VERSION.SDK_INT > 23) {
                    Intent intent = new Intent(mContextEne, ReproductorInterno2.class);
                    intent.putExtra("ruta",rutavod);
                    intent.putExtra("nombre",titulo+" "+dia);
                    intent.putExtra("streamer",streamer);
                    intent.putExtra("puntowowza",puntowowza);
                    mContextEne.startActivity(intent);
                }else {

                    Intent intent = new Intent(mContextEne, ReproductorWeb.class);
                    intent.putExtra("ruta",rutavod);
                    intent.putExtra("nombre",titulo+" "+dia);
                    intent.putExtra("streamer",streamer);
                    intent.putExtra("puntowowza",puntowowza);
                    mContextEne.startActivity(intent);
                }


            }
        });


        // Tapping anywhere on the card behaves exactly like the play button.
        holder.cardCalendarioo.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                if (Build.VERSION.SDK_INT > 23) {
                    Intent intent = new Intent(mContextEne, ReproductorInterno2.class);
                    intent.putExtra("ruta",rutavod);
                    intent.putExtra("nombre",titulo+" "+dia);
                    intent.putExtra("streamer",streamer);
                    intent.putExtra("puntowowza",puntowowza);
                    mContextEne.startActivity(intent);
                }else {

                    Intent intent = new Intent(mContextEne, ReproductorWeb.class);
                    intent.putExtra("ruta",rutavod);
                    intent.putExtra("nombre",titulo+" "+dia);
                    intent.putExtra("streamer",streamer);
                    intent.putExtra("puntowowza",puntowowza);
                    mContextEne.startActivity(intent);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // Reflects the shared list, so the caller must notify the adapter after changing it.
        return mExampleListEneros.size();
    }

    /**
     * Inner, not static, so the constructor can reach mContextEne to get the request queue.
     */
    public class ExampleViewHolderEne extends RecyclerView.ViewHolder{

         public LinearLayout fondo;

        public TextView sepTitulo;
        public TextView sepFecha;
        public TextView mensaje;
        public TextView ico;

        private RequestQueue mRequestQueue;

        public ImageButton btn_visto ;
        public ImageButton Play ;
        public ImageButton listaSiC ;
        public ImageButton listaNoC ;
        public ImageButton descarga;
        public ImageButton descarga2 ;

        private CardView cardCalendarioo ;

        public ExampleViewHolderEne(View itemView){
            super (itemView);

            ico=itemView.findViewById(R.id.textView11);
            sepTitulo=itemView.findViewById(R.id.txt_titulooooCa);
            sepFecha=itemView.findViewById(R.id.txt_fecha);
            mensaje = itemView.findViewById(R.id.txt_mensaje);
            btn_visto=itemView.findViewById(R.id.btn_vistoCaa);
            descarga = itemView.findViewById(R.id.descarga);
            descarga2 = itemView.findViewById(R.id.descarga2);
            Play=itemView.findViewById(R.id.btn_playCaa);
            listaSiC = itemView.findViewById(R.id.btn_listaSiCaa);
            listaNoC = itemView.findViewById(R.id.btn_listaNoCaa);
            fondo = itemView.findViewById(R.id.liniarCa);

            // Casts the application context to GlobalClass. This needs the app's Application class
            // to be GlobalClass, otherwise it throws ClassCastException on the first row.
            mRequestQueue = ((GlobalClass) mContextEne.getApplicationContext()).getRequestQueue();

            cardCalendarioo = itemView.findViewById(R.id.cardCalendario);

        }
    }

    /**
     * Returns the private folder whether or not mkdirs succeeds. mkdirs returns false both on
     * failure and when the folder already exists, and either case only writes an error log.
     */
    public File crearDirectorioPrivado(Context context, String nombreDirectorioPrivado) {

        File directorioPrivado=new File(mContextEne.getFilesDir(), nombreDirectorioPrivado);
        if(!directorioPrivado.mkdirs()){
            Log.e(TAG,"Error: No se creo el directorio privado");
        }

        return directorioPrivado;

    }
}
