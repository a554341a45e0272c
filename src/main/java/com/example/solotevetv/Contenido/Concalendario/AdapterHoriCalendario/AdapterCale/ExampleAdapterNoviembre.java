/*
 * Shows November calendar episodes as RecyclerView cards with title, date, watched state, playlist
 * state and whether a downloaded copy is present. Each bind looks for an mp4 in the app's private
 * folder and shows one of two download buttons based on the result. It then wires the clicks:
 * download opens Desdargando; play or the card opens one of two players chosen by SDK level; the
 * two list buttons read the stored user from local SQLite, then POST to the server. A successful
 * reply flips the buttons and the item's list flag in place, so later binds match.
 */
package com.example.solotevetv.Contenido.Concalendario.AdapterHoriCalendario.AdapterCale;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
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
import com.example.solotevetv.Contenido.Concalendario.AdapterHoriCalendario.ItemC.ExampleItemNoviembre;
import com.example.solotevetv.Descarga.Desdargando;
import com.example.solotevetv.GlobalClass.GlobalClass;
import com.example.solotevetv.R;
import com.example.solotevetv.Reproductor.ReproductorInterno2;
import com.example.solotevetv.Reproductor.ReproductorWeb;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExampleAdapterNoviembre extends RecyclerView.Adapter<ExampleAdapterNoviembre.ExampleViewHolderNov> {

    /**
     * Context used to inflate rows, read resources and colors, open the database, start activities
     * and reach the application object.
     */
    private Context mContextNov;

    /**
     * Stored by reference, so callers that change this list must notify the adapter themselves;
     * getItemCount and onBindViewHolder read it directly.
     */
    private ArrayList<ExampleItemNoviembre> mExampleListNoviembres;

    public static final String TAG = "logcat";

    /**
     * Shared by every row. Each list click overwrites it with the user code read from SQLite, and
     * getParams reads it when Volley builds the request body; it stays empty until a read
     * succeeds.
     */
    String usuario = "";
    /**
     * Folder name under getFilesDir() where downloaded episodes are looked for.
     */
    String nombreDirectorioPrivado = "SoloteveDescargas";

    /**
     * Only stores the two references; no work is done until the RecyclerView asks for holders.
     */
    public ExampleAdapterNoviembre(Context context, ArrayList<ExampleItemNoviembre> exampleListNov) {

        mContextNov = context;
        mExampleListNoviembres = exampleListNov;
    }

    @Override
    public ExampleViewHolderNov onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(mContextNov).inflate(R.layout.cardview_item_calendario, parent, false);
        return new ExampleViewHolderNov(v);
    }

    @Override
    public void onBindViewHolder(final ExampleViewHolderNov holder, int position) {

        // Every value below is captured as final so the click listeners created in this bind keep
        // the values of this position.
        final ExampleItemNoviembre currentItem = mExampleListNoviembres.get(position);

        final String titulo = currentItem.getNombreNov();
        final String dia = currentItem.getDiaNov();
        final String dia2 = currentItem.getDia2Nov();
        final String mess = currentItem.getMesNov();
        final String amio = currentItem.getAnioNov();
        final String visto = currentItem.getVistoNov();
        final String lista = currentItem.getListaSNNov();
        final String rutaLista = currentItem.getListaNov();
        final String codigo = currentItem.getCodigNov();
        final String streamer = currentItem.getRutavideoNov();
        final String puntowowza = currentItem.getVideoNov();
        String descarga = currentItem.getDescargaNov();
        final String rutavod = currentItem.getRutavodNov();


        //Comprobamos si existe el Archivo Descargado
        final  File archivo = new File(crearDirectorioPrivado(mContextNov,nombreDirectorioPrivado)+  "/" + titulo + " " + dia + " NOVIEMBRE.mp4");



        // Title line is the title plus the day number, which is the same text that names the
        // download and the player.
        holder.sepTitulo.setText(titulo+" "+dia);
        // Date line is built from dia2, dia, month and year in that order, separated by spaces.
        holder.sepFecha.setText(dia2 + " "+ dia +" "+ mess+" "+amio);


        //Icono de Capitulo
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            Drawable drawable = AppCompatResources.getDrawable(mContextNov, R.drawable.ic_label_black_24dp);
            holder.ico.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        }


        //Iconos de los botones
        holder.Play.setImageResource(R.drawable.ic_play);
        holder.listaNoC.setImageResource(R.drawable.ic_playlist_add);
        holder.listaSiC.setImageResource(R.drawable.ic_playlist_add_check);
        holder.btn_visto.setImageResource(R.drawable.ic_visto);


        //Condiciones
        if(visto.equals("S")){
            holder.fondo.setBackgroundColor(mContextNov.getResources().getColor(R.color.colorVisto));
            holder.listaSiC.setBackgroundColor(mContextNov.getResources().getColor(R.color.colorVisto));
            holder.listaNoC.setBackgroundColor(mContextNov.getResources().getColor(R.color.colorVisto));
            holder.Play.setBackgroundColor(mContextNov.getResources().getColor(R.color.colorVisto));
            holder.btn_visto.setBackgroundColor(mContextNov.getResources().getColor(R.color.colorVisto));
            holder.btn_visto.setVisibility(View.VISIBLE);
        }

        // "N" restores white backgrounds and removes the badge with GONE, so it takes no space.
        if(visto.equals("N")){
            holder.fondo.setBackgroundColor(mContextNov.getResources().getColor(R.color.colorWhite));
            holder.listaNoC.setBackgroundColor(mContextNov.getResources().getColor(R.color.colorWhite));
            holder.listaSiC.setBackgroundColor(mContextNov.getResources().getColor(R.color.colorWhite));
            holder.Play.setBackgroundColor(mContextNov.getResources().getColor(R.color.colorWhite));
            holder.btn_visto.setBackgroundColor(mContextNov.getResources().getColor(R.color.colorWhite));
            holder.btn_visto.setVisibility(View.GONE);
        }



        // Exactly one of the two list buttons is visible: the checked one for "S" (in the list)
        // and the add one for "N".
        if(lista.equals("S")){
            holder.listaSiC.setVisibility(View.VISIBLE);
            holder.listaNoC.setVisibility(View.GONE);

        }
        if(lista.equals("N")){
            holder.listaNoC.setVisibility(View.VISIBLE);
            holder.listaSiC.setVisibility(View.GONE);

        }

        // The file check decides the icon: descarga2 marks an existing copy, and descarga starts a
        // new download.
        if(archivo.exists()){
            holder.descarga.setVisibility(View.GONE);
            holder.descarga2.setVisibility(View.VISIBLE);
        } else {
            holder.descarga.setVisibility(View.VISIBLE);
            holder.descarga2.setVisibility(View.GONE);
        }
        holder.descarga.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both "ruta" and "ruta2" carry the same download value. The name passed is the
                // file name used above without ".mp4".
                Intent intent = new Intent(mContextNov, Desdargando.class);
                intent.putExtra("ruta", descarga);
                intent.putExtra("ruta2", descarga);
                intent.putExtra("nombre", titulo + " " + dia + " NOVIEMBRE");
                mContextNov.startActivity(intent);
            }
        });

        // The checked button removes the episode from the user's list.
        holder.listaSiC.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user code is column 0 (codusuario) of row id 1 in table seccion. If that row
                // is absent, getString throws and the empty catch keeps the previous usuario.
                ConexionSQLite cone = new ConexionSQLite( mContextNov,"bd_soloteve",null,1);
                SQLiteDatabase db = cone.getReadableDatabase();
                String[] parametro = {"1"};

                try {
                    String[] campos = {"codusuario","password","fecha","nomusuario","smarpit","codigo","estado"};
                    Cursor cursor = db.query("seccion",campos,"id=?",parametro,null,null,null);
                    cursor.moveToFirst();
                    usuario = cursor.getString(0);
                    cursor.close();
                }catch (Exception e){}
                db.close();

                // Removal goes to listacalendario1.php. The add button uses listacalendario.php.
                String URL="https://calendario-tv.example/apk/principal/listacalendario1.php";

                StringRequest stringRequest= new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Only a successful reply changes the UI: the add button returns and the
                        // item's flag becomes "N", so a rebind shows the same state.
                        holder.listaSiC.setVisibility(View.GONE);
                        holder.listaNoC.setVisibility(View.VISIBLE);
                        currentItem.setListaSNNov("N");
                        Toast.makeText(mContextNov,titulo+" "+dia+" Eliminado de mi Listas",Toast.LENGTH_SHORT).show();

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // On failure the buttons and the item's flag are left unchanged, and only
                        // the Volley error text is shown.
                        Toast.makeText(mContextNov,error.toString(),Toast.LENGTH_SHORT).show();
                    }
                })
                {

                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // Form fields sent with the POST: the list path, the program code and the
                        // user code read above.
                        Map<String, String> parametros= new HashMap<String, String>();

                        parametros.put("ruta",rutaLista);
                        parametros.put("programa",codigo);
                        parametros.put("user",usuario);


                        return parametros;

                    }
                };

                // Every holder holds the app's one queue, so the request runs on that shared queue.
                holder.mRequestQueue.add(stringRequest);
            }
        });

        // The add button mirrors the removal flow: the same SQLite lookup and the same form
        // fields, but a different endpoint and the opposite toggle.
        holder.listaNoC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ConexionSQLite cone = new ConexionSQLite( mContextNov,"bd_soloteve",null,1);
                SQLiteDatabase db = cone.getReadableDatabase();
                String[] parametro = {"1"};

                try {
                    String[] campos = {"codusuario","password","fecha","nomusuario","smarpit","codigo","estado"};
                    Cursor cursor = db.query("seccion",campos,"id=?",parametro,null,null,null);
                    cursor.moveToFirst();
                    usuario = cursor.getString(0);
                    cursor.close();
                }catch (Exception e){}
                db.close();

                String URL="https://calendario-tv.example/apk/principal/listacalendario.php";


                StringRequest stringRequest= new StringRequest(Request.Method.POST,URL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // After a successful add the checked button shows and the flag becomes
                        // "S".
                        holder.listaNoC.setVisibility(View.GONE);
                        holder.listaSiC.setVisibility(View.VISIBLE);
                        currentItem.setListaSNNov("S");
                        Toast.makeText(mContextNov,titulo+" "+dia+" Agregado a mis Listas",Toast.LENGTH_SHORT).show();

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Toast.makeText(mContextNov,error.toString(),Toast.LENGTH_SHORT).show();
                    }
                })
                {

                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> parametros= new HashMap<String, String>();

                        parametros.put("ruta",rutaLista);
                        parametros.put("programa",codigo);
                        parametros.put("user",usuario);


                        return parametros;

                    }
                };

                // Same shared queue as the removal request.
                holder.mRequestQueue.add(stringRequest);


            }
        });


        holder.Play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The comparison is strict. On API 24 or later the internal player opens; on API
                // 23 (M) or earlier, the web player opens.
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M ){

                    Intent intent = new Intent(mContextNov, ReproductorInterno2.class);
                    // Both players get the same four extras: VOD path, display name, streamer and
                    // puntowowza values.
                    intent.putExtra("ruta",rutavod );
                    intent.putExtra("nombre", titulo + " " + dia);
                    intent.putExtra("streamer", streamer);
                    intent.putExtra("puntowowza", puntowowza);
                    mContextNov.startActivity(intent);

                }else {

                    Intent intent = new Intent(mContextNov, ReproductorWeb.class);
                    intent.putExtra("ruta", rutavod);
                    intent.putExtra("nombre", titulo + " " + dia);
                    intent.putExtra("streamer", streamer);
                    intent.putExtra("puntowowza", puntowowza);
                    mContextNov.startActivity(intent);

                }




            }
        });


        // Tapping anywhere on the card does exactly what the play button does.
        holder.cardCalendarioo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M ){

                    Intent intent = new Intent(mContextNov, ReproductorInterno2.class);
                    intent.putExtra("ruta",rutavod );
                    intent.putExtra("nombre", titulo + " " + dia);
                    intent.putExtra("streamer", streamer);
                    intent.putExtra("puntowowza", puntowowza);
                    mContextNov.startActivity(intent);

                }else {

                    Intent intent = new Intent(mContextNov, ReproductorWeb.class);
                    intent.putExtra("ruta", rutavod);
                    intent.putExtra("nombre", titulo + " " + dia);
                    intent.putExtra("streamer", streamer);
                    intent.putExtra("puntowowza", puntowowza);
                    mContextNov.startActivity(intent);

                }




            }
        });


    }


    @Override
    public int getItemCount() {
        // Row count is the list's current size, so an empty list shows no cards.
        return mExampleListNoviembres.size();
    }

    /**
     * Inner rather than static so the constructor can reach mContextNov to get the shared queue.
     * It holds the row's views, found once per inflated row.
     */
    public  class ExampleViewHolderNov extends RecyclerView.ViewHolder {

        public TextView ico;
        public TextView sepTitulo;
        public TextView sepFecha;
        public TextView mensaje;
        public ImageButton Play;
        public ImageButton listaSiC;
        public ImageButton listaNoC;
        public ImageButton btn_visto;
        public ImageButton descarga;
        public ImageButton descarga2;
        /**
         * Row background that is recolored by the watched flag.
         */
        public LinearLayout fondo;

        private RequestQueue mRequestQueue;
        private CardView cardCalendarioo;

        public ExampleViewHolderNov(View itemView) {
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

            // Every holder takes the app's one Volley queue; no queue is started per holder.
            mRequestQueue= ((GlobalClass) mContextNov.getApplicationContext()).getRequestQueue();
            cardCalendarioo = itemView.findViewById(R.id.cardCalendario);

        }
    }

    /**
     * Returns the File for getFilesDir()/nombreDirectorio whether or not mkdirs reports success.
     * The context argument is not read; mContextNov supplies the files directory.
     */
    public File crearDirectorioPrivado(Context context, String nombreDirectorio) {
        // Crea un directorio privado para la app
        File file = new File(mContextNov.getFilesDir(), nombreDirectorio);
        // mkdirs returns false both when creation fails and when the folder is already present;
        // either way only a log line is written.
        if (!file.mkdirs()) {
            Log.e(TAG, "Error: No se creo el directorio privado");
        }
        return file;
    }

}
