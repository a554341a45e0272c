/*
 * Binds a list of calendar program items to cards in a RecyclerView. Each bind sets the title and
 * date, colors the row by its seen flag, and shows the add-to-list or remove-from-list button. It
 * also picks a download icon by checking whether an mp4 exists in a private folder. Click handlers
 * start the download activity or one of two player activities, or they read the session user from
 * SQLite and post a list change through the app-wide Volley queue. The row's item is then updated
 * in place so later binds keep the new list state.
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
import com.example.solotevetv.Contenido.Concalendario.AdapterHoriCalendario.ItemC.ExampleItemJulio;
import com.example.solotevetv.Descarga.Desdargando;
import com.example.solotevetv.GlobalClass.GlobalClass;
import com.example.solotevetv.R;
import com.example.solotevetv.Reproductor.ReproductorInterno2;
import com.example.solotevetv.Reproductor.ReproductorWeb;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExampleAdapterJulio extends RecyclerView.Adapter<ExampleAdapterJulio.ExampleViewHolderJul> {


    /**
     * Tag for the log line that crearDirectorioPrivado writes when mkdirs returns false.
     */
    public static final  String TAG = "logcat";
    /**
     * Used to inflate rows, read colors, open the local database and start activities; the view
     * holder also casts its application context to GlobalClass.
     */
    private Context mContextJul;
    /**
     * Held by reference; getItemCount reads its size, and the list click handlers change items in
     * it through setListaSNJul.
     */
    private ArrayList<ExampleItemJulio> mExampleListJulios;

    /**
     * Shared by every row: each list button click overwrites it from the session table, and
     * getParams reads it when Volley builds the request body. If the query throws, it keeps the
     * value from an earlier click, or the empty string if no read has succeeded.
     */
    String usuario="";
    /**
     * Subfolder under the app's internal files directory where row files are looked for.
     */
    String nombreDirectorioPrivado = "SoloteveDescargas";
    public ExampleAdapterJulio(Context context, ArrayList<ExampleItemJulio>
            exampleListJul) {
        mContextJul = context;
        mExampleListJulios = exampleListJul;

    }

    @Override
    public ExampleViewHolderJul onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView adds the view to the parent itself.
        View v = LayoutInflater.from(mContextJul).inflate(R.layout.cardview_item_calendario, parent, false);
        return new ExampleViewHolderJul(v);
    }

    @Override
    public void onBindViewHolder(final ExampleViewHolderJul holder, int position) {
        // Holders are recycled, so every visible state set below has to be written on each bind,
        // or the row shows state left from the item it held before.
        ExampleItemJulio currentItem = mExampleListJulios.get(position);
        final String titulo = currentItem.getNombreJul();
        final String dia = currentItem.getDiaJul();
        final String dia2 = currentItem.getDia2Jul();
        final String mess = currentItem.getMesJul();
        final String amio = currentItem.getAnioJul();
        final String visto = currentItem.getVistoJul();
        final String lista = currentItem.getListaSNJul();
        final String rutaLista = currentItem.getListaJul();
        final String codigo = currentItem.getCodigJul();
        final String streamer = currentItem.getRutavideoJul();
        final String puntowowza = currentItem.getVideoJul();
        String descarga = currentItem.getDescargaJul();
        final String rutavod = currentItem.getRutavodJul();




        // The file name is rebuilt from title and day on every bind. For example, title "Noticias"
        // and day "5" give <filesDir>/SoloteveDescargas/Noticias 5 JULIO.mp4.
        // crearDirectorioPrivado runs each time, and mkdirs returns false once the folder exists,
        // so its log line is also written on later binds.
        final File archivo = new File(crearDirectorioPrivado(mContextJul,nombreDirectorioPrivado)+"/"+titulo +" "+ dia + " JULIO"+".mp4");



        holder.sepTitulo.setText(titulo + " " + dia );
        // Weekday-like field, day, month and year joined by single spaces.
        holder.sepFecha.setText(dia2 + " " + dia + " " + mess + " " + amio);

        // Below API 19 the label icon is not set on this TextView.
        if(Build.VERSION.SDK_INT>=19) {
            Drawable drawable = AppCompatResources.getDrawable(mContextJul, R.drawable.ic_label_black_24dp);
            holder.ico.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable,null,null,null);
        }

        holder.Play.setImageResource(R.drawable.ic_play);
        holder.listaNoC.setImageResource(R.drawable.ic_playlist_add);
        holder.listaSiC.setImageResource(R.drawable.ic_playlist_add_check);
        holder.btn_visto.setImageResource(R.drawable.ic_visto);





        //cambiar color y fondo a visto
        if (visto.equals("S")){
            // The four buttons get the row's background color so they blend into it; the seen
            // marker is shown only for seen rows.
            holder.fondo.setBackgroundColor(mContextJul.getResources().getColor(R.color.colorVisto));
            holder.listaSiC.setBackgroundColor(mContextJul.getResources().getColor(R.color.colorVisto));
            holder.listaNoC.setBackgroundColor(mContextJul.getResources().getColor(R.color.colorVisto));
            holder.Play.setBackgroundColor(mContextJul.getResources().getColor(R.color.colorVisto));
            holder.btn_visto.setBackgroundColor(mContextJul.getResources().getColor(R.color.colorVisto));
            holder.btn_visto.setVisibility(View.VISIBLE);

        }


        // visto and lista must be non-null because equals is called on them. A value other than
        // "S" or "N" sets nothing, so the holder keeps the colors and buttons from its previous
        // item.
        if (visto.equals("N")){
            holder.fondo.setBackgroundColor(mContextJul.getResources().getColor(R.color.colorWhite));
            holder.listaNoC.setBackgroundColor(mContextJul.getResources().getColor(R.color.colorWhite));
            holder.listaSiC.setBackgroundColor(mContextJul.getResources().getColor(R.color.colorWhite));
            holder.Play.setBackgroundColor(mContextJul.getResources().getColor(R.color.colorWhite));
            holder.btn_visto.setBackgroundColor(mContextJul.getResources().getColor(R.color.colorWhite));
            holder.btn_visto.setVisibility(View.GONE);
        }





        //mostrar el boton segun este o no en mis listas
        if (lista.equals("S")){
            // "S" shows listaSiC, whose click removes the program; "N" shows listaNoC, whose click
            // adds it.
            holder.listaSiC.setVisibility(View.VISIBLE);
            holder.listaNoC.setVisibility(View.GONE);
        }
        if (lista.equals("N")){
            holder.listaNoC.setVisibility(View.VISIBLE);
            holder.listaSiC.setVisibility(View.GONE);
        }








        //verificar si el archivo existe
        if (archivo.exists()){
            // descarga2 gets no click listener here; only descarga starts a download.
            holder.descarga.setVisibility(View.GONE);
            holder.descarga2.setVisibility(View.VISIBLE);
        } else {
            holder.descarga.setVisibility(View.VISIBLE);
            holder.descarga2.setVisibility(View.GONE);
        }
        holder.descarga.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContextJul, Desdargando.class);
                intent.putExtra("ruta", descarga);
                intent.putExtra("ruta2", descarga);
                intent.putExtra("nombre", titulo + " " + dia + " JULIO");
                mContextJul.startActivity(intent);
            }
        });



        holder.listaSiC.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {


                //leer el usuario de la sesion guardada
                ConexionSQLite cone = new ConexionSQLite(mContextJul, "bd_soloteve", null, 1);
                // Reads row id 1 of the seccion table and keeps only column 0 (codusuario). An
                // empty table makes getString throw, and the catch leaves usuario unchanged.
                SQLiteDatabase db = cone.getReadableDatabase();

                try {

                    String[] parametro = {"1"};
                    String[] campos = {"codusuario","password", "fecha", "nomusuario", "smarpit", "codigo", "estado"};

                    Cursor cursor = db.query("seccion", campos, "id=?", parametro, null, null, null);
                    cursor.moveToFirst();
                    usuario = cursor.getString(0);
                    cursor.close();



                } catch (Exception e) {

                }
                db.close();



                final String URL = "https://servicio-video.example/apk/principal/listacalendario1.php";


                // The response body is not inspected, so any successful HTTP reply counts as a
                // removal.
                final StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        holder.listaSiC.setVisibility(View.GONE);
                        holder.listaNoC.setVisibility(View.VISIBLE);
                        // Updating the item itself keeps the removed state when this row is bound
                        // again after scrolling.
                        currentItem.setListaSNJul("N");




                        Toast.makeText(mContextJul,titulo + " " + dia + " Eliminado de mi Listas",Toast.LENGTH_SHORT).show();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // On failure the item and the buttons stay as they were; only the error
                        // text is shown.
                        Toast.makeText(mContextJul,error.toString(),Toast.LENGTH_SHORT).show();
                    }
                }){
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String > parametros = new HashMap<>();

                        parametros.put("ruta",rutaLista);
                        parametros.put("programa",codigo);
                        parametros.put("user",usuario);

                        return parametros;
                    }
                };


                // The queue comes from the application object, so requests continue after this row
                // is recycled.
                holder.mRequestQueue.add(stringRequest);

            }
        });



        holder.listaNoC.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {


                //leer el usuario de la sesion guardada
                ConexionSQLite cone = new ConexionSQLite(mContextJul, "bd_soloteve", null, 1);
                // Same session-user read as the remove handler; the add request uses the same
                // three form fields but a different endpoint.
                SQLiteDatabase db = cone.getReadableDatabase();

                try {

                    String[] parametro = {"1"};
                    String[] campos = {"codusuario","password", "fecha", "nomusuario", "smarpit", "codigo", "estado"};

                    Cursor cursor = db.query("seccion", campos, "id=?", parametro, null, null, null);
                    cursor.moveToFirst();
                    usuario = cursor.getString(0);
                    cursor.close();



                } catch (Exception e) {

                }
                db.close();



                final String URL = "https://servicio-video.example/apk/principal/listacalendario.php";


                final StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        // Any successful reply switches the buttons to the "in list" state and
                        // stores "S" on the item.
                        holder.listaNoC.setVisibility(View.GONE);
                        holder.listaSiC.setVisibility(View.VISIBLE);
                        currentItem.setListaSNJul("S");



                        Toast.makeText(mContextJul,titulo + " " + dia + " Agregado a mis Listas",Toast.LENGTH_SHORT).show();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Toast.makeText(mContextJul,error.toString(),Toast.LENGTH_SHORT).show();
                    }
                }){
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String > parametros = new HashMap<>();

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




                //comparaciones con el sdk
                if(Build.VERSION.SDK_INT>23) {

                    Intent intent2 = new Intent(mContextJul, ReproductorInterno2.class);
                    intent2.putExtra("ruta", rutavod);
                    intent2.putExtra("nombre", titulo + " " + dia);
                    intent2.putExtra("streamer", streamer);
                    intent2.putExtra("puntowowza",puntowowza);
                    mContextJul.startActivity(intent2);
                }else{
                    Intent intent2 = new Intent(mContextJul, ReproductorWeb.class);
                    intent2.putExtra("ruta", rutavod);
                    intent2.putExtra("nombre", titulo + " " + dia);
                    intent2.putExtra("streamer", streamer);
                    intent2.putExtra("puntowowza",puntowowza);
                    mContextJul.startActivity(intent2);
                }

            }
        });

        // A tap anywhere on the card starts the same player choice as the play button.
        holder.cardCalendarioo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                //comparaciones con el sdk
                if(Build.VERSION.SDK_INT>23) {

                    Intent intent2 = new Intent(mContextJul, ReproductorInterno2.class);
                    intent2.putExtra("ruta", rutavod);
                    intent2.putExtra("nombre", titulo + " " + dia);
                    intent2.putExtra("streamer", streamer);
                    intent2.putExtra("puntowowza",puntowowza);
                    mContextJul.startActivity(intent2);
                }else{
                    Intent intent2 = new Intent(mContextJul, ReproductorWeb.class);
                    intent2.putExtra("ruta", rutavod);
                    intent2.putExtra("nombre", titulo + " " + dia);
                    intent2.putExtra("streamer", streamer);
                    intent2.putExtra("puntowowza",puntowowza);
                    mContextJul.startActivity(intent2);
                }
            }
        });

    }




    @Override
    public int getItemCount() {
        // The count is read from the shared list on each call, so a change to that list's size
        // needs a notify call on this adapter.
        return mExampleListJulios.size();
    }

    /**
     * Caches the row's views once per holder so bind only sets their state. The holder is an inner
     * class and uses the adapter's context.
     */
    public class ExampleViewHolderJul extends RecyclerView.ViewHolder {
        public TextView sepTitulo,sepFecha,ico,mensaje;
        public ImageButton Play,listaSiC,listaNoC,btn_visto,descarga2,descarga;
        public LinearLayout fondo;
        private RequestQueue mRequestQueue;
        private CardView cardCalendarioo;


        public ExampleViewHolderJul(View itemView) {
            super(itemView);

            ico = itemView.findViewById(R.id.textView11);
            sepTitulo= itemView.findViewById(R.id.txt_titulooooCa);
            sepFecha = itemView.findViewById(R.id.txt_fecha);
            mensaje =itemView.findViewById(R.id.txt_mensaje);
            btn_visto = itemView.findViewById(R.id.btn_vistoCaa);
            descarga = itemView.findViewById(R.id.descarga);
            descarga2 = itemView.findViewById(R.id.descarga2);
            Play = itemView.findViewById(R.id.btn_playCaa);
            listaSiC = itemView.findViewById(R.id.btn_listaSiCaa);
            listaNoC = itemView.findViewById(R.id.btn_listaNoCaa);
            fondo = itemView.findViewById(R.id.liniarCa);
            // The application object must be a GlobalClass, or this cast throws ClassCastException
            // when the holder is created.
            mRequestQueue = ((GlobalClass) mContextJul.getApplicationContext()).getRequestQueue();

            cardCalendarioo = itemView.findViewById(R.id.cardCalendario);



        }



    }



    /**
     * Builds the folder under mContextJul.getFilesDir(), not under the context argument. mkdirs
     * also creates missing parents, and the File is returned whether or not creation succeeded.
     */
    public File crearDirectorioPrivado(Context context, String nombreDirectorio) {
        File directorio = new File(mContextJul.getFilesDir(), nombreDirectorio);

        if (!directorio.mkdirs()){
            Log.e(TAG, "Error: No se creo el directorio privado");
        }
        return directorio;
    }
}
