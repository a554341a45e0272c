/*
 * Shows search results as cards in a RecyclerView and connects each card's buttons to screen
 * navigation and to server updates. onBindViewHolder reads an item's string flags to set up the
 * card. The image flag chooses between a decoded Base64 picture and a layout coloured by watched
 * state. The calendar flag hides or shows the button row and picks which screen a card tap opens.
 * The favorite and list flags pick which button of each on/off pair is visible. Each add or remove
 * button reads the user code from local SQLite into the shared usuario field, posts a form through
 * the application-wide Volley queue, and swaps the visible button of its pair on success.
 */
package com.example.solotevetv.Buscador.Buscadorr;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.solotevetv.BaseDedatos.ConexionSQLite;
import com.example.solotevetv.Contenido.Concalendario.ProgramacionCalendario;
import com.example.solotevetv.GlobalClass.GlobalClass;
import com.example.solotevetv.R;
import com.example.solotevetv.Reproductor.ReproductorWeb;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stores the caller's list as given, without copying it; getItemCount reads its size each time, so
 * the caller must notify the adapter after changing the list.
 */
public class BuscadorAdapter extends RecyclerView.Adapter<BuscadorAdapter.BuscadorViewHolder> {

    /**
     * Used to inflate rows, read colours, start activities and show toasts; the view holder also
     * casts its application context to GlobalClass.
     */
    private Context mContextBusss;
    private ArrayList<BuscadorItem> mBuscadorList;
    /**
     * Scratch bitmap shared by every bind; it is reset to null before each decode so a failed
     * decode shows the placeholder instead of the previous row's picture.
     */
    private Bitmap ImgPSC;
    /**
     * Written by whichever add/remove button was clicked last and read later by getParams; it
     * starts empty and keeps its last value if the SQLite lookup throws.
     */
    String usuario = "";

    public BuscadorAdapter(Context context, ArrayList<BuscadorItem>buscadorlista){
        this.mContextBusss = context;
        this.mBuscadorList = buscadorlista ;
    }
    /**
     * Re-encodes the decoded bitmap as JPEG at quality 100 so Glide can load it from a byte array;
     * each call allocates a new compressed copy.
     */
    private byte[] bitmapToByte(Bitmap bitm){
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitm.compress(Bitmap.CompressFormat.JPEG, 100 , byteArrayOutputStream);
        byte[] byteArray  = byteArrayOutputStream.toByteArray();
        return byteArray;
    }

    @Override
    public BuscadorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row gets the right layout params.
        View v = LayoutInflater.from(mContextBusss).inflate(R.layout.cardview_item_buscador, parent, false);
        return new BuscadorViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final BuscadorViewHolder holder, int position) {
        // Every field is copied into a final local so the anonymous listeners below can capture
        // it; each flag is the receiver of equals, so a null flag throws NullPointerException
        // during binding.
        final BuscadorItem currentItem = mBuscadorList.get(position);
        final String tiimgBuss    =     currentItem.getTiimgBuss();
        final String imgBuss   =     currentItem.getImgBuss();
        final String ticalendarioBuss   =     currentItem.getTicalendarioBuss();
        final String codigoprogramaBuss  =    currentItem.getCodigoprogramaBuss();
        final String teprogBuss  =     currentItem.getTeprogBuss();
        final String serveBuss    =    currentItem.getServeBuss();
        final String videoBuss   =    currentItem.getVideoBuss();
        final String mesUlti= currentItem.getMesulBuss();
        final String anoUlti= currentItem.getAnoulBuss();
        final String listaBuss = currentItem.getListaBuss();
        final String favoritoBuss = currentItem.getFavoritoBuss();
        final String vistoBuss = currentItem.getVistoBuss();

        // Icons are set on every bind, so a recycled holder always starts from the same drawables.
        holder.titulo.setText(teprogBuss);
        holder.PlayBuu.setImageResource(R.drawable.ic_play);
        holder.favoritonob.setImageResource(R.drawable.ic_favorite);
        holder.favoritosib.setImageResource(R.drawable.ic_favorite2);
        holder.listanob.setImageResource(R.drawable.ic_playlist_add);
        holder.listasib.setImageResource(R.drawable.ic_playlist_add_check);
        holder.vistob.setImageResource(R.drawable.ic_visto);

        //SI TIENE IMAGEN

        if(tiimgBuss.equals("S")){
            holder.Img.setVisibility(View.VISIBLE);
            ImgPSC = null;
            try{
                // String.valueOf turns a null image string into the text "null", which decodes to
                // a few bytes that are not a picture, so the placeholder is shown.
                byte[] byteCode= Base64.decode(String.valueOf(imgBuss),Base64.DEFAULT);
                ImgPSC = BitmapFactory.decodeByteArray(byteCode,0,byteCode.length);;
            }catch(Exception e){
                e.printStackTrace();
            }
            if(ImgPSC!=null){
                // asBitmap forces a static bitmap; thumbnail(0.5f) first shows a half-size version
                // while the full one loads, and the placeholder covers the gap.
                Glide.with(mContextBusss).load(bitmapToByte(ImgPSC)).asBitmap().placeholder(R.drawable.logoerrro)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.5f).into(holder.Img);
            }else{
                holder.Img.setImageResource(R.drawable.logoerrro);
            }

        }

        // "N": the image is hidden and the row is coloured by the watched flag; rows with an image
        // never get this colouring.
        if(tiimgBuss.equals("N")){

            holder.Img.setVisibility(View.GONE);
            //VOLENTO LOS FONDOS BLANCHOS SI ESTA VISTO Y SI BUELEVE A MIRRAR
            if(vistoBuss.equals("S")){
                holder.vistob.setVisibility(View.VISIBLE);
                holder.lineartodo.setBackgroundColor(mContextBusss.getResources().getColor(R.color.colorVisto));
                holder.PlayBuu.setBackgroundColor(mContextBusss.getResources().getColor(R.color.colorVisto));
                holder.favoritosib.setBackgroundColor(mContextBusss.getResources().getColor(R.color.colorVisto));
                holder.favoritonob.setBackgroundColor(mContextBusss.getResources().getColor(R.color.colorVisto));
                holder.listasib.setBackgroundColor(mContextBusss.getResources().getColor(R.color.colorVisto));
                holder.listanob.setBackgroundColor(mContextBusss.getResources().getColor(R.color.colorVisto));
                holder.vistob.setBackgroundColor(mContextBusss.getResources().getColor(R.color.colorVisto));

            }
            // Not watched: the same views are set back to white, so a recycled holder does not
            // keep the tint of an earlier watched item.
            if(vistoBuss.equals("N")){
                holder.vistob.setVisibility(View.GONE);
                holder.lineartodo.setBackgroundColor(mContextBusss.getResources().getColor(R.color.colorWhite));
                holder.PlayBuu.setBackgroundColor(mContextBusss.getResources().getColor(R.color.colorWhite));
                holder.favoritosib.setBackgroundColor(mContextBusss.getResources().getColor(R.color.colorWhite));
                holder.favoritonob.setBackgroundColor(mContextBusss.getResources().getColor(R.color.colorWhite));
                holder.listasib.setBackgroundColor(mContextBusss.getResources().getColor(R.color.colorWhite));
                holder.listanob.setBackgroundColor(mContextBusss.getResources().getColor(R.color.colorWhite));
                holder.vistob.setBackgroundColor(mContextBusss.getResources().getColor(R.color.colorWhite));
            }
        }
        //CALENDARIO ESi O NO
        if(ticalendarioBuss.equals("si")){
            holder.linearbutones.setVisibility(View.GONE);
            holder.lineartodo.setBackgroundColor(mContextBusss.getResources().getColor(R.color.colorWhite));
        }
        // A value other than "si" or "no" leaves the button row as the layout or the previous
        // binding left it.
        if(ticalendarioBuss.equals("no")){
            holder.linearbutones.setVisibility(View.VISIBLE);
        }



        //MANDA A LA CLASE QUE NECESITA VER DEPENDIENDO EL CALENDARIO SI O NO
        // LEERA LOS DATOS Y PUEDE DIRECCIONARLO
        holder.cardB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ticalendarioBuss.equals("si")){
                    Intent intent= new Intent(mContextBusss, ProgramacionCalendario.class);
                    intent.putExtra("titulo",teprogBuss);
                    intent.putExtra("img",imgBuss);
                    intent.putExtra("codigoo",codigoprogramaBuss);
                    intent.putExtra("mesultimo",mesUlti);
                    intent.putExtra("anoultimo",anoUlti);
                    mContextBusss.startActivity(intent);
                }
                if(ticalendarioBuss.equals("no")){
                    Intent intent = new Intent(mContextBusss, ReproductorWeb.class);
                    intent.putExtra("streamer",serveBuss);
                    intent.putExtra("puntowowza",videoBuss);
                    mContextBusss.startActivity(intent);
                }
            }
        });

        //BUTON PLAY
        holder.PlayBuu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //ABRIR EL REPRODUCTOR

                Intent intent = new Intent(mContextBusss, ReproductorWeb.class);
                intent.putExtra("streamer",serveBuss);
                intent.putExtra("puntowowza",videoBuss);
                mContextBusss.startActivity(intent);

            }
        });

        //BUTON PARA SABER SI LA OPCION DE FAVORITO ESTA SI O NO ESTA
        //PARA VOLTIAR VISIVILIDADA ALGUNAS IMAGENES

        if(favoritoBuss.equals("S")){
            holder.favoritosib.setVisibility(View.VISIBLE);
            holder.favoritonob.setVisibility(View.GONE);
        }
        if(favoritoBuss.equals("N")){
            holder.favoritonob.setVisibility(View.VISIBLE);
            holder.favoritosib.setVisibility(View.GONE);
        }

        // The list pair follows the same rule: "S" shows the already-listed button, "N" shows the
        // add button.
        if(listaBuss.equals("S")){
            holder.listasib.setVisibility(View.VISIBLE);
            holder.listanob.setVisibility(View.GONE);
        }
        if(listaBuss.equals("N")){
            holder.listanob.setVisibility(View.VISIBLE);
            holder.listasib.setVisibility(View.GONE);
        }

        // listasib is the already-listed button, so clicking it removes the program from the
        // user's lists.
        holder.listasib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CODIGO PARA BORRAR
                //CAPTURAR USUARIO
                ConexionSQLite cone = new ConexionSQLite(mContextBusss, "bd_soloteve", null, 1);
                SQLiteDatabase db = cone.getReadableDatabase();
                try{
                    String[] parametro = {"1"};
                    String[] campos = {"codusuario", "password", "fecha", "nomusuario", "smarpit", "codigo", "estado"};
                    // Seven columns are requested from row id 1 of seccion, but only column 0,
                    // codusuario, is read.
                    Cursor cursor = db.query("seccion", campos, "id=?", parametro, null, null, null);
                    // On an empty table moveToFirst returns false and getString throws; the empty
                    // catch leaves usuario unchanged.
                    cursor.moveToFirst();
                    usuario = cursor.getString(0);
                    cursor.close();
                }catch (Exception e){

                }
                // The database is closed before the request is queued, because usuario already
                // holds the value getParams will send.
                db.close();

                //ACTUALIZA MIS LISTAS
                String URL = "http://streamportal.example/apk/principal/favorito1.php";
                // Sent as a POST form; the success handler ignores the response body, so any
                // successful reply swaps the buttons.
                StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // The buttons are swapped only after the server answers, so a
                                // failed request leaves the card unchanged and shows the error
                                // text.
                                holder.listasib.setVisibility(View.GONE);
                                holder.listanob.setVisibility(View.VISIBLE);
                                Toast.makeText(mContextBusss, teprogBuss+" Eliminado de mi Listas", Toast.LENGTH_SHORT).show();

                            }

                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(mContextBusss, error.toString(), Toast.LENGTH_SHORT).show();
                            }

                        })
                {
                    // Volley calls getParams when it builds the request body, so usuario is read
                    // at send time, not at click time.
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError{
                        Map<String, String> parametros = new HashMap<String, String>();
                        parametros.put("streamer",serveBuss);
                        parametros.put("puntowowza",videoBuss);
                        parametros.put("programa",codigoprogramaBuss);
                        parametros.put("user",usuario);

                        return parametros;
                    }
                };
                // The queue comes from GlobalClass, so all rows share one queue and its threads.
                holder.mRequestQueue.add(stringRequest);

            }
        });

        // listanob is the add button; it repeats the user lookup and sends the same four
        // parameters to the add endpoint.
        holder.listanob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //CAPTURAR USUARIO
                ConexionSQLite cone = new ConexionSQLite(mContextBusss, "bd_soloteve", null, 1);
                SQLiteDatabase db = cone.getReadableDatabase();
                try{
                    String[] parametro = {"1"};
                    String[] campos = {"codusuario", "password", "fecha", "nomusuario", "smarpit", "codigo", "estado"};
                    Cursor cursor = db.query("seccion", campos, "id=?", parametro, null, null, null);
                    cursor.moveToFirst();
                    usuario = cursor.getString(0);
                    cursor.close();
                }catch (Exception e){

                }
                db.close();

                //ACTUALIZA MIS LISTAS
                String URL = "http://streamportal.example/apk/principal/favorito.php";
                StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // On success the add button hides and the already-listed button
                                // shows, mirroring the remove handler.
                                holder.listanob.setVisibility(View.GONE);
                                holder.listasib.setVisibility(View.VISIBLE);
                                Toast.makeText(mContextBusss, teprogBuss + " Agregado a mis Listas", Toast.LENGTH_SHORT).show();

                            }

                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(mContextBusss, error.toString(), Toast.LENGTH_SHORT).show();
                            }

                        })
                {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError{
                        Map<String, String> parametros = new HashMap<String, String>();
                        parametros.put("streamer",serveBuss);
                        parametros.put("puntowowza",videoBuss);
                        parametros.put("programa",codigoprogramaBuss);
                        parametros.put("user",usuario);

                        return parametros;
                    }
                };
                holder.mRequestQueue.add(stringRequest);
            }
        });

        // favoritosib is the already-favorite button; clicking it removes the favorite after the
        // same user lookup.
        holder.favoritosib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CODIGO PARA BORRAR
                //CAPTURAR USUARIO
                ConexionSQLite cone = new ConexionSQLite(mContextBusss, "bd_soloteve", null, 1);
                SQLiteDatabase db = cone.getReadableDatabase();
                try{
                    String[] parametro = {"1"};
                    String[] campos = {"codusuario", "password", "fecha", "nomusuario", "smarpit", "codigo", "estado"};
                    Cursor cursor = db.query("seccion", campos, "id=?", parametro, null, null, null);
                    cursor.moveToFirst();
                    usuario = cursor.getString(0);
                    cursor.close();
                }catch (Exception e){

                }
                db.close();

                //ACTUALIZA MIS FAVORITOS
                String URL = "http://streamportal.example/apk/principal/favorito_user1.php";
                StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                holder.favoritosib.setVisibility(View.GONE);
                                holder.favoritonob.setVisibility(View.VISIBLE);
                                Toast.makeText(mContextBusss, teprogBuss+" Eliminar de mis Favoritos", Toast.LENGTH_SHORT).show();

                            }

                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(mContextBusss, error.toString(), Toast.LENGTH_SHORT).show();
                            }

                        })
                {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError{
                        Map<String, String> parametros = new HashMap<String, String>();
                        // Favorite requests send the program code under both vi and prog, plus the
                        // user, and leave out the server and stream fields that list requests
                        // send.
                        parametros.put("vi", codigoprogramaBuss);
                        parametros.put("prog", codigoprogramaBuss);
                        parametros.put("user",usuario);
                        return parametros;
                    }
                };
                holder.mRequestQueue.add(stringRequest);

            }
        });

        // favoritonob is the add-favorite button; it posts the same vi/prog/user form to the add
        // endpoint.
        holder.favoritonob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //CAPTURAR USUARIO
                ConexionSQLite cone = new ConexionSQLite(mContextBusss, "bd_soloteve", null, 1);
                SQLiteDatabase db = cone.getReadableDatabase();
                try{
                    String[] parametro = {"1"};
                    String[] campos = {"codusuario", "password", "fecha", "nomusuario", "smarpit", "codigo", "estado"};
                    Cursor cursor = db.query("seccion", campos, "id=?", parametro, null, null, null);
                    cursor.moveToFirst();
                    usuario = cursor.getString(0);
                    cursor.close();
                }catch (Exception e){
                }
                db.close();

                //ACTUALIZA MIS FAVORITOS
                String URL = "http://streamportal.example/apk/principal/favorito_user.php";
                StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // On success the add-favorite button hides and the
                                // already-favorite button shows.
                                holder.favoritonob.setVisibility(View.GONE);
                                holder.favoritosib.setVisibility(View.VISIBLE);
                                Toast.makeText(mContextBusss, teprogBuss +" Agregado a mis Favoritos", Toast.LENGTH_SHORT).show();

                            }

                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(mContextBusss, error.toString(), Toast.LENGTH_SHORT).show();
                            }

                        })
                {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError{
                        Map<String, String> parametros = new HashMap<String, String>();
                        parametros.put("vi", codigoprogramaBuss);
                        parametros.put("prog", codigoprogramaBuss);
                        parametros.put("user",usuario);
                        return parametros;
                    }
                };
                holder.mRequestQueue.add(stringRequest);
            }
        });
    }

    /**
     * Reads the live size of the shared list, so it matches whatever the caller's list holds when
     * RecyclerView asks.
     */
    @Override
    public int getItemCount() {
        return mBuscadorList.size();
    }

    /**
     * An inner, non-static class, so it can reach the adapter's mContextBusss when it fetches the
     * request queue.
     */
    public class BuscadorViewHolder extends RecyclerView.ViewHolder{

        CardView cardB;
        ImageView Img;
        TextView titulo;
        LinearLayout linearbutones;
        ImageButton PlayBuu;
        ImageButton favoritosib;
        ImageButton favoritonob;
        ImageButton listasib;
        ImageButton listanob;
        ImageButton vistob;
        LinearLayout lineartodo;

        //CONECION
        private RequestQueue mRequestQueue;

        public BuscadorViewHolder(View itemView) {
            super(itemView);
            cardB = itemView.findViewById(R.id.cardBuscar);
            Img = itemView.findViewById(R.id.img_buss);
            titulo = itemView.findViewById(R.id.txt_titulooooBuss);
            linearbutones = itemView.findViewById(R.id.botonesBuss);
            PlayBuu = itemView.findViewById(R.id.btn_playBuss);
            favoritosib = itemView.findViewById(R.id.btn_favoritoSiBuss);
            favoritonob = itemView.findViewById(R.id.btn_favoritoNoBuss);
            listasib = itemView.findViewById(R.id.btn_listaSiBuss);
            listanob = itemView.findViewById(R.id.btn_listaNoBuss);
            vistob = itemView.findViewById(R.id.btn_vistoBuss);
            lineartodo = itemView.findViewById(R.id.liniarBuss);


            // The application object must be a GlobalClass, or this cast throws ClassCastException
            // when the first row is created.
            mRequestQueue = ((GlobalClass) mContextBusss.getApplicationContext()).getRequestQueue();
        }
    }
}
