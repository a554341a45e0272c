/*
 * Binds a list of Capitulos to rows of the lista_capitulos layout and wires each row's buttons. On
 * bind, the item's flags choose which button of each pair is shown (favourite yes/no, list
 * yes/no). A check for the titled .mp4 in the app's private download folder chooses between the
 * two download buttons, and watched rows get their own colour. Play and title taps open one of two
 * player activities, chosen by SDK level, and the download button opens Desdargando. The four
 * favourite and list buttons each read the user code from local SQLite into the shared usuario
 * field. They then post to a server through the app-wide Volley queue and swap the shown button
 * and the item's flag only when the request succeeds.
 */
package com.example.solotevetv.Contenido.Temporadas.AdapterTemporada;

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

public class CapitulosAdapter extends RecyclerView.Adapter<CapitulosAdapter.CapitulosViewHolder> {
    /**
     * Used to inflate rows, read colours, start activities and reach the application object. The
     * holder casts its application context to GlobalClass, so any other application type throws
     * ClassCastException when a row is created.
     */
    private Context mContextC;
    /**
     * Kept by reference, so getItemCount and the click handlers see later changes to this list.
     * Play and title taps re-read stream values from it at the bound index.
     */
    private ArrayList<Capitulos> mCapitulosList;
    /**
     * Shared by every row and every click. Each favourite or list handler overwrites it from
     * SQLite just before queuing its request, and getParams reads it later, when Volley builds the
     * body. If the lookup fails, the last value read is sent, or the empty string if no lookup has
     * succeeded yet.
     */
    String usuario="";
    public static final String TAG="logcat";
    /**
     * Subfolder of getFilesDir where a downloaded episode is looked up as its title plus ".mp4".
     */
    String nombreDirectorioPrivado = "SoloteveDescargas"; // Nombre del directorio
    public CapitulosAdapter(Context mContexCt, ArrayList<Capitulos> capitulosList)
    {
        mContextC = mContexCt;
        mCapitulosList = capitulosList;
    }

    @NonNull
    @Override
    public CapitulosViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(mContextC).inflate(R.layout.lista_capitulos,parent,false);
        return new CapitulosViewHolder(v);
    }

    @Override

    public void onBindViewHolder(@NonNull CapitulosViewHolder holder, final int position) {

        // position and currentItem are captured final for the click handlers below. Play and title
        // taps read stream values through mCapitulosList.get(position), while the favourite and
        // list handlers use the captured item and strings.
        final Capitulos currentItem = mCapitulosList.get(position);
        final String titulo = currentItem.getNombreC();
        final String streamer= currentItem.getLinkS();
        final String puntowowza = currentItem.getXvideos();
        String codigo=currentItem.getCodigoC();
        String favoritoss= currentItem.getFavorito();
        String visto=currentItem.getVisto();
        String listass=currentItem.getLista();
        String descagar=currentItem.getDescarga();
        final String ruta=currentItem.getRutavod();

//=================================================== ICO TITULO
        // Crea el directorio privado de descargas si aun no existe
        File archivoDestino = new File(crearDirectorioPrivado(mContextC,nombreDirectorioPrivado)+"/"+titulo+".mp4");
        // For a title "Cap 1" the path is <filesDir>/SoloteveDescargas/Cap 1.mp4. Both branches
        // set both buttons because a recycled row may still carry the previous item's visibility.
        if (archivoDestino.exists()) {
            holder.descarga.setVisibility(View.GONE);
            holder.descarga2.setVisibility(View.VISIBLE);
        } else {
            holder.descarga.setVisibility(View.VISIBLE);
            holder.descarga2.setVisibility(View.GONE);
        }
        // Sends the download source under both "ruta" and "ruta2" and the title as "nombre". This
        // row's download buttons change only on a later bind, when the file check runs again.
        holder.descarga.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContextC, Desdargando.class);
                intent.putExtra("ruta", descagar);
                intent.putExtra("ruta2", descagar);
                intent.putExtra("nombre", titulo);
                mContextC.startActivity(intent);
            }
        });
        // The label icon is set only from KitKat on. On older devices the TextView keeps whatever
        // the layout defines.
        int sdk = android.os.Build.VERSION.SDK_INT;
        if(sdk >= Build.VERSION_CODES.KITKAT) {
            Drawable drawable;
            drawable = AppCompatResources.getDrawable(mContextC,R.drawable.ic_label_black_24dp);
            holder.ico.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        }
//=========================================== ICO REPRODUCIR
        holder.play.setImageResource(R.drawable.ic_play);


//=================================================ICO FAVORITOS
        holder.favoritono.setImageResource(R.drawable.ic_favorite);
        holder.favoritosi.setImageResource(R.drawable.ic_favorite2);


//        =================================ICO AGREGAR A MI LISTAS
        holder.listano.setImageResource(R.drawable.ic_playlist_add);
        holder.listasi.setImageResource(R.drawable.ic_playlist_add_check);
//        ===================================ICO VISTO
        holder.visto.setImageResource(R.drawable.ic_visto);

// VERIFICAR SI ESTA AGREGADO A FAVORITOS
        if (favoritoss.equals("S")) {
            holder.favoritosi.setVisibility(View.VISIBLE);
            holder.favoritono.setVisibility(View.GONE);
        }

        if (favoritoss.equals("N")) {
            holder.favoritono.setVisibility(View.VISIBLE);
            holder.favoritosi.setVisibility(View.GONE);
        }

 // VERIFICAR SI ESTA AGREGADO A LAS LISTAS
        if (listass.equals("S")) {
            holder.listasi.setVisibility(View.VISIBLE);
            holder.listano.setVisibility(View.GONE);
        }

        if (listass.equals("N")) {
            holder.listano.setVisibility(View.VISIBLE);
            holder.listasi.setVisibility(View.GONE);
        }
// VERIFICAR SI EL CAPITULO ESTA VISTO
        if (visto.equals("S")) {
            holder.fondo.setBackgroundColor(mContextC.getResources().getColor(R.color.colorVisto));
            holder.listasi.setBackgroundColor(mContextC.getResources().getColor(R.color.colorVisto));
            holder.listano.setBackgroundColor(mContextC.getResources().getColor(R.color.colorVisto));
            holder.play.setBackgroundColor(mContextC.getResources().getColor(R.color.colorVisto));
            holder.favoritosi.setBackgroundColor(mContextC.getResources().getColor(R.color.colorVisto));
            holder.favoritono.setBackgroundColor(mContextC.getResources().getColor(R.color.colorVisto));
            holder.visto.setBackgroundColor(mContextC.getResources().getColor(R.color.colorVisto));
            holder.visto.setVisibility(View.VISIBLE);

        }
        if (visto.equals("N")) {
            holder.fondo.setBackgroundColor(mContextC.getResources().getColor(R.color.colorWhite));
            holder.listano.setBackgroundColor(mContextC.getResources().getColor(R.color.colorWhite));
            holder.listasi.setBackgroundColor(mContextC.getResources().getColor(R.color.colorWhite));
            holder.play.setBackgroundColor(mContextC.getResources().getColor(R.color.colorWhite));
            holder.favoritono.setBackgroundColor(mContextC.getResources().getColor(R.color.colorWhite));
            holder.favoritosi.setBackgroundColor(mContextC.getResources().getColor(R.color.colorWhite));
            holder.visto.setBackgroundColor(mContextC.getResources().getColor(R.color.colorWhite));
            holder.visto.setVisibility(View.GONE);

        }

        holder.mTitulo.setText(titulo);

 //BOTON/ICO REPRODUCIR
        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                if (Build.VERSION.SDK_INT > 23) {
                    Intent intent = new Intent(mContextC,ReproductorInterno2.class);
                    intent.putExtra("ruta", ruta);
                    intent.putExtra("nombre", titulo);
                    intent.putExtra("streamer", mCapitulosList.get(position).getLinkS());
                    intent.putExtra("puntowowza", mCapitulosList.get(position).getXvideos());
                    mContextC.startActivity(intent);

                }else
                {
                    Intent intent = new Intent(mContextC,ReproductorWeb.class);
                    intent.putExtra("ruta", ruta);
                    intent.putExtra("nombre", titulo);
                    intent.putExtra("streamer", mCapitulosList.get(position).getLinkS());
                    intent.putExtra("puntowowza", mCapitulosList.get(position).getXvideos());
                    mContextC.startActivity(intent);

                }
            }
        });


 // BOTON/ICONO TITULO
        holder.titu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (Build.VERSION.SDK_INT > 23) {
                    Intent intent = new Intent(mContextC,ReproductorInterno2.class);
                    intent.putExtra("ruta", ruta);
                    intent.putExtra("nombre", titulo);
                    intent.putExtra("streamer", mCapitulosList.get(position).getLinkS());
                    intent.putExtra("puntowowza", mCapitulosList.get(position).getXvideos());
                    mContextC.startActivity(intent);

                    Toast.makeText(mContextC, ""+currentItem.getNombreC(), Toast.LENGTH_SHORT).show();



                }else
                {
                    Intent intent = new Intent(mContextC,ReproductorWeb.class);
                    intent.putExtra("ruta", ruta);
                    intent.putExtra("nombre", titulo);
                    intent.putExtra("streamer", mCapitulosList.get(position).getLinkS());
                    intent.putExtra("puntowowza", mCapitulosList.get(position).getXvideos());
                    mContextC.startActivity(intent);


                }

            }
        });
// ELIMINAR DE MI LISTA
       holder.listasi.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Each of the four favourite and list handlers follows the same order. It opens
               // bd_soloteve, reads codusuario from the seccion row with id 1, closes the
               // database, and only then queues the request. getParams runs after this method
               // returns, so usuario has to be set first.
               final ConexionSQLite cone = new ConexionSQLite(mContextC,"bd_soloteve",null,1);
               SQLiteDatabase db = cone.getReadableDatabase();
               try {
                   String[] parametro= {"1"};
                   String[] campos={"codusuario","password","fecha","nomusuario","smarpit","codigo","estado"};
                   Cursor cursor= db.query("seccion",campos,"id=?" ,parametro,null,null,null);
                   // With no matching row, moveToFirst returns false and getString throws. The
                   // empty catch swallows that, the cursor is left open, and usuario keeps its
                   // previous value.
                   cursor.moveToFirst();
                   usuario=cursor.getString(0);
                   cursor.close();
               }catch (Exception e){

               }
               db.close();
               // Removal from the list posts streamer, puntowowza, programa (the episode code) and
               // user.
               String URL = "http://tvportal.example/apk/principal/favorito1.php";
               StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                       new Response.Listener<String>() {
                           @Override
                           public void onResponse(String response) {
                               // Volley calls this on the main thread. Hiding listasi, showing
                               // listano and setting Lista to "N" on the item keep the row
                               // consistent when it is rebound.
                               holder.listasi.setVisibility(View.GONE);
                               holder.listano.setVisibility(View.VISIBLE);
                               currentItem.setLista("N");
                               Toast.makeText(mContextC, titulo+" Eliminado de mi Listas", Toast.LENGTH_SHORT).show();
                           }
                       },
                       new Response.ErrorListener() {
                           @Override
                           public void onErrorResponse(VolleyError error) {
                               // On failure the buttons and the item's flag stay unchanged, and
                               // only the error text is shown.
                               Toast.makeText(mContextC, error.toString(), Toast.LENGTH_SHORT).show();
                           }
                       }
               ) {
                   @Override
                   protected Map<String, String> getParams() throws AuthFailureError {
                       Map<String, String> parametros = new HashMap<>();
                       parametros.put("streamer", streamer);
                       parametros.put("puntowowza", puntowowza);
                       parametros.put("programa", codigo);
                       parametros.put("user", usuario);


                       return parametros;
                   }
               };
               // The queue comes from GlobalClass, so requests from all rows go through one
               // application-wide queue.
               holder.mRequestQueue.add(stringRequest);

           }
       });
 // AGREGAR A MI LISTA
        holder.listano.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ConexionSQLite cone = new ConexionSQLite(mContextC,"bd_soloteve",null,1);
                SQLiteDatabase db = cone.getReadableDatabase();
                try {
                    String[] parametro= {"1"};
                    String[] campos={"codusuario","password","fecha","nomusuario","smarpit","codigo","estado"};
                    Cursor cursor= db.query("seccion",campos,"id=?" ,parametro,null,null,null);
                    cursor.moveToFirst();
                    usuario=cursor.getString(0);
                    cursor.close();
                }catch (Exception e){

                }
                db.close();


                String URL = "http://tvportal.example/apk/principal/favorito.php";
                StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                holder.listano.setVisibility(View.GONE);
                                holder.listasi.setVisibility(View.VISIBLE);
                                currentItem.setLista("S");
                                Toast.makeText(mContextC, titulo+" Agregado a mis Listas", Toast.LENGTH_SHORT).show();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(mContextC, error.toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                ) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> parametros = new HashMap<>();

                        parametros.put("streamer", streamer);
                        parametros.put("puntowowza", puntowowza);
                        parametros.put("programa", codigo);
                        parametros.put("user", usuario);


                        return parametros;
                    }
                };
                holder.mRequestQueue.add(stringRequest);
            }
        });
 // QUITAR LISTA FAVORITOS
        holder.favoritosi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ConexionSQLite cone = new ConexionSQLite(mContextC,"bd_soloteve",null,1);
                SQLiteDatabase db = cone.getReadableDatabase();
                try {
                    String[] parametro= {"1"};
                    String[] campos={"codusuario","password","fecha","nomusuario","smarpit","codigo","estado"};
                    Cursor cursor= db.query("seccion",campos,"id=?" ,parametro,null,null,null);
                    cursor.moveToFirst();
                    usuario=cursor.getString(0);
                    cursor.close();
                }catch (Exception e){

                }
                db.close();

                String URL = "http://tvportal.example/apk/principal/favorito_user1.php";
                StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // Only a successful response flips the pair and sets Favorito to
                                // "N", so a failed request leaves the heart as it was.
                                holder.favoritosi.setVisibility(View.GONE);
                                holder.favoritono.setVisibility(View.VISIBLE);
                                currentItem.setFavorito("N");
                                Toast.makeText(mContextC, titulo+" Eliminar de mis Favoritos", Toast.LENGTH_SHORT).show();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(mContextC, error.toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                ) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> parametros = new HashMap<>();

                        // vi and prog both carry the episode code.
                        parametros.put("vi", codigo);
                        parametros.put("prog", codigo);
                        parametros.put("user", usuario);


                        return parametros;
                    }
                };
                holder.mRequestQueue.add(stringRequest);
            }
        });
// AGREGAR LISTA A FAVORITOS
        holder.favoritono.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ConexionSQLite cone = new ConexionSQLite(mContextC,"bd_soloteve",null,1);
                SQLiteDatabase db = cone.getReadableDatabase();
                try {
                    String[] parametro= {"1"};
                    String[] campos={"codusuario","password","fecha","nomusuario","smarpit","codigo","estado"};
                    Cursor cursor= db.query("seccion",campos,"id=?" ,parametro,null,null,null);
                    cursor.moveToFirst();
                    usuario=cursor.getString(0);
                    cursor.close();
                }catch (Exception e){

                }
                db.close();


                String URL = "http://tvportal.example/apk/principal/favorito_user.php";
                StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                holder.favoritono.setVisibility(View.GONE);
                                holder.favoritosi.setVisibility(View.VISIBLE);
                                currentItem.setFavorito("S");
                                Toast.makeText(mContextC, titulo+" Agregado a mis Favoritos", Toast.LENGTH_SHORT).show();

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(mContextC, error.toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                ) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> parametros = new HashMap<>();
                        // Same three fields as removal, so the server can tell the two actions
                        // apart only by endpoint.
                        parametros.put("vi", codigo);
                        parametros.put("prog", codigo);
                        parametros.put("user", usuario);


                        return parametros;
                    }
                };
                holder.mRequestQueue.add(stringRequest);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The live size of the shared list, so the list must not change without notifying the
        // adapter.
        return mCapitulosList.size();
    }


    /**
     * An inner, non-static class so that its constructor can read the adapter's mContextC to reach
     * the application's queue.
     */
    public class CapitulosViewHolder extends RecyclerView.ViewHolder {

        public TextView ico;
        public TextView mTitulo;
        public ImageButton play;
        public ImageButton descarga;
        public ImageButton descarga2;
        public ImageButton favoritosi;
        public ImageButton favoritono;
        public ImageButton listasi;
        public ImageButton listano;
        public LinearLayout fondo;
        public LinearLayout titu;
        public ImageButton visto;



        /**
         * Each holder keeps a reference to the one queue that the application supplies, not a
         * queue of its own.
         */
        private RequestQueue mRequestQueue;


        public CapitulosViewHolder(@NonNull View itemView) {
            super(itemView);
            ico = itemView.findViewById(R.id.textView11);
            mTitulo = itemView.findViewById(R.id.txt_tituloooo);
            play = itemView.findViewById(R.id.btn_play);
            favoritosi = itemView.findViewById(R.id.btn_favoritoSi);
            favoritono = itemView.findViewById(R.id.btn_favoritoNo);
            listasi = itemView.findViewById(R.id.btn_listaSi);
            listano = itemView.findViewById(R.id.btn_listaNo);
            fondo= itemView.findViewById(R.id.liniar);
            titu= itemView.findViewById(R.id.nombrecap);
            visto= itemView.findViewById(R.id.btn_visto);
            descarga = itemView.findViewById(R.id.descarga);
            descarga2 = itemView.findViewById(R.id.descarga2);


            // Runs once per created holder, not per bind. The application object must be a
            // GlobalClass.
            mRequestQueue = ((GlobalClass) mContextC.getApplicationContext()).getRequestQueue();

        }
    }
    /**
     * Called on every bind. It builds the folder under mContextC's files directory; the context
     * parameter is not read.
     */
    public File crearDirectorioPrivado(Context context, String nombreDirectorio) {
        File directorio = new File(mContextC.getFilesDir(), nombreDirectorio);
        // mkdirs creates any missing parents. It returns false both when creation fails and when
        // the folder already exists, and in either case the log line is written and the same File
        // is returned.
        boolean sePudoCrear = directorio.mkdirs();

        if (!sePudoCrear) {
            Log.e(TAG, "Error: No se creo el directorio privado");
        }
        return directorio;
    }
}
