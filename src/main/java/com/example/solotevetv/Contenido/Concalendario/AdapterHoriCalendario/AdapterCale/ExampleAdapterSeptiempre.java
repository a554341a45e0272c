/*
 * Binds a list of September calendar episodes to cards and wires each card's buttons to actions.
 * onBindViewHolder reads one ExampleItemSeptiempre, fills the title and date, colours the row by
 * its watched flag and shows one of two playlist buttons and one of two download buttons. The
 * download button starts Desdargando. The playlist buttons look up the signed-in user in the local
 * SQLite "seccion" table, then POST to a server through the app-wide Volley queue and flip the
 * item's flag on success. Play and a card tap open one of two player activities, chosen by the
 * Android API level.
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
import com.example.solotevetv.Contenido.Concalendario.AdapterHoriCalendario.ItemC.ExampleItemSeptiempre;
import com.example.solotevetv.Descarga.Desdargando;
import com.example.solotevetv.GlobalClass.GlobalClass;
import com.example.solotevetv.R;
import com.example.solotevetv.Reproductor.ReproductorInterno2;
import com.example.solotevetv.Reproductor.ReproductorWeb;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExampleAdapterSeptiempre extends RecyclerView.Adapter<ExampleAdapterSeptiempre.ExampleViewHolderSep> {

    /**
     * Context used for inflating, resources, starting activities and reaching the
     * application-level request queue; the inner holder class reads it too.
     */
    private Context mContextSep;
    /**
     * Backing list, held by reference: getItemCount and binding read it directly, and the playlist
     * callbacks write flag changes back into its items.
     */
    private ArrayList<ExampleItemSeptiempre> mExampleListSeptiempres;
    public static final String TAG = "logcat";

    /**
     * One field shared by every row: each playlist click overwrites it with the user code read
     * from SQLite, and Volley reads it later when it builds the POST parameters.
     */
    String usuario = "";

    /**
     * Subfolder of the app's private files directory where downloaded episodes are looked for.
     */
    String nombreDirectorioPrivado = "SoloteveDescargas";


    /**
     * Stores the context and list without copying; callers must notify the adapter themselves if
     * they change the list afterwards.
     */
    public ExampleAdapterSeptiempre(Context context, ArrayList<ExampleItemSeptiempre> exampleListSep) {
        mContextSep = context;
        mExampleListSeptiempres = exampleListSep;
    }

    @Override
    public ExampleViewHolderSep onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row view itself; the parent is
        // still passed so the layout's own layout params apply.
        View v = LayoutInflater.from(mContextSep).inflate(R.layout.cardview_item_calendario, parent, false);
        return new ExampleViewHolderSep(v);
    }

    @Override
    public void onBindViewHolder(final ExampleViewHolderSep holder, int position) {
        // Captured as final so the click listeners below can update this same item object after a
        // server reply.
        final ExampleItemSeptiempre currentItem = mExampleListSeptiempres.get(position);

        final String titulo = currentItem.getNombreSep();
        final String dia = currentItem.getDiaSep();
        final String dia2 = currentItem.getDia2Sep();
        final String mess = currentItem.getMesSep();
        final String amio = currentItem.getAnioSep();
        final String visto = currentItem.getVistoSep();

        final String lista = currentItem.getListaSNSep();
        final String rutaLista = currentItem.getListaSep();
        final String codigo = currentItem.getCodigSep();

        final String streamer = currentItem.getRutavideoSep();
        final String puntowowza = currentItem.getVideoSep();

        final String descarga = currentItem.getDescargaSep();
        final String rutavod = currentItem.getRutavodSep();

        // Expected download path, for example title "NOTICIAS" and day "5" give
        // filesDir/SoloteveDescargas/NOTICIAS 5 SEPTIEMBRE.mp4; calling crearDirectorioPrivado
        // here also attempts to create the folder on every bind.
        File archivo = new File(crearDirectorioPrivado(mContextSep, nombreDirectorioPrivado) + "/" + titulo + " " + dia + " SEPTIEMBRE" + ".mp4");


        holder.sepTitulo.setText(titulo + " " + dia);
        holder.sepFecha.setText(dia2 + " " + dia + " " + mess + " " + amio);

        // The relative-drawable setter exists only from API 17; the KITKAT (API 19) check also
        // rules out older devices, which then get no label icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Drawable draw = AppCompatResources.getDrawable(mContextSep, R.drawable.ic_label_black_24dp);
            holder.ico.setCompoundDrawablesRelativeWithIntrinsicBounds(draw, null, null, null);
        }

        holder.Play.setImageResource(R.drawable.ic_play);

        holder.listaNoC.setImageResource(R.drawable.ic_playlist_add);
        holder.listaSiC.setImageResource(R.drawable.ic_playlist_add_check);

        holder.btn_visto.setImageResource(R.drawable.ic_visto);

        // Flags are compared as exact "S"/"N" strings; any other value leaves these backgrounds
        // and visibility as the recycled holder last set them, and a null flag throws here.
        if (visto.equals("S")) {
            holder.fondo.setBackgroundColor(mContextSep.getResources().getColor(R.color.colorVisto));
            holder.listaSiC.setBackgroundColor(mContextSep.getResources().getColor(R.color.colorVisto));
            holder.listaNoC.setBackgroundColor(mContextSep.getResources().getColor(R.color.colorVisto));
            holder.Play.setBackgroundColor(mContextSep.getResources().getColor(R.color.colorVisto));
            holder.btn_visto.setBackgroundColor(mContextSep.getResources().getColor(R.color.colorVisto));
            holder.btn_visto.setVisibility(View.VISIBLE);
        }
        if (visto.equals("N")) {
            holder.fondo.setBackgroundColor(mContextSep.getResources().getColor(R.color.colorWhite));
            holder.listaNoC.setBackgroundColor(mContextSep.getResources().getColor(R.color.colorWhite));
            holder.listaSiC.setBackgroundColor(mContextSep.getResources().getColor(R.color.colorWhite));
            holder.Play.setBackgroundColor(mContextSep.getResources().getColor(R.color.colorWhite));
            holder.btn_visto.setBackgroundColor(mContextSep.getResources().getColor(R.color.colorWhite));
            holder.btn_visto.setVisibility(View.GONE);
        }

        // Exactly one playlist button is shown: listaSiC when the episode is already in the user's
        // list, listaNoC otherwise.
        if (lista.equals("S")) {
            holder.listaSiC.setVisibility(View.VISIBLE);
            holder.listaNoC.setVisibility(View.GONE);
        }
        if (lista.equals("N")) {
            holder.listaNoC.setVisibility(View.VISIBLE);
            holder.listaSiC.setVisibility(View.GONE);
        }

        // Checked on every bind, so the download icon swaps to descarga2 once the file exists and
        // the list is rebound.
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
                // The "nombre" extra matches the file stem tested above, minus ".mp4"; both route
                // extras carry the same download URL.
                Intent intent = new Intent(mContextSep, Desdargando.class);
                intent.putExtra("ruta", descarga);
                intent.putExtra("ruta2", descarga);
                intent.putExtra("nombre", titulo + " " + dia + " SEPTIEMBRE");
                mContextSep.startActivity(intent);
            }
        });

        //EN ESTA PARTE SE ENVIA LA RUTA, EL PROGRAMA Y EL USUARIO PARA SABER EN QUE LISTA DEL USUARIO GUARDAR EL EVENTO
        holder.listaSiC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the local database fresh on each click and closes it below, before the
                // network request starts.
                ConexionSQLite cone = new ConexionSQLite(mContextSep, "bd_soloteve", null, 1);

                final SQLiteDatabase db = cone.getReadableDatabase();

                try {
                    // Reads the single session row with id 1; only column 0, codusuario, is used
                    // even though seven columns are requested.
                    String [] parametro = {"1"};
                    String[] campos = {"codusuario", "password", "fecha", "nomusuario", "smarpit","codigo","estado"};
                    Cursor cursor = db.query("seccion", campos, "id=?", parametro, null, null, null);
                    cursor.moveToFirst();

                    // If the row is missing, moveToFirst returns false and getString throws; the
                    // empty catch then leaves usuario at its previous value, initially "".
                    usuario = cursor.getString(0);
                    cursor.close();

                }catch (Exception e){
                }
                db.close();

                // This handler removes the episode from the user's list, because listaSiC is only
                // visible while the item's flag is "S".
                String URL = "https://tv-app.example/apk/principal/listacalendario1.php";
                StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // On any successful response, whatever the body says, the buttons swap and
                        // the item flag becomes "N" so later rebinds show the removed state.
                        holder.listaSiC.setVisibility(View.GONE);
                        holder.listaNoC.setVisibility(View.VISIBLE);
                        currentItem.setListaSNSep("N");
                        Toast.makeText(mContextSep, titulo + " " + dia + " Eliminado de mi Listas", Toast.LENGTH_SHORT).show();
                    }
                },
                        new com.android.volley.Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(mContextSep, error.toString(), Toast.LENGTH_SHORT).show();
                    }
                }){
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> parametros = new HashMap<String, String>();

                        parametros.put("ruta", rutaLista);
                        parametros.put("programa", codigo);
                        parametros.put("user", usuario);

                        return parametros;
                    }
                };
                // The queue is the single application-wide one taken from GlobalClass, so requests
                // outlive this row's view.
                holder.mRequestQueue.add(stringRequest);
            }
        });

        // Mirror of the removal handler: same user lookup and parameters, sent to the add
        // endpoint, and on success it sets the flag to "S".
        holder.listaNoC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                ConexionSQLite cone = new ConexionSQLite(mContextSep, "bd_soloteve", null, 1);

                final SQLiteDatabase db = cone.getReadableDatabase();

                try {
                    String [] parametro = {"1"};
                    String[] campos = {"codusuario", "password", "fecha", "nomusuario", "smarpit","codigo","estado"};
                    Cursor cursor = db.query("seccion", campos, "id=?", parametro, null, null, null);
                    cursor.moveToFirst();

                    usuario = cursor.getString(0);
                    cursor.close();

                }catch (Exception e){
                }
                db.close();

                // Only the endpoint and the success handling differ from the listaSiC handler
                // above.
                String URL = "https://tv-app.example/apk/principal/listacalendario.php";
                StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The toast uses the captured title and day, so it names the episode
                        // clicked even if the holder has been rebound since.
                        holder.listaNoC.setVisibility(View.GONE);
                        holder.listaSiC.setVisibility(View.VISIBLE);
                        currentItem.setListaSNSep("S");
                        Toast.makeText(mContextSep, titulo + " " + dia + " Agregado a mis Listas", Toast.LENGTH_SHORT).show();
                    }
                },
                        new com.android.volley.Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(mContextSep, error.toString(), Toast.LENGTH_SHORT).show();
                    }
                }){
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> parametros = new HashMap<String, String>();

                        parametros.put("ruta", rutaLista);
                        parametros.put("programa", codigo);
                        parametros.put("user", usuario);

                        return parametros;
                    }
                };
                holder.mRequestQueue.add(stringRequest);
            }
        });

        //PLAY
        holder.Play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // API 24 and above open ReproductorInterno2; API 23 and below, for example API 23
                // itself, fall back to ReproductorWeb; both get the same four extras.
                if(Build.VERSION.SDK_INT>23) {
                    Intent intent2 = new Intent(mContextSep, ReproductorInterno2.class);
                    intent2.putExtra("ruta", rutavod);
                    intent2.putExtra("nombre", titulo + " " + dia);
                    intent2.putExtra("streamer", streamer);
                    intent2.putExtra("puntowowza", puntowowza);
                    mContextSep.startActivity(intent2);
                }
                else{
                    Intent intent2 = new Intent(mContextSep, ReproductorWeb.class);
                    intent2.putExtra("ruta", rutavod);
                    intent2.putExtra("nombre", titulo + " " + dia);
                    intent2.putExtra("streamer", streamer);
                    intent2.putExtra("puntowowza", puntowowza);
                    mContextSep.startActivity(intent2);
                }
            }
        });

        // Tapping anywhere else on the card behaves exactly like the Play button.
        holder.cardCalendarioo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(Build.VERSION.SDK_INT>23) {
                    Intent intent2 = new Intent(mContextSep, ReproductorInterno2.class);
                    intent2.putExtra("ruta", rutavod);
                    intent2.putExtra("nombre", titulo + " " + dia);
                    intent2.putExtra("streamer", streamer);
                    intent2.putExtra("puntowowza", puntowowza);
                    mContextSep.startActivity(intent2);
                }
                else{
                    Intent intent2 = new Intent(mContextSep, ReproductorWeb.class);
                    intent2.putExtra("ruta", rutavod);
                    intent2.putExtra("nombre", titulo + " " + dia);
                    intent2.putExtra("streamer", streamer);
                    intent2.putExtra("puntowowza", puntowowza);
                    mContextSep.startActivity(intent2);
                }


            }
        });

    }



    @Override
    public int getItemCount() {
        // Row count follows the live list size, so changes to the list show once the adapter is
        // notified.
        return mExampleListSeptiempres.size();
    }

    /**
     * Non-static inner class so the constructor can reach the adapter's context for the shared
     * request queue.
     */
    public class ExampleViewHolderSep extends RecyclerView.ViewHolder {

        public TextView ico;
        public TextView sepTitulo;
        public TextView sepFecha;

        public TextView mensaje;

        public ImageButton btn_visto;
        public ImageButton Play;
        public ImageButton listaSiC;
        public ImageButton listaNoC;
        public LinearLayout fondo;

        private RequestQueue mRequestQueue;
        public ImageButton descarga;
        public ImageButton descarga2;


        private CardView cardCalendarioo;

        /**
         * View ids come from cardview_item_calendario; a missing id leaves the field null and the
         * bind code would then throw.
         */
        public ExampleViewHolderSep(View itemView) {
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

            // Requires the application class to be GlobalClass, otherwise this cast throws when
            // the first row is created.
            mRequestQueue = ((GlobalClass) mContextSep.getApplicationContext()).getRequestQueue();

            cardCalendarioo = itemView.findViewById(R.id.cardCalendario);
        }
    }


    /**
     * Uses the adapter's own context rather than the parameter, and returns the File whether or
     * not mkdirs succeeded; mkdirs also returns false when the folder already exists, so the error
     * log also shows on every call after the first.
     */
    public File crearDirectorioPrivado(Context context, String nombreDirectorio) {
        // Creamos un archivo File donde le indicamos la ruta completa en donde se creara el directorio
        File directorio = new File(mContextSep.getFilesDir(), nombreDirectorio);
        //el metodo mkdirs() devuelve TRUE si fue posible crear el directorio.
        if (!directorio.mkdirs()) {
            //Si se ejecuto el if significa que no fue posible crear el dicrectorio
            Log.e(TAG, "Error: No se creo el directorio privado");
        }

        // The caller builds a child path from this folder and only tests whether that file exists.
        return directorio;
    }

}
