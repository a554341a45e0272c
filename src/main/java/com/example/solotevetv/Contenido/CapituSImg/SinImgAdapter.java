/*
 * Binds a list of episode items to card rows inflated from the lista_capitulos layout, and wires
 * each row's buttons to playback, download and server-side favourite and list toggles.
 * onBindViewHolder reads each item's flags to pick which button of each pair is shown and which
 * background colour the row gets. It also checks app-private storage for a downloaded copy of the
 * episode. Favourite and list clicks first read the user code from the local SQLite session table
 * into the adapter's shared usuario field, then POST through the application's single Volley
 * queue. Only a successful response flips the buttons and updates the item, so a later rebind
 * keeps the new state; filterList swaps in a new backing list.
 */
package com.example.solotevetv.Contenido.CapituSImg;

import android.annotation.SuppressLint;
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
 * mContextCs is used to inflate rows, read resources and drawables, start activities and show
 * toasts. Every click handler and network callback captures it, so it must stay valid while rows
 * and pending requests exist.
 */
public class SinImgAdapter extends RecyclerView.Adapter<SinImgAdapter.CapitulossinImgViewHolder> {
    /**
     * Log tag used only by crearDirectorioPrivado when mkdirs reports that it created nothing.
     */
    public static final String TAG = "logcat";
    /**
     * Written by every favourite or list click from the session table and read when that request's
     * form fields are built. One field serves all rows, so it holds whichever user code was read
     * last. If the read throws, it keeps the previous value, or the empty string if no read has
     * yet succeeded.
     */
    String usuario ="";
    /**
     * Name of the subdirectory under getFilesDir() where a downloaded episode is looked for as
     * "<title>.mp4".
     */
    String nombreDirectorioPrivado = "SoloteveDescargas";
    private Context mContextCs;
    /**
     * Backing list, held by reference and not copied. The click handlers change items in place
     * through setFavoritos and setListas, so the caller's list sees those changes too.
     */
    private ArrayList<SinImgItem> mImgItemsList;


    /**
     * Both arguments are stored as given; nothing here checks for null or copies the list.
     */
    public SinImgAdapter(Context mContextC, ArrayList<SinImgItem> mImgItemsList) {
        mContextCs = mContextC;
        this.mImgItemsList= mImgItemsList;

    }

    @NonNull
    @Override
    public CapitulossinImgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the returned row itself.
        View v = LayoutInflater.from(mContextCs).inflate(R.layout.lista_capitulos,parent,false);
        return new CapitulossinImgViewHolder(v);
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "RecyclerView"})
    @Override
    public void onBindViewHolder(@NonNull CapitulossinImgViewHolder holder, int position) {

        // Every value below is captured as final so the anonymous listeners created in this bind
        // keep the values of this position's item.
        final SinImgItem currentItem = mImgItemsList.get(position); //obtenemos el elemento actual
        final String titulo = currentItem.getNombreCs();
        final String streamer = currentItem.getLinkSs();
        final String puntowowza = currentItem.getXvideoss();
        final String codigo = currentItem.getCodigoCs();
        final String favoritoss = currentItem.getFavoritos();
        final String visto = currentItem.getVistos();
        final String listass = currentItem.getListas();
        final String descarga = currentItem.getDescarga();
        final String ruta=currentItem.getRutavod();
        // The path is built from the title, so a title of "Cap 1" is looked for at
        // <filesDir>/SoloteveDescargas/Cap 1.mp4. crearDirectorioPrivado runs on every bind and
        // creates the directory if it is missing.
        File archivo = new File(crearDirectorioPrivado(mContextCs,nombreDirectorioPrivado) + "/" + titulo + ".mp4");
        // The label drawable is set only on API 19 and above; on older releases the label keeps
        // whatever the layout defines.
        if (Build.VERSION.SDK_INT >= 19) {
            Drawable img = AppCompatResources.getDrawable(mContextCs, R.drawable.ic_label_black_24dp);
            holder.ico.setCompoundDrawablesRelativeWithIntrinsicBounds(img, null,null, null);
        }
        // Icons are set again on every bind because a recycled holder may come from another row.
        holder.plays.setImageResource(R.drawable.ic_play);
        holder.favoritonos.setImageResource(R.drawable.ic_favorite);
        holder.favoritosis.setImageResource(R.drawable.ic_favorite2);
        holder.listanos.setImageResource(R.drawable.ic_playlist_add);
        holder.listasis.setImageResource(R.drawable.ic_playlist_add_check);
        holder.vistos.setImageResource(R.drawable.ic_visto);
        // Each pair is switched only on an exact "S" or "N". Any other value leaves visibility as
        // the layout or a previously bound item left it, and a null flag throws a
        // NullPointerException at equals.
        if(favoritoss.equals("S")){
            holder.favoritosis.setVisibility(View.VISIBLE);
            holder.favoritonos.setVisibility(View.GONE);
        }
        if(favoritoss.equals("N")){
            holder.favoritonos.setVisibility(View.VISIBLE);
            holder.favoritosis.setVisibility(View.GONE);
        }
        if(listass.equals("S")){
            holder.listasis.setVisibility(View.VISIBLE);
            holder.listanos.setVisibility(View.GONE);
        }
        if(listass.equals("N")){
            holder.listanos.setVisibility(View.VISIBLE);
            holder.listasis.setVisibility(View.GONE);
        }
        // A seen row paints the card and all seven buttons with colorVisto and shows the seen
        // marker. The "N" branch repaints them white and hides the marker, which is what clears
        // colours left by a recycled holder.
        if(visto.equals("S")){
            holder.fondos.setBackgroundColor(mContextCs.getResources().getColor(R.color.colorVisto));
            holder.listasis.setBackgroundColor(mContextCs.getResources().getColor(R.color.colorVisto));
            holder.listanos.setBackgroundColor(mContextCs.getResources().getColor(R.color.colorVisto));
            holder.plays.setBackgroundColor(mContextCs.getResources().getColor(R.color.colorVisto));
            holder.favoritosis.setBackgroundColor(mContextCs.getResources().getColor(R.color.colorVisto));
            holder.favoritonos.setBackgroundColor(mContextCs.getResources().getColor(R.color.colorVisto));
            holder.vistos.setBackgroundColor(mContextCs.getResources().getColor(R.color.colorVisto));
            holder.vistos.setVisibility(View.VISIBLE);
        }
        if(visto.equals("N")){
            holder.fondos.setBackgroundColor(mContextCs.getResources().getColor(R.color.colorWhite));
            holder.listanos.setBackgroundColor(mContextCs.getResources().getColor(R.color.colorWhite));
            holder.listasis.setBackgroundColor(mContextCs.getResources().getColor(R.color.colorWhite));
            holder.plays.setBackgroundColor(mContextCs.getResources().getColor(R.color.colorWhite));
            holder.favoritonos.setBackgroundColor(mContextCs.getResources().getColor(R.color.colorWhite));
            holder.favoritosis.setBackgroundColor(mContextCs.getResources().getColor(R.color.colorWhite));
            holder.vistos.setBackgroundColor(mContextCs.getResources().getColor(R.color.colorWhite));
            holder.vistos.setVisibility(View.GONE);
        }
        // The check runs once per bind. A download that finishes while the row is on screen shows
        // the second button only after the row is bound again.
        if (archivo.exists()) {
            holder.descarga.setVisibility(View.GONE);
            holder.descarga2.setVisibility(View.VISIBLE);
        } else {
            holder.descarga.setVisibility(View.VISIBLE);
            holder.descarga2.setVisibility(View.GONE);
        }
        // Starts Desdargando with the item's download value under both "ruta" and "ruta2" and the
        // title under "nombre".
        holder.descarga.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContextCs, Desdargando.class);
                intent.putExtra("ruta", descarga);
                intent.putExtra("ruta2", descarga);
                intent.putExtra("nombre", titulo);
                mContextCs.startActivity(intent);
            }
        });
        holder.mTitulos.setText(titulo);
        // The comparison is strictly greater than M, so API 24 and above open ReproductorInterno2
        // and also toast the title. API 23 and below open ReproductorWeb. Both get the same four
        // extras: ruta, nombre, streamer and puntowowza.
        holder.plays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    Intent intent = new Intent(mContextCs, ReproductorInterno2.class);
                    intent.putExtra("ruta", ruta);
                    intent.putExtra("nombre", titulo);
                    intent.putExtra("streamer", streamer);
                    intent.putExtra("puntowowza", puntowowza);
                    mContextCs.startActivity(intent);
                    Toast.makeText(mContextCs,""+currentItem.getNombreCs(), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(mContextCs, ReproductorWeb.class);
                    intent.putExtra("ruta", ruta);
                    intent.putExtra("nombre", titulo);
                    intent.putExtra("streamer", streamer);
                    intent.putExtra("puntowowza", puntowowza);
                    mContextCs.startActivity(intent);
                }
            }
        });
        // Tapping anywhere on the card repeats the play button's logic, with the same player
        // choice and extras.
        holder.cardd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    Intent intent = new Intent(mContextCs, ReproductorInterno2.class);
                    intent.putExtra("ruta", ruta);
                    intent.putExtra("nombre", titulo);
                    intent.putExtra("streamer", streamer);
                    intent.putExtra("puntowowza", puntowowza);
                    mContextCs.startActivity(intent);
                    Toast.makeText(mContextCs,""+currentItem.getNombreCs(), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(mContextCs, ReproductorWeb.class);
                    intent.putExtra("ruta", ruta);
                    intent.putExtra("nombre", titulo);
                    intent.putExtra("streamer", streamer);
                    intent.putExtra("puntowowza", puntowowza);
                    mContextCs.startActivity(intent);
                }
            }
        });

        // listasis is shown when the item's list flag is "S", so this click asks the server to
        // remove the episode from the user's list.
        holder.listasis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads row id "1" of table seccion and keeps only column 0, codusuario. If there
                // is no row, moveToFirst returns false and getString throws; the catch swallows
                // that, and usuario keeps its earlier value. The database is closed before the
                // request is queued.
                ConexionSQLite cone = new ConexionSQLite(mContextCs, "bd_soloteve", null, 1);
                SQLiteDatabase db = cone.getReadableDatabase();
                try {
                    String[] parametro ={"1"};
                    String[] campos = {"codusuario","password","fecha",
                            "nomusuario","smarpit","codigo","estado"};
                    Cursor cursor = db.query("seccion",campos,"id=?",parametro,null,null,null);
                    cursor.moveToFirst();//recibo los datos del usuario
                    usuario=cursor.getString(0);
                    cursor.close();
                }catch (Exception e){ }
                db.close();

                final String URL = "https://media-portal.example/apk/principal/favorito1.php";

                // Request a string response from the provided URL.
                StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                        new Response.Listener<String>() {
                            @Override
                            public
                            void onResponse(String response) {
                                // The response body is not inspected; any successful HTTP response
                                // counts as removed. Setting "N" on the item keeps the row correct
                                // when it is rebound.
                                holder.listasis.setVisibility(View.GONE);
                                holder.listanos.setVisibility(View.VISIBLE);
                                currentItem.setListas("N");
                                Toast.makeText(mContextCs,titulo+" Eliminado de mi Listas",Toast.LENGTH_SHORT).show();
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public
                    void onErrorResponse(VolleyError error) {
                        // On failure the buttons and the item stay unchanged, and only the error
                        // text is shown.
                        Toast.makeText(mContextCs,error.toString(), Toast.LENGTH_SHORT).show();
                    }
                }) {
                    //el post para enviar algo pero se codifica en UTF8 de forma automatica
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // The form fields are streamer, puntowowza, programa (the item code) and
                        // user. Volley calls getParams when it builds the body, so it reads
                        // usuario at that moment, not at click time.
                        Map<String, String> parametros = new HashMap<String, String>();
                        parametros.put("streamer", streamer);
                        parametros.put("puntowowza", puntowowza);
                        parametros.put("programa", codigo);
                        parametros.put("user", usuario);
                        return parametros;
                    }
                };
                // Add the request to the RequestQueue.
                holder.mRequestQueue.add(stringRequest);
            }
        });
        // Mirror of the removal handler: listanos shows for flag "N", and a success here switches
        // to listasis and stores "S" on the item.
        holder.listanos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same session lookup as the other handlers, with the same fallback to the
                // previous usuario when the read throws.
                ConexionSQLite cone = new ConexionSQLite(mContextCs, "bd_soloteve", null, 1);
                SQLiteDatabase db = cone.getReadableDatabase();
                try {
                    String[] parametro ={"1"};
                    String[] campos = {"codusuario","password","fecha",
                            "nomusuario","smarpit","codigo","estado"};
                    Cursor cursor = db.query("seccion",campos,"id=?",parametro,null,null,null);
                    cursor.moveToFirst();//recibo los datos del usuario
                    usuario=cursor.getString(0);
                    cursor.close();
                }catch (Exception e){ }
                db.close();

                // A different endpoint from the removal request, but the same four form fields.
                final String URL = "https://media-portal.example/apk/principal/favorito.php";

                // Request a string response from the provided URL.
                StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                        new Response.Listener<String>() {
                            @Override
                            public
                            void onResponse(String response) {
                                holder.listanos.setVisibility(View.GONE);
                                holder.listasis.setVisibility(View.VISIBLE);
                                currentItem.setListas("S");
                                Toast.makeText(mContextCs,titulo+" Agregado a mis Listas",Toast.LENGTH_SHORT).show();

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public
                    void onErrorResponse(VolleyError error) {
                        Toast.makeText(mContextCs,error.toString(), Toast.LENGTH_SHORT).show();
                    }
                }) {
                    //el post para enviar algo pero se codifica en UTF8 de forma automatica
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> parametros = new HashMap<String, String>();
                        parametros.put("streamer", streamer);
                        parametros.put("puntowowza", puntowowza);
                        parametros.put("programa", codigo);
                        parametros.put("user", usuario);
                        return parametros;
                    }
                };
                // Add the request to the RequestQueue.
                holder.mRequestQueue.add(stringRequest);

            }

        });
        // favoritosis is shown for favourite flag "S", so this click removes the favourite. It
        // follows the same read-then-POST order as the list handlers.
        holder.favoritosis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConexionSQLite cone = new ConexionSQLite(mContextCs, "bd_soloteve", null, 1);
                SQLiteDatabase db = cone.getReadableDatabase();
                try {
                    String[] parametro ={"1"};
                    String[] campos = {"codusuario","password","fecha",
                            "nomusuario","smarpit","codigo","estado"};
                    Cursor cursor = db.query("seccion",campos,"id=?",parametro,null,null,null);
                    cursor.moveToFirst();//recibo los datos del usuario
                    usuario=cursor.getString(0);
                    cursor.close();
                }catch (Exception e){ }
                db.close();

                // On success the item's favourite flag becomes "N" and the buttons swap.
                final String URL = "https://media-portal.example/apk/principal/favorito_user1.php";

                // Request a string response from the provided URL.
                StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                        new Response.Listener<String>() {
                            @Override
                            public
                            void onResponse(String response) {
                                holder.favoritosis.setVisibility(View.GONE);
                                holder.favoritonos.setVisibility(View.VISIBLE);
                                currentItem.setFavoritos("N");
                                Toast.makeText(mContextCs,titulo+" Eliminar de mis Favoritos",Toast.LENGTH_SHORT).show();
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public
                    void onErrorResponse(VolleyError error) {
                        Toast.makeText(mContextCs,error.toString(), Toast.LENGTH_SHORT).show();
                    }
                }) {
                    //el post para enviar algo pero se codifica en UTF8 de forma automatica
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // Favourite requests send the item code twice, as "vi" and "prog", plus
                        // the user. They send no streamer or puntowowza fields.
                        Map<String, String> parametros = new HashMap<String, String>();
                        parametros.put("vi", codigo);
                        parametros.put("prog", codigo);
                        parametros.put("user", usuario);
                        return parametros;
                    }
                };
                // Add the request to the RequestQueue.
                holder.mRequestQueue.add(stringRequest);

            }
        });
        // favoritonos is shown for flag "N"; a successful POST marks the item "S" and shows
        // favoritosis.
        holder.favoritonos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same session lookup as the other handlers, with the same fallback to the
                // previous usuario when the read throws.
                ConexionSQLite cone = new ConexionSQLite(mContextCs, "bd_soloteve", null, 1);
                SQLiteDatabase db = cone.getReadableDatabase();
                try {
                    String[] parametro ={"1"};
                    String[] campos = {"codusuario","password","fecha",
                            "nomusuario","smarpit","codigo","estado"};
                    Cursor cursor = db.query("seccion",campos,"id=?",parametro,null,null,null);
                    cursor.moveToFirst();//recibo los datos del usuario
                    usuario=cursor.getString(0);
                    cursor.close();
                }catch (Exception e){ }
                db.close();
                // The add endpoint takes the same three fields as the removal endpoint.
                final String URL = "https://media-portal.example/apk/principal/favorito_user.php";

                // Request a string response from the provided URL.
                StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                        new Response.Listener<String>() {
                            @Override
                            public
                            void onResponse(String response) {
                                holder.favoritonos.setVisibility(View.GONE);
                                holder.favoritosis.setVisibility(View.VISIBLE);
                                currentItem.setFavoritos("S");
                                Toast.makeText(mContextCs,titulo+" Agregado a mis Favoritos",Toast.LENGTH_SHORT).show();

                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public
                            void onErrorResponse(VolleyError error) {
                                Toast.makeText(mContextCs,error.toString(), Toast.LENGTH_SHORT).show();
                            }
                        }) {
                    //el post para enviar algo pero se codifica en UTF8 de forma automatica
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> parametros = new HashMap<String, String>();
                        parametros.put("vi", codigo);
                        parametros.put("prog", codigo);
                        parametros.put("user", usuario);
                        return parametros;
                    }
                };
                // Add the request to the RequestQueue.
                holder.mRequestQueue.add(stringRequest);

            }

        });
    }
    @Override
    public int getItemCount() {
        // The count follows whichever list filterList last set.
        return mImgItemsList.size();
    }

    /**
     * Swaps the reference, not the contents. notifyDataSetChanged then rebinds every visible row.
     * Later edits to the new list need another notify before they are shown.
     */
    public void filterList(ArrayList<SinImgItem> filteredList){
        // reemplaza la lista mostrada por la lista filtrada

        mImgItemsList = filteredList;
        notifyDataSetChanged();
    }

    /**
     * An inner, non-static class, so the constructor can read the adapter's mContextCs to reach
     * the application object.
     */
    public class CapitulossinImgViewHolder extends RecyclerView.ViewHolder {
        public TextView mTitulos;
        public TextView ico;
        public ImageButton plays;
        public ImageButton favoritosis;
        public ImageButton favoritonos;
        public ImageButton listasis;
        public ImageButton listanos;
        public ImageButton descarga;
        public ImageButton descarga2;
        public ImageButton vistos;
        public LinearLayout fondos, titu;
        public CardView cardd;
        /**
         * Set once per holder. The cast requires the app's Application class to be GlobalClass, or
         * holder creation throws ClassCastException.
         */
        private RequestQueue mRequestQueue;


        public CapitulossinImgViewHolder(View itemView) {
            super(itemView);
            // Each id must exist in lista_capitulos; a missing id leaves the field null, and the
            // first bind that uses it throws.
            ico = itemView.findViewById(R.id.textView11);
            mTitulos = itemView.findViewById(R.id.txt_tituloooo);
            plays = itemView.findViewById(R.id.btn_play);
            favoritosis = itemView.findViewById(R.id.btn_favoritoSi);
            favoritonos = itemView.findViewById(R.id.btn_favoritoNo);
            listasis = itemView.findViewById(R.id.btn_listaSi);
            listanos =  itemView.findViewById(R.id.btn_listaNo);
            fondos=itemView.findViewById(R.id.liniar);
            titu=itemView.findViewById(R.id.nombrecap);
            vistos=itemView.findViewById(R.id.btn_visto);
            descarga = itemView.findViewById(R.id.descarga);
            descarga2 = itemView.findViewById(R.id.descarga2);
            cardd=itemView.findViewById(R.id.cardC);
            // The click requests of every row go through the app's one RequestQueue.
            mRequestQueue = ((GlobalClass) mContextCs.getApplicationContext()).getRequestQueue();


        }
    }
    /**
     * Resolves the directory from mContextCs's files area, not from the context argument. mkdirs
     * returns false whenever it creates nothing, including when the directory already exists, so
     * the log line is also written on every later call. The File is returned either way.
     */
    public File crearDirectorioPrivado(Context context, String nombreDirectorio) {
        File directorio = new File(mContextCs.getFilesDir(), nombreDirectorio);
        if (!directorio.mkdirs())
            Log.e(TAG, "Error: No se creo el directorio privado");
        return directorio;
    }
}
