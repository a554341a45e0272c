/*
 * Shows a list of FiltroItem records as cards in a RecyclerView, each with a title, an optional
 * Base64-encoded image and play, favourite, list and seen buttons. onCreateViewHolder inflates a
 * card, and the holder caches its views plus the app-wide Volley queue; onBindViewHolder reads the
 * item's flag strings to set visibility and colours, then installs click listeners. Card and play
 * taps start other activities with the item's strings as extras. The four toggle buttons read a
 * user code from the local SQLite "seccion" table and POST it with the item's codes; on a response
 * they swap the paired buttons and write the new flag into the item. The adapter keeps the
 * caller's list itself, so those writes change the caller's items.
 */
package com.example.solotevetv.Filtro;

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

import androidx.annotation.NonNull;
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

public class FiltroAdapter extends RecyclerView.Adapter<FiltroAdapter.FiltroViewHolder> {
    /**
     * Used to inflate, start activities, show toasts, open the database and look up colours.
     */
    private Context mContextFiltro;
    /**
     * Same list object the caller passed; binds read it, the toggle callbacks mutate its items,
     * and getItemCount reports its size.
     */
    private ArrayList<FiltroItem> mFiltrolList;
    /**
     * Rewritten by every bind whose image flag is "S"; one field serves all rows, so it only holds
     * the last decoded image.
     */
    private Bitmap ImgPSC;
    /**
     * Filled from SQLite inside each toggle click and read by getParams when Volley builds the
     * body, so it holds whatever the latest successful read loaded; it stays empty until the first
     * one succeeds.
     */
    String usuario = "";
    public FiltroAdapter(Context context, ArrayList<FiltroItem> filtroList) {
        mContextFiltro = context;
        mFiltrolList = filtroList;
    }
    /**
     * Compresses the bitmap to JPEG at quality 100 so Glide can load it from bytes; the result is
     * a new encoding, not the original Base64 bytes.
     */
    private byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }
    @NonNull
    @Override
    public FiltroViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself; parent is still
        // passed so the card's layout params are built from it.
        View v = LayoutInflater.from(mContextFiltro).inflate(R.layout.cardview_item_filtro, parent, false);
        return new FiltroViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull FiltroViewHolder holder, int position) {
        // Values are copied into finals for the listeners below, while currentItem itself is
        // captured so the callbacks can update its flags.
        final FiltroItem currentItem = mFiltrolList.get(position);
        final String tiimgBuss = currentItem.getTiimgFiltro();
        final String imgBuss = currentItem.getImgFiltro();
        final String ticalendarioBuss =currentItem.getTicalendarioFiltro();
        final String codigoprogramaBuss = currentItem.getCodigoprogramaFiltro();
        final String teprogBuss = currentItem.getTeprogFiltro();
        final String serveBuss = currentItem.getServeFiltro();
        final String videoBuss = currentItem.getVideoFiltro();
        final String listaBuss = currentItem.getListaFiltro();
        final String favoritoBuss = currentItem.getFavoritoFiltro();
        final  String vistoBuss = currentItem.getVistoFiltro();

        holder.tituloF.setText(teprogBuss);
        holder.PlayF.setImageResource(R.drawable.ic_play);
        holder.favoritonoF.setImageResource(R.drawable.ic_favorite);
        holder.favoritosiF.setImageResource(R.drawable.ic_favorite2);
        holder.listanoF.setImageResource(R.drawable.ic_playlist_add);
        holder.listasiF.setImageResource(R.drawable.ic_playlist_add_check);
        holder.vistoF.setImageResource(R.drawable.ic_visto);


        // Base64.decode throws on malformed input and decodeByteArray returns null for bytes that
        // aren't an image; either way ImgPSC stays null and the fallback drawable is used.
        if (tiimgBuss.equals("S")) {
            holder.ImgF.setVisibility(View.VISIBLE);
            ImgPSC = null;
            try {
                byte[] byteCode = Base64.decode(String.valueOf(imgBuss), Base64.DEFAULT);
                ImgPSC = BitmapFactory.decodeByteArray(byteCode, 0, byteCode.length);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (ImgPSC != null) {
                // placeholder shows while loading, and thumbnail(0.5f) first shows a half-size
                // version.
                Glide.with(mContextFiltro).load(bitmapToByte(ImgPSC)).asBitmap().placeholder(R.drawable.logoerrro)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.5f).into(holder.ImgF);
            } else {
                // Cancels any pending Glide load on this recycled view so it cannot later
                // overwrite the fallback image.
                Glide.clear(holder.ImgF);
                holder.ImgF.setImageResource(R.drawable.logoerrro);
            }
        }
        // Only "N" applies the seen colouring; for "S" or any other value these blocks are skipped
        // and the row keeps the colours its previous binding left.
        if (tiimgBuss.equals("N")) {
            holder.ImgF.setVisibility(View.GONE);
            // Paints the row and every button the same seen colour so the buttons match the row.
            if (vistoBuss.equals("S")){
                holder.vistoF.setVisibility(View.VISIBLE);
                holder.lineartodoF.setBackgroundColor(mContextFiltro.getResources().getColor( R.color.colorVisto ) );
                holder.PlayF.setBackgroundColor(mContextFiltro.getResources().getColor( R.color.colorVisto ) );
                holder.favoritosiF.setBackgroundColor(mContextFiltro.getResources().getColor( R.color.colorVisto ) );
                holder.favoritonoF.setBackgroundColor(mContextFiltro.getResources().getColor( R.color.colorVisto ) );
                holder.listasiF.setBackgroundColor(mContextFiltro.getResources().getColor( R.color.colorVisto ) );
                holder.listanoF.setBackgroundColor(mContextFiltro.getResources().getColor( R.color.colorVisto ) );
                holder.vistoF.setBackgroundColor(mContextFiltro.getResources().getColor( R.color.colorVisto ) );
            }
            if (vistoBuss.equals("N")){
                holder.vistoF.setVisibility(View.GONE);
                holder.lineartodoF.setBackgroundColor(mContextFiltro.getResources().getColor( R.color.colorWhite ) );
                holder.PlayF.setBackgroundColor(mContextFiltro.getResources().getColor( R.color.colorWhite ) );
                holder.favoritosiF.setBackgroundColor(mContextFiltro.getResources().getColor( R.color.colorWhite ) );
                holder.favoritonoF.setBackgroundColor(mContextFiltro.getResources().getColor( R.color.colorWhite ) );
                holder.listasiF.setBackgroundColor(mContextFiltro.getResources().getColor( R.color.colorWhite ) );
                holder.listanoF.setBackgroundColor(mContextFiltro.getResources().getColor( R.color.colorWhite ) );
                holder.vistoF.setBackgroundColor(mContextFiltro.getResources().getColor( R.color.colorWhite ) );
            }

        }
        // Runs after the seen colouring, so for "si" the white background overrides the seen
        // colour.
        if (ticalendarioBuss.equals("si")){
            holder.linearbutonesF.setVisibility(View.GONE);
            holder.lineartodoF.setBackgroundColor(mContextFiltro.getResources().getColor( R.color.colorWhite));
        }
        // Values other than "si" and "no" leave the bar as the previous binding set it.
        if (ticalendarioBuss.equals("no")){
            holder.linearbutonesF.setVisibility(View.VISIBLE);
        }

        holder.cardF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "si" opens the calendar screen with the title, the raw Base64 image string and
                // the program code; "no" opens the web player; any other value does nothing.
                if (ticalendarioBuss.equals("si")){
                    Intent intent = new Intent(mContextFiltro,ProgramacionCalendario.class);
                    intent.putExtra("titulo",teprogBuss);
                    intent.putExtra("img",imgBuss);
                    intent.putExtra("codigoo",codigoprogramaBuss);
                    mContextFiltro.startActivity(intent);
                }
                if (ticalendarioBuss.equals("no")) {
                    Intent intent = new Intent(mContextFiltro, ReproductorWeb.class);
                    intent.putExtra("streamer", serveBuss);
                    intent.putExtra("puntowowza", videoBuss);
                    mContextFiltro.startActivity(intent);
                }
            }
        });
        holder.PlayF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play always opens the player, whatever the calendar flag says.
                Intent intent = new Intent(mContextFiltro, ReproductorWeb.class);
                intent.putExtra("streamer", serveBuss);
                intent.putExtra("puntowowza", videoBuss);
                mContextFiltro.startActivity(intent);
            }
        });

        // For "S" or "N" exactly one button of each pair is visible; other values leave both as
        // last bound.
        if (favoritoBuss.equals("S")){
            holder.favoritosiF.setVisibility(View.VISIBLE);
            holder.favoritonoF.setVisibility(View.GONE);
        }
        if (favoritoBuss.equals("N")){
            holder.favoritonoF.setVisibility(View.VISIBLE);
            holder.favoritosiF.setVisibility(View.GONE);
        }
        if (listaBuss.equals("S")){
            holder.listasiF.setVisibility(View.VISIBLE);
            holder.listanoF.setVisibility(View.GONE);
        }
        if (listaBuss.equals("N")){
            holder.listanoF.setVisibility(View.VISIBLE);
            holder.listasiF.setVisibility(View.GONE);
        }
        // Each of the four toggle listeners follows the same steps: read column 0 (codusuario) of
        // the seccion row with id 1 into usuario, close the database, then queue a POST.
        holder.listasiF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConexionSQLite cone = new ConexionSQLite(mContextFiltro, "bd_soloteve", null, 1);
                SQLiteDatabase db = cone.getReadableDatabase();
                try {
                    String[] parametro = {"1"};
                    String[] campos = {"codusuario", "password", "fecha", "nomusuario", "smarpit", "codigo", "estado"};
                    Cursor cursor = db.query("seccion", campos, "id=?", parametro, null, null, null);
                    // If no row matches, getString throws and the empty catch skips the
                    // assignment, leaving usuario at its previous value.
                    cursor.moveToFirst();
                    usuario = cursor.getString(0);
                    cursor.close();
                } catch (Exception e) {

                }
                // The database is closed before the request, since only the user string is needed
                // from it.
                db.close();
                String URL = "http://tvportal.example/apk/principal/favorito1.php";
                StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Any successful response, whatever its body, swaps the buttons and stores
                        // "N" in the item, so a later rebind of this row shows the same state.
                        holder.listasiF.setVisibility(View.GONE);
                        holder.listanoF.setVisibility(View.VISIBLE);
                        currentItem.setListaFiltro("N");
                        Toast.makeText(mContextFiltro,teprogBuss+" Eliminado de mi Listas",Toast.LENGTH_SHORT).show();

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the Volley error text is shown and neither the buttons nor
                        // the item change.
                        Toast.makeText(mContextFiltro,error.toString(),Toast.LENGTH_SHORT).show();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // Volley calls this when it sends the request, so usuario is read then,
                        // not at click time.
                        Map<String, String> parametros = new HashMap<>();
                        parametros.put("streamer",serveBuss);
                        parametros.put("puntowowza",videoBuss);
                        parametros.put("programa",codigoprogramaBuss);
                        parametros.put("user", usuario);
                        return parametros;
                    }
                };
                // The queue is the app-wide one held by the holder.
                holder.mRequestQueue.add(stringRequest);
            }
        });


        // Mirror of the removal handler above: success shows the check button and stores "S" in
        // the list flag.
        holder.listanoF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConexionSQLite cone = new ConexionSQLite(mContextFiltro, "bd_soloteve", null, 1);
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
                String URL = "http://tvportal.example/apk/principal/favorito.php";
                StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        holder.listanoF.setVisibility(View.GONE);
                        holder.listasiF.setVisibility(View.VISIBLE);
                        currentItem.setListaFiltro("S");
                        Toast.makeText(mContextFiltro,teprogBuss+" Agregado a mis Listas",Toast.LENGTH_SHORT).show();
                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(mContextFiltro,error.toString(),Toast.LENGTH_SHORT).show();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> parametros = new HashMap<>();
                        parametros.put("streamer",serveBuss);
                        parametros.put("puntowowza",videoBuss);
                        parametros.put("programa",codigoprogramaBuss);
                        parametros.put("user", usuario);
                        return parametros;
                    }
                };
                holder.mRequestQueue.add(stringRequest);
            }
        });
        // Favourite removal posts only the program code and the user; success stores "N" in the
        // favourite flag.
        holder.favoritosiF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConexionSQLite cone = new ConexionSQLite(mContextFiltro, "bd_soloteve", null, 1);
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
                String URL = "http://tvportal.example/apk/principal/favorito_user1.php";
                StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        holder.favoritosiF.setVisibility(View.GONE);
                        holder.favoritonoF.setVisibility(View.VISIBLE);
                        currentItem.setFavoritoFiltro("N");
                        Toast.makeText(mContextFiltro,teprogBuss+" Eliminar de mis Favoritos",Toast.LENGTH_SHORT).show();

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(mContextFiltro,error.toString(),Toast.LENGTH_SHORT).show();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> parametros = new HashMap<>();
                        // Both "vi" and "prog" carry the same program code.
                        parametros.put("vi",codigoprogramaBuss);
                        parametros.put("prog",codigoprogramaBuss);
                        parametros.put("user", usuario);
                        return parametros;
                    }
                };
                holder.mRequestQueue.add(stringRequest);
            }
        });
        // Favourite addition: success shows the filled button and stores "S" in the favourite
        // flag.
        holder.favoritonoF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConexionSQLite cone = new ConexionSQLite(mContextFiltro, "bd_soloteve", null, 1);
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
                String URL = "http://tvportal.example/apk/principal/favorito_user.php";
                StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        holder.favoritonoF.setVisibility(View.GONE);
                        holder.favoritosiF.setVisibility(View.VISIBLE);
                        currentItem.setFavoritoFiltro("S");
                        Toast.makeText(mContextFiltro,teprogBuss+" Agregado a mis Favoritos",Toast.LENGTH_SHORT).show();
                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(mContextFiltro,error.toString(),Toast.LENGTH_SHORT).show();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> parametros = new HashMap<>();
                        parametros.put("vi",codigoprogramaBuss);
                        parametros.put("prog",codigoprogramaBuss);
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
        // After the caller changes the list, it has to call one of the adapter's notify methods
        // before RecyclerView reflects the change.
        return mFiltrolList.size();
    }
    /**
     * Non-static inner class, so its constructor can reach mContextFiltro.
     */
    public class FiltroViewHolder extends RecyclerView.ViewHolder {
        CardView cardF;
        ImageView ImgF;
        TextView tituloF;
        LinearLayout linearbutonesF;
        ImageButton PlayF;
        ImageButton favoritonoF;
        ImageButton favoritosiF;
        ImageButton listanoF;
        ImageButton listasiF;
        ImageButton vistoF;
        LinearLayout lineartodoF;
        /**
         * Obtained by casting the application context to GlobalClass, so the app's Application
         * class must be GlobalClass or the cast throws.
         */
        private RequestQueue mRequestQueue;
        public FiltroViewHolder(@NonNull View itemView) {
            super(itemView);
            cardF = itemView.findViewById(R.id.cardFiltro);
            ImgF = itemView.findViewById(R.id.img_Filtro);
            tituloF = itemView.findViewById(R.id.txt_titulooooFiltro);
            linearbutonesF = itemView.findViewById(R.id.botonesFiltro);
            PlayF = itemView.findViewById(R.id.btn_playFiltro);
            favoritosiF = itemView.findViewById(R.id.btn_favoritoSiFiltro);
            favoritonoF = itemView.findViewById(R.id.btn_favoritoNoFiltro);
            listasiF = itemView.findViewById(R.id.btn_listaSiFiltro);
            listanoF = itemView.findViewById(R.id.btn_listaNoFiltro);
            vistoF =itemView.findViewById(R.id.btn_vistoFiltro);
            lineartodoF = itemView.findViewById(R.id.liniarFiltro);
            mRequestQueue = ((GlobalClass) mContextFiltro.getApplicationContext()).getRequestQueue();
        }
    }
}
